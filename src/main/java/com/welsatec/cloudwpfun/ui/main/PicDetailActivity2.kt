/*
 * Shows a category's pictures as a full-screen vertical pager, one picture per page. Each picture
 * can be saved, set as lock or home wallpaper, or used as a chat-app skin or call-show, with
 * access gated by membership, purchase or a rewarded-ad unlock. The screen opens on the picture
 * passed in the intent, then loads the category starting from a page chosen at random on the
 * previous visit. For non-members with list ads on, it inserts a preloaded draw-feed ad after
 * every four pictures. Every action button acts on the page at currItemPosition, which the scroll
 * listener keeps on the snapped page; the path runs permission check, use report, gate choice,
 * then setFuncOrSavePicture, which applies a cached original or downloads it first through
 * savePicture. Membership flags and the product list are refreshed in onResume and after a WeChat
 * Pay or Alipay result, which arrives through a local broadcast or the main-thread handler.
 */
package com.welsatec.cloudwpfun.ui.main

import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.Observer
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
import com.bumptech.glide.request.target.BitmapImageViewTarget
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
import com.welsatec.cloudwpfun.ad.TTAdManagerHolder
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.xqyDetailListAdStatus
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityPicDetailBinding
import com.welsatec.cloudwpfun.databinding.ItemTagBinding
import com.welsatec.cloudwpfun.db.Picture
import com.welsatec.cloudwpfun.db.PictureHelper
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.PayBean
import com.welsatec.cloudwpfun.http.bean.PrivilegesResult
import com.welsatec.cloudwpfun.http.bean.ProductsBean
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.SourceListBean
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
import com.welsatec.cloudwpfun.ui.vm.PicViewModel
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.FileUtil2
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.UIUtils
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.screenHeight
import com.welsatec.cloudwpfun.utils.screenWidth
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.wallpaper.StaticWallpaperUtil
import com.welsatec.cloudwpfun.widget.FlowLayoutManager
import com.welsatec.cloudwpfun.widget.IconFontTextView
import com.huantansheng.easyphotos.EasyPhotos
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.Observable

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * State held in these fields is shared by the pager, the action buttons, the download callbacks
 * and the pay callbacks. Several handlers read selectedPhotoResult and currItemPosition instead of
 * taking the item as an argument, so the order in which those two are set matters.
 */
class PicDetailActivity2 : BaseActivity() {
    /**
     * functionActive passes flags 0, 1 and 2 unchanged to StaticWallpaperUtil.setWallpaper as its
     * type, and sends flag 3 down the PermissionActivity path. After a fresh download, flag 0
     * stops at a success toast instead of calling functionActive.
     */
    private var WALLPAPER_FLAG_DOWNLOAD = 0
    val WALLPAPER_FLAG_LOCK = 1
    val WALLPAPER_FLAG_SYSTEM = 2
    private val WALLPAPER_FLAG_WECHAT = 3
    private val WALLPAPER_FLAG_CALL = 4
    private val REQUEST_OPEN_VIP_CODE = 998
    private val REQUEST_PERMISSION_CODE = 999

    /**
     * The next page to request. loadData sets it and loadDataSuccess advances it; the trace in
     * loadDataSuccess shows the resulting page order.
     */
    private var page = 1
    private val PAGE_SIZE = 12
    private var category: CategoryData? = null
    /**
     * The page used by the first request. loadDataSuccess skips it when counting upward so that
     * page is not fetched a second time.
     */
    private var firstLoadPage = 1
    /**
     * Stays true until the first successful page response. While it is true, loadData starts from
     * the cached page and loadDataSuccess never signals the end of the list.
     */
    private var isFirstLoadData = true
    /**
     * Written by loadData and stored with each unlock record in showJLSPDialog. It is still empty
     * if an unlock happens before any category load has started.
     */
    private var categoryId = ""
    /**
     * Read once when the activity is built. Every unlock record inserted by showJLSPDialog carries
     * this day string, even when the screen stays open into the next day.
     */
    private val currDateStr = DateUtils.getYearMonthDay()
    private val pictureHelper: PictureHelper by lazy {
        PictureHelper(this)
    }

    var picDetailAdapter: PicDetailAdapter? = null
    /**
     * Holds only the opening picture, so the pager shows it before the first category page
     * arrives. Later pages go straight into the adapter.
     */
    private var picList: ArrayList<SourceListResult>? = null
    /**
     * The most recently downloaded original. savePicturePublic and savePictureLocal set it before
     * its path is saved and applied.
     */
    private var oriImageFile: File? = null

    private val picViewModel: PicViewModel by viewModels()
    /**
     * The picture the screen was opened with. loadDataSuccess removes it by id from every fetched
     * page so it does not appear twice.
     */
    private var firstSourceListResult: SourceListResult? = null

    private var unlockDialog: UnlockDialog? = null
    /**
     * The item the last action targeted. The unlock dialog, savePicture, the download callbacks
     * and the pay-success code all read it with !!, so each click handler sets it right after the
     * permission result and before any of those run.
     */
    var selectedPhotoResult: SourceListResult? = null

    /**
     * Adapter position of the snapped page, set by the scroll listener. It stays 0 until the first
     * scroll, which matches the opening picture at index 0.
     */
    var currItemPosition = 0
    /**
     * The ad parameters parsed most recently; each run of firstLoad or loadDrawAd overwrites it.
     */
    var mAdParams: AdParam? = null
    /**
     * Makes the entry interstitial a one-time attempt per activity instance, even though
     * getMemberListInfo runs on every onResume and after each payment.
     */
    private var isShowCpAd: Boolean = false
    /**
     * Set once in onCreate. It decides whether loadDataSuccess inserts ad placeholders and whether
     * loadDrawAd preloads anything; the member check is repeated at each use.
     */
    private var showListAd: Boolean = false
    private var showFuncAd: Boolean = false

    /**
     * Filled by getMemberListInfo. All four flags are false until the first user-info response
     * arrives, so a tap before then is gated as if the user had no membership.
     */
    private var isSuperMember = false
    private var isWpMember = false
    private var isSkinMember = false
    private var isCallTemplateMember = false
    /**
     * Both lists are replaced by getMemberListInfo and joined in its completion handler.
     * memberProductList is also handed to the unlock and VIP dialogs.
     */
    private var userPrivilegesList = ArrayList<PrivilegesResult>()
    private var memberProductList = ArrayList<ProductsResult>()
    private var maxPageNum = 0

    // Draw feed ads loaded in advance and how many of them were already put into the list
    val cachedAds = CopyOnWriteArrayList<TTNativeExpressAd>()
    /**
     * Index of the next ad in cachedAds that has not yet been given to a placeholder. Ads are
     * appended and never removed, so the index stays valid while the list keeps growing.
     */
    var consumedCount = 0

    override val binding by lazy {
        ActivityPicDetailBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Sets up the snapping pager and shows the opening picture. It then starts the category load,
     * restyles the bottom bar for the opening wallType, wires the action buttons and starts the
     * pay-status observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }

        // Registered before any pay flow can start and unregistered in onDestroy.
        registerPayReceiver()

        // List ads need the common ad switch, the version switch and a detail-list status of
        // exactly 1. Membership is not part of this flag because it is checked again at each load.
        showListAd =
            commonAdEnabled() && adVersionEnabled() && xqyDetailListAdStatus == 1

        showFuncAd = commonAdEnabled() && adVersionEnabled()

