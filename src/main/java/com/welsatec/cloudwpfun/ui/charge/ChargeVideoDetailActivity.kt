/*
 * Shows one charge-animation video from the launching intent and lets the user download it or set
 * it as the charge animation. The intent's SourceListResult drives the cover, tags and like state
 * (initData) and a looping preview (initVideo, then playVideo), which prefers the downloaded full
 * video file over the cached preview stream. getMemberListInfo runs on every resume and fills the
 * membership flags and product list. setupChargeAnim reads them to choose between direct unlock,
 * an ad unlock dialog and a membership or purchase dialog. Unlocking downloads the file in
 * unlockFunc, then startSetup opens the permission or settings screen, and onActivityResult saves
 * the item only when every check passes. Purchases go through checkLogin and PayDialog to WeChat
 * or Alipay; WeChat results come back through PayReceiver.
 */
package com.welsatec.cloudwpfun.ui.charge

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.config.PermissionPref
import com.welsatec.cloudwpfun.databinding.ActivityChargeVideoDetailBinding
import com.welsatec.cloudwpfun.databinding.ItemTagBinding
import com.welsatec.cloudwpfun.db.VideoHelper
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
import com.welsatec.cloudwpfun.ui.dialog.DownloadDialog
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
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.RomUtils
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.cloudwpfun.widget.FlowLayoutManager
import com.welsatec.cloudwpfun.widget.video.CustomVideoView
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.Observable
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.io.File
import java.util.Calendar

/**
 * Owns the preview player, the local unlock records and the payment receiver, all tied to this
 * activity's lifecycle.
 */
class ChargeVideoDetailActivity : BaseActivity() {

    /**
     * Created only in initVideo, which runs only when the intent carries a "result" extra, so
     * every use goes through a null check.
     */
    private var videoView: CustomVideoView? = null
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    private var payReceiver: PayReceiver? = null
    /**
     * Local unlock records keyed by videoUrl; a non-null getVideo result counts as already
     * unlocked by an ad.
     */
    private val videoHelper: VideoHelper by lazy { VideoHelper(this) }
    /**
     * Lazy, so the value from first access is reused for every unlock record written during this
     * activity's life.
     */
    private val currDateStr: String by lazy { currentDateStr() }

    private var unlockDialog: UnlockDialog? = null

    private val REQUEST_PERMISSION_CODE = 666
    /**
     * 667 and 668 are matched in onActivityResult to tell the permission screen from the settings
     * screen.
     */
    private val REQUEST_CHARGE_PERMISSION_CODE = 667
    private val REQUEST_CHARGE_ANIM_SWITCH_CODE = 668

    /**
     * Its payStatusLiveData becoming true triggers a membership refresh (see the observer in
     * onCreate).
     */
    internal val picViewModel: PicViewModel by viewModels()

    /**
     * Inflated once on first access; the overriding binding property always returns this same
     * instance.
     */
    private val bindingLazy: ActivityChargeVideoDetailBinding by lazy {
        ActivityChargeVideoDetailBinding.inflate(
            LayoutInflater.from(this@ChargeVideoDetailActivity)
        )
    }
    override val binding
        get() = bindingLazy

    /**
     * Taken from the "result" intent extra; haveBuyWall, isCollect and collectNum are changed in
     * place as the user acts.
     */
    var selectedSourceResult: SourceListResult? = null

    /**
     * Used only for its id when an ad unlock record is written.
     */
    private var categoryData: CategoryData? = null

    /**
     * Replaced by getMemberListInfo and joined to memberProductList when both requests complete.
     */
    private var userPrivilegesList = arrayListOf<PrivilegesResult>()
    private var memberProductList = arrayListOf<ProductsResult>()

    /**
     * Once true it stays true for the activity's life, because the loop in getMemberListInfo only
     * assigns it while it is false; the other two flags take the value of the last matching
     * privilege.
     */
    private var isSuperMember: Boolean = false
    private var isWpMember: Boolean = false
    private var isSkinMember: Boolean = false

    /**
     * Makes the entry ad decision happen at most once, although getMemberListInfo runs on every
     * resume and after each payment.
     */
    private var isShowCpAd = false

    /**
     * Shown while unlockFunc downloads and dismissed on success or DOWN_FAIL.
     */
    private var downloadDialog: DownloadDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Mob.chargeDetailStatistics(this)
        Mob.enterDetailStatistics(this)

