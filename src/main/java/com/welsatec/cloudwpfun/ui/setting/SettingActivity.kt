/*
 * Builds the settings screen: the cached user ID with a copy action, the logo and version, a set
 * of switches backed by FzPref, links to web pages and feedback, and the exit and deregister
 * flows. onCreate wires every view once. Each switch gets its FzPref value before its listener is
 * attached. Network calls from UserRepo go through addRequest, and their results either update
 * views or close the activity. After wiring, onCreate shows an expiry date from the stored VIP
 * record, then getUserInfo refreshes the cached user and shows or hides the exit and deregister
 * entries by user type.
 */
package com.welsatec.cloudwpfun.ui.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.SettingActivityBinding
import com.welsatec.cloudwpfun.db.VipHelper
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.ui.dialog.LogoutDialog
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.Utils
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.utils.density
import java.util.Calendar

class SettingActivity : BaseActivity() {

    /**
     * Counts logo taps. It is never reset, so once it reaches 5, every later tap also opens
     * MysteriousActivity.
     */
    private var count = 0

    /**
     * Today's date is fixed when the activity is constructed and later parsed with the yyyyMMdd
     * pattern, so an activity left open past midnight keeps the old day.
     */
    private val currDateStr = DateUtils.getYearMonthDay()
    /**
     * Built on first use in onCreate, with this activity as its context.
     */
    private val vipHelper: VipHelper by lazy {
        VipHelper(this)
    }

