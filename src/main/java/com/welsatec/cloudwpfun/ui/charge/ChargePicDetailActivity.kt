/*
 * Shows one charging-animation wallpaper, passed in as a serialized SourceListResult extra, on a
 * lock-screen style page with a clock, tags and a like toggle, and lets the user either download
 * the original or set it as the charging animation. Both buttons go through setupChargeAnim, which
 * weighs the membership flags filled by getMemberListInfo against the picture's useAccess and then
 * opens an unlock or VIP/buy dialog or calls savePicture. savePicture caches the compressed
 * original under a preference keyed by its URL. It then copies the file to the album or starts the
 * permission or settings screen, and onActivityResult decides from that screen's result whether
 * the picture is stored as the charge animation data. Purchases from the dialogs go through WeChat
 * Pay, whose result comes back as a local broadcast, or Alipay, whose result comes back through a
 * main-thread Handler. A confirmed payment reruns setupChargeAnim(false).
 */
package com.welsatec.cloudwpfun.ui.charge

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.config.PermissionPref
import com.welsatec.cloudwpfun.databinding.ActivityChargePicDetailBinding
import com.welsatec.cloudwpfun.databinding.ItemTagBinding
import com.welsatec.cloudwpfun.db.PictureHelper
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.PrivilegesResult
import com.welsatec.cloudwpfun.http.bean.ProductsBean
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.http.bean.UserInfoBean
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.PayDialog
import com.welsatec.cloudwpfun.ui.dialog.UnlockDialog
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.ui.search.SearchActivity2
import com.welsatec.cloudwpfun.ui.setting.SettingActivity
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.vm.PicViewModel
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.DisplayUtil
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.RomUtils
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.screenHeight
import com.welsatec.cloudwpfun.utils.screenWidth
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.cloudwpfun.widget.FlowLayoutManager
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zxy.tiny.Tiny

import io.reactivex.Observable

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay

import org.json.JSONObject

/**
 * The picture, the membership flags and the member lists are mutable activity state shared by the
 * click handlers, the network callbacks and the payment callbacks. Every Rx subscription is handed
 * to addRequest.
 */