        picList = ArrayList()
        val layoutManager = LinearLayoutManager(this)
        binding.rv.layoutManager = layoutManager
        // PagerSnapHelper makes every fling settle on one full page, so the snapped view is the
        // single picture that the buttons act on.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rv)
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // pos is only logged. currItemPosition comes from the snap view instead,
                    // because partway through a scroll the first visible item can be the previous
                    // page.
                    val pos = layoutManager.findFirstVisibleItemPosition()
                    val view = snapHelper.findSnapView(recyclerView.layoutManager)
                    if (view != null) {
                        currItemPosition = recyclerView.getChildAdapterPosition(view)
                        Log.d(
                            "PicDetailActivity2",
                            "currItemPosition: $currItemPosition pos: $pos"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Reaching the end of the list triggers load(false), which appends the next page through
        // loadData.
        picDetailAdapter = PicDetailAdapter(R.layout.item_pic_detail)
        picDetailAdapter?.loadMoreModule?.setOnLoadMoreListener {
            load(false)
        }

        binding.rv.adapter = picDetailAdapter

        // The opening picture is added on its own first so the screen has content before the
        // network answers.
        if (intent.getSerializableExtra("result") != null) {
            firstSourceListResult = intent.getSerializableExtra("result") as SourceListResult

            Mob.enterDetailStatistics(this)
            // Statistics depend on wallType; types without a branch here are counted only by
            // enterDetailStatistics.
            when (firstSourceListResult!!.wallType) {
                1 -> {
                    Mob.staticDetailStatistics(this)
                }

                4 -> {
                    Mob.wefaceDetailStatistics(this)
                }

                5 -> {
                    Mob.qqfaceDetailStatistics(this)
                }

                6 -> {
                    Mob.avatarDetailStatistics(this)
                }
            }

            firstSourceListResult?.let {
                val picId = it.id
                if (picId != null) {
                    val wallType = firstSourceListResult!!.wallType
                    reportNew(picId, wallType)
                }
            }
            picList?.add(firstSourceListResult!!)
            picDetailAdapter?.setList(picList)
        }

        // Without a category extra no page is ever requested, and the pager holds only the opening
        // picture. Non-members with list ads go through firstLoad so draw ads can be preloaded
        // before the first page is placed; everyone else loads directly.
        if (intent.getSerializableExtra("category") != null) {
            category = intent.getSerializableExtra("category") as CategoryData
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

        maxPageNum = intent.getIntExtra("maxPageNum", 0)

        // The bar layout follows only the opening picture's wallType; swiping to other items does
        // not change it. Type 6 swaps the menu for a single download button. Types 4, 5 and 13
        // hide lock and desktop and restyle the face button. Types 7 and 10 replace the face
        // button with the call-show button. Any other type keeps the layout's defaults.
        when ((intent.getSerializableExtra("result") as SourceListResult?)?.wallType) {
            6 -> {
                binding.llMenu.visibility = View.GONE
                binding.tvDownload.visibility = View.VISIBLE
            }

            4 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_wechat2)
                binding.tvFace.text = "设置微信皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF00C800"))
            }

