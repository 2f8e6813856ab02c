/*
 * Shows a category's puzzle templates as a horizontally paged main list with a thumbnail strip
 * kept in step, and decides whether the selected template may be used or must first be unlocked or
 * paid for. The intent's "category" and "result" extras seed both adapters with the chosen
 * template, and load then appends pages of that category with the chosen one removed.
 * getMemberListInfo fills the membership flags and product list that cropPic reads; cropPic either
 * downloads the template's foreground image directly or goes through an unlock or VIP/buy dialog,
 * then checkLogin, showMemberPayDialog and wechatPay or alipay. WeChat results arrive through
 * PayReceiver and Alipay results through mHandler, and both end by setting payStatusLiveData to
 * true, whose observer reloads membership and refreshes the selected template. onActivityResult
 * chains the photo album pick to GestureImageActivity and then to PuzzleSuccActivity, carrying
 * picFilePath along.
 */
package com.welsatec.cloudwpfun.ui.template

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityPuzzleDetailBinding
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
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.vm.PicViewModel
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.widget.SmoothLinearLayoutManager
import com.welsatec.cloudwpfun.widget.image.RoundedCornersTransform
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.Observable
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class PuzzleDetailActivity : BaseActivity() {

    /**
     * Absolute path of the downloaded template foreground image. It is set in downloadPicToLocal
     * just before the album opens. onActivityResult later sends it as "bgPicPath" and
     * "picFilePath". If it is still null when the album returns, the editor screen is not started.
     */
    private var picFilePath: String? = null

    /**
     * Request codes that let onActivityResult tell the album pick apart from the puzzle editor's
     * result.
     */
    private val REQUEST_ALBUM_CODE = 101
    private val REQUEST_PUZZLE_CODE = 102

    /**
     * Kept as a field so onSelectBar can scroll the thumbnail strip to the newly selected
     * position.
     */
    private var thumbLayoutManager: LinearLayoutManager? = null
    private var thumbPicAdapter: ThumbPicAdapter? = null

    private var puzzlePicAdapter: PuzzlePicAdapter? = null
    private var categoryData: CategoryData? = null
    /**
     * Holds only the single seed item (the chosen or refreshed template). Later pages are added
     * straight to the adapters, not to this list.
     */
    private var picList: ArrayList<SourceListResult>? = null
    /**
     * The template currently in view. It is updated when the main list stops scrolling and when a
     * thumbnail is clicked, and refresh replaces it after a payment. load also uses its id to drop
     * that template from incoming pages, so it appears only once.
     */
    var selectedSourceResult: SourceListResult? = null

    /**
     * The next page to request. It starts at 1 and is incremented after every response that
     * carries a non-null result, empty or not. It is reset to 1 on refresh.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    private var sortType = 1

    private val picViewModel: PicViewModel by viewModels()

    override val binding: ActivityPuzzleDetailBinding by lazy {
        ActivityPuzzleDetailBinding.inflate(LayoutInflater.from(this))
    }
    /**
     * Membership state filled by getMemberListInfo. isSuperMember is sticky: once true it stays
     * true for the life of the activity. isCallShowTemplateMember takes the value of the last
     * subtype-5 privilege seen. isShowCpAd makes the entry ad check run at most once.
     */
    private var userPrivilegesList = ArrayList<PrivilegesResult>()
    private var memberProductList = ArrayList<ProductsResult>()
    private var isSuperMember = false
    private var isCallShowTemplateMember = false
    private var isShowCpAd = false
    private var unlockDialog: UnlockDialog ?= null
    private var fromType: String ?= null
    /**
     * Today's date as yyyy-MM-dd. It is computed on first access and then reused, and it is stored
     * with each picture unlocked through an ad.
     */
    private val currDateStr: String by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    /**
     * Local store of ad-unlocked pictures, keyed by the original image URL. cropPic skips the
     * unlock dialog when getPicture finds a record.
     */
    private val pictureHelper: PictureHelper by lazy {
        PictureHelper(this)
    }

    /**
     * Both RecyclerViews are initialised before the intent extras are read. The adapters are
     * nullable fields, so the seeding setList calls below would do nothing if they ran first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
        Mob.enterDetailStatistics(this)

        // Registered before any payment can start, so a WeChat result broadcast is not missed. It
        // is unregistered in onDestroy.
        registerPayReceiver()

        initMainRv()
        initThumbRv()
        // The category must be read before load, because load does nothing without a category id.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }
        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            if (selectedSourceResult?.id != null) {
                reportNew(selectedSourceResult?.id!!, selectedSourceResult!!.wallType)
            }
            // The chosen template becomes item 0 in both adapters, which matches the thumbnail
            // adapter's starting currentIndex of 0. load(false) then appends the category's first
            // page after it.
            picList = ArrayList()
            picList?.add(selectedSourceResult!!)
            puzzlePicAdapter?.setList(null)
            puzzlePicAdapter?.setList(picList)
            thumbPicAdapter?.setList(null)
            thumbPicAdapter?.setList(picList)
            load(false)
        }
        // fromType is only passed on to PuzzleSuccActivity after a successful save.
        if(intent.getStringExtra("fromType") != null){
            fromType = intent.getStringExtra("fromType")
        }

        binding.tvSave.onSingleClick {
            Mob.click(this, false, "puzzle_template_click")
            Mob.useFuncStatistics(this)
            activeReport(true)
            // Storage permission is requested through OnCreatePermissionCallback, which receives
            // this activity.
            requestPermission(OnCreatePermissionCallback(this))
        }
        getMemberListInfo()

        // The delayed report runs in lifecycleScope. If the activity is destroyed within the 1800
        // ms, the coroutine is cancelled and the report is not sent.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport(false)
        }
        // LiveData gives an observer its current value when the observer starts. Resetting the
        // value to false first means only a later payment, not a value left over in the ViewModel,
        // triggers the reload.
        picViewModel.payStatusLiveData.value = false
        picViewModel.payStatusLiveData.observe(this) { payStatus ->
            Log.d(TAG, "payStatus: $payStatus")
            // After a payment, reloading membership updates the entitlement flags, and refresh
            // re-fetches the selected template so fields such as haveBuyWall are current before
            // the user taps save again.
            if (payStatus) {
                getMemberListInfo()
                if (selectedSourceResult != null) {
                    refresh(selectedSourceResult!!)
                }
            }
        }
    }

    /**
     * Reports that the template was opened. The outcome is only logged, and nothing in the UI
     * depends on it.
     */
    private fun reportNew(picId: String, wallType: Int) {
        addRequest(
            PicRepo.dataReportNew(picId, wallType).subscribe({
                if (it.errorCode === 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }) {
                Log.d(TAG, "上报异常: ${it.message}")
            }
        )
    }

    /**
     * Reports use of a wallpaper by type, id and category. As with reportNew, success, error code
     * and failure are only logged.
     */
    public fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
        addRequest(
            PicRepo.wpUseReport(wallType, wallId, categoryId).subscribe({
                if (it.errorCode === 0) {
                    Log.d(TAG, "上报成功: ")
                } else {
                    Log.d(TAG, "上报错误: ")
                }
            }) {
                Log.d(TAG, "上报异常: ${it.message}")
            }
        )
    }

    /**
     * Merges the user-info and product requests into one stream. onNext receives each response
     * whenever it arrives, in either order, so each type is handled in its own branch without
     * relying on the other. The user info is also saved as JSON in FzPref.userInfo, which
     * checkLogin and PayReceiver read later.
     */
    fun getMemberListInfo() {
        addRequest(
            Observable.merge(
                UserRepo.getUserInfo(),
                PayRepo.getProducts("1", FzPref.reportInfoUnionId)
            )
                .subscribe({
                    if (it is UserInfoBean) {
                        if (it.errorCode === 0) {
                            it.result?.let {
                                FzPref.userInfo = Gson().toJson(it)
                                it.userPrivileges?.let {
                                    it.members?.let {
                                        userPrivilegesList = it as ArrayList<PrivilegesResult>
                                        for (item in it) {
                                            // Subtypes 1, 8, 9 and 10 all count as super
                                            // membership. Example: [subtype 1 not effective,
                                            // subtype 9 effective, subtype 10 not effective] gives
                                            // false, then true, and the guard then keeps it true.
                                            if (item.privilegeSubType == 1 || item.privilegeSubType == 8 || item.privilegeSubType == 9 || item.privilegeSubType == 10) {
                                                if (!isSuperMember) {
                                                    isSuperMember = item.isEffective
                                                }
                                            }
                                            if (item.privilegeSubType == 5) {
                                                isCallShowTemplateMember = item.isEffective
                                            }
                                        }
                                        // The entry ad is shown at most once per activity, and
                                        // only to users with neither kind of membership. It is
                                        // checked only when a successful user-info response
                                        // contains a members list.
                                        if (!isShowCpAd) {
                                            isShowCpAd = true
                                            if (isSuperMember || isCallShowTemplateMember) {
                                            } else {
                                                showEnterDetailCpAd()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (it is ProductsBean) {
                        // Products are kept for the unlock and VIP/buy dialogs. A failed or empty
                        // response leaves the earlier list in place.
                        if (it.code == 0) {
                            it.data?.let { productList ->
                                memberProductList = productList as ArrayList<ProductsResult>
                            }
                        }
                    }
                }, {
                    // On error the flags and product list keep their previous values, so cropPic
                    // decides on whatever was loaded last.
                    Log.d(TAG, "onError: ")
                }, {
                })
        )
    }

    /**
     * Decides how the template may be used. With ads disabled, members and buyers of the picture
     * download at once. useAccess 1 needs an ad unlock unless one was already recorded for it.
     * useAccess 2 or 3 offers VIP or purchase. Any other useAccess value leads to no action.
     */
    fun cropPic(it: SourceListResult) {
        if (commonAdEnabled()) {
            if (isSuperMember || isCallShowTemplateMember || it.haveBuyWall) {
                downloadPicToLocal(it)
            } else {
                if (commonAdEnabled()) {
                    if (it.useAccess == 1) {
                        // oriImage must be non-null here, since it is both the lookup key and the
                        // key stored after unlocking.
                        if (pictureHelper.getPicture(it.oriImage!!) == null) {
                            unlockDialog = UnlockDialog.newInstance(
                                1,
                                "qy_unlock_wallpaper_qpsp_code",
                                "qy_unlock_wallpaper_jlsp_code",
                                it,
                                memberProductList
                            )
                            unlockDialog?.onVideoUnlock = {
                            }
                            // Every VIP option goes through checkLogin, so users who are not
                            // logged in are sent to login before any payment dialog opens.
                            unlockDialog?.onOpenVipOne = {
                                checkLogin(it)
                            }
                            unlockDialog?.onOpenVipTwo = {
                                checkLogin(it)
                            }
                            unlockDialog?.onOpenVipThree = {
                                checkLogin(it)
                            }
                            // Once the ad closes, the unlock is recorded under the category id
                            // with today's date, so later taps on the same picture skip the
                            // dialog. Without a category id nothing is recorded, but the download
                            // still goes ahead. id, thumbUrl, detailUrl and oriImage must all be
                            // non-null.
                            unlockDialog?.onAdClose = {
                                if (categoryData != null && categoryData?.id != null) {
                                    pictureHelper.insertPicture(
                                        categoryData!!.id!!,
                                        it.id!!,
                                        it.thumbUrl!!,
                                        it.detailUrl!!,
                                        it.oriImage!!,
                                        1,
                                        currDateStr
                                    )
                                }
                                downloadPicToLocal(it)
                            }
                            unlockDialog?.show(supportFragmentManager, "VideoUnlockDialog")
                        } else {
                            downloadPicToLocal(it)
                        }
                    } else if (it.useAccess == 2 || it.useAccess == 3) {
                        if (isSuperMember || isCallShowTemplateMember || it.haveBuyWall) {
                            downloadPicToLocal(it)
                        } else {
                            // The buy option is also routed through checkLogin, so VIP and
                            // per-picture purchase both end in showMemberPayDialog.
                            val dialog = VipOrBuyDialog.newInstance(it,memberProductList)
                            dialog.onOpenVipOne = {
                                checkLogin(it)
                            }
                            dialog.onOpenVipTwo = {
                                checkLogin(it)
                            }
                            dialog.onOpenVipThree = {
                                checkLogin(it)
                            }
                            dialog.onClickBuy = {
                                checkLogin(it)
                            }
                            dialog.show(supportFragmentManager, "vip_or_buy")
                        }
                    }
                } else {
                    downloadPicToLocal(it)
                }

            }
        } else {
            downloadPicToLocal(it)
        }
    }

    /**
     * userType 0 is sent to the login screen instead of payment, as is a missing user info. This
     * parses the stored user info, which is written by getMemberListInfo.
     */
    private fun checkLogin(it: SourceListResult) {
        val userInfoResult = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
        if (userInfoResult == null || userInfoResult.userType === 0) {
            startActivity(
                Intent(
                    this@PuzzleDetailActivity, LoginActivity::class.java
                )
            )
        } else {
            showMemberPayDialog(it)
        }
    }

    /**
     * Whichever dialog option led here, the order is created with this picture's productId and
     * orderTypeId. The chosen channel decides only whether wechatPay or alipay places it.
     */
    private fun showMemberPayDialog(it: SourceListResult) {
        val dialog = PayDialog.newInstance()
        dialog.setOnWechatPay {
            wechatPay(it.productId, it.orderTypeId)
        }
        dialog.setOnAlipay {
            alipay(it.productId, it.orderTypeId)
        }
        dialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Needs the template's foreground cutout URL. getFile2 maps that URL to a file under the
     * public DCIM directory. An existing file is reused without downloading; otherwise it is
     * downloaded with a loading dialog shown. In both cases the album then opens for up to 4
     * photos, with its result coming back under REQUEST_ALBUM_CODE.
     */
    private fun downloadPicToLocal(sourceListResult: SourceListResult) {
        if (TextUtils.isEmpty(sourceListResult.mainCutPicUrl)) {
            toast("缺少模板裁剪前景图")
        } else {
            val file2 = HttpDownFileUtils.getInstance().getFile2(
                sourceListResult.mainCutPicUrl,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
            )

            Log.d(TAG, "isExist: ${file2.exists()}")
            // picFilePath is assigned before the album starts, because onActivityResult reads it
            // when the pick returns.
            if (file2.exists()) {
                picFilePath = file2.absolutePath
                EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                    .setCount(4)
                    .setWechatTemplateCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE)
            } else {
                showLoading(false)
                HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(
                    sourceListResult.mainCutPicUrl,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                    true
                ) { progress, file, totalSize, hasSize, responseData ->
                    if (progress == 1 && file is File) {
                        // runOnUiThread runs the dismissal directly when already on the main
                        // thread and posts it to the main thread otherwise.
                        runOnUiThread {
                            dismissLoading()
                        }
                        picFilePath = file.absolutePath
                        Log.d(TAG, "absolutePath: ${file.absoluteFile.absolutePath}")
                        EasyPhotos.createAlbum(
                            this,
                            false,
                            false,
                            GlideEngine.getInstance()
                        )
                            .setCount(4)
                            .setWechatTemplateCustom(true)
                            .setCleanMenu(false)
                            .setPuzzleMenu(false)
                            .start(REQUEST_ALBUM_CODE)

                    }


                }
            }
        }
    }

    /**
     * Loads the next page of the current category. It does nothing without a network connection (a
     * toast is shown) or without a category id. With isRefresh true the adapters are replaced and
     * page restarts at 1; otherwise the page is appended.
     */
    private fun load(isRefresh: Boolean) {

        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            return
        }

        categoryData?.let {
            it.id?.let { id ->
                if (isRefresh) {
                    page = 1
                }
                addRequest(
                    PicRepo.getSourceList(
                        id, categoryData!!.wallType, page, PAGE_SIZE,
                        sortType
                    ).subscribe({
                        it?.let {
                            Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                            it.result?.let { result ->
                                val firstItem = result.size
                                if (firstItem > 0) {
                                    selectedSourceResult?.id?.let { firstId ->
                                        val iterator = result.iterator()
                                        while (iterator.hasNext()) {
                                            val item = iterator.next()
                                            if (item.id == firstId) {
                                                iterator.remove()
                                            }
                                        }
                                    }
                                }
                                if (isRefresh) {
                                    puzzlePicAdapter?.setList(null)
                                    puzzlePicAdapter?.setList(result)
                                    thumbPicAdapter?.setList(null)
                                    thumbPicAdapter?.setList(result)
                                } else {
                                    if (firstItem > 0) {
                                        puzzlePicAdapter?.addData(result)
                                        thumbPicAdapter?.addData(result)
                                    }
                                }
                                // page advances even for an empty result. Errors do not advance
                                // it, so the same page is requested again on the next call.
                                page++
                            }
                        }
                    }, {
                        Log.d(TAG, "load: ")
                    })
                )
            }
        }
    }

    /**
     * The main list pages horizontally with PagerSnapHelper. When scrolling stops, the first fully
     * visible position becomes the selection and the thumbnail highlight follows it.
     */
    private fun initMainRv() {
        val layoutManager = SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMain.layoutManager = layoutManager
        binding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当滚动状态是未滚动时
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    (binding.rvMain.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                        .also { Log.d(TAG, "onScrollStateChanged: $it") }.let { position ->
                            if (position >= 0) {
                                selectedSourceResult =
                                    puzzlePicAdapter?.data?.get(position)
                                onSelectBar(position)
                            }
                        }
                }
            }
        })

        puzzlePicAdapter = PuzzlePicAdapter(R.layout.item_puzzle_detail_pic)
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.rvMain)
        binding.rvMain.adapter = puzzlePicAdapter
        puzzlePicAdapter?.onCollect = { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
    }

    /**
     * On success it shows a toast and sets RESULT_OK so the calling screen can tell that
     * collection state changed. Failures are dropped silently; the adapter has already flipped the
     * item's icon by then.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        addRequest(
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({
                it?.let {
                    if (it.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                        setResult(RESULT_OK)
                    }
                }
            }, {

            })
        )
    }

    /**
     * Binds one full-size template card: the image with rounded corners, author avatar, title,
     * like count, collect toggle, VIP badge and bought label.
     */
    inner class PuzzlePicAdapter(layoutId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId, null) {

        var onCollect: ((Int, String, String, Boolean) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {

            val ivMain = holder.getView<ImageView>(R.id.iv)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val ivHeader = holder.getView<ImageView>(R.id.ivAvatar)
            val tvUseCount = holder.getView<TextView>(R.id.tv_used_count)
            val btnCollect = holder.getView<ImageView>(R.id.btnCollect)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            // Images load only when the holder's context is still usable for Glide; the text
            // fields are bound either way.
            if (isValidContextForGlide(holder.itemView.context)) {
                item.oriImage?.let {
                    GlideApp.with(holder.itemView.context)
                        .load(it)
                        .transform(
                            RoundedCornersTransform(
                                holder.itemView.context,
                                10 * Resources.getSystem().displayMetrics.density, true, true, false, false
                            )
                        )
                        .into(ivMain)
                }
                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .transform(CircleCrop())
                    .into(ivHeader)
            }

            tvTitle.text = item.title
            // A null title makes the safe call produce null, and null == false is false, so both
            // null and empty titles hide the view.
            tvTitle.visibility = if (item.title?.isNullOrEmpty() == false) View.VISIBLE else View.GONE
            if (item.isCollect) {
                btnCollect.setImageResource(R.drawable.ic_collect_1)
            } else {
                btnCollect.setImageResource(R.drawable.ic_collect_0)
            }
            tvUseCount.text = "${getPicCount(item.useNum)}人喜欢"
            // The toggle flips isCollect and the icon locally, without waiting for the network
            // result. It requires id and cateId to be non-null and redraws the item with the "img"
            // payload.
            btnCollect.onSingleClick {
                onCollect?.invoke(item.wallType, item.id!!, item.cateId!!, !item.isCollect)
                item.isCollect = !item.isCollect
                val adapterPosition = holder.adapterPosition
                if (item.isCollect) {
                    btnCollect.setImageResource(R.drawable.ic_collect_1)
                } else {
                    btnCollect.setImageResource(R.drawable.ic_collect_0)
                }
                notifyItemChanged(adapterPosition, "img")
            }
            // The VIP badge shows only when ads are enabled and useAccess is not 1. The bought
            // label shows only when ads are enabled and the picture was bought.
            if (item.useAccess == 1 || !commonAdEnabled()) {
                picVip.visibility = View.GONE
            }else{
                picVip.visibility = View.VISIBLE
            }
            if (!item.haveBuyWall || !commonAdEnabled()) {
                tvBought.visibility = View.GONE
            }else{
                tvBought.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Moves the thumbnail highlight. If the position is already highlighted it returns early, so
     * repeated idle scroll events cause no redraw. Otherwise it redraws only the old and new rows
     * and scrolls the strip so the new one sits at the start.
     */
    private fun onSelectBar(position: Int) {
        if (thumbPicAdapter != null) {
            val oldPosition: Int = thumbPicAdapter!!.currentIndex
            if (oldPosition == position) {
                return
            }
            thumbPicAdapter?.currentIndex = position
            thumbPicAdapter?.notifyItemChanged(oldPosition)
            thumbPicAdapter?.notifyItemChanged(position)
            thumbLayoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Positions the main list at the given item with zero offset, so a thumbnail click shows the
     * matching card.
     */
    private fun onSelectMain(position: Int) {
        val mainLayoutManager = binding.rvMain.layoutManager as LinearLayoutManager
        mainLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    private fun initThumbRv() {
        thumbLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvThumb.layoutManager = thumbLayoutManager
        thumbPicAdapter = ThumbPicAdapter(R.layout.item_puzzle_thumb_pic)
        binding.rvThumb.adapter = thumbPicAdapter
        // Clicking the thumbnail that is already highlighted does nothing. Any other click updates
        // selectedSourceResult, the highlight and the main list together.
        thumbPicAdapter?.setOnItemClickListener { adapter, view, position ->
            if (thumbPicAdapter!!.currentIndex != position) {
                selectedSourceResult = thumbPicAdapter?.data?.get(position)
                onSelectBar(position)
                onSelectMain(position)
            }
        }
    }

    private inner class ThumbPicAdapter(layoutId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId, null) {
        /**
         * Adapter position of the highlighted thumbnail. It starts at 0 to match the seed item and
         * is changed only by onSelectBar.
         */
        var currentIndex = 0
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val ivBorder = holder.getView<ImageView>(R.id.iv_border)
            val ivThumb = holder.getView<ImageView>(R.id.iv_thumb)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            item.oriImage?.let {
                GlideApp.with(holder.itemView.context)
                    .load(it)
                    .into(ivThumb)
            }

            if (currentIndex == holder.adapterPosition) {
                ivBorder.setImageResource(R.drawable.template_thmub_selected)
            } else {
                // Resource 0 clears the border, so a recycled view does not keep the highlight of
                // its previous item.
                ivBorder.setImageResource(0)
            }
            if (item.useAccess == 1 || !commonAdEnabled()) {
                picVip.visibility = View.GONE
            }else{
                picVip.visibility = View.VISIBLE
            }
            if (!item.haveBuyWall || !commonAdEnabled()) {
                tvBought.visibility = View.GONE
            }else{
                tvBought.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing if the WeChat API object is null and shows a toast if WeChat is not installed.
     * Otherwise it creates a server order with "WECHAT". On code 0 it records the order, sets
     * wechatPayType to 1 so PayReceiver acts on the result broadcast, and turns the body JSON into
     * a PayReq for sendReq. The payment outcome arrives later through that broadcast, not here.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val wxapi = FzApp.instance.api

        wxapi?.let {
            if (it.isWXAppInstalled) {
                addRequest(
                    PayRepo.pay(
                        productId,
                        orderTypeId,
                        FzPref.reportInfoUnionId,
                        "WECHAT"
                    )
                        .subscribe({ payBean ->
                            payBean?.let {
                                if (it.code == 0) {
                                    it.data?.let { payResult ->
                                        FzPref.alreadyInitiatePayment = true
                                        orderId = payResult.orderId
                                        orderPayType = "WECHAT"
                                        FzPref.unpaidType =
                                            "WECHAT"
                                        FzApp.instance.wechatPayType = 1
                                        payResult.body?.let {
                                            //解析body
                                            val jsonResult = JSONObject(it)
                                            val appid = jsonResult.getString("appid") //应用ID
                                            val partnerid =
                                                jsonResult.getString("partnerid") //商户号
                                            val prepayid =
                                                jsonResult.getString("prepayid") //订单编号
                                            val noncestr =
                                                jsonResult.getString("noncestr") //随机字符串
                                            val timestamp = jsonResult.getString("timestamp") //时间戳
                                            val packageStr =
                                                jsonResult.getString("package") //扩展字段
                                            val sign = jsonResult.getString("sign") //签名

                                            Log.d(
                                                TAG,
                                                "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr sign:$sign"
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
                )
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * Tags Alipay result messages so mHandler can tell them apart from any other message.
     */
    val SDK_PAY_FLAG = 1

    // 处理支付宝支付结果
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val result = msg.obj as Map<*, *>
                if (result["resultStatus"] == "9000") {
                    Mob.paySuccStatistics(this@PuzzleDetailActivity)
                    toast("支付成功")
                    picViewModel.payStatusLiveData.value = true
                } else {
                    toast("支付异常", Toast.LENGTH_LONG)
                    Mob.payFailStatistics(this@PuzzleDetailActivity)
                }
            }
        }
    }

    /**
     * Shows a toast and returns if Alipay is missing. Otherwise it creates a server order with
     * "ALIPAY" and, on code 0, records the order and hands the body to PayTask.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }

            addRequest(
                PayRepo.pay(
                    productId,
                    orderTypeId,
                    FzPref.reportInfoUnionId,
                    "ALIPAY"
                )
                    .subscribe({ payBean ->
                        payBean?.let {
                            if (it.code == 0) {
                                it.data?.let { payResult ->
                                    FzPref.alreadyInitiatePayment = true
                                    orderId = payResult.orderId
                                    orderPayType = "ALIPAY"
                                    FzPref.unpaidType = "ALIPAY"
                                    payResult.body?.let {
                                        // payV2 returns only when the payment finishes, so it runs
                                        // on its own thread and passes the result map back to the
                                        // main thread through mHandler.
                                        val runnable = Runnable {
                                            // 构造PayTask 对象
                                            val alipay = PayTask(this@PuzzleDetailActivity)
                                            // 调用支付接口，获取支付结果
                                            val result = alipay.payV2(it, true)
                                            val msg = Message()
                                            msg.what = SDK_PAY_FLAG
                                            msg.obj = result
                                            mHandler.sendMessage(msg)
                                        }

                                        val payThread = Thread(runnable)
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
            )
    }

    /**
     * Re-fetches the paid template by id and takes the first item returned. Both adapters are
     * reset to that single item, and page is set back to 1 before load(false) appends the
     * category's first page again with this template excluded.
     */
    fun refresh(paySucResult: SourceListResult) {
        Log.d(TAG, "支付成功的壁纸id: ${paySucResult.id}")
        paySucResult.id?.let { picId ->
            addRequest(
                PicRepo.getWallpaperByIds(
                    picId, 1, 5
                )
                    .subscribe({
                        it?.let {
                            if (it.errorCode == 0) {
                                it.result?.let { sourceList ->
                                    selectedSourceResult = sourceList[0]
                                    Log.d(TAG, "refresh: ${selectedSourceResult?.haveBuyWall}")
                                    picList?.clear()
                                    picList?.add(selectedSourceResult!!)
                                    puzzlePicAdapter?.setList(null)
                                    puzzlePicAdapter?.setList(picList)
                                    thumbPicAdapter?.setList(null)
                                    thumbPicAdapter?.setList(picList)
                                    page = 1
                                    load(false)
                                }
                            }
                        }
                    }, {
                        Log.d(TAG, "getWallpaperList: ${it.message}")
                    })
            )
        }
    }

    private var payReceiver: PayReceiver? = null

    /**
     * Handles the local WeChat result broadcast, but only when wechatPayType is 1, which wechatPay
     * sets before sending a request. A missing errCode defaults to 100 and falls into the error
     * branch.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay") {
                if (FzApp.instance.wechatPayType === 1) {
                    val errCode = intent.getIntExtra("errCode", 100)
                    when (errCode) {
                        BaseResp.ErrCode.ERR_OK -> {
                            Mob.paySuccStatistics(this@PuzzleDetailActivity)
                            // When userFocusedType is 0 a plain toast is shown. Any other value
                            // shows PaySucDialog, whose next action opens WeChat if it is
                            // installed.
                            if (userFocusedType === 0) {
                                toast("支付成功")
                            } else {
                                val paySucDialog = PaySucDialog.newInstance(userFocusedType)
                                paySucDialog.onNext = {
                                    val wxapi = FzApp.instance.api
                                    wxapi?.let {
                                        if (it.isWXAppInstalled) {
                                            it.openWXApp()
                                        } else {
                                            toast("请先安装微信")
                                        }
                                    }
                                }
                                paySucDialog.show(supportFragmentManager, "paysuc")
                            }
                            // The member state is refreshed only after the order status check, and
                            // only for logged-in users; userType 0 or no user info is sent to
                            // login instead.
                            getOrderStatus {
                                val userInfoResult = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
                                if (userInfoResult == null || userInfoResult.userType === 0) {
                                    startActivity(
                                        Intent(
                                            this@PuzzleDetailActivity, LoginActivity::class.java
                                        )
                                    )
                                } else {
                                    picViewModel.payStatusLiveData.value = true
                                }
                            }
                        }
                        BaseResp.ErrCode.ERR_USER_CANCEL -> {
                            // A cancelled payment is reported to the server before the toast and
                            // statistics.
                            reportPayStatus()
                            toast("取消支付", Toast.LENGTH_LONG)
                            Mob.payFailStatistics(this@PuzzleDetailActivity)
                        }
                        else -> {
                            toast("支付异常", Toast.LENGTH_LONG)
                            Mob.payFailStatistics(this@PuzzleDetailActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent from within this app process reach the
     * receiver.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        if (payReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver!!)
        }
    }

    /**
     * Results other than RESULT_OK are ignored. An album result with at least one photo and a
     * known picFilePath opens GestureImageActivity with the photo URIs. A finished puzzle opens
     * PuzzleSuccActivity with picFilePath, adding fromType only when it is non-empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode resultCode: $resultCode")
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                data?.let {
                    val resultPhotos =
                        it.getParcelableArrayListExtra<Photo>(EasyPhotos.RESULT_PHOTOS)
                    resultPhotos?.let {
                        var uriList = ArrayList<Uri>()
                        if (it.size > 0) {
                            for (item in it) {
                                uriList.add(item.uri)
                            }
                            var intent = Intent(this, GestureImageActivity::class.java)
                            if (picFilePath != null) {
                                intent.putExtra("bgPicPath", picFilePath)
                                intent.putParcelableArrayListExtra("uriList", uriList)
                                startActivityForResult(intent, REQUEST_PUZZLE_CODE)
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_PUZZLE_CODE) {
                toast("保存成功")
                if (TextUtils.isEmpty(fromType)) {
                    startActivity(
                        Intent(
                            this,
                            PuzzleSuccActivity::class.java
                        ).putExtra("picFilePath", picFilePath)
                    )
                } else {
                    startActivity(
                        Intent(
                            this,
                            PuzzleSuccActivity::class.java
                        ).putExtra(
                            "fromType",
                            fromType
                        ).putExtra("picFilePath", picFilePath)
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches registerPayReceiver in onCreate. The null check covers the case where
        // registration never ran.
        unregisterPayReceiver()
    }
}
