package com.welsatec.cloudwpfun.ui.main

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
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
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.config.ReportPref
import com.welsatec.cloudwpfun.databinding.ActivityPicDetailBinding
import com.welsatec.cloudwpfun.databinding.ItemTagBinding
import com.welsatec.cloudwpfun.db.PictureHelper
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.PrivilegesResult
import com.welsatec.cloudwpfun.http.bean.ProductsBean
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.http.bean.UserInfoBean
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.GuideDialog
import com.welsatec.cloudwpfun.ui.dialog.PayDialog
import com.welsatec.cloudwpfun.ui.dialog.UnlockDialog
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.cloudwpfun.ui.face.QingService
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.FileUtil2
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.UIUtils
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.screenHeight
import com.welsatec.cloudwpfun.utils.screenWidth
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.wallpaper.StaticWallpaperUtil
import com.welsatec.cloudwpfun.widget.FlowLayoutManager
import com.welsatec.cloudwpfun.widget.IconFontTextView
import com.huantansheng.easyphotos.EasyPhotos
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.abs
import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Reads three intent extras: "result" (the SourceListResult that was tapped), "category" (the
 * CategoryData used for paging) and "maxPageNum". Without "category", only the passed item is
 * shown and nothing is paged in.
 */
class PicDetailActivity : BaseActivity() {

    /**
     * The WALLPAPER_FLAG_* values travel as the type argument from the button handlers through
     * savePicture and updateWallpaper into functionActive. There, DOWNLOAD, LOCK and SYSTEM go to
     * StaticWallpaperUtil, and WECHAT goes to the skin or call-show path.
     */
    internal val WALLPAPER_FLAG_LOCK = 1

    internal val WALLPAPER_FLAG_SYSTEM = 2

    internal val WALLPAPER_FLAG_WECHAT = 3
    private val WALLPAPER_FLAG_CALL = 4

    /**
     * A type of 0 makes savePicture stop after the download with a success toast instead of
     * applying the file. functionActive also accepts it on the static-wallpaper path when a VIP
     * result brings it back.
     */
    private var WALLPAPER_FLAG_DOWNLOAD = 0

    /**
     * onActivityResult handles results under this code by dismissing the unlock dialog and
     * applying the returned "path" with the returned "type".
     */
    private val REQUEST_OPEN_VIP_CODE = 998
    /**
     * Matched in onRequestPermissionsResult to route the storage permission answer to the pending
     * permissionCallback.
     */
    private val REQUEST_PERMISSION_CODE = 999

    private var category: CategoryData? = null //分类对象
    /**
     * The next page to request. loadData advances it after each response and skips the page that
     * was used for the first load.
     */
    private var page = 1 //页码
    private val PAGE_SIZE = 8 //每页数据长度
    private var maxPageNum = 0 //最大页数
    /**
     * The page the first request was served from, read from the per-category cache. Later paging
     * skips it so its items are not fetched twice.
     */
    private var firstLoadPage = 1 //默认第一页

    /**
     * These four flags are filled from the privilege subtypes 1, 2, 3 and 5 in getMemberListInfo
     * and stay false until the first response arrives. downloadPic and updateWallpaper read them
     * to decide whether an item can be used without unlocking.
     */
    internal var isSuperMember = false
    internal var isWpMember = false
    internal var isSkinMember = false
    internal var isCallTemplateMember = false

    /**
     * True only until the first page response is handled. While it is true, loadData takes the
     * page from the cache and doesn't call loadMoreEnd.
     */
    private var isFirstLoadData = true //首次请求数据标识，用于刷新预加载数据用

    /**
     * The item passed in the intent. It is shown first, and loadData drops any fetched item with
     * the same id so it doesn't appear twice.
     */
    private var firstSourceListResult: SourceListResult? = null

    private var picList: ArrayList<SourceListResult>? = null
    internal var picDetailAdapter: PicDetailAdapter? = null

    /**
     * Taken once when the activity is built. The daily resets in onCreate and the date stored by
     * openPicture compare against this value, not the live date.
     */
    private val currDateStr = DateUtils.getYearMonthDay()

    private val pictureHelper by lazy {
        PictureHelper(this)
    }

    /**
     * Adapter index of the item fully on screen, counting ad rows. Every action button reads the
     * item at this index, and the scroll listener updates it when paging settles.
     */
    internal var currItemPosition = 0

    /**
     * With INTERVAL_TIME, throttles onScrolled: calls within 350 ms of the last recorded time
     * return early, and any other call records the new time.
     */
    private var lastScrollTime = 0L
    private val INTERVAL_TIME = 350

    /**
     * The file produced by the latest successful download in savePicture. Its path is stored
     * against the image URL and passed on to updateWallpaper.
     */
    private var oriImageFile: File? = null
    /**
     * Set from the category id in loadData. openPicture stores it with the unlocked picture
     * record.
     */
    private var categoryId: String = ""

    override val binding: ActivityPicDetailBinding by lazy {
        ActivityPicDetailBinding.inflate(LayoutInflater.from(this))
    }

    private var payReceiver: PayReceiver? = null

    /**
     * Replaced by each user-info response. When getMemberListInfo completes, each privilege is
     * attached to the member product with the same type.
     */
    private var userPrivilegesList = arrayListOf<PrivilegesResult>()
    internal var memberProductList = arrayListOf<ProductsResult>()

    /**
     * showListAd decides whether pages go through addAdData. showFuncAd decides whether
     * updateWallpaper checks the unlock state of items with useAccess 1.
     */
    private var showListAd = false //显示列表广告
    private var showFuncAd = false //显示功能广告

    /**
     * The parameters of the most recent draw-ad configuration, kept for later ad loads.
     */
    internal var mAdParams: AdParam? = null
    /**
     * Ads loaded by firstLoad or loadDrawAd are appended here and handed out in order by
     * addAdData. It is a copy-on-write list, so an iteration sees a fixed snapshot even if a load
     * callback adds to it.
     */
    internal val cachedAds: CopyOnWriteArrayList<TTNativeExpressAd> = CopyOnWriteArrayList()
    /**
     * Index of the next cached ad that no row has taken yet. It only grows, so each cached ad is
     * placed into at most one row.
     */
    internal var consumedCount = 0 //已消耗次数

    /**
     * getMemberListInfo runs on every resume; this flag limits the entry interstitial check to the
     * first user-info response of this activity.
     */
    private var isShowCpAd = false

    /**
     * Kept so onActivityResult can dismiss the dialog after a successful VIP purchase.
     */
    private var unlockDialog: UnlockDialog? = null

    /**
     * The item the current download or apply action works on. Button handlers set it before
     * savePicture, and the pay callbacks mark it as bought.
     */
    internal var selectedPhotoResult: SourceListResult? = null
    /**
     * Only the latest request's callback is kept. A second request made before the first answer
     * arrives replaces it.
     */
    private var permissionCallback: PermissionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before anything else and unregistered in onDestroy, so WeChat Pay results are
        // caught for the whole life of the screen.
        registerPayReceiver()

        // Counts detail-page entries only while common ads are enabled.
        if (commonAdEnabled()) {
            FzPref.enterDetailCount += 1
        }

        // List ads need all three conditions. Function ads need only the first two, so showFuncAd
        // can be true while showListAd is false.
        showListAd = commonAdEnabled() && adVersionEnabled() && xqyDetailListAdStatus == 1
        showFuncAd = commonAdEnabled() && adVersionEnabled()

        Log.d(TAG, "showListAd: $showListAd showFuncAd: $showFuncAd")

        // Daily reset: when the stored date differs from today, today's date is stored and the
        // per-day flags are cleared. For example, a first visit on a new day clears
        // isUseJtWallpaper, while a second visit the same day leaves it as it is.
        if (FzPref.useJtWallpaperDate != currDateStr) {
            FzPref.useJtWallpaperDate = currDateStr
            FzPref.isUseJtWallpaper = false
        }

        if (FzPref.isUseWallpaperDate != currDateStr) {
            FzPref.isUseWallpaperDate = currDateStr
            FzPref.isUseWallpaperFunc = false
            FzPref.isShowExitQpsp = false
            FzPref.exitCpCount = 0
        }