            5 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_qq2)
                binding.tvFace.text = "设置QQ皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF1EBCFD"))
            }

            13 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.icFace.setImageResource(R.drawable.ic_global2)
                binding.tvFace.text = "设置全局皮肤"
                binding.tvFace.setTextColor(Color.parseColor("#FF70E6D8"))
            }

            7 -> {
                binding.llLock.visibility = View.GONE
                binding.llDesktop.visibility = View.GONE
                binding.llWechat.visibility = View.GONE
                binding.llCallShow.visibility = View.VISIBLE
                binding.icCallShow.setImageResource(R.drawable.ic_calling_wechat)
                binding.tvCallShow.text = "微信来电秀"
                binding.tvCallShow.setTextColor(Color.parseColor("#FF00C800"))
            }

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

        // The original-picture button only records statistics and then goes through
        // clickDownloadFunc, which does nothing more once the original is already cached.
        binding.llOriginalPic.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@PicDetailActivity2)
                Mob.useStaticDownloadStatistics(this@PicDetailActivity2)
                clickDownloadFunc()
            }
        })

        binding.llLock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity2)
                Mob.useStaticLockStatistics(this@PicDetailActivity2)
                Mob.useFuncStatistics(this@PicDetailActivity2)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity2)
                // For lock and desktop, only super or wallpaper membership skips the gate; skin or
                // call-template membership alone does not.
                val isMember = isSuperMember || isWpMember
                Log.d(TAG, "llLock isSuperMember: $isSuperMember isWpMember: $isWpMember")
                clickDesktopOrLockFunc(isMember, WALLPAPER_FLAG_LOCK)
            }
        })

        binding.llDesktop.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useWallpaperStatistics(this@PicDetailActivity2)
                Mob.useStaticDesktopStatistics(this@PicDetailActivity2)
                Mob.useFuncStatistics(this@PicDetailActivity2)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity2)
                val isMember = isSuperMember || isWpMember
                Log.d(TAG, "llDesktop isSuperMember: $isSuperMember isWpMember: $isWpMember")
                clickDesktopOrLockFunc(isMember, WALLPAPER_FLAG_SYSTEM)
            }
        })

        binding.llWechat.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.useFuncStatistics(this@PicDetailActivity2)
                Mob.threeTimesFuncStatistics(this@PicDetailActivity2)
                clickWechatFunc()
            }
        })

        binding.tvDownload.onSingleClick {
            Mob.useFuncStatistics(this@PicDetailActivity2)
            Mob.threeTimesFuncStatistics(this@PicDetailActivity2)
            Mob.click(this, false, "avatar_download_click")
            clickDownloadFunc()
        }

        binding.llCallShow.onSingleClick {
            Mob.useFuncStatistics(this@PicDetailActivity2)
            Mob.threeTimesFuncStatistics(this@PicDetailActivity2)
            clickCallShowFunc()
        }

        guide()

        // The report runs 1.8 seconds after creation inside lifecycleScope, so it is cancelled if
        // the activity is destroyed first.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport(false)
        }

        // The value is reset to false before observing, so the observer's first delivery changes
        // nothing. Only a later true refreshes membership and marks the selected item as bought.
        picViewModel.payStatusLiveData.value = false
        picViewModel.payStatusLiveData.observe(this, Observer { flag ->
            Log.d(TAG, "payStatus: $flag")
            if (flag) {
                getMemberListInfo()
                selectedPhotoResult?.haveBuyWall = true
                picDetailAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Gate for lock and home wallpaper. After permission, it takes the snapped item, reports the
     * use, and branches. With ads off, the item is always applied. With ads on, membership or a
     * purchase applies it; otherwise useAccess decides: 1 opens the rewarded unlock dialog, 2 or 3
     * opens the VIP-or-buy dialog, and any other value is treated as free. Example: a non-member
     * with useAccess 3 and no purchase gets showVipDialog, while the same item with isWpMember
     * true is applied directly.
     */
    private fun clickDesktopOrLockFunc(isMember: Boolean, wallpaperFlag: Int) {
        activeReport(true)
        requestPermission(object : BaseActivity.PermissionCallback {
            override fun onCallback(isSucc: Boolean) {
                if (isSucc) {
                    // The item is read when the permission result arrives, so it is whichever page
                    // is snapped at that moment, not the page at tap time.
                    val photoResult = picDetailAdapter?.data?.get(currItemPosition) ?: return
                    selectedPhotoResult = photoResult

                    // The pay receiver and the Alipay handler read userFocusedType to pick the
                    // success dialog; a value of 0 gives a plain toast instead.
                    userFocusedType = photoResult.wallType

                    val wallType = photoResult.wallType
                    val picId = photoResult.id
                    if (picId != null) {
                        reportJtWp(wallType, picId, photoResult.cateId!!)
                    }

                    if (commonAdEnabled()) {
                        if (!isMember && photoResult.haveBuyWall.not()) {
                            when (selectedPhotoResult!!.useAccess) {
                                1 -> {
                                    showJLSPDialog(photoResult, wallpaperFlag)
                                }

                                2, 3 -> {
                                    showVipDialog(photoResult)
                                }

                                else -> {
                                    setFuncOrSavePicture(photoResult, wallpaperFlag)
                                }
                            }
                        } else {
                            setFuncOrSavePicture(photoResult, wallpaperFlag)
                        }
                    } else {
                        setFuncOrSavePicture(photoResult, wallpaperFlag)
                    }
                } else {
                    showCustomToast(this@PicDetailActivity2, "未允许文件读写权限，无法设置桌面壁纸")
                }
            }
        })
    }

    /**
     * Gate for chat-app skins. Super membership, a purchase, or skin membership for an item of
     * wallType 4, 5 or 13 skips the gate. Example: isSkinMember with a wallType 1 item still goes
     * through useAccess. userFocusedType is set to 4 here whatever the item's type, so a later
     * payment shows the dialog for that type.
     */
    private fun clickWechatFunc() {
        activeReport(true)
        requestPermission(object : BaseActivity.PermissionCallback {
            override fun onCallback(isSucc: Boolean) {
                if (isSucc) {
                    val photoResult = picDetailAdapter?.data?.get(currItemPosition) ?: return
                    selectedPhotoResult = photoResult

                    userFocusedType = 4

                    val wallType = photoResult.wallType
                    val picId = photoResult.id
                    if (picId != null) {
                        reportJtWp(wallType, picId, photoResult.cateId!!)
                    }

                    when (photoResult.wallType) {
                        4 -> {
                            Mob.click(this@PicDetailActivity2, false, "wechat_face_click")
                        }

                        5 -> {
                            Mob.click(this@PicDetailActivity2, false, "wechat_qq_click")
                        }

                        13 -> {
                            Mob.click(this@PicDetailActivity2, false, "wechat_global_click")
                        }
                    }
                    // Same useAccess split as for wallpapers: 1 leads to the rewarded unlock, 2 or
                    // 3 to the VIP-or-buy dialog, and any other value is applied directly.
                    if (commonAdEnabled()) {
                        if (!isSuperMember && (photoResult.wallType != 4 || !isSkinMember) && (photoResult.wallType != 5 || !isSkinMember) && (photoResult.wallType != 13 || !isSkinMember) && photoResult.haveBuyWall.not()) {
                            when (selectedPhotoResult!!.useAccess) {
                                1 -> {
                                    showJLSPDialog(photoResult, WALLPAPER_FLAG_WECHAT)
                                }

                                2, 3 -> {
                                    if (isSuperMember || (photoResult.wallType == 4 && isSkinMember) || (photoResult.wallType == 5 && isSkinMember) || (photoResult.wallType == 13 && isSkinMember) || photoResult.haveBuyWall) {
                                        setFuncOrSavePicture(
                                            photoResult,
                                            WALLPAPER_FLAG_WECHAT
                                        )
                                    } else {
                                        showVipDialog(photoResult)
                                    }
                                }

                                else -> {
                                    setFuncOrSavePicture(
                                        photoResult,
                                        WALLPAPER_FLAG_WECHAT
                                    )
                                }
                            }
                        } else {
                            setFuncOrSavePicture(
                                photoResult,
                                WALLPAPER_FLAG_WECHAT
                            )
                        }
                    } else {
                        setFuncOrSavePicture(
                            photoResult,
                            WALLPAPER_FLAG_WECHAT
                        )
                    }
                } else {
                    showCustomToast(this@PicDetailActivity2, "未允许文件读写权限，无法设置桌面壁纸")
                }
            }
        })
    }

    /**
     * Gate for call-shows, with the same shape as the skin gate; here call-template membership
     * counts for wallType 7 and 10. Every path passes WALLPAPER_FLAG_WECHAT, so functionActive
     * takes the PermissionActivity route and picks the calling target there.
     */
    private fun clickCallShowFunc() {
        activeReport(true)
        requestPermission(object : BaseActivity.PermissionCallback {
            override fun onCallback(isSucc: Boolean) {
                if (isSucc) {
                    val photoResult = picDetailAdapter?.data?.get(currItemPosition) ?: return
                    selectedPhotoResult = photoResult

                    userFocusedType = photoResult.wallType

                    val wallType = photoResult.wallType
                    val picId = photoResult.id
                    if (picId != null) {
                        reportJtWp(wallType, picId, photoResult.cateId!!)
                    }

                    when (photoResult.wallType) {
                        7 -> {
                            Mob.click(this@PicDetailActivity2, false, "wechat_call_show_click")
                        }

                        10 -> {
                            Mob.click(this@PicDetailActivity2, false, "qq_call_show_click")
                        }
                    }
                    if (commonAdEnabled()) {
                        if (!isSuperMember && (photoResult.wallType != 7 || !isCallTemplateMember) && (photoResult.wallType != 10 || !isCallTemplateMember) && photoResult.haveBuyWall.not()) {
                            when (selectedPhotoResult!!.useAccess) {
                                1 -> {
                                    showJLSPDialog(photoResult, WALLPAPER_FLAG_WECHAT)
                                }

                                2, 3 -> {
                                    if (isSuperMember || (photoResult.wallType == 7 && isCallTemplateMember) || (photoResult.wallType == 10 && isCallTemplateMember) || photoResult.haveBuyWall) {
                                        setFuncOrSavePicture(
                                            photoResult,
                                            WALLPAPER_FLAG_WECHAT
                                        )
                                    } else {
                                        showVipDialog(photoResult)
                                    }
                                }

                                else -> {
                                    setFuncOrSavePicture(
                                        photoResult,
                                        WALLPAPER_FLAG_WECHAT
                                    )
                                }
                            }
                        } else {
                            setFuncOrSavePicture(
                                photoResult,
                                WALLPAPER_FLAG_WECHAT
                            )
                        }
                    } else {
                        setFuncOrSavePicture(
                            photoResult,
                            WALLPAPER_FLAG_WECHAT
                        )
                    }
                } else {
                    showCustomToast(this@PicDetailActivity2, "未允许文件读写权限，无法设置桌面壁纸")
                }
            }
        })
    }

    /**
     * Rewarded-unlock gate keyed by the original-image URL in the local Picture table. With no
     * record, UnlockDialog is shown: its three VIP buttons lead to checkLogin, and closing the ad
     * inserts a record with lock value 1, then downloads and applies the picture. An existing
     * record with isLock 1 applies the picture directly; a record with any other isLock value
     * leads to nothing.
     */
    private fun showJLSPDialog(
        photoResult: SourceListResult, wallpaperFlag: Int,
    ) {
        val picture: Picture? = pictureHelper.getPicture(
            selectedPhotoResult!!.oriImage!!
        )

        if (picture == null) {
            unlockDialog = UnlockDialog.newInstance(
                1,
                "qy_unlock_wallpaper_qpsp_code",
                "qy_unlock_wallpaper_jlsp_code",
                selectedPhotoResult, memberProductList
            )
            unlockDialog?.onOpenVipOne = { sourceListResult ->
                checkLogin(sourceListResult)
            }
            unlockDialog?.onOpenVipTwo = { sourceListResult ->
                checkLogin(sourceListResult)
            }
            unlockDialog?.onOpenVipThree = { sourceListResult ->
                checkLogin(sourceListResult)
            }
            // The unlock is recorded before the download starts, so a download that fails still
            // leaves the item unlocked the next time it is tapped.
            unlockDialog?.onAdClose = {
                val picId = photoResult.id
                val thumbUrl = photoResult.thumbUrl
                val detailUrl = photoResult.detailUrl
                val oriImage = photoResult.oriImage
                pictureHelper.insertPicture(
                    categoryId,
                    picId!!,
                    thumbUrl!!,
                    detailUrl!!,
                    oriImage!!,
                    1,
                    currDateStr,
                )
                FzPref.isUseWallpaperFunc = true
                savePicture(currItemPosition, wallpaperFlag)
            }
            unlockDialog?.show(supportFragmentManager, "UnlockDialog")
        } else {
            if (picture.isLock == 1) {
                setFuncOrSavePicture(photoResult, wallpaperFlag)
            }
        }
    }

    /**
     * All four callbacks, including buy, go through checkLogin. showMemberPayDialog then pays with
     * the productId and orderTypeId of the SourceListResult that the callback passes.
     */
    private fun showVipDialog(photoResult: SourceListResult) {
        val vipDialog = VipOrBuyDialog.newInstance(photoResult, memberProductList)
        vipDialog.onOpenVipOne = { sourceListResult ->
            checkLogin(sourceListResult)
        }
        vipDialog.onOpenVipTwo = { sourceListResult ->
            checkLogin(sourceListResult)
        }
        vipDialog.onOpenVipThree = { sourceListResult ->
            checkLogin(sourceListResult)
        }
        vipDialog.onClickBuy = { sourceListResult ->
            checkLogin(sourceListResult)
        }
        vipDialog.show(supportFragmentManager, "vip_or_buy")
    }

    /**
     * FzPref maps an original-image URL to the local path of its download. If the file at that
     * path still exists, it is applied without network access; if the path is missing or the file
     * was deleted, the picture is downloaded first. A null oriImage does nothing. currItemPosition
     * matches photoResult here because every caller takes photoResult from that position.
     */
    private fun setFuncOrSavePicture(photoResult: SourceListResult, wallpaperFlag: Int) {
        val key = photoResult.oriImage
        if (key != null) {
            val rootPath = FzPref.getValueByKey(key)
            val file = File(rootPath)
            if (file.exists()) {
                val path = file.absolutePath
                functionActive(path, wallpaperFlag)
            } else {
                savePicture(currItemPosition, wallpaperFlag)
            }
        }
    }

    /**
     * Requests user info and the product list at the same time through merge; each response
     * arrives separately in onNext and is told apart by its type. The completion block runs only
     * after both streams complete, and an error from either one skips it. In that block, each
     * product whose memberType equals a privilege's privilegeSubType gets that privilege attached.
     * Example: privilege sub-type 2 and product memberType 2 give that product privilegesResult
     * equal to the sub-type 2 privilege.
     */
    fun getMemberListInfo() {
        val subscribe = Observable.merge(UserRepo.getUserInfo(), PayRepo.getProducts("1", FzPref.reportInfoUnionId))
            .subscribe({ result ->
                if (result is UserInfoBean && result.errorCode == 0) {
                    val item = result.result
                    if (item != null) {
                        val json = Gson().toJson(item)
                        // The stored JSON is what checkLogin later parses to decide between login
                        // and payment.
                        FzPref.userInfo = json
                        val userPrivileges = item.userPrivileges
                        if (userPrivileges != null) {
                            val members = userPrivileges.members
                            if (members != null) {
                                userPrivilegesList = members
                                for (i in userPrivilegesList.indices) {
                                    val member = userPrivilegesList[i]
                                    if (member.privilegeSubType == 1 || member.privilegeSubType == 8 || member.privilegeSubType == 9 || member.privilegeSubType == 10) {
                                        // several member types count as super member; once one is effective, keep it
                                        if (!isSuperMember) {
                                            isSuperMember = member.isEffective
                                        }
                                    }
                                    // Unlike isSuperMember, these flags take the isEffective of
                                    // the last entry with their sub-type and can become false
                                    // again on a later refresh.
                                    if (member.privilegeSubType == 2) {
                                        isWpMember = member.isEffective
                                    }
                                    if (member.privilegeSubType == 3) {
                                        isSkinMember = member.isEffective
                                    }
                                    if (member.privilegeSubType == 5) {
                                        isCallTemplateMember = member.isEffective
                                    }
                                }
                                // The interstitial is attempted only after the first successful
                                // user-info response. If that response shows any membership, the
                                // flag is still set, so no later refresh in this instance shows
                                // the ad.
                                if (isShowCpAd.not()) {
                                    isShowCpAd = true
                                    if (!isSuperMember && !isWpMember && !isSkinMember && !isCallTemplateMember) {
                                        showEnterDetailCpAd()
                                    }
                                }
                            }
                        }
                    }
                } else if (result is ProductsBean && result.code == 0) {
                    val productsResult = result.data
                    // The product list is replaced only when the response code is 0 and data is
                    // present; otherwise the previous list is kept.
                    if (productsResult != null) {
                        memberProductList = productsResult
                    }
                }
            }, {
                Log.d(TAG, "onError: ")
            }, {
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

        addRequest(subscribe)
    }

    /**
     * Saves the original picture. isUseWallpaperFunc is set before any gate is checked. If the
     * file is already cached, nothing else happens; the bar text was already switched in convert.
     * A matching membership for the item's wallType, super membership or a purchase downloads
     * directly. Example: wallType 6 with isWpMember downloads directly, while wallType 6 with only
     * isSkinMember is gated by useAccess. The download destination is then chosen in savePicture.
     */
    private fun clickDownloadFunc() {
        activeReport(true)
        requestPermission(object : BaseActivity.PermissionCallback {
            override fun onCallback(isSucc: Boolean) {
                if (isSucc) {
                    val photoResult = picDetailAdapter?.data?.get(currItemPosition) ?: return
                    selectedPhotoResult = photoResult

                    val wallType = photoResult.wallType
                    val picId = photoResult.id
                    if (picId != null) {
                        reportJtWp(wallType, picId, photoResult.cateId!!)
                    }

                    val key = photoResult.oriImage ?: return
                    FzPref.isUseWallpaperFunc = true
                    val rootPath = FzPref.getValueByKey(key)
                    val file = File(rootPath)
                    if (!file.exists()) {
                        if (isSuperMember || (photoResult.wallType == 1 && isWpMember) || (photoResult.wallType == 6 && isWpMember) || (photoResult.wallType == 4 && isSkinMember) || (photoResult.wallType == 5 && isSkinMember) || (photoResult.wallType == 13 && isSkinMember) || (photoResult.wallType == 7 && isCallTemplateMember) || (photoResult.wallType == 10 && isCallTemplateMember) || photoResult.haveBuyWall) {
                            setFuncOrSavePicture(photoResult, WALLPAPER_FLAG_DOWNLOAD)
                        } else {
                            if (commonAdEnabled()) {
                                when (photoResult.useAccess) {
                                    1 -> {
                                        showJLSPDialog(
                                            photoResult,
                                            WALLPAPER_FLAG_DOWNLOAD
                                        )
                                    }

                                    2, 3 -> {
                                        if (isSuperMember || (photoResult.wallType == 1 && isWpMember) || (photoResult.wallType == 6 && isWpMember) || (photoResult.wallType == 4 && isSkinMember) || (photoResult.wallType == 5 && isSkinMember) || (photoResult.wallType == 13 && isSkinMember) || (photoResult.wallType == 7 && isCallTemplateMember) || (photoResult.wallType == 10 && isCallTemplateMember) || photoResult.haveBuyWall) {
                                            setFuncOrSavePicture(
                                                photoResult,
                                                WALLPAPER_FLAG_DOWNLOAD
                                            )
                                        } else {
                                            showVipDialog(photoResult)
                                        }
                                    }

                                    else -> {
                                        setFuncOrSavePicture(photoResult, WALLPAPER_FLAG_DOWNLOAD)
                                    }
                                }
                            } else {
                                setFuncOrSavePicture(photoResult, WALLPAPER_FLAG_DOWNLOAD)
                            }
                        }
                    }
                } else {
                    showCustomToast(this@PicDetailActivity2, "未允许文件读写权限，无法查看原图")
                }
            }
        })
    }

    /**
     * Reports a view of the opening picture. The result is only logged, and the subscription is
     * handed to addRequest like every request in this class.
     */
    private fun reportNew(picId: String, wallType: Int) {
        val subscribe = PicRepo.dataReportNew(picId, wallType)
            .subscribe({
                if (it.errorCode == 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }, {
                Log.d(TAG, "上报异常: ${it.message}")
            })

        addRequest(subscribe)
    }

    /**
     * Reports a wallpaper use together with the item's category id. It is called from every action
     * button after permission and before gating, so a use is reported even if the user never
     * unlocks the item.
     */
    private fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
        val subscribe =
            PicRepo.wpUseReport(wallType, wallId, categoryId)
                .subscribe({
                    if (it.errorCode == 0) {
                        Log.d(TAG, "上报成功: ")
                    } else {
                        Log.d(TAG, "上报错误: ")
                    }
                }, {
                    Log.d(TAG, "上报异常: ${it.message}")
                })

        addRequest(subscribe)
    }

    /**
     * Types 0, 1 and 2 go to StaticWallpaperUtil, with a toast on success or failure. Type 3
     * records the file as the target for a skin or calling feature, turns on its preference
     * switch, and opens PermissionActivity with a service type; the result returns to
     * onActivityResult under request code 10096. Any other type does nothing.
     */
    private fun functionActive(file: String, type: Int) {
        if (type == WALLPAPER_FLAG_DOWNLOAD || type == WALLPAPER_FLAG_LOCK || type == WALLPAPER_FLAG_SYSTEM) {
            StaticWallpaperUtil.setWallpaper(this, file, type, object : StaticWallpaperUtil.WallpaperCallback {
                override fun succListener() {
                    showCustomToast(this@PicDetailActivity2, "设置成功")
                }

                override fun failListener() {
                    showCustomToast(this@PicDetailActivity2, "设置失败")
                }

            })
        } else if (type == WALLPAPER_FLAG_WECHAT) {
            // The branch uses the wallType of the picture the screen was opened with, not the
            // wallType of selectedPhotoResult. wallType 10 keeps the default service type of 10,
            // and types 2 and 3 set only the service type.
            val firstSourceListResult =
                intent.getSerializableExtra("result") as SourceListResult?
            // service type handed to the permission screen
            var serviceType = 10
            when (firstSourceListResult?.wallType) {
                1 -> {
                    QingService.setTargetWechatFaceFile(file)
                    FzPref.wechatFaceSwitch = true
                    serviceType = 3
                }

                2 -> {
                    serviceType = 3
                }

                3 -> {
                    serviceType = 3
                }

                4 -> {
                    QingService.setTargetWechatFaceFile(file)
                    FzPref.wechatFaceSwitch = true
                    serviceType = 3
                }

                5 -> {
                    QingService.setTargetQQFaceFile(file)
                    FzPref.qqFaceSwitch = true
                    serviceType = 4
                }

                13 -> {
                    QingService.setTargetGlobalFaceFile(file)
                    FzPref.globalFaceSwitch = true
                    serviceType = 13
                }

                7 -> {
                    QingService.setTargetWechatCallingFile(file)
                    FzPref.wechatCallingSwitch = true
                    serviceType = 7
                }

                10 -> {
                    QingService.setTargetQQCallingFile(file)
                    FzPref.qqCallingSwitch = true
                }

                else -> {
                    serviceType = 3
                }
            }
            startActivityForResult(
                Intent(this, PermissionActivity::class.java).putExtra(
                    "serviceType", serviceType
                ), 10096
            )
        }
    }

    private fun toastWallpaperTip(type: Int) {
        lifecycleScope.launch {
            showWallpaperTip(type, this@PicDetailActivity2)
        }
    }

    /**
     * The guide keeps appearing on each visit until it has been dismissed once, because the flag
     * is written only in the dismiss callback.
     */
    private fun guide() {
        if (!FzPref.jtIsShowGuide) {
            val guideDialog = GuideDialog()
            guideDialog.setOnDismiss {
                FzPref.jtIsShowGuide = true
            }
            guideDialog.show(supportFragmentManager, "GuideDialog")
        }
    }

    /**
     * Preloads draw ads before the first page. Once four draw ads have been shown, it skips
     * straight to load(false). Otherwise every outcome shown here ends in load: missing config,
     * missing parameters, a load error or loaded ads. The counter is compared as stored; the day
     * reset happens only in loadDrawAd.
     */
    private fun firstLoad(isRefresh: Boolean) {
        Log.d(TAG, "firstLoad showDrawAdCount: ${FzPref.showDrawAdCount}")
        if (FzPref.showDrawAdCount >= 4) {
            load(false)
            return
        }
        "qy_dt_list_draw_code".toAdConfig { adConfig ->
            adConfig ?: run { load(isRefresh); return@toAdConfig }
            val adParam = adConfig.toAdParam()
            adParam ?: run { load(isRefresh); return@toAdConfig }

            mAdParams = adParam
            val adNativeLoader = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)

            val context = this@PicDetailActivity2
            val expressViewWidth = UIUtils.getScreenWidthDp(context).toFloat()
            val expressViewHeight = UIUtils.getHeight(context, context).toFloat()
            val adSlot = AdSlot.Builder()
                .setCodeId(adParam.adsId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(adParam.adCount)
                .build()
            adNativeLoader.loadExpressDrawFeedAd(
                adSlot,
                object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String) {
                        load(isRefresh)
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        // Ads are cached before load runs, so addAdData for the first page can
                        // place them.
                        ads?.let { cachedAds.addAll(it) }
                        load(isRefresh)
                    }
                }
            )
        }
    }

    /**
     * Offline, it only shows a toast: no request is made and the load-more state is left as it
     * was.
     */
    private fun load(isRefresh: Boolean) {
        val isAvailable = NetworkUtils.isNetworkConnected(this@PicDetailActivity2)
        if (!isAvailable) {
            showCustomToast(this, "网络异常，请检查设置后重试")
            return
        }
        loadData(isRefresh)
    }

    /**
     * Requests one page of the current category; without a category it returns. The first call
     * starts from the page cached for this category on the previous visit. On error, only
     * load-more is enabled again, so the same page is retried on the next scroll to the end.
     */
    fun loadData(isRefresh: Boolean) {
        val cateId = category?.id ?: return
        categoryId = cateId

        // The first-load branch below overrides this reset whenever both apply.
        if (isRefresh) {
            page = 1
        }

        // the first request starts at a page cached from the previous visit
        if (isFirstLoadData) {
            val cachePage = FzPref.getCacheCategoryDetailPage(cateId)
            page = cachePage
            firstLoadPage = page
        }

        val subscribe = PicRepo.getSourceList(
            cateId,
            category!!.wallType,
            page,
            PAGE_SIZE, 3
        )
            .subscribe({
                loadDataSuccess(isRefresh, cateId, it)
            }, {
                picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true
            })

        addRequest(subscribe)
    }

    /**
     * Places a fetched page. A null bean or null result changes nothing, not even page. A refresh
     * shuffles and replaces the list; otherwise a non-empty page is appended. Ad placeholders are
     * added only for non-members when list ads are on.
     */
    private fun loadDataSuccess(isRefresh: Boolean, cateId: String, bean: SourceListBean?) {
        if (bean == null) return
        val result = bean.result
        if (result != null) {
            if (isRefresh) {
                result.shuffle()
            }

            // listSize is counted before the opening picture is removed, so a full page that
            // contained it still counts as full in the end check below.
            val listSize = result.size
            if (listSize > 0 && firstSourceListResult?.id != null) {
                val iterator = result.iterator()
                while (iterator.hasNext()) {
                    val element = iterator.next()
                    if (element.id == firstSourceListResult?.id) {
                        iterator.remove()
                    }
                }
            }
            if (isRefresh) {
                picDetailAdapter?.setList(null)
                if (showListAd) {
                    if (isMember()) {
                        picDetailAdapter?.setList(result)
                    } else {
                        addAdData(true, result)
                    }
                } else {
                    picDetailAdapter?.setList(result)
                }
            } else if (listSize > 0) {
                if (showListAd) {
                    if (isMember()) {
                        picDetailAdapter?.addData(result)
                    } else {
                        addAdData(false, result)
                    }
                } else {
                    picDetailAdapter?.addData(result)
                }
            }
            // Example with a cached page of 3: the first request fetches 3, page becomes 4, and
            // the first-load block then sets page to 2. The response for 2 moves page to 3, which
            // equals firstLoadPage, so it jumps to 4, giving the order 3, 2, 4, 5. With a cached
            // page of 1, the order is 1, 2, 3.
            page++
            if (page == firstLoadPage) {
                page++
            }

            // More data is reported while the incremented page is within totalPages and the
            // response was full. Example: totalPages 5 after fetching page 5 makes page 6, so
            // load-more ends.
            if (page <= bean.totalPages && listSize >= PAGE_SIZE) {
                picDetailAdapter?.loadMoreModule?.loadMoreComplete()
            } else {
                // the randomly chosen first page may be the last one, so the end is not shown yet
                if (isFirstLoadData.not()) {
                    picDetailAdapter?.loadMoreModule?.loadMoreEnd()
                }
            }
            picDetailAdapter?.loadMoreModule?.isEnableLoadMore = true
            if (isFirstLoadData) {
                isFirstLoadData = false
                // Random.nextInt(n) needs n > 0, so a totalPages below 1 is taken as 1. For n = 8
                // the next visit starts on a page from 1 to 8.
                val randomPageNum = obtainPageRandomNum(bean.totalPages.coerceAtLeast(1))
                FzPref.setCacheCategoryDetailPage(cateId, randomPageNum)
                page = if (firstLoadPage == 2) 3 else 2
            }
        }
    }

    /**
     * Returns a value from 1 through maxPageNum inclusive. maxPageNum must be at least 1, and the
     * caller ensures this.
     */
    private fun obtainPageRandomNum(maxPageNum: Int): Int {
        return Random.nextInt(maxPageNum) + 1
    }

    /**
     * Refills cachedAds in the background. When the day string changes, the shown-ad counter
     * returns to 0. Nothing is loaded once four draw ads were shown today, when list ads are off,
     * or for members. Errors are ignored, and loaded ads are only appended; they are placed by the
     * next addAdData.
     */
    private fun loadDrawAd() {
        val currDateStr = DateUtils.getYearMonthDay()
        if (currDateStr != FzPref.showDrawAdDate) {
            FzPref.showDrawAdDate = currDateStr
            FzPref.showDrawAdCount = 0
        }
        Log.d(TAG, "loadDrawAd showDrawAdCount: ${FzPref.showDrawAdCount}")
        if (!(FzPref.showDrawAdCount < 4 && showListAd && !isMember())) {
            return
        }
        "qy_dt_list_draw_code".toAdConfig { adConfig ->
            adConfig ?: return@toAdConfig
            val adParam = adConfig.toAdParam()
            adParam ?: return@toAdConfig

            mAdParams = adParam
            val adNativeLoader = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)

            val context = this@PicDetailActivity2
            val expressViewWidth = UIUtils.getScreenWidthDp(context).toFloat()
            val expressViewHeight = UIUtils.getHeight(context, context).toFloat()
            val adSlot = AdSlot.Builder()
                .setCodeId(adParam.adsId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(adParam.adCount)
                .build()
            adNativeLoader.loadExpressDrawFeedAd(
                adSlot,
                object : TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String) {
                    }

                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        ads?.let { cachedAds.addAll(it) }
                    }
                }
            )
        }
    }

    /**
     * Example: 10 pictures split into chunks of 4, 4 and 2, giving p1 to p4, ad, p5 to p8, ad, p9,
     * p10, ad. If cachedAds holds 5 ads and consumedCount is 4, the first placeholder gets ad 4,
     * and the other two are removed, each also triggering loadDrawAd. Every placeholder that
     * survives has drawAd set, which convert relies on.
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        var addDatas = ArrayList<SourceListResult>()
        // one ad placeholder after every four pictures
        for (videoChunk in videos.chunked(4)) {
            Log.d(TAG, "addAdData: ")
            var adBean = SourceListResult()
            adBean.isAd = true
            addDatas.addAll(videoChunk)
            addDatas.add(adBean)
        }
        // With no unused cached ad, every placeholder is removed. The size check only skips the
        // removal for an empty batch, since each chunk contributes at least one picture.
        if (cachedAds.isNullOrEmpty().not() && consumedCount < cachedAds.size) {
            var removeAds = ArrayList<SourceListResult>()
            for (item in addDatas) {
                if (item.isAd && consumedCount < cachedAds.size && item.drawAd == null) {
                    item.drawAd = cachedAds[consumedCount]
                    consumedCount++
                    Log.d(TAG, "cachedAds: ")
                } else if (item.isAd && consumedCount >= cachedAds.size && item.drawAd == null) {
                    removeAds.add(item)
                    loadDrawAd()
                }
            }
            if (removeAds.size > 0) {
                addDatas.removeAll(removeAds)
            }
        } else {
            var removeAds = ArrayList<SourceListResult>()
            if (addDatas.size > 0) {
                for (item in addDatas) {
                    if (item.isAd) {
                        removeAds.add(item)
                    }
                }
            }
            if (removeAds.size < addDatas.size) {
                addDatas.removeAll(removeAds)
            }
        }

        if (isRefresh) {
            picDetailAdapter?.setList(addDatas)
        } else {
            picDetailAdapter?.addData(addDatas)
        }
        // Refills the cache after every batch so the next page has ads to place.
        loadDrawAd()
    }

    /**
     * Shows the progress dialog, downloads the selected original and hands each callback to the UI
     * thread, because the handlers touch views and dialogs. wallType 6, any membership or a
     * purchase downloads to the public Downloads directory; every other case goes to a local
     * Pictures directory.
     */
    private fun savePicture(currItemPosition: Int, wallpaperFlag: Int) {
        Log.d(
            TAG,
            "savePicture picId: ${selectedPhotoResult?.id} thumbUrl: ${selectedPhotoResult?.thumbUrl} detailUrl: ${selectedPhotoResult?.detailUrl} oriImage: ${selectedPhotoResult?.oriImage}"
        )
        showProgressDialog()
        if (selectedPhotoResult!!.wallType == 6 || isSuperMember || isSkinMember || isWpMember || isCallTemplateMember || selectedPhotoResult!!.haveBuyWall) {
            HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(
                selectedPhotoResult!!.oriImage!!, this, Environment.DIRECTORY_DOWNLOADS
            ) { status, result, _, currentDownProgress, totalProgress ->
                runOnUiThread { savePicturePublic(status, result, currentDownProgress, totalProgress, currItemPosition, wallpaperFlag) }
            }
        } else {
            HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(
                selectedPhotoResult!!.oriImage!!, Environment.DIRECTORY_PICTURES, true, false
            ) { status, result, _, currentDownProgress, totalProgress ->
                runOnUiThread { savePictureLocal(status, result, currentDownProgress, totalProgress, currItemPosition, wallpaperFlag) }
            }
        }
    }

    /**
     * Handles each public-download callback. Progress ticks are only logged.
     */
    private fun savePicturePublic(
        status: Int,
        result: Any?,
        currentDownProgress: Long,
        totalProgress: Long,
        currItemPosition: Int,
        wallpaperFlag: Int
    ) {
        Log.d(TAG, "download currentDownProgress: $currentDownProgress totalProgress: $totalProgress status: $status")
        // Status 1 and failure hide the progress dialog; progress ticks leave it showing.
        if (status == 1) {
            hideProgressDialog()
            // The result may be a File or a content Uri; a Uri is turned into a filesystem path
            // through FileUtil2 so the path can be stored.
            if (result is File) {
                oriImageFile = result
                Log.d(TAG, "file filePath: ${result.absolutePath}")
            } else if (result is Uri) {
                val filePath = FileUtil2.getFileAbsolutePath(this, result)
                Log.d(TAG, "uri filePath: $filePath")
                oriImageFile = File(filePath)
            }
            oriImageFile?.let {
                // Saving the path lets setFuncOrSavePicture and convert find the file next time
                // without downloading. notifyItemChanged rebinds the page so it loads the local
                // file.
                FzPref.saveValueByKey(selectedPhotoResult!!.oriImage!!, it.absolutePath)
                picDetailAdapter?.notifyItemChanged(currItemPosition)
                // On API 29 and lower, the media scan is requested explicitly so the saved file
                // shows up in the gallery.
                if (Build.VERSION.SDK_INT <= 29) {
                    EasyPhotos.notifyMedia(this, it)
                }
                if (wallpaperFlag == WALLPAPER_FLAG_DOWNLOAD) {
                    showCustomToast(this, "查看原图成功")
                } else {
                    functionActive(it.absolutePath, wallpaperFlag)
                }
            }
        } else if (status == HttpDownFileUtils.DOWN_FAIL) {
            hideProgressDialog()
        }
    }

    /**
     * Same handling as savePicturePublic for the local directory. Here only a File result is
     * accepted, and no media scan is requested.
     */
    private fun savePictureLocal(
        status: Int,
        result: Any?,
        currentDownProgress: Long,
        totalProgress: Long,
        currItemPosition: Int,
        wallpaperFlag: Int
    ) {
        Log.d(TAG, "download currentDownProgress: $currentDownProgress totalProgress: $totalProgress status: $status")
        if (status == 1 && result is File) {
            hideProgressDialog()
            oriImageFile = result
            FzPref.saveValueByKey(selectedPhotoResult!!.oriImage!!, result.absolutePath)
            picDetailAdapter?.notifyItemChanged(currItemPosition)
            if (wallpaperFlag == WALLPAPER_FLAG_DOWNLOAD) {
                showCustomToast(this, "查看原图成功")
            } else {
                functionActive(result.absolutePath, wallpaperFlag)
            }
        } else if (status == HttpDownFileUtils.DOWN_FAIL) {
            hideProgressDialog()
        }
    }

    private var payReceiver: PayReceiver? = null
    /**
     * Membership is refreshed each time the screen resumes, for example after coming back from
     * login or from a pay app.
     */
    override fun onResume() {
        super.onResume()
        getMemberListInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode")
        // Request code 10096 is the PermissionActivity launch made in functionActive.
        if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            toast("设置成功")
        }
    }

    private fun checkLogin(sourceListResult: SourceListResult) {
        // With no stored user-info JSON the result is null and is treated as userType 0. userType 0
        // sends the user to log in before paying.
        val result: UserInfoResult? = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        val userType = result?.userType ?: 0
        if (userType == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(sourceListResult)
        }
    }

    private fun showMemberPayDialog(sourceListResult: SourceListResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.setOnWechatPay {
            wechatPay(sourceListResult.productId, sourceListResult.orderTypeId)
        }
        payDialog.setOnAlipay {
            alipay(sourceListResult.productId, sourceListResult.orderTypeId)
        }

        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Needs the WeChat API object held by FzApp; when it is null, nothing happens and no message
     * is shown. When WeChat is installed, an order is created with the WECHAT channel and the
     * response goes to wechatPaySuccess.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val instance = FzApp.instance
        val api = instance.api
        api?.let {
            if (it.isWXAppInstalled) {
                val subscribe =
                    PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT")
                        .subscribe({ getPayInfo ->
                            wechatPaySuccess(getPayInfo)
                        }, {
                            Log.d(TAG, "微信支付接口调用失败: ${it.message}")
                        })

                addRequest(subscribe)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * On code 0 with data, it marks a payment as started, stores the order id and pay type for
     * getOrderStatus, and sets wechatPayType to 1 so PayReceiver accepts the result broadcast. It
     * then builds PayReq from the fields of the body JSON and sends it. A non-zero code shows a
     * toast with the code; null data does nothing.
     */
    private fun wechatPaySuccess(getPayInfo: PayBean?) {
        if (getPayInfo == null) return

        if (getPayInfo.code == 0) {
            getPayInfo.data?.let {
                FzPref.alreadyInitiatePayment = true
                orderId = it.orderId
                orderPayType = "WECHAT"
                FzPref.unpaidType =  "WECHAT"
                FzApp.instance.wechatPayType = 1
                it.body?.let { body ->
                    val bodyJSON = JSONObject(body)
                    val appid: String = bodyJSON.getString("appid")
                    val partnerid: String = bodyJSON.getString("partnerid")
                    val prepayid: String = bodyJSON.getString("prepayid")
                    val noncestr: String = bodyJSON.getString("noncestr")
                    val timestamp: String = bodyJSON.getString("timestamp")
                    val packageStr: String = bodyJSON.getString("package")
                    val sign: String = bodyJSON.getString("sign")
                    Log.d(TAG, "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr sign:$sign")
                    val request = PayReq().apply {
                        this.appId = appid
                        this.partnerId = partnerid
                        this.prepayId = prepayid
                        this.nonceStr = noncestr
                        this.timeStamp = timestamp
                        this.packageValue = packageStr
                        this.sign = sign
                    }

                    FzApp.instance.api?.sendReq(request)
                }
            }
        } else {
            toast("微信支付异常: ${getPayInfo.code}")
        }
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this process, and only those with
     * the WeChat pay action reach the receiver.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(it)
        }
    }

    /**
     * Turns the WeChat pay result broadcast into UI. A missing errCode defaults to 100 and falls
     * into the generic failure branch. 0 counts as success, -1 as an error, and -2 as a cancel,
     * which also reports the pay status. Broadcasts are ignored unless wechatPayType is 1.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: $intent.action")
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay") {
                if (FzApp.instance.wechatPayType != 1) return

                val errCode = intent.getIntExtra("errCode", 100)
                when (errCode) {
                    0 -> {
                        Mob.paySuccStatistics(this@PicDetailActivity2)
                        if (userFocusedType == 0) {
                            toast("支付成功")
                        } else {
                            val psDialog = PaySucDialog.newInstance(userFocusedType)
                            psDialog.onNext = {
                                if (userFocusedType == 7) {
                                    // The call-show target set here is the thumbnail URL of the
                                    // selected item, not a downloaded file.
                                    QingService.setTargetWechatCallingFile(selectedPhotoResult!!.thumbUrl!!)
                                    FzPref.wechatCallingSwitch = userFocusedType == 7
                                } else if (userFocusedType == 10) {
                                    QingService.setTargetQQCallingFile(selectedPhotoResult!!.thumbUrl!!)
                                    FzPref.qqCallingSwitch = userFocusedType == 10
                                }
                            }
                            psDialog.show(supportFragmentManager, "paysuc")
                        }
                        // After the order status is checked, membership is reloaded and the
                        // selected item is marked bought, so its badge and gates update.
                        getOrderStatus {
                            getMemberListInfo()

                            selectedPhotoResult?.haveBuyWall = true
                            picDetailAdapter?.notifyDataSetChanged()
                        }
                    }

                    -1 -> {
                        toast("支付异常", 1)
                        Mob.payFailStatistics(this@PicDetailActivity2)
                    }

                    -2 -> {
                        reportPayStatus()
                        toast("取消支付", 1)
                        Mob.payFailStatistics(this@PicDetailActivity2)
                    }

                    else -> {
                        toast("支付异常", 1)
                        Mob.payFailStatistics(this@PicDetailActivity2)
                    }
                }
            }
        }
    }

    val SDK_PAY_FLAG = 1
    /**
     * Bound to the main looper, so Alipay results posted from the pay thread are handled on the UI
     * thread. The flow matches PayReceiver: the status string "9000" takes the success path,
     * "8000" shows a pending toast, and anything else shows a failure toast with the code.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = msg.obj as Map<String, String>?
                    val resultStatus = payResult?.get("resultStatus")

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Mob.paySuccStatistics(this@PicDetailActivity2)
                        if (userFocusedType == 0) {
                            toast("支付成功")
                        } else {
                            val psDialog =
                                PaySucDialog.newInstance(userFocusedType)
                            psDialog.onNext = {
                                if (userFocusedType == 7) {
                                    QingService.setTargetWechatCallingFile(selectedPhotoResult!!.thumbUrl!!)
                                    FzPref.wechatCallingSwitch = userFocusedType == 7
                                } else if (userFocusedType == 10) {
                                    QingService.setTargetQQCallingFile(selectedPhotoResult!!.thumbUrl!!)
                                    FzPref.qqCallingSwitch = userFocusedType == 10
                                }
                            }
                            psDialog.show(supportFragmentManager, "paysuc")
                        }
                        getOrderStatus {
                            getMemberListInfo()

                            selectedPhotoResult?.haveBuyWall = true
                            picDetailAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toast("支付结果确认中")
                            Mob.payFailStatistics(this@PicDetailActivity2)
                        } else {
                            toast("支付失败 code=$resultStatus")
                            Mob.payFailStatistics(this@PicDetailActivity2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Installation is checked first; an order is then created with the ALIPAY channel and the
     * response goes to alipaySuccess.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        val isInstalled = PhoneUtils.isAliPayInstalled(this@PicDetailActivity2)
        if (isInstalled.not()) {
            toast("请先安装支付宝")
            return
        }

        val subscribe = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY")
            .subscribe({ getPayInfo ->
                alipaySuccess(getPayInfo)
            }, {
                Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
            })

        addRequest(subscribe)
    }

    /**
     * Stores the same order state as the WeChat flow but leaves wechatPayType unchanged.
     * PayTask.payV2 blocks until the pay screen returns, so it runs on a new thread and passes its
     * result map back through mHandler with SDK_PAY_FLAG.
     */
    private fun alipaySuccess(getPayInfo: PayBean?) {
        if (getPayInfo == null) return

        if (getPayInfo.code == 0) {
            getPayInfo.data?.let {
                FzPref.alreadyInitiatePayment = true
                orderId = it.orderId
                orderPayType = "ALIPAY"
                FzPref.unpaidType =  "ALIPAY"
                it.body?.let { body ->
                    val payRunnable =
                        Runnable {
                            val alipay = PayTask(this@PicDetailActivity2)
                            val result = alipay.payV2(body, true)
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
            toast("支付宝支付异常: ${getPayInfo.code}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * Binds picture pages and draw-ad pages into the same item_pic_detail layout. LoadMoreModule
     * supplies the load-more behavior that loadDataSuccess drives.
     */
    inner class PicDetailAdapter(resId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(resId, null), LoadMoreModule {
        val screenWidth: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val imgIv = holder.getView<ImageView>(R.id.img)
            val imgBgIv = holder.getView<ImageView>(R.id.imgBg)
            val imgAvatar = holder.getView<ImageView>(R.id.img_avatar)
            val llLike = holder.getView<LinearLayout>(R.id.ll_like)
            val layoutPicInfo = holder.getView<LinearLayout>(R.id.layoutPicInfo)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            val video_layout = holder.getView<FrameLayout>(R.id.video_layout)
            // Holders are reused, so an ad view left from an earlier bind is removed before this
            // page is filled.
            try {
                video_layout.removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (item.isAd) {
                imgIv.visibility = View.GONE
                imgAvatar.visibility = View.GONE
                llLike.visibility = View.GONE
                layoutPicInfo.visibility = View.GONE
                // drawAd is never null for an ad item, because addAdData removes every placeholder
                // that did not receive an ad.
                val expressAdView: View? = item.drawAd!!.expressAdView
                item.drawAd!!.setCanInterruptVideoPlay(true)
                item.drawAd!!.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(p0: View?, p1: Int) {

                        }

                        override fun onAdShow(p0: View?, p1: Int) {
                            // Each shown ad counts toward the daily limit of four that firstLoad
                            // and loadDrawAd check.
                            FzPref.showDrawAdCount++
                        }

                        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {

                        }

                        override fun onRenderSuccess(view: View?, p1: Float, p2: Float) {

                        }

                    })


                item.drawAd!!.render()
                // addView throws if the ad's view still has a parent, and that case is caught
                // here.
                try {
                    video_layout.addView(expressAdView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Picture content is bound only when isValidContextForGlide accepts the item's
                // context. The badges, title and tags below are bound in both cases.
                if (isValidContextForGlide(holder.itemView.context)) {
                    llLike.visibility = View.VISIBLE
                    layoutPicInfo.visibility = View.VISIBLE
                    when (item.wallType) {
                        1, 2, 3, 4, 5, 7, 10, 13 -> {
                            imgIv.visibility = View.VISIBLE
                            item.oriImage?.let { key ->
                                val rootPath = FzPref.getValueByKey(key)
                                val file = File(rootPath)
                                Log.d(TAG, "图片已存在: ${file.exists()}")
                                if (file.exists()) {
                                    // These are views of the activity's bottom bar, not of the
                                    // row, so whichever page binds last sets their text and icon.
                                    binding.tvOriginalPic.text = "查看原图成功"
                                    binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                                    GlideApp.with(this@PicDetailActivity2)
                                        .load(file)
                                        .apply(
                                            RequestOptions()
                                                .error(R.drawable.pic_list_default)
                                                .placeholder(R.drawable.pic_list_default)
                                                .centerCrop()
                                                .override(
                                                    this@PicDetailActivity2.screenWidth,
                                                    this@PicDetailActivity2.screenHeight
                                                )
                                        )
                                        .into(imgIv)
                                } else {
                                    binding.tvOriginalPic.text = "查看原图"
                                    binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                                    item.detailUrl?.let { url ->
                                        GlideApp.with(this@PicDetailActivity2)
                                            .load(url)
                                            .apply(
                                                RequestOptions()
                                                    .error(R.drawable.pic_list_default)
                                                    .placeholder(R.drawable.pic_list_default)
                                                    .centerCrop()
                                                    .override(
                                                        this@PicDetailActivity2.screenWidth,
                                                        this@PicDetailActivity2.screenHeight
                                                    )
                                            )
                                            .into(imgIv)
                                    }
                                }
                            }
                        }
                        6 -> {
                            imgAvatar.visibility = View.VISIBLE
                            Log.d(TAG, "convert: ${item.oriImage}")
                            item.oriImage?.let { key ->
                                if (File(
                                        FzPref.getValueByKey(key)
                                    ).exists()
                                ) {
                                    // This also writes the activity's download button text, based
                                    // on whether the avatar file is cached.
                                    binding.tvDownload.text = "已下载到本地"
                                } else {
                                    binding.tvDownload.text = "下载到本地"
                                }
                                GlideApp.with(imgAvatar.context)
                                    .asBitmap()
                                    .load(key)
                                    .into(object : BitmapImageViewTarget(imgAvatar) {
                                        // The loaded bitmap is shown as a circular
                                        // RoundedBitmapDrawable.
                                        override fun setResource(resource: Bitmap?) {
                                            val circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(
                                                    this@PicDetailActivity2.resources,
                                                    resource
                                                )
                                            circularBitmapDrawable.isCircular = true
                                            imgAvatar.setImageDrawable(circularBitmapDrawable)
                                        }
                                    })
                            }
                        }
                    }
                    val iv_avatar = holder.getView<ImageView>(R.id.iv_avatar)
                    item.headimgurl?.let {
                        GlideApp.with(iv_avatar.context)
                            .load(it)
                            .placeholder(R.drawable.ic_default_avatar)
                            .error(R.drawable.ic_default_avatar)
                            .transform(
                                MultiTransformation(CenterCrop(), CircleCrop())
                            )
                            .into(iv_avatar)
                    }
                    val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
                    animationView.setAnimation("like.json")
                    val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                    val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
                    val tvLikeCount = holder.getView<TextView>(R.id.tv_like_count)
                    tvLikeCount.text = getPicCount(item.collectNum)
                    val tvUsedCount = holder.getView<TextView>(R.id.tv_used_count)
                    tvUsedCount.text = "${getPicCount(item.useNum)}\n人喜欢"

                    // The like is updated before the server replies: the count and icon change at
                    // once, and collect sends the request. The count changes only when the item
                    // has an id, but the icon and isCollect flip either way. While the animation
                    // plays, rlLike cannot be clicked; the listener makes it clickable again when
                    // the animation ends.
                    rlLike.setOnClickListener { v: View? ->
                        if (item.isCollect) {
                            Mob.click(holder.itemView.context, "static_cancel_collect")
                            item.id?.let { picId ->
                                item.collectNum--
                                tvLikeCount.text = getPicCount(item.collectNum)
                                collect(item.wallType, picId, item.cateId!!, false)
                            }
                            animationView.visibility = View.INVISIBLE
                            ivLike.setTextColor(resources.getColor(R.color.white))
                        } else {
                            Mob.click(holder.itemView.context, "static_collect")
                            item.id?.let { picId ->
                                item.collectNum++
                                tvLikeCount.text = getPicCount(item.collectNum)
                                collect(item.wallType, picId, item.cateId!!, true)
                            }
                            animationView.visibility = View.VISIBLE
                            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    rlLike.isClickable = true
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            animationView.playAnimation()
                            rlLike.isClickable = false
                            ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                        }
                        item.isCollect = item.isCollect.not()
                    }

                    if (item.isCollect) {
                        ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
                    } else {
                        ivLike.setTextColor(resources.getColor(R.color.white))
                    }
                }
                // The VIP badge shows for any useAccess other than 1, and the bought badge shows
                // for purchased items; both appear only while ads are enabled.
                picVip.visibility = if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
                tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
                val title = holder.getView<TextView>(R.id.tvTitle)
                title.text = item.title
                val tag = holder.getView<RecyclerView>(R.id.rvTag)
                // A new layout manager and a new tag adapter are created on every bind.
                tag.layoutManager =
                    FlowLayoutManager(1, (density * 10).toInt(), (density * 10).toInt())
                val tagAdapter = TagAdapter()
                tagAdapter.onTagClick = {
                }

                // Up to four tags from the comma-separated keywords; null keywords give no tags.
                // The data is filled before the adapter is attached because TagAdapter never calls
                // notify.
                tagAdapter.data.addAll(item.keywords?.split(",")?.toList()?.take(4) ?: listOf())
                tag.adapter = tagAdapter

                val icShell = holder.getView<ImageView>(R.id.icShell)
                GlideApp.with(context).load(FzApp.instance.phoneShell?.guideImage).into(icShell)
                icShell.onSingleClick {
                }

                // INVISIBLE keeps the background view's space in the layout for other types, while
                // wallType 13 shows it.
                if (item.wallType == 13) {
                    imgBgIv.visibility = View.VISIBLE
                } else {
                    imgBgIv.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Resetting the placeholder and clearing the Glide request stops a recycled page from
         * showing the previous picture or receiving a late result for it.
         */
        override fun onViewRecycled(holder: BaseViewHolder) {
            if (holder.getViewOrNull<ImageView>(R.id.img) != null) {
                val imageView = holder.getView<ImageView>(R.id.img)
                imageView.setImageResource(R.drawable.pic_list_default)
                GlideApp.with(imageView).clear(imageView)
            }
            super.onViewRecycled(holder)
        }

        /**
         * On errorCode 0, it shows a toast and sets RESULT_OK for the launching screen. Failures
         * are only logged, and the count already changed in the click handler is not restored.
         */
        private fun collect(wallType: Int, picId: String, cateId: String, isCollect: Boolean) {

            addRequest(
                PicRepo.collectPic(wallType, picId, cateId, isCollect)
                    .subscribe({
                        if (it == null) return@subscribe
                        if (it.errorCode == 0) {
                            if (isCollect) {
                                toast("收藏成功")
                            } else {
                                toast("取消收藏")
                            }
                            setResult(Activity.RESULT_OK)
                        }
                    }, {
                        Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                    })
            )
        }

        /**
         * Shows a list of tag strings. Each tap passes the tag text to onTagClick if one is set.
         */
        inner class TagAdapter :
            RecyclerView.Adapter<TagAdapter.TagHolder>() {
            var onTagClick: ((String) -> Unit)? = null
            inner class TagHolder(val binding: ItemTagBinding) :
                RecyclerView.ViewHolder(binding.root)

            val data = arrayListOf<String>()

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
                return TagHolder(
                    ItemTagBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            override fun getItemCount(): Int {
                return data.size
            }

            override fun onBindViewHolder(holder: TagHolder, position: Int) {
                val item = data[position]
                holder.binding.tv.text = item

                holder.binding.tv.onSingleClick {
                    onTagClick?.invoke(item)
                }
            }

        }

    }

}
