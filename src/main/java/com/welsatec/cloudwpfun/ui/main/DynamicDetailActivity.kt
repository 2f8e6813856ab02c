/*
 * Runs a vertical, page-at-a-time feed of live wallpaper videos for one category, where each page
 * can be downloaded, liked or set as the lock-screen or desktop live wallpaper. onCreate puts the
 * video passed in the intent first and then pages more videos in through loadData, while firstLoad
 * and loadDrawAd fill cachedAds, which addAdData mixes into the list as full-page ad items. Each
 * page change from CustomLayoutManager stops the player of the page that left and calls playVideo
 * on the page that arrived. A use click runs unlockFunc, then updateVideoWallpaper, then openVideo
 * or the UnlockDialog, then startWallPaper and setDynamicWallpaper, gated by membership flags that
 * getMemberListInfo refreshes on every resume. Payment results come back through mHandler or
 * PayReceiver and reach the feed through payStatusLiveData.
 */
package com.welsatec.cloudwpfun.ui.main

import android.animation.Animator
import android.app.Activity
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.CInteractionExpressWrapper
import com.welsatec.cloudwpfun.ad.TTAdManagerHolder
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.ad.xqyDetailListAdStatus
import com.welsatec.cloudwpfun.config.Constants
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityDynamicDetailBinding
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
import com.welsatec.cloudwpfun.ui.dialog.GuideDialog
import com.welsatec.cloudwpfun.ui.dialog.PayDialog
import com.welsatec.cloudwpfun.ui.dialog.UnlockDialog
import com.welsatec.cloudwpfun.ui.dialog.VideoUnlockDialog
import com.welsatec.cloudwpfun.ui.dialog.WallpaperTipDialog
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.vm.PicViewModel
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.UIUtils
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.dip2px
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.screenHeight
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.wallpaper.VideoWallpaperService
import com.welsatec.cloudwpfun.widget.FlowLayoutManager
import com.welsatec.cloudwpfun.widget.IconFontTextView
import com.welsatec.cloudwpfun.widget.video.CustomLayoutManager
import com.welsatec.cloudwpfun.widget.video.CustomVideoView
import com.welsatec.cloudwpfun.widget.video.OnViewPagerListener
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.Observable
import java.io.File
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.delay
import org.json.JSONObject

class DynamicDetailActivity : BaseActivity() {

    /**
     * Created lazily, so the view tree exists only once binding is first read, which BaseActivity
     * is expected to do when it sets the content view.
     */
    override val binding by lazy { ActivityDynamicDetailBinding.inflate(LayoutInflater.from(this)) }
    private val REQUEST_PERMISSION_CODE = 666
    /**
     * Result code checked in onActivityResult after the system live wallpaper picker started by
     * setDynamicWallpaper returns.
     */
    private val REQUEST_SET_LIVE_WALLPAPER = 667
    /**
     * Result code for the membership screen; on RESULT_OK onActivityResult closes both unlock
     * dialogs and goes straight on to set the wallpaper.
     */
    private val REQUEST_OPEN_VIP_CODE = 998

    /**
     * Video handed in through the "result" extra; it is always list item 0, and loadData removes
     * it from every fetched page so it is not shown twice.
     */
    private var firstSourceListResult: SourceListResult? = null
    private var videoCategory: CategoryData? = null
    private var videoUnlockDialog: VideoUnlockDialog? = null

    /**
     * Makes sure the entry ad is requested at most once per activity instance, even though
     * getMemberListInfo runs on every resume.
     */
    private var isShowCpAd = false

    /**
     * Last page handled by onPageSelected, so that repeated callbacks for the same position do
     * nothing.
     */
    private var oldPosition = -1

    // whether ads are shown inside the list
    private var showListAd = false
    // whether ads are shown when using a function
    private var showFuncAd = false
    /**
     * Index into cachedAds of the next ad that has not been placed in the list yet; addAdData only
     * ever moves it forward.
     */
    var consumedCount = 0

    /**
     * Set to USE_LOCK_WP or USE_DESKTOP_WP by the two wallpaper buttons; startWallPaper reads it
     * to decide whether to ask for confirmation or switch the running service directly.
     */
    var useFuncType = -1
    val USE_LOCK_WP = 1
    private val USE_DESKTOP_WP = 2

    /**
     * True until the first page request succeeds; while true, loadData starts from the page cached
     * for the category instead of the page counter.
     */
    private var isFirstLoadData = true
    /**
     * Page that the first request loaded; later paging skips over it once, so those items are not
     * appended again.
     */
    private var firstLoadPage = 2
    var mAdParams: AdParam? = null

    // page currently requested
    private var page = 2
    // items requested per page
    private val PAGE_SIZE = 8
    // current date
    private val currDateStr: String = DateUtils.getYearMonthDay()

    // category id
    private var categoryId: String? = ""

    /**
     * Local store of videos already unlocked by watching an ad, keyed by video URL and read in
     * openVideo.
     */
    private val videoHelper by lazy {
        VideoHelper(this)
    }

    var videoAdapter: VideoAdapter? = null
    private var videoList: ArrayList<SourceListResult>? = null

    private val picViewModel: PicViewModel by viewModels()

    /**
     * Player of the page now on screen, picked up by playVideo; onResume and onPause start and
     * pause it.
     */
    private var videoView: CustomVideoView? = null

    /**
     * Membership flags filled in from the user's privileges in getMemberListInfo; any of the
     * three, or a bought wallpaper, skips the unlock step in updateVideoWallpaper.
     */
    var isSuperMember = false
    var isWpMember = false
    private var isSkinMember = false

    // cover image
    private var imgThumb: ImageView? = null

    // member privileges of the user
    private var userPrivilegesList = arrayListOf<PrivilegesResult>()

    // member products
    var memberProductList = arrayListOf<ProductsResult>()

    // selected video
    var selectedPhotoResult: SourceListResult? = null

    // cached draw ads, filled before they are put into the list
    var cachedAds = CopyOnWriteArrayList<TTNativeExpressAd>()

    private var payReceiver: PayReceiver? = null
    var unlockDialog: UnlockDialog? = null

    private var downloadDialog: DownloadDialog? = null

    private var videoCurrantPosition = 0

    /**
     * Adapter position of the last selected video page; ad pages never update it, so the menu
     * actions always act on a real video.
     */
    var currItemPosition = 0

    val SDK_PAY_FLAG = 1