@SuppressLint("NotifyDataSetChanged", "SetTextI18n", "CheckResult")
class ChargePicDetailActivity : BaseActivity() {
    /**
     * Keeps a local record of pictures unlocked by video ad. setupChargeAnim looks a picture up by
     * its oriImage URL to decide whether the ad must be shown again.
     */
    private val pictureHelper by lazy {
        PictureHelper(this)
    }
    /**
     * Created in onCreate and unregistered in onDestroy, so WeChat results are received for the
     * whole life of the activity.
     */
    private var payReceiver: PayReceiver? = null
    /**
     * Lazy, so the date is fixed at first use. An unlock recorded after midnight in the same
     * activity still carries the earlier day.
     */
    private val currDateStr by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }
    /**
     * Set only from the "result" extra. While it is null, both action buttons end in
     * setupChargeAnim doing nothing.
     */
    var selectedSourceResult: SourceListResult? = null
    /**
     * Only its id is read. Without a "category" extra, an ad unlock is not recorded, so the same
     * picture asks for the ad again next time.
     */
    private var categoryData: CategoryData? = null
    private val REQUEST_PERMISSION_CODE = 666
    /**
     * Request code for PermissionActivity, launched by jumpSetupActivity when the charge animation
     * switch is already on.
     */
    private val REQUEST_CHARGE_PERMISSION_CODE = 667
    /**
     * Request code for SettingActivity, launched when the switch is off; onActivityResult only
     * reports the switch state for it.
     */
    private val REQUEST_CHARGE_ANIM_SWITCH_CODE = 668
    private val picViewModel by viewModels<PicViewModel>()
    private var unlockDialog: UnlockDialog? = null

    override val binding: ActivityChargePicDetailBinding by lazy {
        ActivityChargePicDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Membership flags start false and are filled by getMemberListInfo. A tap before the first
     * response arrives is gated as for a non-member.
     */
    private var isSuperMember = false
    private var isWpMember = false
    private var isSkinMember = false
    /**
     * Guards the entry ad so it is considered only on the first successful user-info response of
     * this activity instance.
     */
    private var isShowCpAd = false
    /**
     * Filled from the user-info response and linked to memberProductList in the completion step of
     * getMemberListInfo.
     */
    private var userPrivilegesList: ArrayList<PrivilegesResult> = ArrayList() //用户拥有的特权列表
    /**
     * Passed to the unlock and VIP/buy dialogs; its items get privilegesResult attached when a
     * matching privilege exists.
     */
    private var memberProductList: ArrayList<ProductsResult> = ArrayList() //会员产品列表

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Mob.chargeDetailStatistics(this)
        Mob.enterDetailStatistics(this)
        binding.tvTime.text = DateUtils.getHourMinute()
        binding.tvSolarCalendar.text =
            DateUtils.getMonthDay() + "  " + DateUtils.getDayOfWeek()
        val calendar: Calendar = Calendar.getInstance()
        val year: Int = calendar[Calendar.YEAR]
        val month: Int = calendar[Calendar.MONTH] + 1
        val day: Int = calendar[Calendar.DAY_OF_MONTH]
        val lunar2 =
            DateUtils.getLunar2(
                year.toString(),
                month.toString(),
                day.toString()
            )
        binding.tvLunarCalendar.text = lunar2
        // Scales a 660 px margin designed for a 2400 px tall screen. A 1600 px screen gives 1600 /
        // 2400 × 660 = 440 px, a 3200 px screen gives 880 px.
        val bottomMarginVal = DisplayUtil.getScreenHeight() / 2400f * 660
        Log.d(TAG, "bottomMarginVal: ${bottomMarginVal.toInt()}")
        val param = binding.llBattery.layoutParams as ConstraintLayout.LayoutParams
        param.bottomMargin = bottomMarginVal.toInt()
        // The params object is assigned back so the view picks up the changed margin.
        binding.llBattery.layoutParams = param

        // Registered before any payment can start, so no WeChat result broadcast arrives without a
        // receiver.
        registerPayReceiver()
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Download-original button. PreventDoubleListener filters rapid repeat taps so one tap
        // starts only one download or dialog.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@ChargePicDetailActivity)
                activeReport(true)
                // The usage report is sent only when the picture has an id. The report does not
                // wait for requestPermission or for the unlock checks.
                selectedSourceResult?.id?.let { id ->
                    reportJtWp(
                        selectedSourceResult!!.wallType,
                        id,
                        selectedSourceResult!!.cateId!!
                    )
                }
                requestPermission {
                    // true makes savePicture copy the original into the album instead of opening
                    // the charge animation setup.
                    setupChargeAnim(true)
                }
            }
        })

        // 开启充电动画
        binding.llChargeAnim.setOnClickListener(object: PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(this@ChargePicDetailActivity, "charge_show_click")
                Mob.useFuncStatistics(this@ChargePicDetailActivity)
                Mob.threeTimesFuncStatistics(this@ChargePicDetailActivity)
                activeReport(true)
                selectedSourceResult?.id?.let { id ->
                    reportJtWp(
                        selectedSourceResult!!.wallType,
                        id,
                        selectedSourceResult!!.cateId!!
                    )
                }
                requestPermission {
                    // false makes savePicture continue to jumpSetupActivity once the original is
                    // cached.
                    setupChargeAnim(false)
                }
            }
        })

        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }

        // Without a "result" extra, initData never runs and the page keeps its layout defaults.
        if (intent.getSerializableExtra("result") != null) {
            var result = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult = result
            selectedSourceResult?.id?.let {
                // The view report is sent once per activity creation, only for pictures that carry
                // an id.
                reportNew(it,selectedSourceResult!!.wallType)
            }
            initData(selectedSourceResult!!)
        }

        // Runs once, 1800 ms after creation, with false, while the two buttons call
        // activeReport(true) on each tap.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport(false)
        }

        // Reset to false before observing so the observer's first delivery does not count as a
        // payment. Only a later true refreshes membership and marks the picture as bought.
        picViewModel.payStatusLiveData.value = false
        picViewModel.payStatusLiveData.observe(this) { payStatus ->
            Log.d(TAG, "payStatus: $payStatus")
            if (payStatus) {
                getMemberListInfo()
                selectedSourceResult?.haveBuyWall = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so membership bought on another screen is picked up when the
        // user returns.
        getMemberListInfo()
    }

    /**
     * 获取会员信息及产品列表
     */
    private fun getMemberListInfo() {
        // Both requests run together. onNext receives each result as it arrives, in either order,
        // and tells them apart by type.
        val rx = Observable
            .merge(
                UserRepo.getUserInfo(),
                PayRepo.getProducts("1", FzPref.reportInfoUnionId)
            )
            .subscribe({
                if (it is UserInfoBean) {
                    if (it.errorCode == 0) {
                        val userInfoResult = it.result ?: return@subscribe
                        // Stored as JSON so checkLogin can later read userType without another
                        // request.
                        FzPref.userInfo = Gson().toJson(userInfoResult)

                        val membersResult = userInfoResult.userPrivileges ?: return@subscribe
                        val membersList = membersResult.members ?: return@subscribe
                        userPrivilegesList = membersList
                        // Example: members with subtypes [8 not effective, 1 effective] set
                        // isSuperMember to true; in the reverse order the first sets it and the
                        // second is skipped because of the guard. For subtypes 2 and 3 the last
                        // matching entry wins. Once true, isSuperMember is not cleared by later
                        // refreshes in this instance.
                        for (member in membersList) {
                            // 超级会员
                            if (member.privilegeSubType == 1 ||
                                member.privilegeSubType == 8 ||
                                member.privilegeSubType == 9 ||
                                member.privilegeSubType == 10
                            ) {
                                if (!isSuperMember)
                                    isSuperMember = member.isEffective
                            }
                            // 壁纸会员
                            if (member.privilegeSubType == 2) {
                                isWpMember = member.isEffective
                            }
                            // 皮肤会员
                            if (member.privilegeSubType == 3) {
                                isSkinMember = member.isEffective
                            }
                        }
                        // isShowCpAd is set even for members, so a user who becomes a non-member
                        // later in this instance does not get the entry ad.
                        if(!isShowCpAd) {
                            isShowCpAd = true
                            if (!isSuperMember && !isWpMember && !isSkinMember) {
                                showEnterDetailCpAd()
                            }
                        }
                    }
                } else if (it is ProductsBean) {
                    if (it.code == 0) {
                        val data = it.data ?: return@subscribe
                        // Replaces the whole list; a non-zero code or a null data field leaves the
                        // previous list in place.
                        memberProductList = data
                    }
                }
            }, {
                Log.d(TAG, "onError: ")
            }, {
                // The completion callback runs only after both merged sources complete. If either
                // request errors, this linking step is skipped. Example: a privilege with subtype
                // 2 is attached to every product whose memberType is 2; if two privileges share a
                // subtype, the later one stays attached.
                if (userPrivilegesList.size > 0 && memberProductList.size > 0) {
                    for (i in userPrivilegesList.indices) {
                        for (j in memberProductList.indices) {
                            if (userPrivilegesList[i].privilegeSubType == memberProductList[j].memberType) {
                                memberProductList[j].privilegesResult = userPrivilegesList[i]
                            }
                        }
                    }
                }
            })
        addRequest(rx)
    }

    /**
     * 解锁后保存原图或开启充电动画
     */
    private fun setupChargeAnim(isDownload: Boolean) {
        // Nothing happens while no picture is selected.
        selectedSourceResult?.let {
            // With the shared ad switch off, every picture is saved directly, whatever its
            // useAccess.
            if (commonAdEnabled()) {
                // Super members, skin members and buyers of this wallpaper skip every dialog.
                // Wallpaper membership alone does not skip them.
                if (!isSuperMember && !isSkinMember && !it.haveBuyWall) {
                    if (commonAdEnabled()) {
                        // useAccess 1 means unlock by video ad, and 2 or 3 means VIP or purchase.
                        // Any other value is free.
                        when (it.useAccess) {
                            1 -> {
                                // A picture already recorded in pictureHelper was unlocked before,
                                // so it is saved without showing the ad again.
                                if(pictureHelper.getPicture(it.oriImage!!) == null) {
                                    // The two string codes and the product list are handed to the
                                    // dialog. All three membership buttons lead to checkLogin and
                                    // then the payment dialog.
                                    val videoUnlockDialog = UnlockDialog.newInstance(
                                        1,
                                        "qy_unlock_wallpaper_qpsp_code",
                                        "qy_unlock_wallpaper_jlsp_code",
                                        it, memberProductList
                                    )
                                    unlockDialog = videoUnlockDialog

                                    if (videoUnlockDialog != null) {
                                        videoUnlockDialog.onOpenVipOne = {
                                            checkLogin(it)
                                        }
                                        videoUnlockDialog.onOpenVipTwo = {
                                            checkLogin(it)
                                        }
                                        videoUnlockDialog.onOpenVipThree = {
                                            checkLogin(it)
                                        }
                                        // After the ad closes, the unlock is recorded under the
                                        // category id, when there is one, before saving, so the
                                        // next tap takes the branch without the ad.
                                        videoUnlockDialog.onAdClose = {
                                            categoryData?.id?.let { id ->
                                                pictureHelper.insertPicture(
                                                    id,
                                                    it.id!!,
                                                    it.thumbUrl!!,
                                                    it.detailUrl!!,
                                                    it.oriImage!!,
                                                    1,
                                                    currDateStr
                                                )
                                            }
                                            savePicture(isDownload, it)
                                        }
                                        videoUnlockDialog.show(
                                            supportFragmentManager,
                                            "VideoUnlockDialog"
                                        )
                                    }
                                }else{
                                    savePicture(isDownload, it)
                                }
                            }

                            2, 3 -> {
                                if (!isSuperMember && !isSkinMember && !it.haveBuyWall) {
                                    // The VIP buttons and the buy button all go through
                                    // checkLogin, so a user without stored user info is sent to
                                    // LoginActivity first.
                                    val vipOrBuyDialog =
                                        VipOrBuyDialog.newInstance(it, memberProductList)
                                    vipOrBuyDialog.onOpenVipOne = {
                                        checkLogin(it)
                                    }
                                    vipOrBuyDialog.onOpenVipTwo = {
                                        checkLogin(it)
                                    }
                                    vipOrBuyDialog.onOpenVipThree = {
                                        checkLogin(it)
                                    }
                                    vipOrBuyDialog.onClickBuy = {
                                        checkLogin(it)
                                    }

                                    vipOrBuyDialog.show(supportFragmentManager, "vip_or_buy")
                                } else {
                                    savePicture(isDownload, it)
                                }
                            }

                            else -> {
                                // Any useAccess other than 1, 2 or 3 is free.
                                savePicture(isDownload, it)
                            }
                        }
                    }else {
                        savePicture(isDownload, it)
                    }
                } else {
                    savePicture(isDownload, it)
                }
            } else {
                savePicture(isDownload, it)
            }
        }
    }

    /**
     * @param isDownload true:保存原图到相册
     *                   false:保存原图后跳转设置充电动画
     */
    private fun savePicture(isDownload: Boolean, result: SourceListResult) {
        // Returns early when isValidContextForGlide rejects this activity, so no compress callback
        // or toast runs on a finishing screen.
        if (!isValidContextForGlide(this)) {
            return
        }

        // The cache is keyed by the original image URL, and its value is the path of the
        // compressed copy written by an earlier call.
        var pictureSavePath: String = FzPref.getValueByKey(result.oriImage)

        // When the stored path names an existing file, the download is skipped. A deleted file
        // falls through to a fresh download.
        if (File(pictureSavePath).exists()) {
            if (isDownload) {
                // The cached file is decoded again here, because the album copy takes a Bitmap.
                saveToAlbum(BitmapFactory.decodeFile(pictureSavePath))
            } else {
                jumpSetupActivity()
            }
        } else {
            // The progress dialog is shown only for the network path and is hidden first thing in
            // the compress callback, on success and on failure alike.
            showProgressDialog()
            // ARGB_8888 with quality 90 keeps near-full colour and detail in the compressed copy
            // that later serves as the charge animation image.
            var options = Tiny.FileCompressOptions()
            options.config = Bitmap.Config.ARGB_8888
            options.quality = 90
            Log.d(TAG, "screenWidth: ${screenWidth} screenHeight: ${screenHeight}")
            Tiny.getInstance().source(Uri.parse(result.oriImage!!)).asFile().withOptions(options)
                .compress { success, bitmap, outfile, t ->
                    hideProgressDialog()
                    if (success) {
                        Log.d(TAG, "outfile: $outfile")
                        // Saving the output path first lets refreshThumb and later taps find the
                        // local copy.
                        FzPref.saveValueByKey(result.oriImage!!, outfile)
                        // Switches the preview to the local file and the button label to its
                        // downloaded state.
                        refreshThumb(result)
                        if (isDownload) {
                            saveToAlbum(bitmap)
                        } else {
                            jumpSetupActivity()
                        }
                    } else {
                        // On failure nothing is cached, so the next tap tries the download again.
                        showCustomToast(this, "下载原图失败")
                    }
                }
        }
    }

    /**
     * The album copy goes to public DCIM with the "cloudwp_" prefix. Success, directory creation
     * and IO failures are reported by the callback.
     */
    private fun saveToAlbum(bitmap: Bitmap?) {
        EasyPhotos.saveBitmapToDir(
            this,
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
            "cloudwp_",
            bitmap,
            true,
            object : SaveBitmapCallBack {
                override fun onSuccess(file: File?) {
                    showCustomToast(this@ChargePicDetailActivity, "下载原图成功")
                }
                override fun onIOFailed(exception: IOException?) {
                    toast("下载原图失败")
                }
                override fun onCreateDirFailed() {
                    toast("下载原图失败")
                }
            }
        )
    }

    /**
     * 跳转到开启权限页面或设置页面
     */
    private fun jumpSetupActivity() {
        // With the switch on, the permission screen is opened for service type 2. With it off, the
        // settings screen is opened so the user can turn it on. onActivityResult tells the two
        // apart by request code.
        if (FzPref.chargeAnimSwitch) {
            val permissionIntent =
                Intent(this, PermissionActivity::class.java).putExtra("serviceType", 2)
            startActivityForResult(permissionIntent, REQUEST_CHARGE_PERMISSION_CODE)
        } else {
            startActivityForResult(
                Intent(this, SettingActivity::class.java),
                REQUEST_CHARGE_ANIM_SWITCH_CODE
            )
        }
    }

    /**
     * Called only from onActivityResult after every permission check passes. The whole selected
     * picture is stored as JSON for the charge animation to read.
     */
    private fun saveChargeAnimData() {
        if (selectedSourceResult != null) {
            val chargeDataJson = Gson().toJson(selectedSourceResult!!)
            FzPref.chargeAnimData = chargeDataJson
        }
    }

    /**
     * Gates every membership and purchase button: without a logged-in user the payment dialog is
     * never shown.
     */
    private fun checkLogin(sourceDTO: SourceListResult) {
        // FzPref.userInfo is written by getMemberListInfo. userType 0, or no stored user info, is
        // treated as not logged in.
        val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)

        when (userInfo?.userType ?: 0) {
            0 -> {
                val loginIntent = Intent(this, LoginActivity::class.java)
                startActivity(loginIntent)
            }

            else -> {
                showMemberPayDialog(sourceDTO)
            }
        }
    }

    /**
     * The picture's productId and orderTypeId are used for both payment methods, so the order
     * always concerns this wallpaper's product.
     */
    private fun showMemberPayDialog(sourceDTO: SourceListResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.setOnWechatPay {
            wechatPay(sourceDTO.productId, sourceDTO.orderTypeId)
        }
        payDialog.setOnAlipay {
            alipay(sourceDTO.productId, sourceDTO.orderTypeId)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Fills the page from the picture: preview, author avatar, counts, like toggle, badges, title,
     * shell banner and tags. Runs once from onCreate.
     */
    private fun initData(result: SourceListResult) {
        refreshThumb(result)
        var url = result.headimgurl
        if (url != null) {
            // The avatar is cropped to a circle; a missing or failed URL shows the default avatar
            // drawable.
            GlideApp.with(binding.ivAvatar.context)
                .load(url)
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .transform(MultiTransformation(CircleCrop()))
                .into(binding.ivAvatar)
        }
        // collectNum drives the like counter, and useNum is shown in the second counter with a
        // suffix line.
        binding.tvLikeCount.text = getPicCount(result.collectNum)
        binding.tvUsedCount.text = "${getPicCount(result.useNum)}\n人喜欢"
        // The like animation is loaded from the bundled like.json asset and is played only when a
        // like is added.
        binding.animationView.setAnimation("like.json")
        // The count changes at once, before the server answers, and a failed request does not roll
        // it back. Example: collectNum 12 shows 13 right after liking.
        binding.rlLike.setOnClickListener {
            if (result.isCollect) {
                Mob.click(this, "dynamic_cancel_collect")
                result.id?.let {
                    result.collectNum --
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType, it, result.cateId!!, false)
                }

                // Removing a like hides the animation and resets the icon to white without waiting
                // for the request.
                binding.animationView.visibility = View.INVISIBLE
                binding.ivLike.setTextColor(resources.getColor(R.color.white))
            } else {
                Mob.click(this, "dynamic_collect")
                result.id?.let {
                    result.collectNum ++
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType, it, result.cateId!!, true)
                }


                binding.animationView.visibility = View.VISIBLE
                // Re-enables the like button when the animation ends or is cancelled. A cancel
                // also sets the liked colour.
                binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        binding.rlLike.isClickable = true
                    }

                    @RequiresApi(Build.VERSION_CODES.M)
                    override fun onAnimationCancel(animation: Animator) {
                        binding.rlLike.isClickable = true
                        binding.ivLike.setTextColor(getColor(R.color.color_FF0041))
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                binding.animationView.playAnimation()


                // The button stays disabled while the animation plays, so a second tap cannot
                // reverse the like mid-animation.
                binding.rlLike.isClickable = false

                binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))

            }
            // The flag flips on every tap, even when the picture has no id and no request is sent.
            result.isCollect = !result.isCollect
        }
        // Sets the initial icon colour from the stored like state, before any tap.
        if (result.isCollect) {
            binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
        } else {
            binding.ivLike.setTextColor(resources.getColor(R.color.white))
        }

        // The VIP badge shows for every access type except 1, and only while the ad switch is on.
        binding.picVip.visibility = if (result.useAccess != 1) {
            if (commonAdEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            View.GONE
        }
        // The bought badge also depends on the ad switch, so it is hidden whenever that switch is
        // off, even for bought wallpapers.
        binding.tvBought.visibility =
            if (result.haveBuyWall && commonAdEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        result.title?.let {
            Log.d(TAG, "title: ${title}")
            binding.tvTitle.text = it
        }

        // The shell banner image comes from the app-wide phoneShell. A tap only logs a click and
        // shows a notice toast.
        GlideApp.with(this).load(FzApp.instance.phoneShell?.guideImage).into(binding.icShell)

        binding.icShell.onSingleClick {
            Mob.click(this,false,"peripheral_products_click")
            toast("感谢您的支持，当前功能尚未完成，敬请期待")
        }

        // The spacing arguments are 10 dp in pixels; at density 3 they are 30 px each.
        binding.rvTag.layoutManager = FlowLayoutManager(
            1,
            (10 * density).toInt(),
            (10 * density).toInt()
        )

        val tagAdapter = TagAdapter()
        tagAdapter.onTagClick = {
            startActivity(Intent(this, SearchActivity2::class.java).apply {
                putExtra("keyword", it)
            })
        }
        // Keywords arrive as one comma-separated string. "a,b" gives two tags, and a null string
        // gives none. The data is filled before the adapter is attached, so no change notification
        // is needed.
        tagAdapter.data.addAll(result.keywords?.split(",") ?: arrayListOf())
        binding.rvTag.adapter = tagAdapter
    }

    /**
     * Called from initData and after each successful download. Shows the cached original when it
     * exists, otherwise the detail image with a progress indicator.
     */
    private fun refreshThumb(result: SourceListResult) {
        result.oriImage?.let {
            val savePath = FzPref.getValueByKey(it)
            File(savePath).let {
                if (it.exists()) {
                    binding.tvOriginalPic.text = "已下载"
                    binding.progressView.visibility = View.GONE
                    // The local file is decoded at screen size with centre crop, so the preview
                    // fills the page like the final charge image.
                    GlideApp.with(this@ChargePicDetailActivity).load(it)
                        .apply(
                            RequestOptions()
                                .error(R.drawable.pic_list_default).placeholder(R.drawable.pic_list_default)
                                .centerCrop()
                                .override(screenWidth,screenHeight)
                        )
                        .into(binding.img)
                } else {
                    binding.tvOriginalPic.text = "下载原图"
                    // Loads through the image view's own loader: callbacks with isDone false
                    // update the progress view with the value, and the final callback hides it.
                    result.detailUrl?.let { src ->
                        binding.img
                            .error(R.drawable.pic_list_default).placeholder(R.drawable.pic_list_default)
                            .centerCrop()
                            .load(src, R.drawable.pic_list_default) { isDone, value, _, _ ->
                                if (isDone) {
                                    binding.progressView.visibility = View.GONE
                                } else {
                                    binding.progressView.visibility = View.VISIBLE
                                    binding.progressView.setProgress(value)
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * 收藏/取消收藏
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        // Sends the like or unlike. The activity's UI has already changed before this runs.
        val rx = PicRepo
            .collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it != null) {
                    if (it.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    }
                    // RESULT_OK is set for any non-null response, even with a non-zero error code,
                    // so the caller is told the like state may have changed.
                    setResult(RESULT_OK)
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
            })

        addRequest(rx)
    }

    /**
     * 数据上报
     */
    private fun reportNew(picId: String, wallType: Int) {
        // Fire-and-forget view report; every outcome is only logged.
        val rx = PicRepo
            .dataReportNew(picId, wallType)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, {
                Log.d(TAG, "上报异常: ${it.message}")
            })

        addRequest(rx)
    }

    /**
     * 壁纸使用上报
     */
    private fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
        // Fire-and-forget usage report sent on each tap of either action button; every outcome is
        // only logged.
        val rx = PicRepo
            .wpUseReport(wallType, wallId, categoryId)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, {
                Log.d(TAG, "上报异常: ${it.message}")
            })

        addRequest(rx)
    }

    /**
     * 微信支付
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        // Stops silently when the app has no WeChat API instance, and with a toast when the WeChat
        // client is not installed.
        val api = FzApp.instance.api ?: return
        if (!api.isWXAppInstalled) {
            toast("请先安装微信客户端")
            return
        }

        val rx = PayRepo
            .pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT")
            .subscribe({
                it?.let {
                    if (it.code == 0) {
                        val data = it.data ?: return@subscribe
                        // The order id, the pay type and wechatPayType = 1 are stored before the
                        // client is launched. PayReceiver ignores result broadcasts unless
                        // wechatPayType is 1.
                        FzPref.alreadyInitiatePayment = true
                        orderId = data.orderId
                        orderPayType = "WECHAT"
                        FzPref.unpaidType = "WECHAT"
                        FzApp.instance.wechatPayType = 1
                        val bodyJson = data.body
                        if (bodyJson != null) {
                            // The order body must be a JSON object holding all seven fields. A
                            // missing field makes getString throw inside onNext, and RxJava then
                            // routes that to the error callback, which only logs.
                            val json = JSONObject(bodyJson)
                            val appid = json.getString("appid")
                            val partnerid = json.getString("partnerid")
                            val prepayid = json.getString("prepayid")
                            val noncestr = json.getString("noncestr")
                            val timestamp = json.getString("timestamp")
                            val packageStr = json.getString("package")
                            val sign = json.getString("sign")
                            Log.d(
                                TAG,
                                "appid: $appid partnerid:$partnerid timestamp:$timestamp packageStr:$packageStr"
                            )
                            val request = PayReq()
                            request.apply {
                                this.appId = appid
                                this.partnerId = partnerid
                                this.prepayId = prepayid
                                this.nonceStr = noncestr
                                this.timeStamp = timestamp
                                this.packageValue = packageStr
                                this.sign = sign
                            }

                            // The WeChat client opens to pay; the outcome returns later as the
                            // local broadcast handled by PayReceiver.
                            FzApp.instance.api?.sendReq(request)
                        }
                    } else {
                        toast("微信支付异常: ${it.code}")
                    }
                }
            }, {
                Log.d(TAG, "微信支付接口调用失败: ${it.message}")
            })

        addRequest(rx)
    }

    /**
     * The action string must match the one sent by the WeChat result handler, otherwise onReceive
     * is never called.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, intentFilter)
    }

    private fun unregisterPayReceiver() {
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver!!)
        }
    }

    /**
     * Handles the WeChat result broadcast. Success confirms the order through getOrderStatus
     * before continuing; cancel and errors only show a toast and count a failed payment.
     */
    inner class PayReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: $intent.action")
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay" && FzApp.instance.wechatPayType == 1) {
                // An intent without errCode gets 100, which matches no listed code and lands in
                // the generic error branch.
                val errCode = intent.getIntExtra("errCode", 100)
                when (errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        Mob.paySuccStatistics(this@ChargePicDetailActivity)
                        // A zero userFocusedType gets a plain toast; any other value is passed to
                        // PaySucDialog, whose onNext does nothing here.
                        if (userFocusedType == 0) {
                            toast("支付成功")
                        } else {
                            val paySucDialog = PaySucDialog.newInstance(userFocusedType)
                            paySucDialog.onNext = {

                            }
                            paySucDialog.show(supportFragmentManager, "paysuc")
                        }
                        // With the ad switch on, only a confirmed order continues to the charge
                        // setup. With it off, the setup continues whatever the order status is.
                        getOrderStatus {
                            if (commonAdEnabled()) {
                                if (it) {
                                    setupChargeAnim(false)
                                } else {
                                    toast("支付失败")
                                }
                            } else {
                                setupChargeAnim(false)
                            }
                        }
                    }

                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        // Only a user cancel triggers reportPayStatus; the error branches skip it.
                        reportPayStatus()
                        toast("取消支付", 1)
                        Mob.payFailStatistics(this@ChargePicDetailActivity)
                    }

                    BaseResp.ErrCode.ERR_COMM -> {
                        toast("支付异常", 1)
                        Mob.payFailStatistics(this@ChargePicDetailActivity)
                    }

                    else -> {
                        toast("支付异常", 1)
                        Mob.payFailStatistics(this@ChargePicDetailActivity)
                    }
                }
            }
        }
    }

    /**
     * 支付宝支付
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        // Stops with a toast when the Alipay app is not installed; no order is created.
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }

        val rx = PayRepo
            .pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
            .subscribe({
                it?.let {
                    if (it.code == 0) {
                        val data = it.data ?: return@subscribe
                        FzPref.alreadyInitiatePayment = true
                        orderId = data.orderId
                        orderPayType = "ALIPAY"
                        FzPref.unpaidType = "ALIPAY"
                        val bodyJson = data.body
                        if (bodyJson != null) {
                            // payV2 blocks until the payment finishes, so it runs on a new thread.
                            // The result map is posted to mHandler to be handled on the main
                            // thread; true asks the SDK to show its loading UI.
                            val payRunnable = Runnable {
                                val alipay = PayTask(this@ChargePicDetailActivity)
                                val result = alipay.payV2(bodyJson, true)
                                val msg = Message()
                                msg.what = SDK_PAY_FLAG
                                msg.obj = result
                                mHandler.sendMessage(msg)
                            }
                            val payThread = Thread(payRunnable)
                            payThread.start()
                        }
                    } else {
                        toast("支付宝支付异常: ${it.code}")
                    }
                }
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            })

        addRequest(rx)
    }

    /**
     * Message code shared by the payment thread and mHandler. handleMessage ignores any other what
     * value.
     */
    val SDK_PAY_FLAG = 1

    // 处理支付宝支付结果
    @SuppressLint("HandlerLeak")
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                // The posted object is the map returned by payV2; only its resultStatus entry is
                // read.
                val payResult = msg.obj as Map<*, *>
                // Only resultStatus "9000" counts as paid. Every other status, including a user
                // cancel, shows a failure toast and counts a failed payment.
                if (payResult["resultStatus"] == "9000") {
                    Mob.paySuccStatistics(this@ChargePicDetailActivity)
                    getOrderStatus {
                        // Unlike the WeChat path, this check is not bypassed when the ad switch is
                        // off: an unconfirmed order always shows the failure toast.
                        if (it) {
                            setupChargeAnim(false)
                        } else {
                            toast("支付失败")
                        }
                    }
                } else {
                    toast("支付失败")
                    Mob.payFailStatistics(this@ChargePicDetailActivity)
                }
            }
        }
    }

    /**
     * Handles the return from the two screens opened by jumpSetupActivity. Other request codes are
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHARGE_PERMISSION_CODE) { // 开启充电动画权限
            val isBgStart = RomUtils.isBackgroundStartAllowed(this)
            val isLwRunning = LiveWallpaperView.isLiveWallpaperRunning(this)
            // All four conditions must hold: the floating and lock permission flags, background
            // start permission, and the live wallpaper running. Example: every permission granted
            // but no live wallpaper running still gives the failure toast and saves nothing.
            if (PermissionPref.floatingStatus && PermissionPref.lockStatus && isBgStart && isLwRunning) {
                toast("设置成功")
                saveChargeAnimData()
            } else {
                Log.d(TAG, "onRequestPermissionsResult: ")
                toast("部分权限未开启，设置失败")
            }
        } else if (requestCode == REQUEST_CHARGE_ANIM_SWITCH_CODE) { // 开启充电动画开关
            // Returning from settings only reports the switch state. The user must tap the button
            // again to reach the permission step and save the animation.
            if (FzPref.chargeAnimSwitch) {
                toast("充电动画开关打开成功")
            } else {
                toast("充电动画开关打开失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered here, so it stays registered, and keeps handling results,
        // while the activity is in the background.
        unregisterPayReceiver()
    }

    /**
     * Shows the picture's keywords as tags. The click callback is set by initData before the
     * adapter is attached.
     */
    private class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
        val data: ArrayList<String> = arrayListOf()
        var onTagClick: ((keyword: String) -> Unit)? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TagHolder(binding)
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val item = data[position]
            holder.binding.tv.text = item
            // The listener is set again on every bind, so a recycled holder always reports the
            // keyword it shows now.
            holder.binding.tv.onSingleClick {
                onTagClick?.invoke(item)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        class TagHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)
    }

}