        picList = arrayListOf()
        val layoutManager = LinearLayoutManager(this)
        binding.rv.layoutManager = layoutManager
        // PagerSnapHelper snaps each fling to a single full-height item, so at most one item is
        // fully visible once scrolling settles.
        val mSnapHelper = PagerSnapHelper()
        mSnapHelper.attachToRecyclerView(binding.rv)
        binding.rv.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Returns -1 while no item is fully visible, which the position check filters
                    // out. activeReport(false) runs before currItemPosition changes, so it still
                    // sees the item being left.
                    val position = layoutManager.findLastCompletelyVisibleItemPosition() //滚动完以后移动的view的位置.
                    if (position >= 0 && position!=currItemPosition) {
                        activeReport(false)
                        currItemPosition = position
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val currTime = System.currentTimeMillis()
                    if (abs(currTime - lastScrollTime) < INTERVAL_TIME) {
                        return
                    }
                    lastScrollTime = currTime
                }
            }
        )

        picDetailAdapter = PicDetailAdapter(R.layout.item_pic_detail)
        // Each load-more request from the adapter fetches the next page without a refresh.
        picDetailAdapter?.loadMoreModule?.setOnLoadMoreListener {
            load(false)
        }
        binding.rv.adapter = picDetailAdapter

        //传递过来的第一张图片
        if (intent.getSerializableExtra("result") != null) {
            firstSourceListResult = intent.getSerializableExtra("result") as SourceListResult
            Mob.enterDetailStatistics(this)
            firstSourceListResult?.run {
                // wallType selects the statistics event: 1 static, 4 WeChat skin, 5 QQ skin, 6
                // avatar frame. Other types send only the general enter-detail event.
                when (wallType) {
                    1 -> Mob.staticDetailStatistics(this@PicDetailActivity)
                    4 -> {
                        Mob.wefaceDetailStatistics(this@PicDetailActivity)
                    }
                    5 -> {
                        Mob.qqfaceDetailStatistics(this@PicDetailActivity)
                    }
                    6 -> {
                        Mob.avatarDetailStatistics(this@PicDetailActivity)
                    }
                }

                id?.let {
                    reportNew(it, wallType)
                }

                picList?.add(this)
                picDetailAdapter?.setList(picList)
            }

        }

        /**
         * 列表界面获取的分页数据
         */
        if (intent.getSerializableExtra("category") != null) {
            // With list ads on and no membership, firstLoad tries to preload draw ads before the
            // first page. In every other case the first page is loaded directly.
            category =
                intent.getSerializableExtra("category") as CategoryData
            if (showListAd) {
                if (isMember()) {
                    load(false)
                } else {
                    firstLoad(false)//第一次获取数据
                }
            } else {
                load(false)
            }
        }

        maxPageNum = intent.getIntExtra("maxPageNum", 0)

        binding.ivBack.setOnClickListener {
            finish()
        }

        // The bottom menu is set up once from the passed item's wallType. Types 3, null and any
        // type not listed keep the default layout with lock, desktop and WeChat buttons.
        when ((intent.getSerializableExtra("result") as SourceListResult?)?.wallType) {
            //不处理
            3 -> {

            }

            //微信
            4 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_wechat2)
                binding.tvFace.text = "设置微信皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF00C800"))
            }

            //QQ
            5 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_qq2)
                binding.tvFace.text = "设置QQ皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF1EBCFD"))
            }

            //头像框
            6 -> {
                // Avatar frames (type 6) replace the whole menu with a single download button.
                binding.llMenu.visibility = View.GONE
                binding.tvDownload.visibility = View.VISIBLE
            }

            //全局
            13 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_global2)
                binding.tvFace.text = "设置全局皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF70E6D8"))
            }

            //微信来电秀
            7 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.llWechat.visibility = View.GONE
                binding.llCallShow.visibility = View.VISIBLE
                binding.icCallShow.setImageResource(R.drawable.ic_calling_wechat)
                binding.tvCallShow.text = "微信来电秀"
                binding.tvCallShow.setTextColor(Color.parseColor("#FF00C800"))
            }

            //QQ来电秀
            10 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.llWechat.visibility = View.GONE
                binding.llCallShow.visibility = View.VISIBLE
                binding.icCallShow.setImageResource(R.drawable.ic_calling_qq)
                binding.tvCallShow.text = "QQ来电秀"
                binding.tvCallShow.setTextColor(Color.parseColor("#FF1EBCFD"))
            }
        }

        //静态壁纸下载原图
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {

            // downloadPic captures the current item itself, so no selection is made here, unlike
            // the other buttons.
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.useStaticDownloadStatistics(this@PicDetailActivity)//下载壁纸原图统计
                activeReport(true)
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            downloadPic()
                        }
                    }
                })
            }
        })

        //静态壁纸锁屏
        binding.llLock.setOnClickListener(object : PreventDoubleListener() {

            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity)
                Mob.useStaticLockStatistics(this@PicDetailActivity)
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                activeReport(true)
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        // PreventDoubleListener sits between the click and this handler. The
                        // wallpaper is applied only when storage permission is granted; on refusal
                        // a toast is shown and nothing else happens.
                        if (isSucc) {
                            // The item on screen is captured when permission is granted, because
                            // savePicture and the later callbacks read selectedPhotoResult.
                            selectedPhotoResult = picDetailAdapter?.data?.get(currItemPosition)
                            //设置锁屏
                            savePicture(
                                this@PicDetailActivity,
                                currItemPosition,
                                WALLPAPER_FLAG_LOCK
                            )
                        }
                    }
                })
            }
        })

        //静态壁纸桌面
        binding.llDesktop.setOnClickListener(object : PreventDoubleListener() {

            // Same chain as the lock button, but with the desktop flag. The flag is passed to
            // StaticWallpaperUtil.setWallpaper in functionActive.
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity)
                Mob.useStaticDesktopStatistics(this@PicDetailActivity)
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                activeReport(true)
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            //设置桌面
                            selectedPhotoResult = picDetailAdapter?.data?.get(currItemPosition)
                            savePicture(
                                this@PicDetailActivity,
                                currItemPosition,
                                WALLPAPER_FLAG_SYSTEM
                            )
                        }
                    }

                })
            }
        })

        //设置微信皮肤
        binding.llWechat.setOnClickListener(object : PreventDoubleListener() {

            // Passes the WECHAT flag. functionActive then picks the WeChat, QQ, global or
            // call-show target from the wallType of the launching item.
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@PicDetailActivity)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity)
                activeReport(true)
                requestPermission(object : PermissionCallback {
                    override fun onCallback(isSucc: Boolean) {
                        if (isSucc) {
                            //设置微信皮肤
                            selectedPhotoResult = picDetailAdapter?.data?.get(currItemPosition)
                            savePicture(
                                this@PicDetailActivity,
                                currItemPosition,
                                WALLPAPER_FLAG_WECHAT
                            )
                        }
                    }
                })
            }
        })

        // Avatar frames use the download flag, so savePicture saves the file to the public
        // Downloads folder and only shows a toast.
        binding.tvDownload.onSingleClick {
            Mob.useFuncStatistics(this@PicDetailActivity)
            Mob.threeTimesFuncStatistics(this@PicDetailActivity)
            Mob.click(this, false, "avatar_download_click")
            activeReport(true)

            requestPermission(object : PermissionCallback {
                override fun onCallback(isSucc: Boolean) {
                    if (isSucc) {
                        //下载到本地
                        selectedPhotoResult = picDetailAdapter?.data?.get(currItemPosition)
                        savePicture(
                            this@PicDetailActivity,
                            currItemPosition,
                            WALLPAPER_FLAG_DOWNLOAD
                        )
                    }
                }
            })
        }

        //来电秀
        binding.llCallShow.onSingleClick {
            // Also passes WALLPAPER_FLAG_WECHAT. The call-show target is chosen in functionActive
            // from wallType 7 or 10 of the launching item.
            Mob.useFuncStatistics(this@PicDetailActivity)
            Mob.threeTimesFuncStatistics(this@PicDetailActivity)
            activeReport(true)

            requestPermission(object : PermissionCallback {
                override fun onCallback(isSucc: Boolean) {
                    if (isSucc) {
                        //设置来电秀
                        selectedPhotoResult = picDetailAdapter?.data?.get(currItemPosition)
                        savePicture(
                            this@PicDetailActivity,
                            currItemPosition,
                            WALLPAPER_FLAG_WECHAT
                        )
                    }
                }
            })
        }

        //新手引导
        guide()

        // Waits 1.8 s after creation, then runs activeReport(false) for the item first shown,
        // which has not been scrolled away from.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport(false)
        }
    }

    /**
     * Asks for user info and member products in parallel. The merged stream delivers each response
     * as it arrives, in any order, and the instanceof checks decide what to do with each. If
     * either request fails, the error handler only logs, and the completion step that links
     * products to privileges is skipped.
     */
    private fun getMemberListInfo() {
        // Observable.merge lets both requests run at the same time and emits their results through
        // one subscriber.
        val disposable = Observable.merge(
            UserRepo.getUserInfo(), PayRepo.getProducts("1", FzPref.reportInfoUnionId)
        ).subscribe({
            if (it is UserInfoBean) {
                if (it.errorCode == 0) {
                    // Stored user info is what checkLogin and updateWallpaper later read through
                    // Gson. It is replaced only when errorCode is 0.
                    it.result?.run {
                        FzPref.userInfo = Gson().toJson(this)
                        userPrivileges?.run {
                            members?.run {
                                userPrivilegesList = this
                                // Scans every privilege entry. A later entry with the same subtype
                                // overwrites the flag set by an earlier one.
                                for (res in this) {
                                    if (res.privilegeSubType == 1) {
                                        isSuperMember = res.isEffective
                                    }
                                    if (res.privilegeSubType == 2) {
                                        isWpMember = res.isEffective
                                    }
                                    if (res.privilegeSubType == 3) {
                                        isSkinMember = res.isEffective
                                    }

                                    //微信来电秀和QQ来电秀
                                    if (res.privilegeSubType == 5) {
                                        isCallTemplateMember = res.isEffective
                                    }
                                }

                                if (!isShowCpAd) {
                                    isShowCpAd = true

                                    // The entry interstitial is shown only to users with none of
                                    // the four memberships, and only on the first response of this
                                    // activity.
                                    if (!isSuperMember && !isWpMember && !isSkinMember && !isCallTemplateMember) {
                                        //进入详情页面插屏
                                        showEnterDetailCpAd()
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (it is ProductsBean) {
                if (it.code == 0) {
                    it.data?.run {
                        memberProductList = this
                    }
                }
            }

        }, {
            Log.d(TAG, "onError: ")
        }, {
            // Runs only after both requests have completed. Each product gets the privilege whose
            // subtype equals its memberType; for example, a privilege with subtype 2 is attached
            // to the product with memberType 2. Nothing is linked if either list is empty.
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
        addRequest(disposable)
    }

    /**
     * Starts a download of the current item's original image. It returns early without an adapter,
     * and it does nothing further when the item has no original URL or when the original is
     * already on disk. Members of the matching type and buyers of this item download at once.
     * Others are sent to a dialog chosen by useAccess when ads are enabled, or download freely
     * when ads are off.
     */
    internal fun downloadPic() {
        val adapter = picDetailAdapter ?: return
        val result = adapter.data[currItemPosition]
        selectedPhotoResult = result
        result.run {
            if (id != null) {
                //上报壁纸使用
                reportJtWp(wallType, id!!, cateId!!)
            }

            //保存壁纸原图
            if (oriImage != null) {
                FzPref.isUseWallpaperFunc = true
                // The stored value maps the original image URL to its local path. It is written by
                // savePicture after a download.
                val oriImageName = FzPref.getValueByKey(oriImage!!)
                val picFile = File(oriImageName)
                // A file that already exists counts as downloaded, so no branch runs for it and a
                // repeated tap has no effect.
                if (!picFile.exists()) {

                    // Access rule: a super member may use any type; a wallpaper member types 1 and
                    // 6; a skin member types 4, 5 and 13; a call-template member types 7 and 10;
                    // and anyone who bought this item may use it. Example: wallType 5 with only
                    // isSkinMember true is downloaded at once.
                    if (isSuperMember
                        || (wallType == 1 && isWpMember)
                        || (wallType == 6 && isWpMember)//头像框功能，一并纳入
                        || (wallType == 4 && isSkinMember)
                        || (wallType == 5 && isSkinMember)
                        || (wallType == 13 && isSkinMember)
                        || (wallType == 7 && isCallTemplateMember)
                        || (wallType == 10 && isCallTemplateMember)
                        || haveBuyWall
                    ) {
                        savePicture(
                            this@PicDetailActivity,
                            currItemPosition,
                            WALLPAPER_FLAG_DOWNLOAD
                        )
                    } else {
                        if (commonAdEnabled()) {
                            // useAccess 1 opens the unlock dialog, where closing the ad starts the
                            // download; 2 and 3 open the VIP-or-buy dialog. Any other value shows
                            // nothing.
                            when (useAccess) {
                                1 -> {
                                    unlockDialog =
                                        UnlockDialog.newInstance(
                                            1,
                                            "qy_unlock_wallpaper_qpsp_code",
                                            "qy_unlock_wallpaper_jlsp_code",
                                            result,
                                            memberProductList
                                        )
                                    unlockDialog?.run {
                                        onOpenVipOne = {
                                            checkLogin(it)
                                        }
                                        // Closing the unlock ad counts as the unlock and starts
                                        // the download straight away.
                                        onAdClose = {
                                            savePicture(
                                                this@PicDetailActivity,
                                                currItemPosition,
                                                WALLPAPER_FLAG_DOWNLOAD
                                            )
                                        }
                                        onOpenVipOne = {
                                            checkLogin(it)
                                        }
                                        onOpenVipTwo = {
                                            checkLogin(it)
                                        }

                                        onOpenVipThree = {
                                            checkLogin(it)
                                        }
                                        show(
                                            supportFragmentManager,
                                            "UnlockDialog"
                                        )
                                    }
                                }

                                2, 3 -> {
                                    if (isSuperMember
                                        || (wallType == 1 && isWpMember)
                                        || (wallType == 6 && isWpMember)//头像框功能，一并纳入
                                        || (wallType == 4 && isSkinMember)
                                        || (wallType == 5 && isSkinMember)
                                        || (wallType == 13 && isSkinMember)
                                        || (wallType == 7 && isCallTemplateMember)//微信来电秀
                                        || (wallType == 10 && isCallTemplateMember)//qq来电秀
                                        || haveBuyWall
                                    ) {
                                        savePicture(
                                            this@PicDetailActivity,
                                            currItemPosition,
                                            WALLPAPER_FLAG_DOWNLOAD
                                        )
                                    } else {
                                        // Every buy or VIP choice in this dialog goes through
                                        // checkLogin, which either opens login or the payment
                                        // dialog for the chosen product.
                                        val dialog = VipOrBuyDialog.newInstance(
                                            result, memberProductList
                                        )
                                        dialog.onOpenVipOne = {
                                            checkLogin(
                                                it
                                            )
                                        }
                                        dialog.onClickBuy = {
                                            checkLogin(
                                                it
                                            )
                                        }
                                        dialog.onOpenVipOne = {
                                            checkLogin(it)
                                        }
                                        dialog.onOpenVipTwo = {
                                            checkLogin(
                                                it
                                            )
                                        }
                                        dialog.onOpenVipThree = {
                                            checkLogin(
                                                it
                                            )
                                        }
                                        dialog.show(
                                            supportFragmentManager,
                                            "vip_or_buy"
                                        )
                                    }
                                }
                            }
                        } else {
                            // With common ads off, locked items are downloaded without any dialog.
                            savePicture(
                                this@PicDetailActivity,
                                currItemPosition,
                                WALLPAPER_FLAG_DOWNLOAD
                            )
                        }

                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Sends the detail-view report for the passed item. ReportPref.reportJtDetail is set only when
     * the server answers with errorCode 0, and failures are only logged.
     */
    private fun reportNew(picId: String, wallType: Int) {
        val disposable: Disposable = PicRepo.dataReportNew(picId, wallType).subscribe({
            if (it.errorCode == 0) {
                ReportPref.reportJtDetail = true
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
     * Sends a use report for a picture. The result only affects logging.
     */
    internal fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {

        val disposable: Disposable =
            PicRepo.wpUseReport(wallType, wallId, categoryId).subscribe({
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
     * Applies a downloaded file. Types 0, 1 and 2 go to StaticWallpaperUtil with the type passed
     * on, and a toast reports success or failure. Type 3 stores the file as the target of the
     * matching skin or call-show and opens PermissionActivity. Any other type does nothing.
     */
    private fun functionActive(file: String, type: Int) {
        if (type == WALLPAPER_FLAG_DOWNLOAD
            || type == WALLPAPER_FLAG_LOCK
            || type == WALLPAPER_FLAG_SYSTEM
        ) {
            StaticWallpaperUtil.setWallpaper(
                this, file, type,
                object : StaticWallpaperUtil.WallpaperCallback {
                    override fun succListener() {
                        showCustomToast(this@PicDetailActivity, "设置成功")

                    }

                    override fun failListener() {
                        showCustomToast(this@PicDetailActivity, "设置失败")

                    }
                })
        } else if (type == WALLPAPER_FLAG_WECHAT) {
            var serviceType = 3
            // The target comes from the wallType of the item in the launching intent, not from the
            // item on screen, so every item on this screen is routed the same way. Types 2 and 3
            // set no target file and only choose serviceType 3.
            when ((intent.getSerializableExtra("result") as SourceListResult?)?.wallType) {
                //静态壁纸设为微信皮肤
                1 -> {
                    QingService.setTargetWechatFaceFile(file)
                    FzPref.wechatFaceSwitch = true
                    serviceType = 3
                }
                //静态壁纸
                2, 3 -> {
                    serviceType = 3
                }
                //微信皮肤
                4 -> {
                    QingService.setTargetWechatFaceFile(file)
                    FzPref.wechatFaceSwitch = true
                    serviceType = 3
                }
                //QQ皮肤
                5 -> {
                    QingService.setTargetQQFaceFile(file)
                    FzPref.qqFaceSwitch = true
                    serviceType = 4
                }
                //全局皮肤
                13 -> {
                    QingService.setTargetGlobalFaceFile(file)
                    FzPref.globalFaceSwitch = true
                    serviceType = 13
                }

                //微信来电秀
                7 -> {
                    QingService.setTargetWechatCallingFile(file)
                    FzPref.wechatCallingSwitch = true
                    serviceType = 7
                }

                //QQ来电秀
                10 -> {
                    QingService.setTargetQQCallingFile(file)
                    FzPref.qqCallingSwitch = true
                    serviceType = 10
                }
            }
            // Request code 10096 comes back in onActivityResult, which shows a success toast when
            // the result is OK.
            startActivityForResult(
                Intent(
                    this, PermissionActivity::class.java
                ).putExtra("serviceType", serviceType), 10096
            )
        }
    }

    /**
     * Decides whether a downloaded file may be applied. Only items with useAccess 1 while function
     * ads are on are checked: without stored user info, or without the matching membership,
     * openPicture decides through the local unlock record. Every other item is applied directly.
     */
    internal fun updateWallpaper(downloadFile: File, type: Int) {
        if (selectedPhotoResult?.useAccess == 1 && showFuncAd) {

            // Gson returns null for a null or empty stored string, so a missing user record takes
            // the openPicture path just like a non-member.
            if (Gson().fromJson(
                    FzPref.userInfo, UserInfoResult::class.java
                ) == null
            ) {
                openPicture(downloadFile, type)
            } else {
                val wrdType = selectedPhotoResult!!.wallType

                // Same membership table as downloadPic but without the haveBuyWall case, so a
                // bought item with useAccess 1 still goes through openPicture.
                if (isSuperMember
                    || (wrdType == 1 && isWpMember)
                    || (wrdType == 6 && isWpMember)//头像框功能，一并纳入
                    || (wrdType == 4 && isSkinMember)
                    || (wrdType == 5 && isSkinMember)
                    || (wrdType == 13 && isSkinMember)
                    || (wrdType == 7 && isCallTemplateMember)//微信来电秀
                    || (wrdType == 10 && isCallTemplateMember)//qq来电秀
                ) {
                    //已开通会员
                    functionActive(downloadFile.absolutePath, type)
                } else {
                    openPicture(downloadFile, type)
                }
            }
        } else {
            functionActive(downloadFile.absolutePath, type)
        }
    }

    /**
     * Looks up a local record for the original URL. With no record, the unlock dialog is shown,
     * and closing its ad saves a record with lock state 1 and applies the file, so the next use of
     * the same picture goes straight to functionActive. A record with any lock state other than 1
     * leads to nothing.
     */
    private fun openPicture(downloadFile: File, type: Int) {
        val picture = pictureHelper.getPicture(selectedPhotoResult!!.oriImage!!)
        if (picture == null) {
            unlockDialog = UnlockDialog.newInstance(
                1,
                "qy_unlock_wallpaper_qpsp_code",
                "qy_unlock_wallpaper_jlsp_code",
                selectedPhotoResult,
                memberProductList
            )
            unlockDialog?.run {
                onVideoUnlock = {
                }
                onOpenVipOne = {
                    checkLogin(it)
                }
                onOpenVipOne = {
                    checkLogin(it)
                }
                onOpenVipTwo = {
                    checkLogin(it)
                }
                onOpenVipThree = {
                    checkLogin(it)
                }
                // The record stores the category, id, the three URLs, the lock state 1 and the
                // date this activity was created.
                onAdClose = {
                    pictureHelper.insertPicture(
                        categoryId,
                        selectedPhotoResult!!.id!!,
                        selectedPhotoResult!!.thumbUrl!!,
                        selectedPhotoResult!!.detailUrl!!,
                        selectedPhotoResult!!.oriImage!!,
                        1,
                        currDateStr
                    )

                    FzPref.isUseWallpaperFunc = true
                    functionActive(downloadFile.absolutePath, type)
                }
                show(supportFragmentManager, "UnlockDialog")
            }
        } else {
            //是否解锁，0—未解锁，1—已解锁
            if (picture.isLock == 1) {
                functionActive(downloadFile.absolutePath, type)
            }
        }
    }

    /**
     * Loads an interstitial from the close-popup ad config when both ad switches are on. It does
     * nothing when the config or its parameters are missing.
     */
    private fun showCloseCpAd() {
        if (commonAdEnabled() && adVersionEnabled()) {
            "qy_close_popup_cp_code".toAdConfig { adConfig ->
                if (adConfig != null) {
                    val adParam = adConfig.toAdParam()
                    adParam?.run {
                        CInteractionExpressWrapper(this, this@PicDetailActivity, false)
                            .loadInteractionExpressAd(300F, 0F, false)
                    }
                }
            }
        }
    }

    private fun toastWallpaperTip(type: Int) {
        lifecycleScope.launch {
            Log.d(TAG, "toastWallpaperTip: $type")
        }
    }

    /**
     * 新手引导
     */
    private fun guide() {
        // Shows the guide dialog until it has been dismissed once. The flag is set on dismiss, not
        // on show, so closing the app while the guide is open shows it again next time.
        if (!FzPref.jtIsShowGuide) {
            val dialog = GuideDialog()
            dialog.setOnDismiss {
                FzPref.jtIsShowGuide = true
            }
            dialog.show(supportFragmentManager, "GuideDialog")
        }
    }

    /**
     * Preloads draw ads before the first page so addAdData has ads to place. Every outcome,
     * whether the ad load fails, succeeds, or the config or parameters are missing, ends in
     * exactly one load call. Once 4 or more draw ads have been shown today, the page loads at once
     * with isRefresh false.
     */
    private fun firstLoad(isRefresh: Boolean) {
        Log.d(TAG, "firstLoad showDrawAdCount: ${FzPref.showDrawAdCount}")
        if (FzPref.showDrawAdCount < 4) {
            "qy_dt_list_draw_code".toAdConfig { adConfig ->
                adConfig?.run {
                    val adParam = toAdParam()
                    adParam?.run {
                        mAdParams = this
                        // Width and height are passed as the accepted express-view size in dp, so
                        // the ad fills one pager item.
                        val adWidth: Float = UIUtils.getScreenWidthDp(this@PicDetailActivity)
                        val adHeight: Float =
                            UIUtils.getHeight(this@PicDetailActivity, this@PicDetailActivity)
                        val mTTAdNative =
                            TTAdManagerHolder.get(appId).createAdNative(FzApp.instance)

                        mTTAdNative!!.loadExpressDrawFeedAd(
                            AdSlot.Builder()
                                .setCodeId(this.adsId) //广告id
                                .setSupportDeepLink(true) .setExpressViewAcceptedSize(adWidth, adHeight)
                                .setAdCount(this.adCount)
                                .setDownloadType(1)
                                .build(), object : TTAdNative.NativeExpressAdListener {
                                override fun onError(code: Int, message: String?) {
                                    load(isRefresh)
                                }

                                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                                    if (!ads.isNullOrEmpty()) {
                                        cachedAds.addAll(ads)
                                    }
                                    load(isRefresh)
                                }
                            }
                        )
                    } ?: load(isRefresh)
                } ?: load(isRefresh)
            }
        } else {
            load(false)
        }
    }

    /**
     * Without a network connection only a toast is shown. Load-more state is left unchanged, and
     * the request is not retried.
     */
    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            showCustomToast(this@PicDetailActivity, "网络异常，请检查设置后重试")
            return
        }
        loadData(isRefresh)
    }

    /**
     * Fetches one page of the category and adds it to the adapter, with ads when they apply.
     * Nothing happens without a category or category id. The first call uses the cached page for
     * this category; each response moves page forward, updates the load-more state and, after the
     * first response, stores a new random page for the next visit.
     */
    internal fun loadData(isRefresh: Boolean) {
        category?.run {
            this.id?.run {
                //分类ID
                val cateId: String = this

                categoryId = cateId
                if (isRefresh) {
                    //下拉刷新
                    page = 1
                }

                if (isFirstLoadData) {
                    // The cached page decides where this visit starts, so each visit can begin at
                    // a different place in the category.
                    page = FzPref.getCacheCategoryDetailPage(cateId)
                    firstLoadPage = page
                }


                val observable = PicRepo.getSourceList(cateId,
                    this@PicDetailActivity.category!!.wallType,
                    page,
                    PAGE_SIZE,
                    3)

                val disposable: Disposable = observable.subscribe({
                    it?.run {
                        this.result?.run {

                            // Only a refresh shuffles the order. Appended pages keep the server
                            // order.
                            if (isRefresh) { //下拉刷新的话，进行列表数据 顺序打乱
                                this.shuffle()
                            }

                            // size is read before the passed item is removed, so the end check
                            // uses the number the server sent. Example: 8 items arrive and one
                            // matches the first item; 7 are shown, but size stays 8, so the page
                            // isn't treated as the last.
                            val size = this.size
                            if (size > 0) {
                                firstSourceListResult?.id?.let { originId ->
                                    val iter = this.iterator()
                                    for (photo in iter) {
                                        if (photo.id == originId) {
                                            iter.remove()
                                        }
                                    }
                                }
                            }

                            if (isRefresh) {
                                // A refresh clears the adapter, including the item from the
                                // intent, before the new page is set.
                                picDetailAdapter?.setList(null)
                                if (showListAd) {
                                    if (isMember()) {
                                        picDetailAdapter?.setList(this)
                                    } else {
                                        addAdData(true, this)
                                    }
                                } else {
                                    picDetailAdapter?.setList(this)
                                }

                            } else {
                                if (size > 0) {
                                    if (showListAd) {
                                        if (isMember()) {
                                            picDetailAdapter?.addData(this)
                                        } else {
                                            addAdData(false, this)
                                        }
                                    } else {
                                        picDetailAdapter?.addData(this)
                                    }
                                }
                            }

                            // Skips the page used for the first load. Example: firstLoadPage 3;
                            // after page 2 is loaded page becomes 3, which is then bumped to 4.
                            page += 1
                            if (page == firstLoadPage) {
                                page += 1
                            }

                            // Paging ends when the next page is past totalPages or the page was
                            // short. Example: totalPages 5 and page now 6 ends paging. The first
                            // response never ends paging, so later pages can still be reached.
                            if (page > it.totalPages || size < PAGE_SIZE) {
                                if (!isFirstLoadData) {
                                    picDetailAdapter?.loadMoreModule?.loadMoreEnd()
                                }
                            } else {
                                picDetailAdapter?.loadMoreModule?.loadMoreComplete()
                            }

                            // Load-more is re-enabled after every response, which lets the first
                            // page start paging.
                            picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true

                            // The first load is served from a cached page, not page 1. A random
                            // page from 1 to max(totalPages, 1) is stored for the next visit to this
                            // category. Paging then restarts at 2, or at 3 when the first load was
                            // already page 2. Example: cached page 2 sets page to 3 here; cached
                            // page 7 sets page to 2.
                            if (isFirstLoadData) {
                                isFirstLoadData = false
                                // coerceAtLeast(1) keeps the bound positive, because
                                // Random.nextInt throws for a bound of 0. A category reporting 0
                                // pages therefore stores page 1.
                                val randomPage = obtainPageRandomNum(it.totalPages.coerceAtLeast(1))
                                FzPref.setCacheCategoryDetailPage(cateId, randomPage)
                                page = if (firstLoadPage != 2) {
                                    2
                                } else {
                                    3
                                }
                            }
                        }
                    }
                }, {
                    // A failed request only re-enables load-more. No failure state is shown, and
                    // page stays the same, so the next request asks for the same page.
                    picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true
                })

                addRequest(disposable)
            }
        }
    }

    /**
     * Returns a value from 1 to maxPageNum inclusive. Example: 5 gives 1 to 5. The argument must
     * be positive.
     */
    private fun obtainPageRandomNum(maxPageNum: Int): Int {
        return Random.nextInt(maxPageNum) + 1
    }

    /**
     * Tops up cachedAds for later pages. The shown-ad counter is reset when the stored date
     * differs from today, and ads are requested only while fewer than 4 were shown today, list ads
     * are on and the user is not a member. Load errors are ignored, and the rows already added are
     * not updated.
     */
    private fun loadDrawAd() {
        val str = DateUtils.getYearMonthDay()
        if (str != FzPref.showDrawAdDate) {
            FzPref.showDrawAdDate = str
            FzPref.showDrawAdCount = 0
        }

        Log.d(TAG, "loadDrawAd showDrawAdCount: ${FzPref.showDrawAdCount}")
        if (FzPref.showDrawAdCount < 4) {
            if (showListAd && !isMember()) {
                "qy_dt_list_draw_code".toAdConfig { adConfig ->

                    adConfig?.run {
                        val adParam = toAdParam()
                        adParam?.run {
                            mAdParams = this
                            Log.d(TAG, "loadDrawAd: $adCount")
                            val adWidth: Float = UIUtils.getScreenWidthDp(this@PicDetailActivity)
                            val adHeight: Float =
                                UIUtils.getHeight(this@PicDetailActivity, this@PicDetailActivity)

                            val mTTAdNative =
                                TTAdManagerHolder.get(appId).createAdNative(FzApp.instance)

                            mTTAdNative!!.loadExpressDrawFeedAd(
                                AdSlot.Builder()
                                    .setCodeId(this.adsId) //广告id
                                    .setSupportDeepLink(true) .setExpressViewAcceptedSize(adWidth, adHeight)
                                    .setAdCount(this.adCount)
                                    .setDownloadType(1)
                                    .build(), object : TTAdNative.NativeExpressAdListener {
                                    override fun onError(code: Int, message: String?) {
                                    }

                                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                                        if (!ads.isNullOrEmpty()) {
                                            cachedAds.addAll(ads)
                                        }
                                    }
                                }
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Adds a placeholder ad row after every group of 4 items, including a short last group, and
     * fills the placeholders with unused cached ads in order. Placeholders left without an ad are
     * removed, and the result either replaces or extends the adapter data. Example: 10 items give
     * the order 4 items, ad, 4 items, ad, 2 items, ad.
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        val releaseList = java.util.ArrayList<SourceListResult>()
        val chunkList = videos.chunked(4)

        for (list in chunkList) {
            Log.d(TAG, "addAdData: ")
            val resultBean = SourceListResult()
            resultBean.isAd = true
            releaseList.addAll(list)
            releaseList.add(resultBean)
        }

        // When some cached ads are still unused, they go to placeholders in list order. Example: 3
        // placeholders and 1 unused ad fill the first placeholder and remove the other two. Each
        // unfilled placeholder also starts a loadDrawAd.
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val removeList = java.util.ArrayList<SourceListResult>()
            for (result in releaseList) {
                if (result.isAd && consumedCount < cachedAds.size && result.drawAd == null) {
                    result.drawAd = cachedAds[consumedCount]
                    consumedCount += 1
                    Log.d(TAG, "cachedAds: ")
                } else if (result.isAd && consumedCount >= cachedAds.size && result.drawAd == null) {
                    removeList.add(result)
                    loadDrawAd()
                }
            }

            if (removeList.size > 0) {
                releaseList.removeAll(removeList)
            }
        } else {
            // With no unused ads, every placeholder is removed. The size check only stops removal
            // when both lists are empty, which happens for an empty page.
            val removeList = java.util.ArrayList<SourceListResult>()
            if (releaseList.size > 0) {
                for (result in releaseList) {
                    if (result.isAd) {
                        removeList.add(result)
                    }
                }
            }

            if (removeList.size < releaseList.size) {
                releaseList.removeAll(removeList)
            }
        }

        if (isRefresh) {
            picDetailAdapter?.setList(releaseList)
        } else {
            picDetailAdapter?.addData(releaseList)
        }

        // After the rows are placed, loadDrawAd starts a load for the next page's ads. The ads it
        // loads don't change the rows added now.
        loadDrawAd()
    }

    /**
     * Downloads selectedPhotoResult's original image. On success, the URL-to-path mapping is saved
     * so later checks see the file as downloaded. The image is then either announced as downloaded
     * or applied with the given flag. The progress dialog is hidden on success or failure.
     */
    internal fun savePicture(context: Context, currItemPosition: Int, type: Int) {
        Log.d(
            TAG,
            "savePicture picId: ${selectedPhotoResult?.id} thumbUrl: ${selectedPhotoResult?.thumbUrl} detailUrl: ${selectedPhotoResult?.detailUrl} oriImage: ${selectedPhotoResult?.oriImage}"
        )
        // The progress dialog is hidden only on a finished or failed status. Progress callbacks
        // leave it showing.
        showProgressDialog()
        // Avatar frames (type 6) are saved to the public Downloads folder. All other types go to
        // the app's pictures folder through the second branch.
        if (selectedPhotoResult!!.wallType == 6) {
            //头像框下载到公共目录
            HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(
                selectedPhotoResult!!.oriImage!!, this, Environment.DIRECTORY_DOWNLOADS
            ) { status, obj, _, currentDownProgress, totalProgress ->
                Log.d(
                    TAG,
                    "downloadApk currentDownProgress: $currentDownProgress totalProgress: $totalProgress status: $status"
                )
                if (status == 1) {
                    hideProgressDialog()
                    // The public-folder download may return either a File or a content Uri. A Uri
                    // is turned back into a file path so the path can be stored the same way.
                    if (obj is File) {
                        oriImageFile = obj
                        Log.d(TAG, "file filePath: ${obj.absolutePath}")
                    } else if (obj is Uri) {
                        val filePath = FileUtil2.getFileAbsolutePath(this, obj)
                        Log.d(TAG, "uri filePath: $filePath")
                        oriImageFile = File(filePath)
                    }
                    oriImageFile?.let {
                        // The path is saved before notifyItemChanged, so the rebind finds the file
                        // and shows the downloaded state and the full original image.
                        FzPref.saveValueByKey(selectedPhotoResult!!.oriImage!!, it.absolutePath)
                        picDetailAdapter?.notifyItemChanged(currItemPosition)
                        // On API 29 and lower the file is announced to the media store so it shows
                        // up in galleries.
                        if (Build.VERSION.SDK_INT <= 29) {
                            EasyPhotos.notifyMedia(this, it)
                        }
                        if (type == WALLPAPER_FLAG_DOWNLOAD) {
                            showCustomToast(this, "下载原图成功")
                        } else {
                            updateWallpaper(it, type)
                        }
                    }
                } else if (status == HttpDownFileUtils.DOWN_FAIL) {
                    hideProgressDialog()
                }
            }
        } else {
            // Here success needs status 1 and a File. The two boolean arguments are passed to the
            // download helper unchanged.
            HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(
                selectedPhotoResult!!.oriImage!!, Environment.DIRECTORY_PICTURES, true, false
            ) { status, obj, _, _, _ ->
                if (status == 1 && obj is File) {
                    hideProgressDialog()
                    oriImageFile = obj
                    oriImageFile?.let {
                        FzPref.saveValueByKey(selectedPhotoResult!!.oriImage!!, it.absolutePath)
                        picDetailAdapter?.notifyItemChanged(currItemPosition)
                        if (type == WALLPAPER_FLAG_DOWNLOAD) {
                            showCustomToast(this, "下载原图成功")
                        } else {
                            updateWallpaper(it, type)
                        }
                    }
                } else if (status == HttpDownFileUtils.DOWN_FAIL) {
                    hideProgressDialog()
                }
            }
        }
    }

    /**
     * Receives true when storage write permission is held or granted, and false when the request
     * is refused.
     */
    interface PermissionCallback {
        fun onCallback(isSucc: Boolean)
    }

    /**
     * Stores the callback before asking, so onRequestPermissionsResult can answer it later. When
     * the permission is already held, the callback runs at once on this thread.
     */
    private fun requestPermission(permissionCallback: PermissionCallback) {
        Log.d(
            TAG,
            "requestPermission: ${
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            }"
        )
        this.permissionCallback = permissionCallback
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_PERMISSION_CODE
            )
        } else {
            permissionCallback.onCallback(isSucc = true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first entry of the result arrays is checked. Empty arrays, as when the
            // request is cancelled, count as a refusal.
            if (permissions.isNotEmpty() && grantResults.isNotEmpty() && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "读写权限获取成功: ")
                permissionCallback?.onCallback(isSucc = true)
            } else {
                Log.d(TAG, "读写权限获取失败: ")
                showCustomToast(this@PicDetailActivity, "文件权限获取失败")
                permissionCallback?.onCallback(isSucc = false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Membership is refreshed on every resume, so the flags are up to date after returning
        // from login or payment screens.
        getMemberListInfo()
    }

    /**
     * Two request codes are handled: the VIP code applies the returned path with the returned
     * type, and 10096 shows a toast on success. Other codes are only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode")
        //从会员页面返回
        if (requestCode == REQUEST_OPEN_VIP_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                unlockDialog?.dismissAllowingStateLoss()
                if (data != null) {
                    // type defaults to -1 when missing. functionActive does nothing for it, so
                    // only a path with a known type is applied.
                    val type = data.getIntExtra("type", -1)
                    val path = data.getStringExtra("path")
                    Log.d(TAG, "type: $type path: $path")
                    path?.run {
                        functionActive(this, type)
                    }
                }
            } else {
                Log.d(TAG, "会员开通失败: ")
            }
        } else if (requestCode == 10096) {
            if (resultCode == Activity.RESULT_OK) {
                toast("设置成功")
            }
        }
    }

    /**
     * A user type of 0 means not logged in; the login screen opens instead of payment. This
     * also applies when no user info is stored.
     */
    internal fun checkLogin(source: SourceListResult) {
        // The check reads the stored user info, which can be older than the server's copy until
        // getMemberListInfo or getUserInfo stores a newer one.
        val userBean = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userBean == null || userBean.userType == 0) {
            //未登录
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(source)
        }
    }

    /**
     * The pay dialog charges the productId and orderTypeId of the passed SourceListResult,
     * whichever dialog produced it.
     */
    private fun showMemberPayDialog(source: SourceListResult) {
        val dialog = PayDialog.newInstance()
        dialog.setOnWechatPay {
            wechatPay(source.productId, source.orderTypeId)
        }
        dialog.setOnAlipay {
            alipay(source.productId, source.orderTypeId)
        }
        dialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Stores the latest user info when a result is present. Errors are ignored.
     */
    private fun getUserInfo() {
        val disposable: Disposable = UserRepo.getUserInfo().subscribe({
            it?.run {
                result?.run {
                    FzPref.userInfo = Gson().toJson(this)
                }
            }
        }, {

        })
        addRequest(disposable)
    }

    /**
     * Creates a WeChat Pay order on the server and hands the signed fields to the WeChat client.
     * Nothing happens without an API object, and only a toast is shown when WeChat isn't
     * installed. The result comes back later through PayReceiver.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val api = FzApp.instance.api
        api?.run {
            if (isWXAppInstalled) {
                val disposable = PayRepo.pay(
                    productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT"
                ).subscribe({
                    if (it != null) {
                        if (it.code == 0) {
                            it.data?.run {

                                FzPref.unpaidType = "WECHAT"
                                // wechatPayType 1 is what PayReceiver checks before it acts on a
                                // payment result.
                                FzApp.instance.wechatPayType = 1
                                this.body?.run {
                                    // Each getString throws when its key is missing. RxJava then
                                    // routes the exception to the error handler, which only logs
                                    // it, and no request is sent.
                                    val jsonObject = JSONObject(this)
                                    val appid = jsonObject.getString("appid") //公众账号ID
                                    val partnerid = jsonObject.getString("partnerid") //商户号
                                    val prepayid = jsonObject.getString("prepayid") //预支付交易会话ID
                                    val noncestr = jsonObject.getString("noncestr") //随机字符串
                                    val timestamp = jsonObject.getString("timestamp") //时间戳
                                    val packageStr = jsonObject.getString("package") //扩展字段
                                    val sign = jsonObject.getString("sign") //签名
                                    Log.d(
                                        TAG,
                                        "appid: $appid partnerid:$partnerid timestamp:$timestamp"
                                    )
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
     * Listens for the local WeChat Pay result broadcast and acts only when wechatPayType is 1.
     * errCode defaults to 100 when missing, which falls into the failure branch.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay") {
                if (FzApp.instance.wechatPayType == 1) {
                    val code = intent.getIntExtra("errCode", 100)
                    when (code) {
                        // errCode 0 is a success. It shows a toast or the success dialog,
                        // refreshes membership now and again after 2 s, marks the selected item as
                        // bought and sets RESULT_OK for the caller.
                        0 -> { //成功
                            Mob.paySuccStatistics(this@PicDetailActivity)
                            if (userFocusedType == 0) {
                                toast("支付成功")
                            } else {
                                val dialog = PaySucDialog.newInstance(userFocusedType)
                                dialog.onNext = {
                                }
                                dialog.show(supportFragmentManager, "paysuc")
                            }
                            getMemberListInfo() //支付之后自动刷新用户信息

                            mHandler.postDelayed({ //2秒后自动刷新会员信息
                                Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                getMemberListInfo() //支付之后自动刷新用户信息
                            }, 2000)

                            //真实付费以后，模拟设置下，当前的壁纸的haveBuyWall的值为true
                            selectedPhotoResult?.haveBuyWall = true
                            picDetailAdapter?.notifyDataSetChanged()

                            setResult(RESULT_OK)
                        }

                        -1 -> { //支付异常
                            toast("支付异常", 1)
                            Mob.payFailStatistics(this@PicDetailActivity)
                        }

                        -2 -> { //取消支付
                            toast("取消支付", 1)
                            Mob.payFailStatistics(this@PicDetailActivity)
                        }
                        else -> {
                            toast("支付异常", 1)
                            Mob.payFailStatistics(this@PicDetailActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册支付结果通知广播
     */
    private fun registerPayReceiver() {
        // The filter matches only the WeChat Pay action, and registration goes through
        // LocalBroadcastManager, so only broadcasts sent inside this app reach the receiver.
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, filter)
    }

    /**
     * 反注册支付结果通知广播
     */
    private fun unregisterPayReceiver() {
        // The null check covers the case where registration never ran. After unregistering, the
        // field still points at the receiver.
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver!!)
        }
    }


    /**
     * The message code Alipay results are sent under, from the payment thread to mHandler.
     */
    private val SDK_PAY_FLAG = 1

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        @SuppressWarnings("unchecked")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val result = AlipayResult(msg.obj as Map<String, String>)
                    val resultInfo = result.result // 同步返回需要验证的信息
                    val resultStatus = result.resultStatus
                    // Only resultStatus "9000" counts as a success, and only a success clears
                    // unpaidType. Every other status shows a failure toast and sends the failure
                    // statistics.
                    if (resultStatus == "9000") {
                        Log.d(TAG, "支付宝支付成功: ")
                        FzPref.unpaidType = ""
                        Mob.paySuccStatistics(this@PicDetailActivity)
                        if (userFocusedType == 0) {
                            toast("支付成功")
                        } else {
                            val dialog = PaySucDialog.newInstance(userFocusedType)
                            dialog.onNext = {
                            }
                            dialog.show(supportFragmentManager, "paysuc")
                        }

                        getMemberListInfo() //支付之后自动刷新用户信息

                        // postDelayed here is the handler's own method, so the second membership
                        // refresh runs on this handler 2 s later.
                        postDelayed({ //2秒后自动刷新会员信息
                            Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            getMemberListInfo() //支付之后自动刷新用户信息
                        }, 2000)

                        //真实付费以后，模拟设置下，当前的静态壁纸的haveBuyWall的值为true
                        this@PicDetailActivity.selectedPhotoResult?.haveBuyWall = true
                        this@PicDetailActivity.picDetailAdapter?.notifyDataSetChanged()

                        this@PicDetailActivity.setResult(RESULT_OK)
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        toast("支付失败")
                        Mob.payFailStatistics(this@PicDetailActivity)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Creates an Alipay order on the server and runs the payment on a new thread, because payV2
     * blocks until the Alipay flow ends. Its result map is then posted to mHandler under
     * SDK_PAY_FLAG. Nothing happens when the server code is not 0 or the body is missing.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }

        val disposable = PayRepo.pay(
            productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY"
        ).subscribe({
            if (it != null) {
                if (it.code == 0) {
                    it.data?.run {
                        FzPref.unpaidType = "ALIPAY"
                        this.body?.run {
                            val orderInfo = this

                            val payRunnable = Runnable {
                                val alipay = PayTask(this@PicDetailActivity)
                                val result = alipay.payV2(orderInfo, true)
                                val msg = Message()
                                msg.what = SDK_PAY_FLAG
                                msg.obj = result
                                mHandler.sendMessage(msg)
                            }
                            val payThread = Thread(payRunnable)
                            payThread.start()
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

    /**
     * 单条皮肤图片
     */
    inner class PicDetailAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {

        internal val screenWidth by lazy {
            Resources.getSystem().displayMetrics.widthPixels
        }

        /**
         * Shows the item's keywords as chips. Each click calls onTagClick when it is set.
         */
        inner class TagAdapter : RecyclerView.Adapter<TagAdapter.TagHolder>() {
            val data = ArrayList<String>()
            var onTagClick: ((String) -> Unit)? = null

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
                return TagHolder(
                    ItemTagBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }

            override fun onBindViewHolder(holder: TagHolder, position: Int) {
                val tag = data[position]
                holder.binding.tv.text = tag

                holder.binding.tv.onSingleClick {
                    if (onTagClick != null) {
                        onTagClick?.invoke(tag)
                    }
                }
            }

            override fun getItemCount() = data.size

            inner class TagHolder(val binding: ItemTagBinding) :
                RecyclerView.ViewHolder(binding.root)
        }

        /**
         * Binds either an ad row or a picture row. Ad rows hide the picture views and put the ad's
         * express view into the player frame. Picture rows load the original from disk when it was
         * downloaded, or the detail URL otherwise, and set up the like, author, tag and badge
         * views.
         */
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val iv = holder.getView<ImageView>(R.id.img)
            val imgBg = holder.getView<ImageView>(R.id.imgBg)
            val imgAvatar = holder.getView<ImageView>(R.id.img_avatar)

            val llLike = holder.getView<LinearLayout>(R.id.ll_like)
            val llInfo = holder.getView<LinearLayout>(R.id.layoutPicInfo)
            val ivSvip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)

            val fLayoutPlayer = holder.getView<FrameLayout>(R.id.video_layout)
            try {
                // The frame is emptied first, so a recycled holder never keeps the ad view of its
                // previous item.
                fLayoutPlayer.removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (item.isAd) {
                iv.visibility = View.GONE
                imgAvatar.visibility = View.GONE
                llLike.visibility = View.GONE
                llInfo.visibility = View.GONE

                // Rows reach the adapter only with an ad attached, because addAdData removes
                // placeholders that got none.
                val bean: TTNativeExpressAd = item.drawAd!!
                val adView = bean.expressAdView
                bean.setCanInterruptVideoPlay(true)
                bean.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {

                    override fun onAdClicked(p0: View?, p1: Int) {}

                    override fun onAdShow(p0: View?, p1: Int) {
                        // Each time an ad is shown, the daily counter that firstLoad and
                        // loadDrawAd compare with 4 goes up.
                        FzPref.showDrawAdCount += 1
                    }

                    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {}

                    override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {}
                })
                bean.render()
                try {
                    fLayoutPlayer.addView(adView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // Picture rows are bound only when Glide can use the row's context. Otherwise only
                // the badges, title, tags and shell image below are set.
                if (isValidContextForGlide(holder.itemView.context)) {

                    llLike.visibility = View.VISIBLE
                    llInfo.visibility = View.VISIBLE

                    when (item.wallType) {
                        // These types show a full-screen picture. Type 6 shows an avatar frame in
                        // its own view, and any other type leaves both image views as they were.
                        1, 2, 3, 4, 5, 7, 10, 13 -> {
                            iv.visibility = View.VISIBLE

                            item.oriImage?.let { oriImage ->
                                val savePath = FzPref.getValueByKey(oriImage)
                                // The stored path for the original URL decides both the download
                                // label and whether the image is loaded from disk or from the
                                // detail URL.
                                if (File(savePath).exists()) {
                                    binding.tvOriginalPic.text = "已下载"
                                    binding.ivOriginalPic
                                        .setBackgroundResource(R.drawable.ic_original_pic_func)
                                } else {
                                    binding.tvOriginalPic.text = "下载原图"
                                    binding.ivOriginalPic
                                        .setBackgroundResource(R.drawable.ic_thumb_pic_func)
                                }

                                val file = File(savePath)
                                Log.d(TAG, "图片已存在: ${file.exists()}")
                                // Both loads are center-cropped and sized to the screen. The
                                // default image is the placeholder and the error image.
                                if (file.exists()) {
                                    //显示原图
                                    GlideApp.with(this@PicDetailActivity)
                                        .load(file)
                                        .apply(
                                            RequestOptions()
                                                .error(R.drawable.pic_list_default)
                                                .placeholder(R.drawable.pic_list_default)
                                                .centerCrop()
                                                .override(
                                                    this@PicDetailActivity.screenWidth,
                                                    this@PicDetailActivity.screenHeight
                                                )
                                        )
                                        .into(iv)

                                } else {
                                    //显示缩略图
                                    val detailUrl = item.detailUrl
                                    detailUrl?.let {
                                        GlideApp.with(this@PicDetailActivity)
                                            .load(detailUrl)
                                            .apply(
                                                RequestOptions()
                                                    .error(R.drawable.pic_list_default)
                                                    .placeholder(R.drawable.pic_list_default)
                                                    .centerCrop()
                                                    .override(
                                                        this@PicDetailActivity.screenWidth,
                                                        this@PicDetailActivity.screenHeight
                                                    )
                                            )
                                            .into(iv)
                                    }
                                }
                            }
                        }
                        6 -> {
                            imgAvatar.visibility = View.VISIBLE

                            Log.d(TAG, "convert: ${item.oriImage}")
                            item.oriImage?.let { oriImage ->
                                val savePath = FzPref.getValueByKey(oriImage)
                                if (File(savePath).exists()) {
                                    binding.tvDownload.text = "已下载到本地"
                                } else {
                                    binding.tvDownload.text = "下载到本地"
                                }

                                // The avatar frame is always loaded from its remote URL as a
                                // bitmap, even after it was downloaded, and set by hand when the
                                // bitmap is ready.
                                GlideApp.with(imgAvatar.context)
                                    .asBitmap()
                                    .load(oriImage)
                                    .into(object : SimpleTarget<Bitmap>() {

                                        override fun onResourceReady(
                                            resource: Bitmap, transition: Transition<in Bitmap>?
                                        ) {
                                            try {
                                                val bitmap: Bitmap = resource //从服务器端获取的Bitmap数据
                                                imgAvatar.setImageBitmap(bitmap)
                                            } catch (err: java.lang.Exception) {
                                                err.printStackTrace()
                                            }
                                        }
                                    })
                            }
                        }
                    }

                    val headerImgView = holder.getView<ImageView>(R.id.iv_avatar)
                    item.headimgurl?.let {
                        GlideApp.with(headerImgView.context)
                            .load(it)
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(), CircleCrop()
                                )
                            )
                            .into(headerImgView)
                    }

                    val heartView = holder.getView<LottieAnimationView>(R.id.animationView)
                    heartView.setAnimation("like.json")

                    val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                    val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)

                    val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
                    // getPicCount formats the raw counts for display. The used count adds a second
                    // line of label text.
                    tvLikeCount.text = getPicCount(item.collectNum)

                    val tvUsedCount = holder.getView<TextView>(R.id.tv_used_count)
                    tvUsedCount.text = "${getPicCount(item.useNum)}\n人喜欢"

                    // The like toggle updates the count, the color and the animation before the
                    // server answers, and doesn't undo them if the request fails. While the heart
                    // animation plays, rlLike isn't clickable; it becomes clickable again when the
                    // animation ends.
                    rlLike.setOnClickListener {
                        if (item.isCollect) {
                            Mob.click(holder.itemView.context, "static_cancel_collect")
                            item.id?.run {
                                item.collectNum -= 1
                                tvLikeCount.text = getPicCount(item.collectNum)

                                collect(item.wallType, this, item.cateId!!, isCollect = false)
                            }
                            heartView.visibility = View.INVISIBLE
                            ivLike.setTextColor(
                                this@PicDetailActivity.resources.getColor(R.color.white)
                            )
                            //取消收藏
                        } else {
                            Mob.click(holder.itemView.context, "static_collect")
                            item.id?.run {
                                item.collectNum += 1
                                tvLikeCount.text = getPicCount(item.collectNum)
                                collect(item.wallType, this, item.cateId!!, isCollect = true)
                            }
                            heartView.visibility = View.VISIBLE
                            heartView.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationEnd(p0: Animator) {
                                    rlLike.isClickable = true
                                }

                                override fun onAnimationStart(p0: Animator) {
                                }

                                override fun onAnimationCancel(p0: Animator) {
                                }

                                override fun onAnimationRepeat(p0: Animator) {
                                }
                            })
                            heartView.playAnimation()
                            rlLike.isClickable = false
                            ivLike.setTextColor(
                                this@PicDetailActivity.resources.getColor(R.color.color_FF0041)
                            )
                            //收藏
                        }

                        // The flag flips after both branches, so it always shows the new state
                        // even when the item has no id and no request is sent.
                        item.isCollect = !item.isCollect
                    }

                    if (item.isCollect) {
                        ivLike.setTextColor(
                            this@PicDetailActivity.resources.getColor(R.color.color_FF0041)
                        )
                    } else {
                        ivLike.setTextColor(
                            this@PicDetailActivity.resources.getColor(R.color.white)
                        )
                    }
                }

                // The badge is shown for items with useAccess other than 1, but only while common
                // ads are on.
                ivSvip.visibility = if (item.useAccess != 1 && commonAdEnabled()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                val tvTitle = holder.getView<TextView>(R.id.tvTitle)
                tvTitle.text = item.title

                //标签
                val tagRv = holder.getView<RecyclerView>(R.id.rvTag)
                // The tag list gets a new layout manager and adapter on every bind, so recycled
                // rows don't keep the tags of their previous item.
                tagRv.layoutManager =
                    FlowLayoutManager(1, (density * 10).toInt(), (density * 10).toInt())
                val tagAdapter = TagAdapter()
                tagAdapter.onTagClick = {

                }
                // Keywords are split on commas and at most the first 4 are shown. Missing keywords
                // give an empty list.
                tagAdapter.data.addAll(item.keywords?.split(",")?.toList()?.take(4) ?: arrayListOf())
                tagRv.adapter = tagAdapter

                val icShell = holder.getView<ImageView>(R.id.icShell)
                GlideApp.with(context)
                    .load(FzApp.instance.phoneShell?.guideImage)
                    .into(icShell)

                // Opens the phone shell's jump URL with ACTION_VIEW. It does nothing when there is
                // no shell or the URL is empty.
                icShell.onSingleClick {
                    FzApp.instance.phoneShell?.run {
                        if (jumpUrl.isNullOrEmpty()) {
                            return@onSingleClick
                        }

                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(jumpUrl)
                        startActivity(intent)
                    }
                }

                // The background image is shown only for global skins (type 13). INVISIBLE is used
                // otherwise, so the view still takes up its space in the layout.
                if (item.wallType == 13) {
                    imgBg.visibility = View.VISIBLE
                } else {
                    imgBg.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Resets the picture to the default image and clears its Glide request, so a late load
         * can't land in a reused row. Ad layouts without the img view are skipped.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            if (holder.getViewOrNull<View>(R.id.img) != null) {
                val iv = holder.getView<ImageView>(R.id.img)
                iv.setImageResource(R.drawable.pic_list_default)
                GlideApp.with(iv).clear(iv)
            }
            super.onViewRecycled(holder)
        }

        /**
         * @param isCollect true:收藏(点赞)    false:取消收藏
         */
        private fun collect(
            wallType: Int, wallId: String, categoryId: String, isCollect: Boolean,
        ) {
            // On errorCode 0, shows a toast for collect or uncollect and sets RESULT_OK so the
            // calling screen knows something changed. A failure is only logged, and the local
            // count stays changed.
            val disposable: Disposable =
                PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({
                    it?.run {
                        if (it.errorCode == 0) {
                            if (isCollect) {
                                this@PicDetailActivity.toast("收藏成功")
                            } else {
                                this@PicDetailActivity.toast("取消收藏")
                            }
                            this@PicDetailActivity.setResult(RESULT_OK)
                        }
                    }
                }, {
                    Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                })
            this@PicDetailActivity.addRequest(disposable)
        }
    }
}