        // Clock and date texts are set once here and are not refreshed while the screen stays
        // open.
        val time = DateUtils.getHourMinute()
        binding.tvTime.text = time

        val monthDay = DateUtils.getMonthDay()
        val dayOfWeek = DateUtils.getDayOfWeek()
        binding.tvSolarCalendar.text = "$monthDay  $dayOfWeek"

        val instance = Calendar.getInstance()
        val year = instance[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so March reads 2 and becomes "3" here.
        val month = instance[Calendar.MONTH] + 1
        val day = instance[Calendar.DAY_OF_MONTH]

        val lunar = DateUtils.getLunar2(year.toString(), month.toString(), day.toString())
        binding.tvLunarCalendar.text = lunar

        // scale the 660px margin of a 2400px high design to the screen height
        val bottomMarginVal =
            (DisplayUtil.getScreenHeight() / 2400f * 660).toInt()
        Log.d(TAG, "bottomMarginVal: $bottomMarginVal")

        // With a 1200px tall screen the margin is 1200 / 2400 * 660 = 330px; the params are
        // assigned back so the layout picks up the change.
        val lp = binding.llBattery.layoutParams as ConstraintLayout.LayoutParams
        lp.bottomMargin = bottomMarginVal
        binding.llBattery.layoutParams = lp

        // Registered before any pay button can be reached, so a WeChat result broadcast is not
        // missed.
        registerPayReceiver()

        binding.ivBack.setOnClickListener {
            finish()
        }

        // PreventDoubleListener filters repeated taps so one tap starts one permission request and
        // one usage report.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@ChargeVideoDetailActivity)
                activeReport(true)
                // Reports only when the item has an id; cateId must then be non-null because of
                // the !!.
                selectedSourceResult?.id?.let { reportDtWp(selectedSourceResult!!.wallType, it, selectedSourceResult!!.cateId!!) }
                requestPermission(ChargeVideoPermissionCallback(this@ChargeVideoDetailActivity))
            }
        })

        // Same report and permission flow as the download button, with a different callback and
        // extra statistics.
        binding.llChargeAnim.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(this@ChargeVideoDetailActivity, "charge_show_click")

                Mob.useFuncStatistics(this@ChargeVideoDetailActivity)
                Mob.threeTimesFuncStatistics(this@ChargeVideoDetailActivity)

                activeReport(true)
                selectedSourceResult?.id?.let { reportDtWp(selectedSourceResult!!.wallType, it, selectedSourceResult!!.cateId!!) }
                requestPermission(ChargeAnimPermissionCallback(this@ChargeVideoDetailActivity))
            }
        })

        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }

        // Without this extra nothing is shown or played, and setupChargeAnim does nothing because
        // selectedSourceResult stays null.
        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult!!.id?.let { reportNew(it, selectedSourceResult!!.wallType) }
            initData(selectedSourceResult!!)
            initVideo(selectedSourceResult!!)
        }

        // Tied to the lifecycle scope, so the delayed activeReport(false) is dropped if the
        // activity is destroyed within 1.8s.
        lifecycleScope.launchWhenCreated {
            delay(1800L)
            activeReport(false)
        }

        // Reset to false before observing, so the observer's first delivery of the current value
        // does not start a refresh; only a later true does.
        picViewModel.payStatusLiveData.value = false
        picViewModel.payStatusLiveData.observe(this) {
            Log.d(TAG, "payStatus: $it")
            if (it) {
                getMemberListInfo()
                // Marks the item bought locally, so setupChargeAnim unlocks it directly without
                // waiting for the server data.
                selectedSourceResult?.haveBuyWall = true
            }
        }
    }

    /**
     * Merges the user info request and the product list request, so onNext sees both kinds of
     * response in any order and tells them apart by type. The join in onComplete runs only after
     * both finish; an error from either request goes to the error callback and skips the join.
     */
    fun getMemberListInfo() {
        val observable = Observable.merge(
            UserRepo.getUserInfo(),
            PayRepo.getProducts("1", FzPref.reportInfoUnionId)
        )

        observable.subscribe({
            if (it is UserInfoBean) {
                if (it.errorCode == 0) {
                    val result = it.result
                    if (result != null) {
                        // Stored as JSON for checkLogin, which reads it back to decide between
                        // login and payment.
                        FzPref.userInfo = Gson().toJson(result)
                        val userPrivileges = result.userPrivileges
                        if (userPrivileges != null) {
                            val privilegesList = userPrivileges.members
                            if (privilegesList != null) {
                                userPrivilegesList = privilegesList

                                // This loop variable shadows the outer result; inside the loop
                                // result is a PrivilegesResult.
                                for (result in userPrivilegesList) {
                                    // one effective super member type is enough, later ones must not reset it
                                    if (result.privilegeSubType == 1 || result.privilegeSubType == 8 || result.privilegeSubType == 9 || result.privilegeSubType == 10) {
                                        if (!isSuperMember) {
                                            isSuperMember = result.isEffective
                                        }
                                    }

                                    if (result.privilegeSubType == 2) {
                                        isWpMember = result.isEffective
                                    }

                                    if (result.privilegeSubType == 3) {
                                        isSkinMember = result.isEffective
                                    }
                                }

                                // The ad decision is made on the first response that reaches here,
                                // using flags from this same response.
                                if (!isShowCpAd) {
                                    isShowCpAd = true
                                    if (!isSuperMember && !isWpMember && !isSkinMember) {
                                        showEnterDetailCpAd()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Any code other than 0 or a null data list keeps the previous product list.
            if (it is ProductsBean) {
                if (it.code == 0) {
                    val products = it.data
                    if (products != null) {
                        memberProductList = products
                    }
                }
            }

        }, {
            Log.d(TAG, "onError: ")
        }, {
            // Attaches each privilege to the products with the same type: privilegeSubType 2
            // matched with memberType 2 sets that product's privilegesResult; with duplicate
            // subtypes the last privilege wins.
            if (userPrivilegesList.size > 0 && memberProductList.size > 0) {
                for (i in userPrivilegesList.indices) {
                    for (j in memberProductList.indices) {
                        if (userPrivilegesList[i].privilegeSubType == memberProductList[j].memberType) {
                            memberProductList[j].privilegesResult = userPrivilegesList[i]
                        }
                    }
                }
            }
        }).apply {
            // The subscription is handed to addRequest, as every request in this activity is.
            addRequest(this)
        }
    }

    private fun initData(result: SourceListResult) {
        // This thumbnail sits under the video until the player's first info event fades it out.
        if (result.coverUrl != null) {
            GlideApp
                .with(binding.imgThumb.context)
                .load(result.coverUrl)
                .into(binding.imgThumb)
        }

        if (result.headimgurl != null) {
            GlideApp.with(binding.ivAvatar.context)
                .load(result.headimgurl)
                .placeholder(com.welsatec.cloudwpfun.R.drawable.ic_default_avatar)
                .error(com.welsatec.cloudwpfun.R.drawable.ic_default_avatar)
                .transform(MultiTransformation(CircleCrop()))
                .into(binding.ivAvatar)
        }

        // Like count and use count both go through getPicCount before display.
        binding.tvLikeCount.text = getPicCount(result.collectNum)

        binding.tvUsedCount.text = "${getPicCount(result.useNum)}\n人喜欢"

        binding.animationView.setAnimation("like.json")

        // The count and colours change before the server answers; collect is called only when the
        // item has an id, and then cateId must be non-null.
        binding.rlLike.setOnClickListener {
            if (result.isCollect) {
                Mob.click(this, "dynamic_cancel_collect")
                result.id?.apply {
                    result.collectNum -= 1
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType, this, result.cateId!!, false)
                }
                binding.animationView.visibility = View.INVISIBLE
                binding.ivLike.setTextColor(resources.getColor(R.color.white))
            } else {
                Mob.click(this, "dynamic_collect")
                result.id?.apply {
                    result.collectNum += 1
                    binding.tvLikeCount.text = getPicCount(result.collectNum)
                    collect(result.wallType, this, result.cateId!!, true)
                }
                binding.animationView.visibility = View.VISIBLE
                binding.animationView.addAnimatorListener(CollectAnimatorListener(this@ChargeVideoDetailActivity))
                binding.animationView.playAnimation()
                // Disables the like row from this point; this method does not set it clickable
                // again.
                binding.rlLike.isClickable = false
                binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
            }
            // Flipped after both branches so each branch reads the state from before the tap.
            result.isCollect = !result.isCollect
        }

        // Sets the starting heart colour from the loaded collect state.
        if (result.isCollect) {
            binding.ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
        } else {
            binding.ivLike.setTextColor(resources.getColor(R.color.white))
        }

        //控制VIP标识隐藏或显示
        binding.picVip.visibility = when {
            // With ads enabled, useAccess 0, 2 or 3 shows the badge and 1 hides it; with ads
            // disabled it is always hidden.
            result.useAccess != 1 && commonAdEnabled() -> View.VISIBLE
            else -> View.GONE
        }

        // With ads disabled the bought label is hidden even for a bought item.
        binding.tvBought.visibility = when {
            result.haveBuyWall && commonAdEnabled() -> View.VISIBLE
            else -> View.GONE
        }

        result.title?.let {
            Log.d(TAG, "title: $title")
            binding.tvTitle.text = it
        }

        // The guide image comes from the app's phoneShell, which may be null, in which case Glide
        // gets a null model.
        GlideApp.with(this)
            .load(FzApp.instance.phoneShell?.guideImage)
            .into(binding.icShell)
        binding.icShell.onSingleClick {
            Mob.click(this@ChargeVideoDetailActivity, false, "peripheral_products_click")
            toast("感谢您的支持，当前功能尚未完成，敬请期待")
        }

        // With density 3.0 each spacing becomes 30px.
        binding.rvTag.layoutManager =
            FlowLayoutManager(1, (10f * density).toInt(), (10f * density).toInt())
        val tagAdapter = TagAdapter()
        // A tag tap opens search with that tag's text as "keyword".
        tagAdapter.onTagClick = {
            startActivity(
                Intent(this, SearchActivity2::class.java).putExtra("keyword", it)
            )
        }
        // Keywords are one comma-separated string, so "a,b" gives two tags; null keywords give no
        // tags.
        tagAdapter.data.addAll(result.keywords?.split(",") ?: arrayListOf())
        binding.rvTag.adapter = tagAdapter
    }

    /**
     * The player is created in code, full width, wrap height and centred, then added to container
     * before playback starts.
     */
    private fun initVideo(result: SourceListResult) {
        videoView = CustomVideoView(this)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        videoView?.layoutParams = params

        binding.container.addView(videoView)

        playVideo(result)
    }

    private fun playVideo(result: SourceListResult) {
        try {
            // unlockFunc builds the same path from videoUrl and DIRECTORY_MOVIES, so a completed
            // download is found here on the next call.
            val file = HttpDownFileUtils.getInstance().getFile(
                result.videoUrl,
                android.os.Environment.DIRECTORY_MOVIES
            )
            Log.d(TAG, "exists: ${file.exists()}")
            if (file.exists()) {
                binding.tvOriginalVideo.text = "已下载"
                Log.d(TAG, "加载本地视频文件: ${file.absolutePath}")
                // A downloaded file plays the full video; otherwise the lighter thumbVideoUrl
                // preview is streamed.
                videoView?.setVideoURI(Uri.parse(file.absolutePath))
            } else {
                binding.tvOriginalVideo.text = "下载原图"
                Log.d(TAG, "加载网络视频文件: ${result.thumbVideoUrl}")
                // The preview goes through the app's proxy; if there is no proxy, no path is set
                // and the loading view is left as it is.
                val proxy = FzApp.instance.getProxy(this)
                val path = proxy?.getProxyUrl(result.thumbVideoUrl)
                if (path != null) {
                    videoView?.setVideoPath(path)
                }
                if (proxy != null) {
                    // The loading animation runs only when the preview is not yet cached by the
                    // proxy.
                    if (proxy.isCached(result.thumbVideoUrl)) {
                        binding.llLoadingView.visibility = View.GONE
                        binding.loadingView.cancelAnimation()
                    } else {
                        binding.llLoadingView.visibility = View.VISIBLE
                        binding.loadingView.playAnimation()
                    }
                }
            }

            val mediaplayer = arrayOfNulls<MediaPlayer>(1)
            // Hides the loading view once the player is ready, whichever source it uses.
            videoView?.setOnPreparedListener {
                binding.llLoadingView.visibility = View.GONE
                binding.loadingView.cancelAnimation()
            }
            // On the first info event the volume is lowered, the cover is hidden at once (duration
            // 0) and the view is sized to the video's own dimensions; returning false leaves the
            // event unconsumed.
            videoView?.setOnInfoListener(MediaPlayer.OnInfoListener { mp, what, extra ->
                mp.setVolume(0.3f, 0.3f) // 设置声音，音量大小，根据自己的需要设置
                mediaplayer[0] = mp
                binding.imgThumb.animate()?.alpha(0f)?.setDuration(0)?.start()
                // Zero sizes are skipped so the view keeps its earlier measure.
                if (mp.videoWidth > 0 && mp.videoHeight > 0) {
                    videoView?.setMeasure(mp.videoWidth, mp.videoHeight) //设置宽高，按照视频原始宽高设置，适配铺满
                    videoView?.requestLayout()
                }
                false
            })

            // Restarting on completion plays the same video in a loop.
            videoView?.setOnCompletionListener { //设置播放完成监听
                videoView!!.start() //循环播放（单个循环）
            }

            // Returning true marks the error as handled, so VideoView does not call the completion
            // listener and the loop does not restart a broken source.
            videoView?.setOnErrorListener { mp, what, extra ->
                videoView!!.stopPlayback()
                true
            }

            videoView?.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()

        // Playback resumes only while a network is connected, even when a local file is the
        // source.
        if (videoView != null && NetworkUtils.isNetworkConnected(this)) {
            videoView!!.start()
        }

        // Runs on every resume, so flags and products are current after returning from login or
        // payment screens.
        getMemberListInfo()
    }

    override fun onPause() {
        super.onPause()

        // Pauses only a playing view; onResume restarts it.
        videoView?.let {
            if (it.isPlaying) {
                Log.d(TAG, "onPause isPlaying: ${it.isPlaying}")
                it.pause()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Sends a like or unlike to the server; the count was already updated by the caller.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                it?.apply {
                    if (errorCode == 0) {
                        if (isCollect) toast("收藏成功") else toast("取消收藏")
                    }
                    // Any non-null response sets RESULT_OK, even when errorCode is not 0, so the
                    // caller sees that the like state may have changed.
                    setResult(Activity.RESULT_OK)
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * Reports that this item was opened; the outcome is only logged.
     */
    private fun reportNew(picId: String, wallType: Int) {
        val disposable = PicRepo.dataReportNew(picId, wallType)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, {
                Log.d(TAG, "上报异常: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * Reports use of the item from either action button; the outcome is only logged.
     */
    private fun reportDtWp(wallType: Int, wallId: String, categoryId: String) {
        val disposable = PicRepo.wpUseReport(wallType, wallId, categoryId)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, {
                Log.d(TAG, "上报异常: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * Reaching this point with ads enabled, useAccess 1 means free after an ad or a local unlock
     * record, and 2 or 3 means membership or purchase is required. Any other value is free.
     * With ads disabled, everything unlocks directly.
     */
    fun setupChargeAnim(isDownload: Boolean) {
        selectedSourceResult?.let {
            if (commonAdEnabled()) {
                when (it.useAccess) {
                    1 -> {
                        when {
                            // Repeats the outer check, so the else branch runs only if
                            // commonAdEnabled() returns false on this second call.
                            commonAdEnabled() -> {
                                // Super or skin members and buyers skip the ad; isWpMember is not
                                // consulted here.
                                if (isSuperMember || isSkinMember || it.haveBuyWall) {
                                    unlockFunc(isDownload, it)
                                } else {
                                    val videoUrl = it.videoUrl!!
                                    // videoUrl must be non-null here because of the !!.
                                    val isUnlocked = videoHelper.getVideo(videoUrl) != null
                                    if (!isUnlocked) {
                                        unlockDialog = UnlockDialog.newInstance(
                                            2,
                                            "qy_unlock_dt_qpsp_code_ks",
                                            "qy_unlock_dt_jlsp_code_ks",
                                            it,
                                            memberProductList
                                        ).apply {
                                            // Each membership option in the unlock dialog goes
                                            // through checkLogin, which opens login or payment.
                                            onOpenVipOne = { result ->
                                                checkLogin(result)
                                            }
                                            onOpenVipTwo = { result ->
                                                checkLogin(result)
                                            }
                                            onOpenVipThree = { result ->
                                                checkLogin(result)
                                            }
                                            // Writes the unlock record before continuing, so the
                                            // next attempt on this video finds it and skips the
                                            // ad; thumbUrl, coverUrl, thumbVideoUrl and videoUrl
                                            // must all be non-null.
                                            onAdClose = {
                                                videoHelper.insertVideo(
                                                    categoryData?.id, it.id, it.thumbUrl!!,
                                                    it.coverUrl!!, it.thumbVideoUrl!!, it.videoUrl!!, 1,
                                                    currDateStr
                                                )
                                                unlockFunc(isDownload, it)
                                            }
                                            show(supportFragmentManager, "VideoUnlockDialog")
                                        }
                                    } else {
                                        unlockFunc(isDownload, it)
                                    }
                                }
                            }
                            else -> {
                                unlockFunc(isDownload, it)
                            }
                        }
                    }

                    2, 3 -> {
                        // Paid items need a super or skin membership or a purchase; otherwise the
                        // user is offered membership or a single purchase.
                        if (isSuperMember || isSkinMember || it.haveBuyWall) {
                            unlockFunc(isDownload, it)
                        } else {
                            VipOrBuyDialog.newInstance(it, memberProductList).apply {
                                onOpenVipOne = { result ->
                                    checkLogin(result)
                                }
                                onOpenVipTwo = { result ->
                                    checkLogin(result)
                                }
                                onOpenVipThree = { result ->
                                    checkLogin(result)
                                }
                                // Buying the single item also goes through checkLogin, so it uses
                                // the item's own productId and orderTypeId.
                                onClickBuy = { result ->
                                    checkLogin(result)
                                }
                                show(supportFragmentManager, "vip_or_buy")
                            }
                        }
                    }

                    else -> {
                        unlockFunc(isDownload, it)
                    }
                }
            } else {
                unlockFunc(isDownload, it)
            }
        }
    }

    /**
     * Either acts on the existing local file or downloads it first; isJustDownload chooses between
     * saving to the gallery and starting the setup screens.
     */
    private fun unlockFunc(isJustDownload: Boolean, result: SourceListResult) {
        val file = HttpDownFileUtils.getInstance().getFile(result.videoUrl, android.os.Environment.DIRECTORY_MOVIES)
        Log.d(TAG, "path: ${file.absolutePath} isExist: ${file.exists()}")
        if (file.exists()) {
            if (!isJustDownload) {
                startSetup()
            } else {
                // Downloading an already downloaded file only shows a toast.
                showCustomToast(this@ChargeVideoDetailActivity, "目前已经是高清视频")
            }
        } else {
            Log.d(TAG, "videoUrl: ${result.videoUrl}")
            // The dialog is shown before the download starts so progress callbacks have a target.
            downloadDialog = DownloadDialog().apply {
                show(supportFragmentManager, "download")
            }
            HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(
                result.videoUrl,
                android.os.Environment.DIRECTORY_MOVIES,
                true,
                false
            ) { status, `object`, currentLen, length, position ->
                runOnUiThread {
                    downloadDialog?.refreshProgress(currentLen)
                    // Status 1 with a File result is the only success path; other statuses only
                    // update progress.
                    if (status == 1) {
                        if (`object` is File) {
                            Log.d(TAG, "file length: ${`object`.length()}")
                            downloadDialog?.dismissAllowingStateLoss()
                            Log.d(TAG, "file absolutePath: ${`object`.absolutePath}")
                            // Replays so the preview switches to the newly downloaded file and its
                            // label updates.
                            playVideo(result)
                            if (isJustDownload) {
                                toast("已下载到${`object`.absolutePath}", 1)
                                val values = ContentValues().apply {
                                    put(MediaStore.MediaColumns.DATA, `object`.absolutePath)
                                }
                                // Inserting the path into MediaStore lets gallery apps list the
                                // saved video.
                                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                            } else {
                                startSetup()
                            }
                        }
                    } else if (status == HttpDownFileUtils.DOWN_FAIL) {
                        // On failure the dialog closes and nothing else happens.
                        downloadDialog?.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * With the charge animation switch on, the permission screen opens with serviceType 2;
     * otherwise the settings screen opens so the user can turn it on. Both results arrive in
     * onActivityResult.
     */
    private fun startSetup() {
        if (FzPref.chargeAnimSwitch) {
            startActivityForResult(
                Intent(this@ChargeVideoDetailActivity, PermissionActivity::class.java).apply {
                    putExtra("serviceType", 2)
                },
                REQUEST_CHARGE_PERMISSION_CODE
            )
        } else {
            startActivityForResult(
                Intent(this@ChargeVideoDetailActivity, SettingActivity::class.java),
                REQUEST_CHARGE_ANIM_SWITCH_CODE
            )
        }
    }

    /**
     * Stores the whole selected item as JSON in FzPref.chargeAnimData; it is called only after
     * every check in onActivityResult passes.
     */
    private fun saveChargeAnimData() {
        selectedSourceResult?.let {
            val content = Gson().toJson(it)
            FzPref.chargeAnimData = content
        }
    }

    private fun checkLogin(result: SourceListResult) {
        // This reads the user info stored by getMemberListInfo. A userType of 0, or no stored user
        // info, sends the user to login instead of the payment dialog.
        val userInfoResult = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfoResult == null || userInfoResult.userType == 0) {
            startActivity(
                Intent(this@ChargeVideoDetailActivity, LoginActivity::class.java)
            )
        } else {
            showMemberPayDialog(result)
        }
    }

    /**
     * Both pay buttons use the productId and orderTypeId of the item passed in from the dialog
     * callback.
     */
    private fun showMemberPayDialog(result: SourceListResult) {
        PayDialog.newInstance().apply {
            setOnWechatPay {
                wechatPay(result.productId, result.orderTypeId)
            }
            setOnAlipay {
                alipay(result.productId, result.orderTypeId)
            }
            show(supportFragmentManager, "PayDialog")
        }
    }

    /**
     * Used as Message.what for Alipay results sent to mHandler.
     */
    val SDK_PAY_FLAG = 1

    /**
     * Runs on the main looper; for SDK_PAY_FLAG it only logs the Alipay resultStatus and changes
     * nothing on screen.
     */
    val mHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg1: Message) {
            when (msg1.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST") val payResult = msg1.obj as Map<String, String>
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = payResult["resultStatus"]
                    Log.d(TAG, "resultStatus: $resultStatus")
                }
            }
        }
    }

    /**
     * Does nothing when the WeChat API object is null and shows a toast when WeChat is not
     * installed.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val iwxapi = FzApp.instance.api
        if (iwxapi != null) {
            if (iwxapi.isWXAppInstalled) {
                val disposable = PayRepo.pay(
                    productId,
                    orderTypeId,
                    FzPref.reportInfoUnionId,
                    "WECHAT"
                ).subscribe({
                    if (it != null) {
                        if (it.code == 0) {
                            val result = it.data
                            if (result != null) {
                                // Order state is saved in FzPref and in orderId and orderPayType
                                // before WeChat opens, so it is in place when the result comes
                                // back.
                                FzPref.alreadyInitiatePayment = true
                                orderId = result.orderId
                                orderPayType = "WECHAT"
                                FzPref.unpaidType = "WECHAT"

                                // Set to 1 so PayReceiver acts on the result broadcast;
                                // PayReceiver ignores broadcasts while it holds another value.
                                FzApp.instance.wechatPayType = 1

                                val jsonStr = result.body
                                if (jsonStr != null) {
                                    // body must be a JSON object with all seven keys; getString
                                    // throws JSONException on a missing key.
                                    val jsonResult = JSONObject(jsonStr)
                                    val appid = jsonResult.getString("appid")
                                    val partnerid = jsonResult.getString("partnerid")
                                    val prepayid = jsonResult.getString("prepayid")
                                    val noncestr = jsonResult.getString("noncestr")
                                    val timestamp = jsonResult.getString("timestamp")
                                    val packageStr = jsonResult.getString("package")
                                    val sign = jsonResult.getString("sign")

                                    Log.d(TAG, "appid: $appid partnerid:$partnerid timestamp:$timestamp")

                                    val request = PayReq()
                                    request.appId = appid
                                    request.partnerId = partnerid
                                    request.prepayId = prepayid
                                    request.nonceStr = noncestr
                                    request.timeStamp = timestamp
                                    request.packageValue = packageStr
                                    request.sign = sign
                                    // Hands the request to WeChat; any outcome that arrives comes
                                    // back through the local broadcast PayReceiver listens for.
                                    FzApp.instance.api?.sendReq(request)
                                }
                            }
                        } else {
                            toast("微信支付异常: ${it.code}")
                        }
                    }
                }, {
                    Log.d(TAG, "微信支付接口调用失败: ${it.message}")
                })
                addRequest(disposable)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent within this app's process reach the
     * receiver.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this@ChargeVideoDetailActivity).registerReceiver(payReceiver!!, intentFilter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    /**
     * Inner class, so it can show dialogs and call the activity's order status and reporting
     * methods.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay") {
                if (FzApp.instance.wechatPayType == 1) {
                    // errCode defaults to 100 when missing, which falls to the failure branch; 0
                    // is success and -2 is cancel.
                    when (intent.getIntExtra("errCode", 100)) {
                        0 -> {
                            Mob.paySuccStatistics(this@ChargeVideoDetailActivity)

                            // userFocusedType 0 gets a toast; any other value gets a success
                            // dialog built with that value.
                            if (userFocusedType == 0) {
                                toast("支付成功")
                            } else {
                                PaySucDialog.newInstance(userFocusedType).apply {
                                    onNext = PaySucNextAction(
                                            this@ChargeVideoDetailActivity
                                        )
                                    show(supportFragmentManager, "paysuc")
                                }
                            }
                            // Success is then checked with the server through getOrderStatus.
                            getOrderStatus(OrderStatusCallback(this@ChargeVideoDetailActivity))
                        }
                        -2 -> {
                            // Only a cancel reports pay status; other failures show a toast and
                            // record statistics.
                            reportPayStatus()
                            toast("取消支付", 1)
                            Mob.payFailStatistics(this@ChargeVideoDetailActivity)
                        }
                        else -> {
                            toast("支付异常", 1)
                            Mob.payFailStatistics(this@ChargeVideoDetailActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * data is filled in initData before the adapter is attached, so no change notification is
     * needed.
     */
    private class TagAdapter() :
        RecyclerView.Adapter<TagAdapter.TagHolder>() {

        val data = arrayListOf<String>()
        var onTagClick: ((String) -> Unit)? = null

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): TagHolder {
            val binding = ItemTagBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return TagHolder(binding)
        }

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val keyword = data[position]
            holder.binding.apply {
                tv.text = keyword
                // The click listener is set again on each bind so a recycled holder uses its
                // current keyword.
                tv.onSingleClick {
                    onTagClick?.invoke(keyword)
                }
            }
        }

        override fun getItemCount() = data.size

        class TagHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)

    }

    /**
     * Checks for the Alipay app first, then creates the order on the server with type "ALIPAY".
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }

        val disposable = PayRepo.pay(
            productId,
            orderTypeId,
            FzPref.reportInfoUnionId,
            "ALIPAY"
        ).subscribe({
            if (it != null) {
                if (it.code == 0) {
                    val result = it.data
                    if (result != null) {
                        // Saves the same order state as the WeChat path, but wechatPayType is left
                        // alone, so PayReceiver ignores unrelated broadcasts.
                        FzPref.alreadyInitiatePayment = true
                        orderId = result.orderId
                        orderPayType = "ALIPAY"

                        FzPref.unpaidType = "ALIPAY"

                        val orderStr = result.body
                        if (orderStr != null) {
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread
                            // and the result goes to mHandler on the main looper.
                            Thread {
                                val payTask = PayTask(this@ChargeVideoDetailActivity)
                                // 调用支付接口，获取支付结果
                                val result: Map<String, String> = payTask.payV2(orderStr, true)
                                val msg = Message()
                                msg.what = SDK_PAY_FLAG
                                msg.obj = result
                                mHandler.sendMessage(msg)
                            }.start()
                        }
                    }
                } else {
                    toast("支付宝支付异常: ${it.code}")
                }
            }
        }, {
            Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
        })
        addRequest(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Setup counts as done only when floating and lock permissions are set, background start
        // is allowed and the live wallpaper is running; only then is the item saved.
        if (requestCode == REQUEST_CHARGE_PERMISSION_CODE) {
            val isOpenBackgroundSuccess =
                RomUtils.isBackgroundStartAllowed(this@ChargeVideoDetailActivity)
            val liveWallpaperRunning = LiveWallpaperView.isLiveWallpaperRunning(this@ChargeVideoDetailActivity)
            if (PermissionPref.floatingStatus && PermissionPref.lockStatus && isOpenBackgroundSuccess && liveWallpaperRunning) {
                toast("设置成功")
                saveChargeAnimData()
            } else {
                Log.d(TAG, "onRequestPermissionsResult: ")
                toast("部分权限未开启，设置失败")
            }
        } else if (requestCode == REQUEST_CHARGE_ANIM_SWITCH_CODE) {
            if (FzPref.chargeAnimSwitch) {
                toast("充电动画开关打开成功")
            } else {
                toast("充电动画开关打开失败")
            }
        }
    }
}
