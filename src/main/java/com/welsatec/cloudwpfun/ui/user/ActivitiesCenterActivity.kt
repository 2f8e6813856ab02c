/*
 * Shows a header with the user's avatar, nickname and VIP badges above a list of promotional
 * banners fetched from the server. onCreate draws the header from getCacheUserInfo, wires the
 * click listeners, sets up the banner list with a shared empty view and requests activities config
 * "49". Each onResume fetches fresh user info, stores it in FzPref and redraws the header through
 * refreshUI. Tapping a banner routes by its jumpType to a URL scheme, an in-app activity, a web
 * page or a WeChat mini program.
 */
package com.welsatec.cloudwpfun.ui.user

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityActivitiesCenterBinding
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.ActivitiesResult
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.ui.web.ExternalWebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.UIUtils
import com.welsatec.cloudwpfun.utils.WechatUtils
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.utils.loadCircleImage
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ActivitiesCenterActivity : BaseActivity() {

    private var activitiesAdapter: ActivitiesAdapter? = null
    private var emptyView: EmptyView? = null

    override val binding: ActivityActivitiesCenterBinding by lazy { ActivityActivitiesCenterBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the toolbar is attached, so its layoutParams exist; the toolbar's height
        // becomes the status bar height.
        binding.toolbar.post {
            val params = binding.toolbar.layoutParams
            params.height = UIUtils.getStatusBarHeightCompat(this)
            binding.toolbar.layoutParams = params
        }

        // Draws the header at once from cached data, before the network refresh in onResume; if
        // the cache returns null, nothing is drawn here.
        getCacheUserInfo()?.let { refreshUI(it) }

        binding.ivBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The avatar and the nickname act only when userType is 0, logging a click and opening
        // login; taps from other user types do nothing.
        binding.ivAvatar.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                getCacheUserInfo()?.let { user ->
                    if (user.userType == 0) {
                        Mob.click(this@ActivitiesCenterActivity, false, "activities_center_login")
                        gotoLogin()
                    }

                }
            }
        })
        binding.tvNickname.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                getCacheUserInfo()?.let { user ->
                    if (user.userType == 0) {
                        Mob.click(this@ActivitiesCenterActivity, false, "activities_center_login")
                        gotoLogin()
                    }

                }
            }
        })
        binding.ivPilipalaRights.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(this@ActivitiesCenterActivity, false, "activities_go_huddle_app_center")
                startActivity(Intent(this@ActivitiesCenterActivity, PilipalaActivity::class.java))
            }
        })
        binding.ivMemberCenter.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(this@ActivitiesCenterActivity, false, "activities_go_member_center")
                startActivity(Intent(this@ActivitiesCenterActivity, MemberCenterActivity::class.java))
            }
        })
        // One EmptyView is created here and reused for every empty, failed or erroneous activities
        // response.
        emptyView = EmptyView(this@ActivitiesCenterActivity)
        emptyView?.setErrorText("暂无优惠券")
        binding.couponRv.layoutManager = LinearLayoutManager(this)
        activitiesAdapter = ActivitiesAdapter(R.layout.item_activities_list)
        binding.couponRv.adapter = activitiesAdapter
        // The item is cast to ActivitiesResult; a jumpType other than 1, 3, 4 or 5 only records
        // the click.
        activitiesAdapter?.setOnItemClickListener { adapter, view, position ->
            Mob.click(view.context, false, "activities_coupon_click")
            val resultsBean = adapter.data[position] as ActivitiesResult

            // 1: WeChat mini program, 3: URL scheme, 4: in-app activity by class name, 5: web page
            when (resultsBean.jumpType) {
                3 -> {
                    resultsBean.jumpUrl?.let {
                        openWithSchema(it)
                    }
                }

                // jumpUrl is taken as an activity class name inside this app's package; any
                // exception is caught with no message, unlike openWithSchema, which shows a toast.
                4 -> {
                    try {
                        resultsBean.jumpUrl?.let {
                            val intent = Intent().apply {
                                component = ComponentName(view.context.packageName, it)
                            }
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                    }
                }

                // jumpUrl is passed unchanged as the "url" extra, including when it is null.
                5 -> {
                    startActivity(
                        Intent(view.context, ExternalWebActivity::class.java).putExtra(
                            "url", resultsBean.jumpUrl
                        )
                    )
                }

                1 -> {
                    WechatUtils.jumpOtherApplet(resultsBean.miniproId, resultsBean.jumpUrl)
                }
            }

        }

        getActivities()
    }

    /**
     * Re-reads the cached user and opens LoginActivity only when userType is 0, so callers need
     * not check first.
     */
    private fun gotoLogin() {
        getCacheUserInfo()?.let { user ->
            if (user.userType == 0) {
                startActivity(Intent(this, LoginActivity::class.java))
            }

        }
    }

    /**
     * NEW_TASK is added to the VIEW intent; if starting it throws, for example when no app handles
     * the scheme, a toast reports the failure.
     */
    private fun openWithSchema(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "打开失败，没找到对应程序", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * errorCode 0 with a non-null result fills the list. A null result, a nonzero errorCode or a
     * request error each clear the list and attach emptyView. A non-null but empty list is set as
     * is, with no emptyView attached on that path.
     */
    private fun getActivities() {
        addRequest(CommonRepo.getActivitiesConfigs("49")
            .subscribe({
                if (it.errorCode == 0) {
                    val result = it.result
                    var emptyVisible = true
                    if (result != null) {
                        emptyVisible = false
                        Log.d(TAG, "getActivities: ${result.size}")

                        activitiesAdapter?.let { i ->
                            i.setList(result)
                        }
                    }
                    if (emptyVisible) {
                        emptyView?.let {
                            activitiesAdapter?.setList(null)
                            activitiesAdapter?.setEmptyView(it)
                        }
                    }
                } else {
                    emptyView?.let {
                        activitiesAdapter?.setList(null)
                        activitiesAdapter?.setEmptyView(it)
                    }

                }
            }, {
                emptyView?.let {
                    activitiesAdapter?.setList(null)
                    activitiesAdapter?.setEmptyView(it)
                }
            }))
    }

    /**
     * Binds only the banner image: bannerUrl is loaded with Glide into the R.id.iv view of each
     * row.
     */
    private inner class ActivitiesAdapter(
        layoutResId: Int,
    ) : BaseQuickAdapter<ActivitiesResult, BaseViewHolder>(layoutResId) {


        override fun convert(holder: BaseViewHolder, item: ActivitiesResult) {
            val itemView = holder.itemView

            GlideApp.with(itemView.context)
                .load(item.bannerUrl)
                .into(holder.getView<ImageView>(R.id.iv))
        }

    }

    /**
     * Set in refreshUI from member privileges of subtype 8, 9 or 10, then read there to decide
     * whether the no-VIP badge is shown.
     */
    private var isOpenOneOfVip: Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Refetches the user on every resume, so the header updates after returning from screens
        // such as LoginActivity or MemberCenterActivity.
        getUserInfo()
    }

    /**
     * On success the user is saved as JSON in FzPref.userInfo and the header is redrawn. Errors
     * are ignored, leaving the header as it was.
     */
    private fun getUserInfo() {
        addRequest(UserRepo.getUserInfo()
            .subscribe({
                it?.result?.let { user ->
                    val json = Gson().toJson(user)
                    FzPref.userInfo = json
                    refreshUI(user)
                }
            }, {

            }))
    }

    /**
     * Only subtypes 8 to 10 count. An ineffective one hides the super-VIP flag and the loop goes
     * on; the first effective one shows the flag and stops the loop. Example: [subtype 8 not
     * effective, subtype 9 effective] hides the flag, then shows it, and leaves isOpenOneOfVip
     * true.
     */
    private fun refreshUI(userInfoResult: UserInfoResult) {
        userInfoResult.userPrivileges?.members?.let { members ->
            for (privilege in members) {
                if (privilege.privilegeSubType == 8 || privilege.privilegeSubType == 9 || privilege.privilegeSubType == 10) {
                    isOpenOneOfVip = privilege.isEffective
                    if (isOpenOneOfVip) {
                        binding.ivSuperVipFlag.visible()
                        Log.d(TAG, "是超级会员，跳出循环: ")
                        break // 跳出当前循环
                    }else{
                        binding.ivSuperVipFlag.gone()
                    }
                }
            }
        }
        // The no-VIP badge is hidden for VIP users and for userType 0, and shown otherwise.
        // Example: a userType 1 user with no effective privilege sees it.
        if (isOpenOneOfVip) {
            binding.ivNoVipFlag.gone()
        } else {
            if (userInfoResult.userType == 0) {
                binding.ivNoVipFlag.gone()
            } else {
                binding.ivNoVipFlag.visible()
            }
        }

        // userType 0 shows the "点击登录" prompt and the default avatar. userType 1 shows the nickname
        // after PhoneUtils.changPhoneNumber, and other types show it unchanged. A null nickname or
        // headimgurl keeps whatever was shown before.
        if (userInfoResult.userType == 0) {
            binding.tvNickname.text = "点击登录"

            binding.ivAvatar.loadCircleImage(R.drawable.default_avatar)
        } else {
            userInfoResult.nickname?.let {
                if (userInfoResult.userType == 1) {
                    binding.tvNickname.text = PhoneUtils.changPhoneNumber(it)
                } else {
                    binding.tvNickname.text = it
                }
            }
            userInfoResult.headimgurl?.let {
                binding.ivAvatar.loadCircleImage(it)
            }

        }
    }

    override val isDarkStatus: Boolean
        get() = false
}