    /**
     * Lazy, so the layout is inflated only when binding is first read.
     */
    override val binding: SettingActivityBinding by lazy {
        SettingActivityBinding.inflate(LayoutInflater.from(this))
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.llBack.setOnClickListener {
            finish()
        }

        // The ID is shown only when a cached user exists; with none, tvId keeps its layout text.
        getCacheUserInfo()?.run {
            binding.tvId.text = "ID: $id"
        }

        // The cache is read again on each tap rather than captured here, so the copied ID matches
        // the cache at click time; with no cached user nothing is copied and no toast appears.
        binding.tvCopy.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                getCacheUserInfo()?.run {
                    toast("复制成功")
                    Utils.copyContentToClipboard(id.toString(), v?.context)
                }
            }
        })

        // The corner radius is 8 converted by density into pixels; at a density of 3.0 that is 24
        // px.
        Glide.with(this@SettingActivity).load(R.mipmap.ic_launcher)
            .transform(RoundedCorners((8 * density).toInt()))
            .into(binding.ivLogo)
        // The version shown is a literal appended to the app name, not read from the package info.
        binding.tvNameAndVersion.text = "${resources.getString(R.string.app_name)} 3.3.0"

        // Tapping the logo more than five times opens the hidden page
        binding.ivLogo.setOnClickListener {
            if (count >= 5) {
                startActivity(Intent(this, MysteriousActivity::class.java))
            } else {
                count++
            }
        }

        // The saved value is set before the listener is attached, so this assignment does not fire
        // the listener and write it back.
        binding.switchWp.isChecked = FzPref.openAutoSwitchWp
        binding.switchWp.setOnCheckedChangeListener { buttonView, isChecked ->
            Log.d(TAG, "isChecked: $isChecked")
            // Turning the switch on saves the flag and shows a toast. Turning it off also reports
            // an event through Mob before saving.
            if (isChecked) {
                FzPref.openAutoSwitchWp = true
                toast("设置成功")
            } else {
                Mob.closeSwitchWpStatistics(this)
                FzPref.openAutoSwitchWp = false
            }
        }

        // This switch and the six after it each mirror one FzPref flag, saving on every change
        // with no confirmation.
        binding.switchWeface.isChecked = FzPref.wechatFaceSwitch
        binding.switchWeface.setOnCheckedChangeListener { buttonView, isChecked ->
            FzPref.wechatFaceSwitch = isChecked
        }
        binding.switchWefaceQq.isChecked = FzPref.qqFaceSwitch
        binding.switchWefaceQq.setOnCheckedChangeListener { buttonView, isChecked ->
            FzPref.qqFaceSwitch = isChecked
        }
        binding.switchWefaceCalling.isChecked = FzPref.wechatCallingSwitch
        binding.switchWefaceCalling.setOnCheckedChangeListener { buttonView, isChecked ->
            FzPref.wechatCallingSwitch = isChecked
        }
        binding.switchQqCalling.isChecked = FzPref.qqCallingSwitch
        binding.switchQqCalling.setOnCheckedChangeListener { buttonView, isChecked ->
            FzPref.qqCallingSwitch = isChecked
        }
        binding.switchChargeAnim.isChecked = FzPref.chargeAnimSwitch
        binding.switchChargeAnim.setOnCheckedChangeListener { buttonView, isChecked ->
            FzPref.chargeAnimSwitch = isChecked
        }
        binding.switchGlobalSkin.isChecked = FzPref.globalFaceSwitch
        binding.switchGlobalSkin.setOnCheckedChangeListener { buttonView, isChecked ->
            FzPref.globalFaceSwitch = isChecked
        }
        binding.switchRecommend.isChecked = FzPref.recommendSwitch
        binding.switchRecommend.setOnCheckedChangeListener { buttonView, isChecked ->
            FzPref.recommendSwitch = isChecked
        }


        // The user-notice, privacy, third-party SDK and collected-information buttons each open
        // WebActivity with a page address in the "url" extra; feedback opens FeedbackActivity
        // instead.
        binding.btnUser.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                startActivity(
                    Intent(
                        this@SettingActivity,
                        WebActivity::class.java
                    ).putExtra("url", "http://static.example/statics/cloudwpfun/memberNotice.html")
                )
            }
        })

        binding.btnPrivacy.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                startActivity(
                    Intent(
                        this@SettingActivity,
                        WebActivity::class.java
                    ).putExtra("url", "http://static.example/statics/cloudwpfun/privacyExplain.html")
                )
            }
        })
        binding.btnFeedback.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                startActivity(
                    Intent(
                        this@SettingActivity,
                        FeedbackActivity::class.java
                    )
                )
            }
        })
        binding.btnThirdSdk.onSingleClick {
            startActivity(
                Intent(
                    this@SettingActivity,
                    WebActivity::class.java
                ).putExtra("url", "http://static.example/statics/cloudwpfun/qybz_third_sdk.html")
            )
        }
        binding.btnCollectInfo.onSingleClick {
            startActivity(
                Intent(
                    this@SettingActivity,
                    WebActivity::class.java
                ).putExtra("url", "http://static.example/statics/cloudwpfun/personalInformationCollected.html")
            )
        }
        // Only the dialog's yes action sends UserRepo.logout. Only errorCode 0 dismisses the
        // dialog and finishes this activity; any other code shows a toast and leaves both open.
        binding.tvExit.onSingleClick {
            LogoutDialog.newInstance("确定退出登录吗")
                .apply {
                    setOnYes {
                        addRequest(
                            UserRepo.logout()
                                .subscribe({
                                    Log.d(TAG, "logout: ${it.errorCode}")
                                    if (it.errorCode == 0) {
                                        toast("退出登录成功")
                                        // dismissAllowingStateLoss is used because the response
                                        // can arrive after the activity's state has been saved,
                                        // where a plain dismiss would throw.
                                        this@apply.dismissAllowingStateLoss()
                                        finish()
                                    } else {
                                        toast("退出登录失败")
                                    }
                                }, {

                                })
                        )
                    }

                }.show(supportFragmentManager, "LogoutDialog")
        }
        // Follows the same flow as exit with its own texts, and sends the same UserRepo.logout
        // request.
        binding.tvLogout.onSingleClick {
            LogoutDialog.newInstance("确认注销帐户吗")
                .apply {
                    setOnYes {
                        addRequest(
                            UserRepo.logout()
                                .subscribe({
                                    Log.d(TAG, "logout: ${it.errorCode}")
                                    if (it.errorCode == 0) {
                                        toast("注销帐户成功")
                                        this@apply.dismissAllowingStateLoss()
                                        finish()
                                    } else {
                                        toast("注销帐户失败")
                                    }
                                }, {

                                })
                        )
                    }

                }.show(supportFragmentManager, "LogoutDialog")
        }

        // With no stored VIP record, the expiry line is hidden.
        val vip = vipHelper.getVip()
        if (vip == null) {
            Log.d(TAG, "vip == null: ")
            binding.tvVipDate.visibility = View.GONE
        } else {
            // If the stored date fails to parse, oldDate is null, the block below is skipped, and
            // tvVipDate keeps its layout text.
            val oldDate = DateUtils.getDate("yyyyMMdd", vip.dateTime)
            val currDate = DateUtils.getDate("yyyyMMdd", currDateStr)
            oldDate?.run {
                // days is only logged; the expiry shown does not depend on today's date.
                val days = DateUtils.getGapCount(oldDate, currDate)
                Log.d(TAG, "oldDate: ${vip.dateTime} currDate: $currDateStr days: $days")
                // Membership expires 30 days after the stored date
                val cal = Calendar.getInstance()
                cal.time = oldDate
                // Calendar rolls over month ends, so a stored 20th of a 31-day month gives the
                // 19th of the next month. Calendar.MONTH is zero-based, hence the + 1 below.
                cal.add(Calendar.DAY_OF_MONTH, 30)
                binding.tvVipDate.text =
                    "会员截止到: ${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月${
                        cal.get(
                            Calendar.DAY_OF_MONTH
                        )
                    }日"
            }
        }

        // Runs last, so the visibility it sets on tvExit and tvLogout applies to views that
        // already have their listeners.
        getUserInfo()
    }

    /**
     * Refreshes the user from the server; a null response or null result leaves the cache and the
     * views unchanged.
     */
    private fun getUserInfo() {
        addRequest(UserRepo.getUserInfo()
            .subscribe({
                if (it != null && it.result != null) {
                    // Overwrites FzPref.userInfo with the fresh result serialized to JSON.
                    FzPref.userInfo = Gson().toJson(it.result)

                    // userType 0 hides both the exit and deregister entries; any other value shows
                    // them.
                    if (it.result!!.userType == 0) {
                        binding.tvExit.gone()
                        binding.tvLogout.gone()
                    } else {
                        binding.tvExit.visible()
                        binding.tvLogout.visible()
                    }
                }
            }, {

            })
        )
    }
}
