/*
 * Shows a category's wallpaper templates in a paging horizontal list with a thumbnail strip kept
 * in step, and runs the flow that turns the selected template into a composed picture. The
 * template from the intent goes first, and each page load appends the category's items without
 * copies of the selected one; both adapters get the same lists, so positions line up.
 * getMemberListInfo sets membership flags and a product list, which cropPic reads to open the
 * download directly or show an unlock, buy or VIP dialog. Payments start through PayRepo.pay;
 * WeChat results come back as a local broadcast to PayReceiver, Alipay results as a message to
 * PayHandler on the main looper. When picViewModel.payStatusLiveData turns true, membership and
 * the selected template are fetched again. A downloaded foreground image plus a photo picked in
 * EasyPhotos go to CompositePicActivity, whose OK result opens TemplatePicCropSuccActivity.
 */
package com.welsatec.cloudwpfun.ui.template

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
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
import com.welsatec.cloudwpfun.databinding.ActivityTemplateDetailBinding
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
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import io.reactivex.Observable
import kotlinx.coroutines.delay
import org.json.JSONObject
import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TemplateDetailActivity : BaseActivity() {
    /**
     * Inflated lazily on first access, so the view tree exists only once something reads binding,
     * such as the listeners set up in onCreate.
     */
    override val binding: ActivityTemplateDetailBinding by lazy {
        ActivityTemplateDetailBinding.inflate(LayoutInflater.from(this))
    }
    /**
     * Comes from the "category" extra; load returns early while it is null, and its id is the
     * category id stored with ad unlocks and sent with collect requests.
     */
    private var categoryData: CategoryData? = null

    /**
     * Holds only the anchor template, meaning the intent's item or its refreshed copy after
     * payment; paged results go straight into the adapters and never into this list.
     */
    private var picList: ArrayList<SourceListResult>? = null

    /**
     * Request codes 101 and 102, for the EasyPhotos album and the CompositePicActivity step;
     * onActivityResult tells the two returns apart by them.
     */
    val REQUEST_ALBUM_CODE = 100 + 1
    val REQUEST_PIC_CROP_CODE = 100 + 2

    /**
     * Evaluated once, on first access, with the pattern yyyy-MM-dd, so an activity left open past
     * midnight keeps stamping ad unlocks with the earlier day.
     */
    private val currDateStr: String by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    /**
     * Local store that records which pictures were unlocked by watching an ad; cropPic looks
     * pictures up there by oriImage.
     */
    private val pictureHelper: PictureHelper by lazy {
        PictureHelper(this)
    }

    /**
     * Next page to request: load sends it and increments it after every non-null response,
     * including empty ones, and refresh or load(true) resets it to 1.
     */
    private var page = 1
    private var sortType = 1

    private val PAGE_SIZE = 10

    /**
     * Activity-scoped view model, so payStatusLiveData keeps its value across configuration
     * changes; onCreate resets it before observing.
     */
    private val picViewModel: PicViewModel by viewModels()
    /**
     * Filled by getMemberListInfo; memberProductList is handed to the unlock and VIP dialogs at
     * the moment they are created.
     */
    private var userPrivilegesList: ArrayList<PrivilegesResult> = ArrayList()
    private var memberProductList: java.util.ArrayList<ProductsResult> = java.util.ArrayList()
    /**
     * Both flags start false, so until the user-info response arrives cropPic treats the user as a
     * non-member; isSuperMember is never set back to false here.
     */
    private var isSuperMember: Boolean = false //超级会员
    private var isCallShowTemplateMember: Boolean = false //投屏会员

    private var unlockDialog: UnlockDialog? = null
    /**
     * Makes sure the entry interstitial is decided only once, on the first user-info response, and
     * not again when a payment triggers a second getMemberListInfo.
     */
    private var isShowCpAd = false

    /**
     * Order matters: the pay receiver and both RecyclerViews with their adapters are set up before
     * intent data is read, because the "result" branch fills the lists through safe calls that
     * would do nothing while the adapters were still null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
        Mob.enterDetailStatistics(this)
        registerPayReceiver()
        initMainRv()
        initThumbRv()


        // Read before the "result" branch, because the load(false) there returns right away if
        // categoryData is still null.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }

        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult?.let {
                it.id?.let { id ->
                    reportNew(id, it.wallType)//上报
                }
            }
            // The intent's template becomes position 0 in both lists, and the thumb adapter's
            // currentIndex starts at 0, so it is highlighted; load(false) with page 1 then appends
            // the first page, minus any copy of this template.
            picList = ArrayList()
            picList!!.add(selectedSourceResult!!)

            templateAdapter?.setList(null)
            templateAdapter?.setList(picList)
            thumbPicAdapter?.setList(null)
            thumbPicAdapter?.setList(picList)

            load(false)
        }

        // Kept only to be forwarded to TemplatePicCropSuccActivity once compositing succeeds.
        if (intent.getStringExtra("fromType") != null) {
            fromType = intent.getStringExtra("fromType")
        }

        // Save reports the click, then passes a CropPermissionCallback that holds this activity to
        // requestPermission.
        binding.tvSave.onSingleClick {
            Mob.click(this, false, "pic_template_click")
            Mob.useFuncStatistics(this)
            activeReport(true)
            requestPermission(CropPermissionCallback(this))
        }

        // Started early so the membership flags and products are likely ready by the time the user
        // taps save.
        getMemberListInfo()

        // lifecycleScope cancels this coroutine on destroy, so activeReport(false) is skipped if
        // the screen closes within the 1.8 s delay.
        lifecycleScope.launchWhenCreated {
            delay(1800L)
            activeReport(false)
        }

        // Observing LiveData delivers its current value at once, so resetting it to false first
        // stops a leftover true from firing another membership fetch and reload.
        picViewModel.payStatusLiveData.value = false
        picViewModel.payStatusLiveData.observe(this) {
            Log.d(TAG, "payStatus: $it")
            // After a payment, membership is fetched again and the selected template is reloaded,
            // so its haveBuyWall state and badges are current.
            if (it) {
                // 支付成功刷新会员状态
                getMemberListInfo()
                //刷新业务
                selectedSourceResult?.let { it1 -> refresh(it1) }
            }
        }
    }

    /**
     * Fire-and-forget report whose result is only logged; addRequest keeps the disposable, which
     * the base activity tracks.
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
     * Same subscribe-and-log pattern as reportNew, sending the wallpaper type, wallpaper id and
     * category id to the use report.
     */
    fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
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
     * Template the user is on: set from the intent, when the main pager settles, on thumbnail taps
     * and by refresh; refresh after payment and load's duplicate filter both read it.
     */
    var selectedSourceResult: SourceListResult? = null

    /**
     * Works out the local DCIM file for the template's foreground URL; if the file exists it opens
     * the album right away, otherwise it downloads first and then opens the album.
     */
    private fun downloadPicToLocal(
        sourceListResult: SourceListResult
    ) {
        //校验文件，判断是否已存在，如果存在就直接进入裁剪页面
        if (!TextUtils.isEmpty(sourceListResult.mainCutPicUrl)) {
            val file2 = HttpDownFileUtils.getInstance()
                .getFile2(
                    sourceListResult.mainCutPicUrl,
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                    ).path
                )
            Log.d(TAG, "isExist: " + file2.exists())

            // picFilePath must be set before the album starts, because onActivityResult passes it
            // to CompositePicActivity as the foreground image.
            if (file2.exists()) {
                picFilePath = file2.absolutePath
                EasyPhotos
                    .createAlbum(
                        this, false,
                        false, GlideEngine.getInstance()
                    )
                    .setWechatTemplateCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE);
            } else {
                //loading
                showLoading(false)
                // The final true is passed to downFileFromServiceToLocalDir as given; only a
                // callback of type 1 whose payload is a File moves on to the album, and other
                // callbacks are ignored here.
                HttpDownFileUtils.getInstance()
                    .downFileFromServiceToLocalDir(
                        sourceListResult.mainCutPicUrl,
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM
                        ).path, true
                    ) { type, str, size, totalSize, progress ->
                        if (type == 1) {
                            // dismissLoading goes through runOnUiThread, so it runs on the main
                            // thread whatever thread delivers the download callback.
                            if (str is File) {
                                runOnUiThread { dismissLoading() }

                                val absolutePath = str.absolutePath
                                picFilePath = absolutePath
                                Log.d(TAG, "absolutePath: ${str.absoluteFile.absolutePath}")

                                EasyPhotos
                                    .createAlbum(
                                        this, false,
                                        false, GlideEngine.getInstance()
                                    )
                                    .setWechatTemplateCustom(true)
                                    .setCleanMenu(false)
                                    .setPuzzleMenu(false)
                                    .start(REQUEST_ALBUM_CODE);
                            }
                        }
                    }
            }
        } else {
            // Without mainCutPicUrl there is nothing to composite onto, so the flow stops with a
            // toast.
            toast("缺少模板裁剪前景图")
        }
    }

    /**
     * Observable.merge sends both responses to one subscriber as they arrive, so each item is
     * sorted by type; an error from either source ends the merged stream and is only logged.
     */
    fun getMemberListInfo() {
        val disposable = Observable.merge(
            UserRepo.getUserInfo(),
            PayRepo.getProducts("1", FzPref.reportInfoUnionId)
        ).subscribe({
            if (it is UserInfoBean) {
                if (it.errorCode == 0) {
                    val result = it.result
                    if (result != null) {
                        // Caches the user info as JSON in FzPref; checkLogin reads userType back
                        // from this string.
                        FzPref.userInfo = Gson().toJson(result)
                        val userPrivileges = result.userPrivileges
                        userPrivileges?.let {
                            it.members?.let { it1 ->
                                userPrivilegesList = it1

                                // Example: members with subtypes 1 (not effective), 9 (effective)
                                // and 8 (not effective) leave isSuperMember true, because once it
                                // is true the guard skips later members; for subtype 5 the last
                                // matching member decides.
                                for (member in it1) {
                                    if (member.privilegeSubType == 1 ||
                                        member.privilegeSubType == 8 ||
                                        member.privilegeSubType == 9 ||
                                        member.privilegeSubType == 10
                                    ) {
                                        // 任一会员类型有效即视为超级会员，不被其他无效类型覆盖
                                        if (!isSuperMember) {
                                            // isEffective!! throws if the server leaves the field
                                            // null for a matching subtype.
                                            isSuperMember = member.isEffective!!
                                        }
                                    }

                                    if (member.privilegeSubType == 5) {
                                        isCallShowTemplateMember = member.isEffective!!
                                    }

                                }

                                // The interstitial is shown only to users with neither flag set,
                                // judged from this first response only.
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
            }

            // The products response checks code rather than errorCode; a null data keeps the
            // earlier list.
            if (it is ProductsBean) {
                if (it.code == 0) {
                    it.data?.let { data ->
                        memberProductList = data
                    }
                }
            }

        }, {
            Log.d(TAG, "onError: ")
        }, {

        })
        addRequest(disposable)
    }


    /**
     * With ads disabled, or for a member or a buyer, the download starts right away. Otherwise
     * useAccess 1 offers an ad unlock unless one is already recorded, 2 and 3 offer VIP or
     * purchase, and any other value does nothing.
     */
    fun cropPic(it: SourceListResult) {
        if (!commonAdEnabled()) {
            downloadPicToLocal(it)
            return
        }

        if (isSuperMember || isCallShowTemplateMember || it.haveBuyWall) {
            downloadPicToLocal(it)
        } else {
            //未开通会员
            if (!commonAdEnabled()) {
                downloadPicToLocal(it)
                return
            }
            when (it.useAccess) {
                1 -> {
                    // A saved record means this picture was unlocked by ad before. Example: first
                    // tap shows UnlockDialog; after the ad closes the picture is stored, so the
                    // next tap downloads at once.
                    val picture = pictureHelper.getPicture(it.oriImage!!)
                    if (picture == null) {
                        unlockDialog = UnlockDialog.newInstance(
                            1,
                            "qy_unlock_wallpaper_qpsp_code", "qy_unlock_wallpaper_jlsp_code",
                            it,
                            memberProductList
                        )

                        // Each of the three VIP buttons goes through checkLogin, which either
                        // opens login or opens the pay dialog.
                        unlockDialog?.onOpenVipOne = ::checkLogin
                        unlockDialog?.onOpenVipTwo = ::checkLogin
                        unlockDialog?.onOpenVipThree = ::checkLogin
                        // The unlock is stored only when categoryData has an id; without one the
                        // download still runs, but the next tap shows the dialog again.
                        unlockDialog?.onAdClose = {
                            categoryData?.id?.let { categoryId ->
                                pictureHelper.insertPicture(
                                    categoryId,
                                    it.id!!, it.thumbUrl!!, it.detailUrl!!, it.oriImage!!, 1,
                                    currDateStr
                                )
                            }
                            downloadPicToLocal(it)
                        }

                        unlockDialog?.show(supportFragmentManager, "VideoUnlockDialog")
                    } else {
                        downloadPicToLocal(it)
                    }
                }
                2, 3 -> {
                    // Repeats the outer membership check, which has already failed here, so in
                    // practice this branch only shows VipOrBuyDialog.
                    if (isSuperMember || isCallShowTemplateMember || it.haveBuyWall) {
                        downloadPicToLocal(it)
                    } else {
                        val dialog = VipOrBuyDialog.newInstance(it, memberProductList)

                        dialog.onOpenVipOne = ::checkLogin
                        dialog.onOpenVipTwo = ::checkLogin
                        dialog.onOpenVipThree = ::checkLogin
                        dialog.onClickBuy = ::checkLogin

                        dialog.show(supportFragmentManager, "vip_or_buy")
                    }
                }
            }
        }
    }

    /**
     * LoginActivity is started without a request code, so the payment does not go on after login
     * and the user has to tap again.
     */
    private fun checkLogin(resultData: SourceListResult) {
        // userType 0 is treated as not logged in. FzPref.userInfo is written by getMemberListInfo;
        // when it is empty fromJson yields null, which is treated the same as userType 0.
        if ((Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)?.userType ?: 0) == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            showMemberPayDialog(resultData)
        }
    }

    /**
     * The order uses productId and orderTypeId from the SourceListResult the dialog passes back;
     * if either is null, the !! throws when a pay button is tapped.
     */
    private fun showMemberPayDialog(resultData: SourceListResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.setOnWechatPay {
            wechatPay(resultData.productId!!, resultData.orderTypeId!!)
        }
        payDialog.setOnAlipay {
            alipay(resultData.productId!!, resultData.orderTypeId!!)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Guard order: no network gives a toast; no category or no category id or wallType returns
     * silently. A refresh replaces both lists from page 1, while a normal call appends the current
     * page.
     */
    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            return
        }

        if (categoryData == null) {
            return
        }

        val id = categoryData?.id ?: return
        val wallType = categoryData?.wallType ?: return

        if (isRefresh) {
            page = 1
        }

        val disposable = PicRepo.getSourceList(id, wallType, page, PAGE_SIZE, sortType)
            .subscribe({ it ->
                if (it != null) {
                    Log.d(TAG, "totalPages: " + it.totalPages + " totalSize: " + it.totalSize)
                    val result = it.result
                    if (result != null) {
                        val size = result.size
                        // The filter removes, in place, every item whose id matches the template
                        // selected now, which can be a paged item the user has scrolled to. size
                        // is taken before removal, so a page whose only item was removed still
                        // passes size > 0 and appends an empty list.
                        if (size > 0 && selectedSourceResult != null) {
                            //防止重复
                            selectedSourceResult?.id?.let { currId ->
                                result.iterator().run {
                                    while (hasNext()) {
                                        if (next().id == currId) {
                                            remove()
                                        }
                                    }
                                }
                            }
                        }
                        if (isRefresh) {
                            templateAdapter?.setList(null)
                            templateAdapter?.setList(result)

                            thumbPicAdapter?.setList(null)
                            thumbPicAdapter?.setList(result)
                        } else {
                            if (size > 0) {
                                templateAdapter?.addData(result)
                                thumbPicAdapter?.addData(result)
                            }
                        }
                        // Example: the first call fetches page 1 and sets page to 2; the next call
                        // fetches page 2, even if page 1 came back empty.
                        page++
                    }
                }
            }, {
                Log.d(TAG, "load: ")
            })
        addRequest(disposable)
    }

    private var thumbLayoutManager: LinearLayoutManager? = null
    private var templateAdapter: TemplatePicAdapter? = null
    private var thumbPicAdapter: ThumbPicAdapter? = null
    /**
     * The main pager is horizontal, and PagerSnapHelper snaps it to one item at a time, so the
     * first fully visible item is the one snapped into view.
     */
    private fun initMainRv() {
        val manager = SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvMain.layoutManager = manager

        binding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = binding.rvMain.layoutManager as LinearLayoutManager
                    val findFirstCompletelyVisibleItemPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                    Log.d(TAG, "onScrollStateChanged: $findFirstCompletelyVisibleItemPosition")

                    // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, and this check skips that case.
                    if (findFirstCompletelyVisibleItemPosition >= 0) {
                        // Indexes templateAdapter's data; since the thumb adapter holds the same
                        // items in the same order, onSelectBar can use the same position.
                        selectedSourceResult =
                            templateAdapter?.data?.get(findFirstCompletelyVisibleItemPosition)
                        onSelectBar(findFirstCompletelyVisibleItemPosition)
                    }
                }
            }
        })

        templateAdapter = TemplatePicAdapter(R.layout.item_template_detail_pic)

        PagerSnapHelper().attachToRecyclerView(binding.rvMain)

        binding.rvMain.adapter = templateAdapter
        // Collect taps in the adapter call collect with the wallpaper type, id, category id and
        // the new state.
        templateAdapter?.onCollect = ::collect
    }


    /**
     * The adapter already flips isCollect and the icon before this runs; this method only shows a
     * toast on success and sets RESULT_OK, so the launching screen gets an OK result.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it != null && it.errorCode == 0) {
                    if (isCollect) toast("收藏成功") else toast("取消收藏")
                    setResult(Activity.RESULT_OK)
                }
            }, {

            })
        addRequest(disposable)
    }

    /**
     * Inner class, so it can read categoryData and commonAdEnabled from the activity; it binds the
     * large preview, title, author avatar, like count, collect button and access badges.
     */
    inner class TemplatePicAdapter(layoutId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId) {

        var onCollect: ((Int, String, String, Boolean) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val iv: ImageView = holder.getView(R.id.iv)
            val tvTitle: TextView = holder.getView(R.id.tvTitle)
            val ivAvatar: ImageView = holder.getView(R.id.ivAvatar)
            val tvUsedCount: TextView = holder.getView(R.id.tv_used_count)
            val btnCollect: ImageView = holder.getView(R.id.btnCollect)
            val picVip: ImageView = holder.getView(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)

            // Glide loads start only when isValidContextForGlide approves the item's context;
            // otherwise both images keep whatever they showed before.
            if (isValidContextForGlide(holder.itemView.context)) {
                item.oriImage?.let {
                    GlideApp.with(holder.itemView.context)
                        .load(it).transform(
                            RoundedCornersTransform(
                                holder.itemView.context,
                                Resources.getSystem().displayMetrics.density * 10,
                                true,
                                true,
                                false,
                                false
                            )
                        )
                        .into(iv)
                }

                // Uses the plain Glide entry point, while the main image uses GlideApp, the app's
                // generated Glide API.
                Glide.with(holder.itemView.context).load(item.headimgurl)
                    .transform(CircleCrop())
                    .into(ivAvatar)
            }

            tvTitle.text = item.title
            tvTitle.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE

            // isCollect!! throws while binding if the item has no collect state.
            if (item.isCollect!!) {
                btnCollect.setImageResource(R.drawable.ic_collect_1)
            } else {
                btnCollect.setImageResource(R.drawable.ic_collect_0)
            }

            tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

            // If categoryData has no id, the elvis return leaves the click handler before invoke,
            // so neither the flag nor the icon changes.
            btnCollect.onSingleClick {
                if (item.isCollect!!) {
                    onCollect?.invoke(
                        item.wallType!!,
                        item.id!!,
                        categoryData?.id ?: return@onSingleClick,
                        false
                    )
                    item.isCollect = false
                    btnCollect.setImageResource(R.drawable.ic_collect_0)
                } else {
                    onCollect?.invoke(
                        item.wallType!!,
                        item.id!!,
                        categoryData?.id ?: return@onSingleClick,
                        true
                    )
                    item.isCollect = true
                    btnCollect.setImageResource(R.drawable.ic_collect_1)
                }
            }

            // VIP badge: hidden for useAccess 1 or when ads are off. Bought label: shown only when
            // haveBuyWall is true and ads are on, and haveBuyWall!! throws on null. Example:
            // useAccess 2, bought, ads on gives both visible.
            picVip.visibility =
                if (item.useAccess == 1 || !commonAdEnabled()) View.GONE else View.VISIBLE
            tvBought.visibility =
                if (item.haveBuyWall!! && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Thumbnail strip adapter; it draws a border only on the item at currentIndex and shows the
     * same badges as the main adapter.
     */
    private inner class ThumbPicAdapter(layoutId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId) {

        /**
         * Index of the highlighted thumbnail; onSelectBar changes it and rebinds only the old and
         * new positions.
         */
        var currentIndex = 0

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val ivBorder = holder.getView<ImageView>(R.id.iv_border)
            val ivThumb = holder.getView<ImageView>(R.id.iv_thumb)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)

            item.oriImage?.let {
                GlideApp.with(holder.itemView.context)
                    .load(it).into(ivThumb)
            }

            // setImageResource(0) clears the border on items that are not selected.
            if (currentIndex == holder.adapterPosition) {
                ivBorder.setImageResource(R.drawable.template_thmub_selected)
            } else {
                ivBorder.setImageResource(0)
            }
            picVip.visibility =
                if (item.useAccess == 1 || !commonAdEnabled()) View.GONE else View.VISIBLE
            tvBought.visibility =
                if (item.haveBuyWall!! && commonAdEnabled()) View.VISIBLE else View.GONE
        }
    }

    private fun initThumbRv() {
        thumbLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.rvThumb.layoutManager = thumbLayoutManager

        thumbPicAdapter = ThumbPicAdapter(R.layout.item_template_thumb_pic)

        binding.rvThumb.adapter = thumbPicAdapter

        // Tapping the selected thumbnail again does nothing; any other tap updates the selection,
        // moves the highlight and jumps the main pager to the same position.
        thumbPicAdapter?.setOnItemClickListener { adapter, view, position ->
            if (thumbPicAdapter!!.currentIndex == position) {
                return@setOnItemClickListener
            }
            selectedSourceResult = thumbPicAdapter?.data?.get(position)
            onSelectBar(position)
            onSelectMain(position)
        }
    }

    /**
     * Returns early when the position is already selected, which also stops the main pager's
     * scroll listener from repeating work after onSelectMain has moved it.
     */
    private fun onSelectBar(position: Int) {
        val adapter = thumbPicAdapter ?: return
        val lastIndex = adapter.currentIndex
        if (lastIndex == position) {
            return
        }
        adapter.currentIndex = position
        adapter.notifyItemChanged(lastIndex)
        adapter.notifyItemChanged(position)
        // Offset 0 puts the selected thumbnail at the strip's start edge.
        thumbLayoutManager?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Jumps straight to the position without animation; the pager's scroll listener may then call
     * onSelectBar, which returns early because the index already matches.
     */
    private fun onSelectMain(position: Int) {
        val layoutManager = binding.rvMain.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Fetches the selected wallpaper again by id, with 1 and 5 passed to getWallpaperByIds as
     * given, and takes the first result as the new anchor.
     */
    fun refresh(source: SourceListResult) {
        Log.d(TAG, "支付成功的壁纸id: ${source.id}")
        source.id?.let { wallId ->
            val disposable = PicRepo.getWallpaperByIds(wallId, 1, 5)
                .subscribe({
                    if (it != null && it.errorCode == 0) {
                        it.result?.let { list ->
                            selectedSourceResult = list[0]
                            Log.d(TAG, "refresh: ${selectedSourceResult?.haveBuyWall}")

                            // Clears both lists down to the refreshed anchor, then load(false)
                            // with page 1 appends the first page again, minus the anchor's
                            // duplicate.
                            picList?.clear()
                            picList?.add(selectedSourceResult!!)
                            templateAdapter?.setList(null)
                            templateAdapter?.setList(picList)
                            thumbPicAdapter?.setList(null)
                            thumbPicAdapter?.setList(picList)

                            page = 1
                            load(false)
                        }
                    }
                }, {
                    Log.d(TAG, "getWallpaperList: ${it.message}")
                })
            addRequest(disposable)
        }
    }

    /**
     * Filled in onCreate from the "fromType" extra.
     */
    private var fromType: String? = null

    /**
     * On RESULT_OK only: the album return opens CompositePicActivity, and the composite return
     * opens TemplatePicCropSuccActivity; any other result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode resultCode: $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                if (data != null) {
                    val resultPhotos =
                        data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                    if (resultPhotos != null) {
                        // Only the first picked photo is used, and CompositePicActivity gets its
                        // uri with the downloaded foreground path; without picFilePath nothing is
                        // launched.
                        val photo = resultPhotos[0]
                        Log.d(TAG, "picFilePath: $picFilePath")
                        picFilePath?.let {

                            startActivityForResult(
                                Intent(
                                    this,
                                    CompositePicActivity::class.java
                                ).putExtra("isNeedAverage", true)
                                    .putExtra("imageUri", photo.uri)
                                    .putExtra("foregroundPicPath", it),
                                REQUEST_PIC_CROP_CODE
                            )
                        }
                        Log.d(
                            TAG,
                            "onActivityResult: [图片名称]：" + photo.name
                                    + " [宽]：" + photo.width
                                    + " [高]：" + photo.height
                                    + " [文件大小,单位bytes]：" + photo.size
                                    + " [日期，时间戳，毫秒]：" + photo.time
                                    + " [图片地址]：" + photo.path
                                    + " [图片类型]：" + photo.type
                                    + " [是否选择原图]：" + photo.selectedOriginal
                                    + " [视频时长]：" + photo.duration
                        )
                    }
                }
            } else if (requestCode == REQUEST_PIC_CROP_CODE) {
                // Both branches pass the downloaded foreground path, not data from the composite
                // result; fromType is added only when it is non-empty.
                if (TextUtils.isEmpty(fromType)) {
                    startActivity(
                        Intent(
                            this,
                            TemplatePicCropSuccActivity::class.java
                        ).putExtra("picFilePath", picFilePath)
                    )
                } else {
                    startActivity(
                        Intent(
                            this,
                            TemplatePicCropSuccActivity::class.java
                        ).putExtra("fromType", fromType).putExtra("picFilePath", picFilePath)
                    )
                }
            }
        }
    }


    /**
     * Receives the WeChat payment result sent through LocalBroadcastManager; the errCode extra
     * defaults to 100 when it is missing, which lands in the else branch.
     */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(TAG, "action: $intent.action")
            when (intent.action) {
                "com.welsatec.cloudwpfun.wechat.pay" -> {
                    // wechatPayType is set to 1 in wechatPay once an order exists; broadcasts that
                    // arrive while it has another value are ignored.
                    if (FzApp.instance.wechatPayType != 1) {
                        return
                    }
                    when (intent.getIntExtra("errCode", 100)) {
                        0 -> {
                            Mob.paySuccStatistics(this@TemplateDetailActivity)
                            // userFocusedType 0 gets a plain toast, and any other value gets a
                            // PaySucDialog for that type; in both cases the order status is then
                            // queried.
                            if (userFocusedType == 0) {
                                toast("支付成功")
                            } else {
                                PaySucDialog.newInstance(userFocusedType)
                                    .apply {
                                        onNext = PayNextCallback(this@TemplateDetailActivity)
                                    }
                                    .show(supportFragmentManager, "paysuc")
                            }

                            getOrderStatus(
                                OrderStatusCallback(this@TemplateDetailActivity)
                            )
                        }
                        -1 -> {
                            toast("支付异常", Toast.LENGTH_LONG)
                            Mob.payFailStatistics(this@TemplateDetailActivity)
                        }
                        -2 -> {
                            // Only the cancel result, errCode -2, calls reportPayStatus; -1 and
                            // unknown codes only show an error toast and are counted as failures.
                            reportPayStatus()
                            //用户取消后调用上报接口
                            toast("取消支付", Toast.LENGTH_LONG)
                            Mob.payFailStatistics(this@TemplateDetailActivity)
                        }
                        else -> {
                            toast("支付异常", Toast.LENGTH_LONG)
                            Mob.payFailStatistics(this@TemplateDetailActivity)
                        }
                    }
                }
            }
        }
    }

    private var payReceiver: PayReceiver? = null
    /**
     * Registered in onCreate and unregistered in onDestroy; LocalBroadcastManager delivers only
     * broadcasts sent through it inside this process.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()

        val filter = IntentFilter()
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        val instance = LocalBroadcastManager.getInstance(this)
        instance.registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    private var picFilePath: String? = null

    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    val SDK_PAY_FLAG = 1
    /**
     * Created when the activity is constructed; the handler posts to the main looper, so Alipay
     * results are handled on the UI thread.
     */
    val mHandler = PayHandler(this)

    /**
     * Checks that Alipay is installed, creates an order with PayRepo.pay, records it, then runs
     * PayTask.payV2 on a new thread because that call blocks until the Alipay UI finishes.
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
            "ALIPAY",
        ).subscribe({
            if (it != null) {
                if (it.code == 0) {
                    it.data?.let { resultObj ->

                        FzPref.alreadyInitiatePayment = true
                        // orderId and orderPayType are kept in the activity, and FzPref records
                        // that a payment was started and with which channel, before the payment UI
                        // opens.
                        orderId = resultObj.orderId
                        orderPayType = "ALIPAY"
                        FzPref.unpaidType = "ALIPAY"

                        resultObj.body?.let { body ->
                            val payRunnable = Runnable {
                                // The true argument is passed to payV2 as given; the result map is
                                // sent to mHandler tagged with SDK_PAY_FLAG.
                                val alipay = PayTask(this)
                                val result: Map<String, String> = alipay.payV2(body, true)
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
                    // A non-zero code gives a toast with that code; a null response or a null data
                    // object does nothing.
                    toast("支付宝支付异常: ${it.code}")
                }
            }
        }, {
            Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
        })

        addRequest(disposable)
    }

    /**
     * If the WeChat API object is null, or isWXAppInstalled is null, the let is skipped and
     * nothing happens, not even the install toast.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        FzApp.instance.api?.isWXAppInstalled?.let {
            if (it) {
                val disposable = PayRepo.pay(
                    productId,
                    orderTypeId,
                    FzPref.reportInfoUnionId,
                    "WECHAT",
                ).subscribe({
                    if (it != null) {
                        if (it.code == 0) {
                            it.data?.let { resultObj ->

                                FzPref.alreadyInitiatePayment = true
                                // wechatPayType must be 1 before sendReq, so that PayReceiver
                                // accepts the result broadcast.
                                orderId = resultObj.orderId
                                orderPayType = "WECHAT"
                                FzPref.unpaidType = "WECHAT"
                                FzApp.instance.wechatPayType = 1

                                resultObj.body?.let {

                                    // body is a JSON object whose fields are copied one to one
                                    // into PayReq; a missing key makes getString throw
                                    // JSONException, and the RxJava lambda subscriber sends it to
                                    // the error callback, where it is only logged.
                                    val jsonResult = JSONObject(it)
                                    val appid = jsonResult.getString("appid")
                                    val partnerid =
                                        jsonResult.getString("partnerid")
                                    val prepayid =
                                        jsonResult.getString("prepayid")
                                    val noncestr =
                                        jsonResult.getString("noncestr")
                                    val timestamp =
                                        jsonResult.getString("timestamp")
                                    val packageStr =
                                        jsonResult.getString("package")
                                    val sign =
                                        jsonResult.getString("sign")

                                    Log.d(
                                        TAG,
                                        "appid: $appid partnerid:$partnerid prepayid:$prepayid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr sign:$sign"
                                    )

                                    val req = PayReq()
                                    req.appId = appid
                                    req.partnerId = partnerid
                                    req.prepayId = prepayid
                                    req.nonceStr = noncestr
                                    req.timeStamp = timestamp
                                    req.packageValue = packageStr
                                    req.sign = sign

                                    // sendReq hands the request to the WeChat app; the result
                                    // arrives later through PayReceiver.
                                    FzApp.instance.api?.sendReq(req)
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
     * Holds the activity in a WeakReference, so a pending Alipay result does not keep a closed
     * activity alive; every branch dereferences it with !!.
     */
    class PayHandler(activity: TemplateDetailActivity) : Handler(Looper.getMainLooper()) {
        private val mActivity: WeakReference<TemplateDetailActivity>

        init {
            mActivity = WeakReference<TemplateDetailActivity>(activity)
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // msg.what is matched against SDK_PAY_FLAG, which is read from the activity.
                mActivity.get()!!.SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = msg.obj as Map<String, String>
                    /**
                     * 注意：resultStatus 9000则代表支付成功，具体状态码代表含义可参考接口文档
                     */
                    val resultStatus: String? = payResult["resultStatus"]
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // PaySuc
                        Mob.paySuccStatistics(mActivity.get()!!)
                        if (mActivity.get()!!.userFocusedType == 0) {
                            mActivity.get()!!.toast("支付成功")
                        } else {
                            PaySucDialog.newInstance(mActivity.get()!!.userFocusedType)
                                .apply {
                                    onNext = PayNextCallback(this@PayHandler.mActivity.get()!!)
                                }
                                .show(mActivity.get()!!.supportFragmentManager, "paysuc")
                        }
                        // Only status 9000 queries the order status; 8000 is counted as a success
                        // but only shows a pending toast.
                        mActivity.get()!!.getOrderStatus(
                            OrderStatusCallback(mActivity.get()!!)
                        )
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Mob.paySuccStatistics(mActivity.get()!!)
                            mActivity.get()!!.toast("支付结果确认中")
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Mob.payFailStatistics(mActivity.get()!!)

                            // Only 6001, Alipay's user-cancel code, calls reportPayStatus, as the
                            // WeChat cancel branch does; every other code gets a generic failure
                            // toast.
                            if (resultStatus == "6001") {
                                mActivity.get()!!.toast("用户取消")
                                mActivity.get()!!.reportPayStatus()
                            } else {
                                mActivity.get()!!.toast("支付失败")
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