    /**
     * Runs on the main looper because alipay posts its result here from a background thread, and
     * toasts must be shown on the UI thread.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val result = msg.obj as? Map<*, *>
                // Only a map whose resultStatus is exactly "9000" counts as success; any other
                // value, or an obj that is not a map, is counted and shown as a failure.
                if (result?.get("resultStatus") == "9000") {
                    Mob.paySuccStatistics(this@DynamicDetailActivity)
                    toast("\u652f\u4ed8\u6210\u529f")
                } else {
                    Mob.payFailStatistics(this@DynamicDetailActivity)
                    toast("\u652f\u4ed8\u5f02\u5e38", 1)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerPayReceiver()

        refreshMenuLayout()

        Mob.dynamicDetailStatistics(this)
        Mob.enterDetailStatistics(this)

        // Counts detail entries only while ads are enabled at all.
        if (commonAdEnabled()) {
            FzPref.enterDetailCount++
        }

        // Ad pages in the feed need all three switches on: general ads, the ad version and the
        // list ad status set to 1.
        showListAd = commonAdEnabled() && adVersionEnabled() && xqyDetailListAdStatus == 1

        showFuncAd = commonAdEnabled() && adVersionEnabled()

        // Daily reset: when the stored date is not today, today is stored and the flag is cleared,
        // so it only stays true within one day.
        if (FzPref.useDtWallpaperDate != currDateStr) {
            FzPref.useDtWallpaperDate = currDateStr
            FzPref.isUseDtWallpaper = false
        }

        // Same daily reset for the general wallpaper-use flags and the exit ad counters.
        if (FzPref.isUseWallpaperDate != currDateStr) {
            FzPref.isUseWallpaperDate = currDateStr
            FzPref.isUseWallpaperFunc = false
            FzPref.isShowExitQpsp = false
            FzPref.exitCpCount = 0
        }

        // back button
        binding.ivBack.setOnClickListener {
            finish()
        }

        // download the original video
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useDynamicDownloadStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                activeReport(true)
                requestPermission(object : BaseActivity.PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        videoAdapter?.let {
                            // currItemPosition always refers to a video item because
                            // onPageSelected returns before updating it on ad pages.
                            val result = it.data[currItemPosition]
                            selectedPhotoResult = result
                            val picId = result.id
                            val videoUrl = result.videoUrl
                            val thumbVideoUrl = result.thumbVideoUrl
                            if (picId != null && videoUrl != null && thumbVideoUrl != null) {
                                // Passing true makes unlockFunc only download (or report that the
                                // file is already there) instead of going on to set a wallpaper.
                                unlockFunc(true, picId, videoUrl, thumbVideoUrl)
                            }
                        }
                    }
                })
            }
        })

        // set as lock screen wallpaper
        binding.llLock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicLockStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)
                activeReport(true)
                requestPermission(object : BaseActivity.PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        // Set inside the permission callback here, while the desktop button sets
                        // it before asking; either way it is set before unlockFunc reads it
                        // further down the chain.
                        useFuncType = USE_LOCK_WP
                        videoAdapter?.let {
                            val result = it.data[currItemPosition]
                            selectedPhotoResult = result
                            val picId = result.id
                            val videoUrl = result.videoUrl
                            val thumbVideoUrl = result.thumbVideoUrl
                            if (picId != null && videoUrl != null && thumbVideoUrl != null) {
                                // The use is reported before unlocking, so it is counted even if
                                // the unlock is later abandoned.
                                reportDtWp(result.wallType, picId, categoryId ?: "")
                                unlockFunc(false, picId, videoUrl, thumbVideoUrl)
                            }
                        }
                    }
                })
            }
        })

        // set as live desktop wallpaper
        binding.llDesktop.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                useFuncType = USE_DESKTOP_WP
                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicDesktopStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)
                activeReport(true)
                requestPermission(object : BaseActivity.PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        videoAdapter?.let {
                            val result = it.data[currItemPosition]
                            selectedPhotoResult = result
                            val picId = result.id
                            val videoUrl = result.videoUrl
                            val thumbVideoUrl = result.thumbVideoUrl
                            if (picId != null && videoUrl != null && thumbVideoUrl != null) {
                                reportDtWp(result.wallType, picId, categoryId ?: "")
                                unlockFunc(false, picId, videoUrl, thumbVideoUrl)
                            }
                        }
                    }
                })
            }
        })

        binding.llXf.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@DynamicDetailActivity)
                Mob.useDynamicXFStatistics(this@DynamicDetailActivity)
                Mob.useFuncStatistics(this@DynamicDetailActivity)
                Mob.threeTimesFuncStatistics(this@DynamicDetailActivity)
                activeReport(true)
                videoAdapter?.let {
                    val result = it.data[currItemPosition]
                    // Opens the item's jump URL in the in-app browser; this button is only visible
                    // for items with paperSource 3 while ads are enabled.
                    startActivity(Intent(this@DynamicDetailActivity, WebActivity::class.java)
                        .putExtra("url", result.xfJumpUrl))
                }
            }
        })

        // Vertical layout manager that snaps one item per screen and reports page changes through
        // OnViewPagerListener.
        val layoutManager = CustomLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rv.layoutManager = layoutManager
        videoAdapter = VideoAdapter(R.layout.item_video_detail_list).apply {
            // Load-more fetches the next page without shuffling; loadData decides whether ad pages
            // are mixed in.
            loadMoreModule.setOnLoadMoreListener {
                load(false)
            }
        }
        binding.rv.adapter = videoAdapter
        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                // The layout manager reports the page that is leaving: when moving forward it is
                // the first attached child, when moving back it is the second.
                releaseVideo(if (isNext) 0 else 1)
            }

            override fun onPageSelected(position: Int, bottom: Boolean) {
                // The layout manager may report the same position more than once; without this
                // check the video would restart on each call.
                if (oldPosition == position) {
                    return
                }

                oldPosition = position

                videoAdapter?.let { adapter ->
                    val data = adapter.data
                    // The menu and the jump button are hidden on ad pages, so the ad fills the
                    // whole screen.
                    binding.llXf.visibility = if (data[position].paperSource == 3 && commonAdEnabled()) View.VISIBLE else View.GONE
                    if (data[position].isAd) {
                        binding.ivBack.visibility = View.GONE
                        binding.llMenu.visibility = View.GONE
                    } else {
                        binding.ivBack.visibility = View.VISIBLE
                        binding.llMenu.visibility = View.VISIBLE
                    }

                    // Child 0 is taken as the view of the page on screen, because the pager keeps
                    // the selected page first among the attached children.
                    val childView = binding.rv.getChildAt(0)
                    if (childView != null) {
                        val linearLayout = childView.findViewById<LinearLayout>(R.id.ll_like)!!
                        if (data[position].isAd) {
                            linearLayout.visibility = View.GONE
                        } else {
                            linearLayout.visibility = View.VISIBLE
                        }
                    }

                    // Ad pages return here, so currItemPosition and playback stay on the last
                    // video; the ad view plays on its own.
                    if (data.size >= position) {
                        // ad page
                        if (data[position].isAd) {
                            return
                        }
                    } else {
                        return
                    }
                }

                currItemPosition = position
                // The original URL is passed first, so playVideo can use a downloaded copy, and
                // the thumbnail video URL second for streaming.
                videoAdapter?.getItem(position)?.videoUrl?.let { videoUrl ->
                    videoAdapter?.getItem(position)?.thumbVideoUrl?.let { thumbVideoUrl ->
                        playVideo(videoUrl, thumbVideoUrl)
                    }
                }

                videoAdapter?.getItem(position)?.id
            }
        })

        videoList = arrayListOf()
        // The clicked video is shown and played at once, before any page request, so the screen is
        // never empty while loading.
        if (intent.getSerializableExtra("result") != null) {
            firstSourceListResult = intent.getSerializableExtra("result") as SourceListResult
            // report the clicked wallpaper
            firstSourceListResult?.let {
                it.id?.let { picId ->
                    reportNew(picId, firstSourceListResult!!.wallType)
                }
            }
            binding.llXf.visibility = if (firstSourceListResult!!.paperSource == 3 && commonAdEnabled()) View.VISIBLE else View.GONE
            videoList?.add(firstSourceListResult!!)
            // The adapter is given the activity's own list; later setList and addData calls change
            // the adapter's data.
            videoAdapter?.setList(videoList)

            // play the video
            videoList?.let {
                it[0].videoUrl?.let { videoUrl ->
                    it[0].thumbVideoUrl?.let { thumbVideo ->
                        playVideo(videoUrl, thumbVideo)
                    }
                }
            }
        }
        // Paging needs the category: without this extra only the single clicked video is shown and
        // loadData returns early.
        if (intent.getSerializableExtra("category") != null) {
            videoCategory = intent.getSerializableExtra("category") as CategoryData
            categoryId = videoCategory?.id
            // Non-members on a build with list ads go through firstLoad, which waits for draw ads
            // so the first page can already contain ad pages.
            if (showListAd) {
                if (isMember()) {
                    load(false)
                } else {
                    firstLoad(false)
                }
            } else {
                load(false)
            }
        }

        guide()

        // Runs once the lifecycle reaches CREATED, 1800 ms later, and is cancelled if the activity
        // is destroyed first.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport(false)
        }

        // Reset to false before observing, because LiveData hands the current value to a new
        // observer at once and a true left over from earlier would count as a fresh purchase.
        picViewModel.payStatusLiveData.value = false
        picViewModel.payStatusLiveData.observe(this, {
            Log.d(TAG, "payStatus: $it")
            if (it) {
                getMemberListInfo()
                // the wallpaper has been bought
                selectedPhotoResult?.let {
                    it.haveBuyWall = true
                }
                // Rebinding shows the bought label on the selected item, whose haveBuyWall was
                // just set.
                videoAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Fetches user info and member products in parallel and stores the membership flags and the
     * product list that the unlock dialog and pay flow read. The two results arrive in any order
     * through the merged stream; the onComplete block, run only after both sources finish without
     * error, links each product to the user's privilege with the same type.
     */
    fun getMemberListInfo() {
        val observable = Observable.merge(UserRepo.getUserInfo(),
            PayRepo.getProducts("1", FzPref.reportInfoUnionId))
        // Handled by type because merge sends both kinds of result through one onNext.
        val disposal = observable.subscribe({
            when (it) {
                is UserInfoBean -> {
                    if (it.errorCode == 0) {
                        val userInfo = it.result
                        userInfo ?: return@subscribe
                        FzPref.userInfo = Gson().toJson(userInfo)
                        val userPrivileges = userInfo.userPrivileges
                        userPrivileges ?: return@subscribe
                        val members = userPrivileges.members
                        members ?: return@subscribe
                        userPrivilegesList = members
                        // Subtypes 1, 8, 9 and 10 all mean super member; the first effective one
                        // keeps isSuperMember true.
                        for (bean in members) {
                            when {
                                (bean.privilegeSubType == 1
                                        || bean.privilegeSubType == 8
                                        || bean.privilegeSubType == 9
                                        || bean.privilegeSubType == 10) -> {
                                    // one effective super member type is enough, later types must not reset it
                                    if (!isSuperMember) {
                                        isSuperMember = bean.isEffective
                                    }
                                }
                                bean.privilegeSubType == 2 -> {
                                    // Unlike isSuperMember, these two are overwritten, so with
                                    // duplicate entries of subtype 2 or 3 the last entry decides.
                                    isWpMember = bean.isEffective
                                }
                                bean.privilegeSubType == 3 -> {
                                    isSkinMember = bean.isEffective
                                }
                            }
                        }

                        // The entry ad decision is made on the first successful user info, and
                        // only users with none of the three memberships get it.
                        if (!isShowCpAd) {
                            isShowCpAd = true
                            if (!isSuperMember && !isWpMember && !isSkinMember) {
                                showEnterDetailCpAd()
                            }
                        }
                    }
                }
                is ProductsBean -> {
                    if (it.code == 0) {
                        it.data?.let { productList ->
                            memberProductList = productList
                        }
                    }
                }
            }
        }, {
            Log.d(TAG, "onError: ")
        }, {
            // Nested match over both lists: for example a privilege with subtype 2 is attached to
            // every product whose memberType is 2; with no match the product keeps its old
            // privilegesResult.
            if ((userPrivilegesList.size > 0) && (memberProductList.size > 0)) {
                for (index in userPrivilegesList.indices) {
                    for (pdIndex in memberProductList.indices) {
                        if (userPrivilegesList[index].privilegeSubType == memberProductList[pdIndex].memberType) {
                            memberProductList[pdIndex].privilegesResult = userPrivilegesList[index]
                        }
                    }
                }
            }
        })

        // Handed to BaseActivity to keep the subscription with the others it stores.
        addRequest(disposal)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "requestCode: " + requestCode + " resultCode: " + resultCode)
        // Only RESULT_OK from the picker marks today's live wallpaper use; cancelling the picker
        // leaves the flag unchanged.
        if (requestCode == REQUEST_SET_LIVE_WALLPAPER) {
            if (resultCode == RESULT_OK) {
                FzPref.isUseDtWallpaper = true
                showCustomToast(this, "\u8bbe\u7f6e\u6210\u529f")
            }
        } else if (requestCode == REQUEST_OPEN_VIP_CODE) {
            // Membership was opened elsewhere, so the pending unlock dialogs are closed and the
            // wallpaper is set without an ad.
            if (resultCode == RESULT_OK) {
                videoUnlockDialog?.dismissAllowingStateLoss()
                unlockDialog?.dismissAllowingStateLoss()
                startWallPaper(this)
            } else {
                Log.d(TAG, "\u4f1a\u5458\u5f00\u901a\u5931\u8d25: ")
            }
        }
    }

    /**
     * Reports a view of the clicked wallpaper; the outcome is only logged and never shown to the
     * user.
     */
    private fun reportNew(picId: String, wallType: Int) {
        val disposable = PicRepo.dataReportNew(picId, wallType).subscribe({
            if (it.errorCode == 0) {
                Log.d(TAG, "\u4e0a\u62a5\u6210\u529f: ")
            } else {
                Log.d(TAG, "\u4e0a\u62a5\u9519\u8bef: ")
            }
        }, { e ->
            Log.d(TAG, "\u4e0a\u62a5\u5f02\u5e38: ${e.message}")
        })
        addRequest(disposable)
    }

    /**
     * Reports the use of a live wallpaper.
     */
    fun reportDtWp(wallType: Int, wallId: String, categoryId: String) {
        // As with reportNew, success, error code and exception are only logged.
        val disposable = PicRepo.wpUseReport(wallType, wallId, categoryId).subscribe({
            if (it.errorCode == 0) {
                Log.d(TAG, "\u4e0a\u62a5\u6210\u529f: ")
            } else {
                Log.d(TAG, "\u4e0a\u62a5\u9519\u8bef: ")
            }
        }, { e ->
            Log.d(TAG, "\u4e0a\u62a5\u5f02\u5e38: ${e.message}")
        })
        addRequest(disposable)
    }

    /**
     * Shows the guide dialog once per install; the flag is only set when the dialog is dismissed,
     * so leaving before that shows it again next time.
     */
    private fun guide() {
        if (!FzPref.dtIsShowGuide) {
            GuideDialog().apply {
                onDismiss = {
                    FzPref.dtIsShowGuide = true
                }
            }.show(supportFragmentManager, "GuideDialog")
        }
    }

    /**
     * Requests draw ads before the first page, so that addAdData finds cached ads when the page
     * arrives. Every result, error, empty list or missing config ends in exactly one load call, so
     * the list is always requested.
     */
    private fun firstLoad(isRefresh: Boolean) {
        // Daily cap: after four successful draw ad loads no more ads are requested; loadDrawAd
        // resets the count when the date changes.
        if (FzPref.showDrawAdCount < 4) {
            // load the ad first, the data is loaded once the ad request finished
            "qy_dt_list_draw_code".toAdConfig {
                if (it != null) {
                    var adParam = it.toAdParam()
                    if (adParam != null) {
                        mAdParams = adParam
                        // The ad is asked to fit the whole screen, since each ad is shown as a
                        // full page in the feed.
                        val expressViewWidth = UIUtils.getScreenWidthDp(this)
                        val expressViewHeight = UIUtils.getHeight(this, this)
                        val adSlot = AdSlot.Builder()
                            .setCodeId(adParam.adsId)
                            .setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                            .setAdCount(adParam.adCount)
                            .build()
                        val manager = TTAdManagerHolder.get(adParam.appId)
                        val mTTAdNative = manager.createAdNative(FzApp.instance)
                        mTTAdNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                            override fun onError(code: Int, message: String?) {
                                load(isRefresh)
                            }

                            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                                if (ads == null || ads.size == 0) {
                                    load(isRefresh)
                                    return
                                }
                                // Cleared before filling, so the first page uses only this batch;
                                // loadDrawAd, in contrast, appends.
                                cachedAds.clear()
                                ads.forEach { item ->
                                    cachedAds.add(item)
                                }
                                // Counts loads, not ads: a batch of three ads raises the count by
                                // one.
                                FzPref.showDrawAdCount++

                                load(isRefresh)
                            }
                        })
                    } else {
                        load(isRefresh)
                    }
                } else {
                    load(isRefresh)
                }
            }
        } else {
            load(false)
        }
    }

    /**
     * Without a network only a toast is shown; load-more stays in its loading state until the user
     * scrolls again.
     */
    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showCustomToast(this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u8bbe\u7f6e\u540e\u91cd\u8bd5")
            return
        }
        loadData(isRefresh)
    }

    /**
     * Fetches one page of videos for the category and hands it to the adapter, with or without ad
     * pages. A refresh starts at page 1 and shuffles; the first call starts at the page cached for
     * the category; after the first call a new random page is cached for the next visit and paging
     * goes on from page 2 or 3.
     */
    fun loadData(isRefresh: Boolean) {
        videoCategory ?: return
        val id = videoCategory?.id
        id ?: return

        // Called on every page so the ad cache keeps being refilled as pages are consumed;
        // loadDrawAd does its own cap and membership checks.
        loadDrawAd()

        if (isRefresh) {
            page = 1
        }

        // Overrides the refresh value on the first call, so the first request always uses the
        // cached page.
        if (isFirstLoadData) {
            page = FzPref.getCacheCategoryVideoDetailPage(id)
            firstLoadPage = page
        }

        // Last argument 3 is passed to the source list request together with the category's
        // wallType; PAGE_SIZE is 8.
        val observable = PicRepo.getSourceList(id, videoCategory!!.wallType, page, PAGE_SIZE, 3)

        val disposal = observable.subscribe({
            it ?: return@subscribe
            val list = it.result ?: return@subscribe

            if (isRefresh) {
                // Only refreshes shuffle; load-more keeps the server order.
                Collections.shuffle(list)
            }

            val count = list.size
            // Removes every item with the same id as the intent video, which is already in
            // position 0.
            if (count > 0) {
                // drop the video that is already shown first
                firstSourceListResult?.id?.let { firstId ->
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val result = iterator.next()
                        if (result.id == firstId) {
                            iterator.remove()
                        }
                    }
                }
            }

            // setList(null) clears the adapter before the new data is set, either plain or with ad
            // pages mixed in.
            if (isRefresh) {
                videoAdapter?.setList(null)
                if (showListAd) {
                    if (isMember()) {
                        videoAdapter?.setList(list)
                    } else {
                        addAdData(true, list)
                    }
                } else {
                    videoAdapter?.setList(list)
                }
            } else {
                if (count > 0) {
                    if (showListAd) {
                        if (isMember()) {
                            videoAdapter?.addData(list)
                        } else {
                            addAdData(false, list)
                        }
                    } else {
                        videoAdapter?.addData(list)
                    }
                }
            }
            // Example: first load used cached page 4, so firstLoadPage is 4; paging then goes 2,
            // 3, and after 3 the counter moves from 4 to 5, skipping the page already shown.
            page++
            if (page == firstLoadPage) {
                page++
            }

            // Ends load-more when the next page passes totalPages or the page was short; for
            // example 5 items against PAGE_SIZE 8.
            if (page > it.totalPages || count < PAGE_SIZE) {
                // the random first page may be the last one, so the first load never ends loading more
                if (!isFirstLoadData) videoAdapter?.loadMoreModule?.loadMoreEnd()
            } else {
                videoAdapter?.loadMoreModule?.loadMoreComplete()
            }

            // Re-enabled after every reply, because loadMoreEnd or loadMoreComplete alone may
            // leave it off after a refresh.
            videoAdapter?.loadMoreModule?.isEnableLoadMore = true

            // The cache is written once, from the totalPages of the first reply, so the next visit
            // to this category starts on another random page.
            if (isFirstLoadData) {
                isFirstLoadData = false

                val cacheCategoryPage = FzPref.getCacheCategoryVideoDetailPage(id)
                val randomNum = obtainPageRandomNum(cacheCategoryPage, it.totalPages)
                FzPref.setCacheCategoryVideoDetailPage(id, randomNum)

                // Paging goes on from page 2, or from 3 when the first load already used page 2.
                page = if (firstLoadPage != 2) {
                    2
                } else {
                    3
                }
            }
        }, {
            // On error only load-more is re-enabled, so scrolling to the end triggers the same
            // page again.
            videoAdapter?.loadMoreModule?.isEnableLoadMore = true
        })
        addRequest(disposal)
    }

    /**
     * Returns a random page number.
     * @param currPageNum cached page of the category
     * @param maxPageNum total number of pages
     */
    private fun obtainPageRandomNum(currPageNum: Int, maxPageNum: Int): Int {
        // Picks a page from 1 to maxPageNum when the cached page is within range, otherwise 1.
        // Example: maxPageNum 5 and currPageNum 2 gives a number from 1 to 5; maxPageNum 0 gives
        // 1.
        return if (maxPageNum >= currPageNum) {
            1 + Random.nextInt(maxPageNum)
        } else {
            1
        }
    }

    /**
     * Adds more draw ads to cachedAds in the background; nothing is shown from here, the ads are
     * placed the next time addAdData runs.
     */
    private fun loadDrawAd() {
        val yearMonthDay = DateUtils.getYearMonthDay()
        // Daily reset of the ad counter shared with firstLoad: on a new day the date is stored and
        // the count goes back to 0.
        if (yearMonthDay != FzPref.showDrawAdDate) {
            FzPref.showDrawAdDate = yearMonthDay
            FzPref.showDrawAdCount = 0
        }

        Log.d(TAG, "loadDrawAd showDrawAdCount: ${FzPref.showDrawAdCount}")

        // Members and builds without list ads never request draw ads, so their cache stays empty.
        if (FzPref.showDrawAdCount < 4 && showListAd && !isMember()) {
            "qy_dt_list_draw_code".toAdConfig {
                if (it != null) {
                    var adParam = it.toAdParam()
                    if (adParam != null) {
                        mAdParams = adParam
                        val expressViewWidth = UIUtils.getScreenWidthDp(this)
                        val expressViewHeight = UIUtils.getHeight(this, this)
                        val adSlot = AdSlot.Builder()
                            .setCodeId(adParam.adsId)
                            .setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                            .setAdCount(adParam.adCount)
                            .build()
                        val manager = TTAdManagerHolder.get(adParam.appId)
                        val mTTAdNative = manager.createAdNative(FzApp.instance)
                        mTTAdNative.loadExpressDrawFeedAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                            override fun onError(code: Int, message: String?) {
                                Log.d(TAG, "loadDrawAd onError: $code $message")
                            }

                            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                                if (ads == null || ads.size == 0) {
                                    return
                                }
                                // Appends, so ads not yet used stay available; consumedCount keeps
                                // pointing past those already placed.
                                ads.forEach { item ->
                                    cachedAds.add(item)
                                }
                                FzPref.showDrawAdCount++
                            }
                        })
                    }
                }
            }
        }
    }

    // put an ad item after every four videos
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        // Cuts the videos into groups of four and puts an ad item after each group. Example: 10
        // videos give 4, ad, 4, ad, 2, ad, thirteen items in all.
        val list = arrayListOf<SourceListResult>()
        videos.chunked(4).forEach {
            val sourceListResult = SourceListResult()
            sourceListResult.isAd = true
            list.addAll(it)
            list.add(sourceListResult)
        }

        // Ads are only placed while unused cached ads remain; with none left, the else branch
        // drops every ad item.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val removeAds = arrayListOf<SourceListResult>()
            for (item in list) {
                if (item.isAd && consumedCount < cachedAds.size && item.drawAd == null) {
                    item.drawAd = cachedAds[consumedCount]
                    consumedCount++
                } else if (item.isAd && consumedCount >= cachedAds.size && item.drawAd == null) {
                    // Ad items with no cached ad left are dropped, and another ad request starts
                    // for later pages. Example: 2 unused ads for 3 ad items fill the first two and
                    // drop the third.
                    removeAds.add(item)
                    loadDrawAd()
                }
            }
            if (removeAds.size > 0) {
                list.removeAll(removeAds)
            }
        } else {
            // No unused cached ads: all ad items are collected for removal, leaving a list of
            // videos only.
            val removeAds = arrayListOf<SourceListResult>()
            if (list.size > 0) {
                for (item in list) {
                    if (item.isAd) {
                        removeAds.add(item)
                    }
                }
            }
            // The check only skips removal when the list holds nothing but ad items; with 1 to 4
            // videos removal always happens.
            if (removeAds.size < list.size) {
                list.removeAll(removeAds)
            }
        }

        // A refresh replaces the adapter data, load-more appends; either way every remaining ad
        // item has a drawAd, which convert needs.
        if (isRefresh) {
            videoAdapter?.setList(list)
        } else {
            videoAdapter?.addData(list)
        }

        // Asks for more ads after each page, so the next page can get its ad items.
        loadDrawAd()
    }

    /**
     * Binds each list item either as a full-page draw ad or as a video page with thumbnail,
     * avatar, like button, counts and tags. Video pages get a fresh CustomVideoView in their
     * video_layout, which playVideo later finds and starts.
     */
    inner class VideoAdapter(layoutId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            Log.d(TAG, "convert isAd: ${item.isAd}")
            val adView: View
            // addAdData keeps only ad items whose drawAd is set, so the non-null assertion holds
            // for lists built there.
            if (item.isAd) {
                // draw ad
                val ttNativeExpressAd: TTNativeExpressAd = item.drawAd!!
                // The ad's own view replaces the video view in the same container further down.
                adView = ttNativeExpressAd.expressAdView
                ttNativeExpressAd.setCanInterruptVideoPlay(true)
                ttNativeExpressAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                    }

                    override fun onAdShow(view: View?, type: Int) {
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        Log.d(TAG, "onRenderFail: $msg $code")
                    }

                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    }
                })
                // Rendering is started here; a failure is only logged and the empty ad view stays
                // on the page.
                ttNativeExpressAd.render()
            } else {
                // A new player view is made for every bind, so a rebound page loses any playback
                // in progress until playVideo runs again.
                adView = getView()

                Log.d(TAG, "headimgurl: ${item.headimgurl}")
                GlideApp.with(holder.itemView.context).load(item.coverUrl)
                    .into(holder.getView<ImageView>(R.id.img_thumb))

                val imgAvatar = holder.getView<ImageView>(R.id.iv_avatar)
                item.headimgurl?.let {
                    GlideApp.with(imgAvatar.context)
                        .load(it)
                        .placeholder(R.drawable.ic_default_avatar)
                        .error(R.drawable.ic_default_avatar)
                        .transform(MultiTransformation(CircleCrop()))
                        .into(imgAvatar)
                }

                val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
                animationView.setAnimation("like.json")
                val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)

                val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
                // Count is shown from the item's local field and changed locally on click, without
                // waiting for the server.
                tvLikeCount.text = getPicCount(item.collectNum)
                val picVip = holder.getView<ImageView>(R.id.pic_vip)
                val buyPhoto = holder.getView<TextView>(R.id.tv_bought)

                val tvUsedCount = holder.getView<TextView>(R.id.tv_used_count)
                tvUsedCount.text = getPicCount(item.useNum) + "\n\u4eba\u559c\u6b22"

                // Toggles the like: the count and server state change only when the item has an
                // id, while the icon and animation change either way; isCollect is flipped at the
                // end.
                rlLike.setOnClickListener {
                    if (item.isCollect) {
                        Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                        item.id?.let {
                            item.collectNum--
                            tvLikeCount.text = getPicCount(item.collectNum)
                            collect(item.wallType, it, item.cateId!!, false)
                        }
                        // Unliking hides the animation at once and turns the icon white.
                        animationView.visibility = View.INVISIBLE
                        ivLike.setTextColor(resources.getColor(R.color.white))
                    } else {
                        Mob.click(holder.itemView.context, "dynamic_collect")
                        item.id?.let {
                            item.collectNum++
                            tvLikeCount.text = getPicCount(item.collectNum)
                            collect(item.wallType, it, item.cateId!!, true)
                        }
                        animationView.visibility = View.VISIBLE
                        animationView.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                rlLike.isClickable = true
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }
                        })
                        animationView.playAnimation()
                        // Clicks are blocked while the like animation plays; the listener above
                        // enables them again when it ends.
                        rlLike.isClickable = false
                        ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                    }
                    // Flipped after both branches so each branch sees the state from before the
                    // click.
                    item.isCollect = !item.isCollect
                }
                if (item.isCollect) {
                    ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                } else {
                    ivLike.setTextColor(resources.getColor(R.color.white))
                }

                // The VIP badge shows only for items whose useAccess is not 1, and never when ads
                // are disabled.
                picVip.visibility = if ((item.useAccess == 1) || !commonAdEnabled()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // whether the wallpaper has been bought
                buyPhoto.visibility = if (item.haveBuyWall && commonAdEnabled()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                holder.getView<TextView>(R.id.tvTitle).text = item.title

                val rvTag = holder.getView<RecyclerView>(R.id.rvTag)
                // Tag spacing is 10 dp converted to pixels with the screen density.
                rvTag.layoutManager = FlowLayoutManager(1, (10 * density).toInt(), (10 * density).toInt())
                val adapter = TagAdapter()
                adapter.onTagClick = { tagName ->
                    Log.d(TAG, "onTagClick: $tagName ${holder.layoutPosition}")
                }

                val list = adapter.data
                item.keywords?.let {
                    // At most the first four comma-separated keywords become tags; an item with no
                    // keywords shows none.
                    val split = it.split(",")
                    val subList = split.take(4)
                    list.addAll(subList)
                }

                rvTag.adapter = adapter

                val icShell = holder.getView<ImageView>(R.id.icShell)
                // Same image on every page, taken from the app-wide phone shell config; a null URL
                // leaves the view without an image.
                GlideApp.with(context).load(FzApp.instance.phoneShell?.guideImage).into(icShell)
                icShell.onSingleClick {
                    Log.d(TAG, "onShellClick: ${getItem(currItemPosition).id}")
                }
            }

            // The container is emptied first so each bind holds one view: the ad view or the new
            // player.
            try {
                holder.getView<FrameLayout>(R.id.video_layout).removeAllViews()
                holder.getView<FrameLayout>(R.id.video_layout).addView(adView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Full width, height from content, centred; playVideo resizes it once the video size is
         * known.
         */
        private fun getView(): View {
            val videoView = CustomVideoView(this@DynamicDetailActivity)
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            videoView.layoutParams = layoutParams
            return videoView
        }

        /**
         * Sends the like or unlike to the server and shows a toast when errorCode is 0; the local
         * count and icon are not rolled back on failure.
         */
        private fun collect(wallType: Int, wallId: String, categoryId: String, collection: Boolean) {
            val disposal = PicRepo.collectPic(wallType, wallId, categoryId, collection).subscribe({
                it ?: return@subscribe
                if (it.errorCode == 0) {
                    if (collection) {
                        toast("\u6536\u85cf\u6210\u529f")
                    } else {
                        toast("\u53d6\u6d88\u6536\u85cf")
                    }
                    // Tells the calling screen that like state changed, so it can refresh its
                    // list.
                    setResult(Activity.RESULT_OK)
                }
            }, {
                Log.d(TAG, "\u6536\u85cf \u53d6\u6d88\u6536\u85cf\u5931\u8d25: ${it.message}")
            })
            addRequest(disposal)
        }

        /**
         * Lists the keyword tags of one video page; taps go to onTagClick, which the video adapter
         * only logs.
         */
        inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
            var onTagClick: ((String) -> Unit)? = null
            val data = arrayListOf<String>()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
                val binding = ItemTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return TagHolder(binding)
            }

            override fun onBindViewHolder(holder: TagHolder, position: Int) {
                val tagName = data[position]
                holder.binding.tv.text = tagName
                // Click handler is set in every bind, so a reused holder reports its current tag.
                holder.binding.tv.onSingleClick {
                    onTagClick?.invoke(tagName)
                }
            }

            override fun getItemCount(): Int = data.size

            inner class TagHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.root)
        }
    }

    /**
     * Any path through this method ends in either the login screen or the payment dialog.
     */
    fun checkLogin(source: SourceListResult) {
        val userInfo = FzPref.userInfo
        val userInfoResult = Gson().fromJson(userInfo, UserInfoResult::class.java)
        // Missing user info or a userType of 0 sends the user to log in instead of showing the payment choice.
        if (userInfoResult == null || userInfoResult.userType == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(source)
        }
    }

    /**
     * Both buttons use the chosen product's productId and orderTypeId.
     */
    private fun showMemberPayDialog(source: SourceListResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.onWechatPay = {
            wechatPay(source.productId, source.orderTypeId)
        }
        payDialog.onAlipay = {
            alipay(source.productId, source.orderTypeId)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Creates an order on the server and then hands the signed fields from its body to the payment
     * app. The result comes back later as a local broadcast handled by PayReceiver.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val api = FzApp.instance.api
        if (api != null) {
            // A null app api skips the method without any message; a missing client shows an
            // install toast instead.
            if (api.isWXAppInstalled) {
                val payDisposal = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT").subscribe({
                    it ?: return@subscribe
                    // orderId, payment type and the pending flag are stored before the request is
                    // sent, so order status can be checked when the result arrives.
                    if (it.code == 0) {
                        val payResult = it.data ?: return@subscribe
                        FzPref.alreadyInitiatePayment = true
                        orderId = payResult.orderId
                        orderPayType = "WECHAT"
                        FzPref.unpaidType = "WECHAT"
                        // PayReceiver handles payment broadcasts only while this is 1, so results
                        // of other payment flows are ignored here.
                        FzApp.instance.wechatPayType = 1
                        payResult.body?.let {
                            // Each getString throws when the key is missing, which ends the
                            // subscriber in its error path with the rest of the request unsent.
                            val jsonObject = JSONObject(it)
                            val appid = jsonObject.getString("appid")
                            val partnerid = jsonObject.getString("partnerid")
                            val prepayid = jsonObject.getString("prepayid")
                            val noncestr = jsonObject.getString("noncestr")
                            val timestamp = jsonObject.getString("timestamp")
                            val packageStr = jsonObject.getString("package")
                            val sign = jsonObject.getString("sign")
                            Log.d(TAG, "appid: $appid partnerid:$partnerid timestamp:$timestamp packageStr:$packageStr")
                            val request = PayReq()
                            request.appId = appid
                            request.partnerId = partnerid
                            request.prepayId = prepayid
                            request.nonceStr = noncestr
                            request.timeStamp = timestamp
                            request.packageValue = packageStr
                            request.sign = sign
                            FzApp.instance.api?.sendReq(request)
                        }
                    } else {
                        toast("\u5fae\u4fe1\u652f\u4ed8\u5f02\u5e38: ${it.code}")
                    }
                }, {
                    Log.d(TAG, "\u5fae\u4fe1\u652f\u4ed8\u63a5\u53e3\u8c03\u7528\u5931\u8d25: ${it.message}")
                })
                addRequest(payDisposal)
            } else {
                toast("\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef")
            }
        }
    }

    /**
     * Same order creation as wechatPay, but the payment itself runs in PayTask and its result
     * comes back through mHandler.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("\u8bf7\u5148\u5b89\u88c5\u652f\u4ed8\u5b9d")
            return
        }
        val payDisposal = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY").subscribe({
            it ?: return@subscribe
            if (it.code == 0) {
                val payResult = it.data ?: return@subscribe
                FzPref.alreadyInitiatePayment = true
                orderId = payResult.orderId
                orderPayType = "ALIPAY"
                FzPref.unpaidType = "ALIPAY"
                payResult.body?.let { orderInfo ->
                    // the pay task blocks, so it runs off the main thread
                    Thread {
                        val payTask = PayTask(this@DynamicDetailActivity)
                        // payV2 blocks until the user finishes or leaves payment; true shows the
                        // loading indicator while it starts.
                        val result: Map<String, String> = payTask.payV2(orderInfo, true)
                        val message = Message()
                        message.what = SDK_PAY_FLAG
                        message.obj = result
                        // The result map goes back to the main thread, where handleMessage checks
                        // resultStatus.
                        mHandler.sendMessage(message)
                    }.start()
                }
            } else {
                toast("\u652f\u4ed8\u5b9d\u652f\u4ed8\u5f02\u5e38: ${it.code}")
            }
        }, {
            Log.d(TAG, "\u652f\u4ed8\u5b9d\u652f\u4ed8\u63a5\u53e3\u8c03\u7528\u5931\u8d25: ${it.message}")
        })
        addRequest(payDisposal)
    }

    /**
     * Takes the payment result broadcast for orders started by wechatPay and turns errCode into
     * statistics, a toast or dialog, and an order status check.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(TAG, "action: " + intent + ".action")
            when (intent.action) {
                "com.welsatec.cloudwpfun.wechat.pay" -> {
                    // Broadcasts for payments not started through wechatPay in this process are
                    // ignored.
                    if (FzApp.instance.wechatPayType != 1) {
                        return
                    }
                    // A missing errCode reads as 100 and goes to the else branch as a failure.
                    val errCode = intent.getIntExtra("errCode", 100)
                    when (errCode) {
                        0 -> {
                            Mob.paySuccStatistics(this@DynamicDetailActivity)

                            // userFocusedType comes from the base class; 0 gives a plain toast,
                            // any other value the success dialog whose next button refreshes
                            // membership.
                            if (userFocusedType == 0) {
                                this@DynamicDetailActivity.toast("\u652f\u4ed8\u6210\u529f")
                            } else {
                                val paySucDialog = PaySucDialog.newInstance(userFocusedType)
                                paySucDialog.onNext = {
                                    getMemberListInfo()
                                }
                                paySucDialog.show(this@DynamicDetailActivity.supportFragmentManager, "paysuc")
                            }

                            // Only a confirmed order sets payStatusLiveData to true, which makes
                            // the onCreate observer refresh membership and mark the item as
                            // bought.
                            getOrderStatus(object : BaseActivity.OrderStatusListener {
                                override fun orderStatusSucc() {
                                    picViewModel.payStatusLiveData.value = true
                                }
                            })
                        }
                        -1 -> {
                            this@DynamicDetailActivity.toast("\u652f\u4ed8\u5f02\u5e38", 1)
                            Mob.payFailStatistics(this@DynamicDetailActivity)
                        }
                        -2 -> {
                            // the user cancelled the payment
                            this@DynamicDetailActivity.reportPayStatus()

                            this@DynamicDetailActivity.toast("\u53d6\u6d88\u652f\u4ed8", 1)
                            Mob.payFailStatistics(this@DynamicDetailActivity)
                        }
                        else -> {
                            this@DynamicDetailActivity.toast("\u652f\u4ed8\u5f02\u5e38", 1)
                            Mob.payFailStatistics(this@DynamicDetailActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so results are handled for the whole life
     * of the activity, including while it is in the background.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    /**
     * Sets the video whose path is in FzPref.videoWpUrl as live wallpaper. A one-shot
     * setLiveWallpaper flag forces the system picker; otherwise, when this app's wallpaper service
     * already runs, the lock-screen action asks first and the desktop action just tells the
     * service to switch videos.
     */
    private fun startWallPaper(context: Context) {
        FzPref.isUseWallpaperFunc = true

        // The flag is cleared after use, so only the next call forces the picker.
        if (FzPref.setLiveWallpaper) {
            setDynamicWallpaper()
            FzPref.setLiveWallpaper = false
        } else {
            // The running wallpaper is matched by its service class name; any other live
            // wallpaper, or none, goes through the picker.
            val wpInfo = WallpaperManager.getInstance(context).wallpaperInfo
            if (wpInfo != null && "com.welsatec.cloudwpfun.utils.wallpaper.VideoWallpaperService" == wpInfo.serviceName) {
                Log.d(TAG, "\u5f53\u524d\u58c1\u7eb8\u670d\u52a1\u5df2\u7ecf\u5728\u8fd0\u884c: ")
                // Lock-screen use goes through the picker after the tip dialog is confirmed;
                // closing the dialog without confirming changes nothing.
                if (useFuncType == USE_LOCK_WP) {
                    WallpaperTipDialog.newInstance().apply {
                        onConfirm = {
                            setDynamicWallpaper()
                        }
                    }.show(supportFragmentManager, "WallpaperTipDialog")
                } else {
                    // the wallpaper service is running, tell it to switch the video source
                    val intent = Intent()
                    // A normal broadcast, not a local one, so the wallpaper service can receive
                    // it.
                    intent.action = Constants.ACTION
                    intent.putExtra(Constants.BROADCAST_SET_VIDEO_PARAM, Constants.ACTION_SET_VIDEO)
                    context.sendBroadcast(intent)
                    showCustomToast(this, "\u8bbe\u7f6e\u6210\u529f")
                }
            } else {
                setDynamicWallpaper()
            }
        }
    }

    /**
     * Clears the current wallpaper, then opens the system picker preselected with the video
     * wallpaper service; the result comes back in onActivityResult.
     */
    private fun setDynamicWallpaper() {
        // The wallpaper is cleared before the picker opens, so it stays cleared even if the picker
        // is cancelled or missing.
        clearWallpaper()

        val intent = Intent()
        intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
        // Devices with no activity for the live wallpaper picker only get an error toast.
        if (intent.resolveActivity(packageManager) != null) {
            FzApp.instance.isEnterWallpaperSetup = true
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(this, VideoWallpaperService::class.java))
            // The app-wide flag is set before the picker opens, so other code can tell this trip
            // out of the app from a normal leave.
            startActivityForResult(intent, REQUEST_SET_LIVE_WALLPAPER)
        } else {
            showCustomToast(this, "\u8bbe\u7f6e\u5f02\u5e38")
        }
    }

    /**
     * Makes sure the original video is in the Movies directory, downloading it with a progress
     * dialog when missing, then either stops (download only) or goes on to updateVideoWallpaper.
     * The local file is looked up by the original URL, the same key playVideo uses.
     */
    fun unlockFunc(isJustDownload: Boolean, picId: String, videoUrl: String, thumbVideoUrl: String) {
        val httpDownFileUtils = HttpDownFileUtils.getInstance()
        val file = httpDownFileUtils.getFile(videoUrl, Environment.DIRECTORY_MOVIES)
        Log.d(TAG, "path: ${file.absolutePath} isExist: ${file.exists()}")
        // Already downloaded: a download click only gets a toast, a wallpaper click goes on with
        // no new download.
        if (file.exists()) {
            if (isJustDownload) {
                showCustomToast(this, "\u76ee\u524d\u5df2\u7ecf\u662f\u9ad8\u6e05\u89c6\u9891")
            } else {
                updateVideoWallpaper(file, picId, videoUrl)
            }
        } else {
            Log.d(TAG, "videoUrl: $videoUrl")
            downloadDialog = DownloadDialog()
            downloadDialog?.show(supportFragmentManager, "download")
            // The progress callback may run off the main thread, so all UI work is posted with
            // runOnUiThread.
            HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(videoUrl,
                Environment.DIRECTORY_MOVIES,
                true,
                false
            ) { type, bean, progress, cur, total ->
                runOnUiThread {
                    downloadDialog?.refreshProgress(progress)

                    // Type 1 with a File marks a finished download; other calls only move the
                    // progress bar, and DOWN_FAIL closes the dialog.
                    if (type == 1 && bean is File) {
                        Log.d(TAG, "file length: ${bean.length()}")
                        downloadDialog?.dismissAllowingStateLoss()
                        Log.d(TAG, "file absolutePath: ${bean.absolutePath}")
                        // play the downloaded local file
                        playVideo(videoUrl, thumbVideoUrl)
                        // Replaying after the download makes playVideo find the local file and
                        // switch from streaming to it.
                        if (isJustDownload) {
                            toast("\u5df2\u4e0b\u8f7d\u5230${bean.absolutePath}", 1)

                            val values = ContentValues()
                            // The file path is inserted into the video collection so the saved
                            // file is listed in media; from Android 11 MediaStore refuses a path.
                            values.put(MediaStore.Images.Media.DATA, bean.absolutePath)
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                        } else {
                            updateVideoWallpaper(bean, picId, videoUrl)
                        }
                    } else if (type == HttpDownFileUtils.DOWN_FAIL) {
                        // A failed download only closes the dialog; no error message is shown.
                        downloadDialog?.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Stores the file path, then decides whether the user must unlock first: only users with no
     * super or wallpaper membership, who have not bought this wallpaper, while function ads are
     * on, and whose stored user info does not say isMember, go to openVideo.
     */
    private fun updateVideoWallpaper(file: File, picId: String, videoUrl: String) {
        FzPref.videoWpUrl = file.absolutePath

        // selectedPhotoResult must be set before this runs; every click handler sets it before
        // calling unlockFunc.
        if (!isSuperMember && !isWpMember && !selectedPhotoResult!!.haveBuyWall) {
            if (showFuncAd) {
                // Missing or unreadable stored user info counts as not a member.
                val userInfoResult = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
                if (userInfoResult != null) {
                    Log.d(TAG, "updateVideoWallpaper isMember: ${userInfoResult.isMember}")
                    if (userInfoResult.isMember) {
                        startWallPaper(this)
                    } else {
                        openVideo(picId, videoUrl)
                    }
                } else {
                    openVideo(picId, videoUrl)
                }
            } else {
                startWallPaper(this)
            }
        } else {
            startWallPaper(this)
        }
    }

    /**
     * Lets the wallpaper be set when the video was unlocked before, or else asks for an unlock
     * through ads or membership. If a record exists with an isLock other than 1, the method does
     * nothing.
     */
    private fun openVideo(picId: String, videoUrl: String) {
        val video = videoHelper.getVideo(videoUrl)
        if (video == null) {
            // The unlock dialog is only shown after a live wallpaper was already set today or on
            // the ad version; otherwise setting proceeds at once.
            if (FzPref.isUseDtWallpaper || adVersionEnabled()) {
                // 2 and the two ad slot names are passed as given; the product list from
                // getMemberListInfo fills the membership choices.
                unlockDialog = UnlockDialog.newInstance(
                    2,
                    "qy_unlock_dt_qpsp_code_ks",
                    "qy_unlock_dt_jlsp_code_ks",
                    selectedPhotoResult,
                    memberProductList
                )
                unlockDialog?.run {
                    onOpenVipOne = { result ->
                        checkLogin(result)
                    }
                    onOpenVipTwo = { result ->
                        checkLogin(result)
                    }
                    onOpenVipThree = { result ->
                        checkLogin(result)
                    }
                    // Saving the video with isLock 1 and today's date means the next openVideo for
                    // this URL finds it and skips the dialog.
                    onAdClose = {
                        // remember the unlocked video, then set it
                        videoHelper.insertVideo(categoryId!!,
                            picId,
                            selectedPhotoResult!!.thumbUrl!!,
                            selectedPhotoResult!!.coverUrl!!,
                            selectedPhotoResult!!.thumbVideoUrl!!,
                            videoUrl,
                            1,
                            currDateStr)
                        startWallPaper(this@DynamicDetailActivity)
                    }
                    show(supportFragmentManager, "UnlockDialog")
                }
            } else {
                startWallPaper(this)
            }
        } else if (video.isLock == 1) {
            // the video is already unlocked
            startWallPaper(this)
        }
    }

    /**
     * Removes the receiver added in onCreate, so payment results no longer reach this destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Loads an interstitial ad for the close popup slot when both ad switches are on; with no
     * config or no parameters nothing is shown.
     */
    private fun showCloseCpAd() {
        if (commonAdEnabled() && adVersionEnabled()) {
            "qy_close_popup_cp_code".toAdConfig {
                if (it != null) {
                    var adParam = it.toAdParam()
                    if (adParam != null) {
                        val cInteractionExpressWrapper = CInteractionExpressWrapper(adParam, this, false)
                        // Requested at 300 dp wide; the 0 height is passed to the wrapper as
                        // given.
                        cInteractionExpressWrapper.loadInteractionExpressAd(300f, 0f, false)
                    }
                }
            }
        }
    }

    /**
     * Starts the video of the page on screen, from the local file when the original was
     * downloaded, otherwise streamed from videoUrl through the cache proxy. Hooks set here loop
     * the video, fade the cover once frames arrive, size the view to the video and stop on errors;
     * the avatar starts spinning.
     */
    private fun playVideo(originalVideoUrl: String, videoUrl: String) {
        Log.d(TAG, "playVideo: $videoUrl")
        val itemView = binding.rv.getChildAt(0)
        if (itemView != null) {
            val viewGroup = itemView.findViewById<FrameLayout>(R.id.video_layout)!!
            // Ad pages hold the ad view instead of a CustomVideoView, so nothing is played for
            // them.
            if (viewGroup != null && viewGroup.getChildAt(0) is CustomVideoView) {
                videoView = viewGroup.getChildAt(0) as CustomVideoView
                imgThumb = itemView.findViewById(R.id.img_thumb)
                val linearLayout = itemView.findViewById<LinearLayout>(R.id.ll_loading_view)!!
                val lottieAnimationView = itemView.findViewById<LottieAnimationView>(R.id.loading_view)!!
                // The local file is keyed by the original URL, as in unlockFunc; the download
                // button label and icon show whether it exists.
                val file = HttpDownFileUtils.getInstance().getFile(originalVideoUrl, Environment.DIRECTORY_MOVIES)
                Log.d(TAG, "exists: ${file.exists()}")
                if (file.exists()) {
                    // local file available
                    binding.tvOriginalVideo.text = "\u5df2\u4e0b\u8f7d"
                    binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                    Log.d(TAG, "\u52a0\u8f7d\u672c\u5730\u89c6\u9891\u6587\u4ef6: ${file.absolutePath}")
                    videoView?.setVideoURI(Uri.parse(file.absolutePath))
                } else {
                    // no local file, stream through the cache proxy
                    binding.tvOriginalVideo.text = "\u4e0b\u8f7d\u539f\u56fe"
                    binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                    Log.d(TAG, "\u52a0\u8f7d\u7f51\u7edc\u89c6\u9891\u6587\u4ef6: $videoUrl")
                    // The proxy serves the stream and caches it; the loading view shows only when
                    // the URL is not cached yet, and the prepared listener below hides it.
                    val proxy = FzApp.instance.getProxy(this)
                    val proxyUrl = proxy?.getProxyUrl(videoUrl)
                    if (proxyUrl != null) {
                        videoView?.setVideoPath(proxyUrl)
                    }
                    if (proxy != null) {
                        if (proxy.isCached(videoUrl)) {
                            linearLayout?.visibility = View.GONE
                            lottieAnimationView?.cancelAnimation()
                        } else {
                            linearLayout?.visibility = View.VISIBLE
                            lottieAnimationView?.playAnimation()
                        }
                    }
                }
                val mediaPlayer = arrayOfNulls<MediaPlayer>(1)
                videoView?.setOnPreparedListener {
                    linearLayout?.visibility = View.GONE
                    lottieAnimationView?.cancelAnimation()
                }
                videoView?.setPlayPauseListener(object : CustomVideoView.PlayPauseListener {
                    override fun onPlay() {
                    }

                    override fun onPause() {
                    }
                })
                // Returning false leaves the info event to the default handling; volume 0.3 is set
                // on the first info event.
                videoView?.setOnInfoListener(MediaPlayer.OnInfoListener { mp, _, _ ->
                    mp.setVolume(0.3f, 0.3f)
                    mediaPlayer[0] = mp
                    imgThumb?.animate()?.alpha(0f)?.setDuration(0)?.start()
                    // Measured size is only set when the player reports a real size, so a 0 x 0
                    // video keeps the default layout.
                    if (mp.videoWidth > 0 && mp.videoHeight > 0) {
                        videoView?.setMeasure(mp.videoWidth, mp.videoHeight)
                        videoView?.requestLayout()
                    }
                    return@OnInfoListener false
                })
                // Restarting on completion makes every video loop.
                videoView?.setOnCompletionListener {
                    videoView?.start()
                }
                videoView?.setOnErrorListener(MediaPlayer.OnErrorListener { _, _, _ ->
                    videoView?.stopPlayback()
                    // returning true suppresses the system error dialog
                    return@OnErrorListener true
                })
                // start is called right after the source is set; VideoView delays playing until
                // the player is prepared.
                videoView?.start()
            }
            val ivAvatar = itemView.findViewById<ImageView>(R.id.iv_avatar)!!
            // The avatar rotates even on pages without a video view, as long as the page view
            // exists.
            startRotateAnimation(ivAvatar)
        }
    }

    /**
     * Screens taller than 1920 px get a 70 dp bottom margin for the menu, others 20 dp.
     */
    private fun refreshMenuLayout() {
        val layoutParams = binding.llMenu.layoutParams as ConstraintLayout.LayoutParams
        if (this.screenHeight > 1920) {
            layoutParams.bottomMargin = this.dip2px(70f).toInt()
        } else {
            layoutParams.bottomMargin = this.dip2px(20f).toInt()
        }
        binding.llMenu.layoutParams = layoutParams
    }

    /**
     * Stops the player of the page at the given child index, shows its cover again and stops the
     * avatar spin. A missing child makes it return early.
     */
    private fun releaseVideo(index: Int) {
        val item = binding.rv.getChildAt(index)
        item ?: return

        val video_layout = item.findViewById<FrameLayout>(R.id.video_layout)!!
        video_layout ?: return
        // Checks for VideoView, the parent type of CustomVideoView, so ad pages are skipped.
        if (video_layout.getChildAt(0) is VideoView) {
            val videoView = video_layout.getChildAt(0) as VideoView
            val img_thumb = item.findViewById<ImageView>(R.id.img_thumb)!!
            videoView.stopPlayback()
            img_thumb.animate().alpha(1f).start()
        }
        val imgAvatar = item.findViewById<ImageView>(R.id.iv_avatar)!!
        stopRotateAnimation(imgAvatar)
    }

    /**
     * Spins the avatar around its centre, one full turn every 12 s, until stopRotateAnimation
     * cancels it.
     */
    private fun startRotateAnimation(imageView: ImageView) {
        Log.d(TAG, "startRotateAnimation: ")
        val rotateAnimation = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.interpolator = LinearInterpolator()  // constant speed
        rotateAnimation.duration = 12000
        rotateAnimation.repeatCount = Animation.INFINITE  // loop forever
        imageView.startAnimation(rotateAnimation)
    }

    /**
     * Only cancels when an animation is attached, so pages that never spun are skipped.
     */
    private fun stopRotateAnimation(imageView: ImageView) {
        if (imageView.animation != null) {
            Log.d(TAG, "stopRotateAnimation: ")
            imageView.animation.cancel()
        }
    }

    /**
     * Playback is resumed only with a network, even for a local file.
     */
    override fun onResume() {
        super.onResume()
        if (videoView != null && NetworkUtils.isNetworkConnected(this)) {
            videoView?.start()
        }
        // membership may have changed meanwhile
        getMemberListInfo()
    }

    /**
     * Position and pause happen only while playing, so a paused or never-started player is left as
     * is.
     */
    override fun onPause() {
        super.onPause()
        if (videoView?.isPlaying == true) {
            Log.d(TAG, "onPause isPlaying: ${videoView?.isPlaying}")
            videoCurrantPosition = videoView?.currentPosition!!
            videoView?.pause()
        }
    }
}
