/*
 * Shows a category's avatar templates in a paged main list kept in step with a thumbnail strip,
 * and lets the user turn the template in focus into their own avatar. The item passed in the
 * intent is shown first, and load appends pages of the same category after it, leaving that item
 * out. cropPic uses the membership flags, the purchase flag and useAccess to choose between
 * downloading the foreground image at once and first showing an unlock, VIP or buy dialog.
 * Payments go through WeChat, answered by a local broadcast, or Alipay, answered on mHandler. A
 * confirmed order sets payStatusLiveData to true, which reloads membership and the selected item.
 * The album pick and CompositePicActivity results chain through onActivityResult to the success
 * screen.
 */
package com.welsatec.cloudwpfun.ui.avatar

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
import com.welsatec.cloudwpfun.databinding.ActivityAvatarDiyDetailBinding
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
import com.welsatec.cloudwpfun.ui.template.CompositePicActivity
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.vm.PicViewModel
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.welsatec.cloudwpfun.widget.SmoothLinearLayoutManager
import com.welsatec.cloudwpfun.widget.image.RoundedCornersTransform
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.tencent.mm.opensdk.modelpay.PayReq

import io.reactivex.Observable

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.delay

import org.json.JSONObject

class AvatarDIYDetailActivity : BaseActivity() {
    /**
     * onActivityResult uses these two codes to tell the EasyPhotos album result from the
     * CompositePicActivity result.
     */
    private val REQUEST_ALBUM_CODE = 101
    private val REQUEST_PIC_CROP_CODE = 102
    /**
     * Copied from the intent. Only when it is non-empty is it passed on to
     * AvatarDIYCropSuccActivity.
     */
    private var fromType: String? = null
    /**
     * Absolute path of the downloaded foreground image. It is set before the album opens.
     * onActivityResult starts CompositePicActivity only while it is non-null, and the same path
     * goes on to the success screen.
     */
    private var picFilePath: String? = null
    private var thumbPicAdapter: ThumbPicAdapter? = null
    private var avatarDIYPicAdapter: AvatarDIYPicAdapter? = null
    private var categoryData: CategoryData? = null
    /**
     * Holds just the selected item. It is created only when the intent carries a "result" extra,
     * so while it is null the clear and add calls in refresh do nothing.
     */
    private var picList: ArrayList<SourceListResult>? = null
    /**
     * Next page to request, starting at 1. load increments it after every response that has a
     * result list, even an empty one. It goes back to 1 on a toTop load or in refresh.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * Passed unchanged as the sort argument of getSourceList. Nothing in this class changes it.
     */
    private var sortType = 1
    private val picViewModel by viewModels<PicViewModel>()
    private val lazyBinding = lazy { ActivityAvatarDiyDetailBinding.inflate(LayoutInflater.from(this)) }
    private var userPrivilegesList: ArrayList<PrivilegesResult> = ArrayList()
    /**
     * Each privilege entry of subtype 2 overwrites this flag, so the last such entry in the
     * members list decides it.
     */
    private var isWpMember = false
    /**
     * Once any super-member entry sets this to true, it stays true for the life of the activity,
     * even when getMemberListInfo runs again.
     */
    private var isSuperMember = false
    /**
     * Products from PayRepo.getProducts, handed to UnlockDialog and VipOrBuyDialog. It stays empty
     * until that response arrives, and the merged requests may answer in either order.
     */
    private var memberProductList: ArrayList<ProductsResult> = ArrayList()
    private var unlockDialog: UnlockDialog? = null
    /**
     * Formatted once, on first use, as year-month-day. It keeps that value for the life of the
     * activity even if the day changes.
     */
    private val currDateStr: String by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) }
    /**
     * Local record of the pictures this user unlocked by watching an ad. cropPic reads it, and
     * UnlockDialog's onAdClose writes to it.
     */
    private val pictureHelper: PictureHelper by lazy { PictureHelper(this) }

    /**
     * Backed by lazyBinding, so the layout is inflated once, on first access.
     */
    override val binding: ActivityAvatarDiyDetailBinding
        get() = lazyBinding.value

    /**
     * Kept so that onSelectBar can scroll the thumbnail strip.
     */
    private var thumbLayoutManager: LinearLayoutManager? = null

    /**
     * Item currently in focus. It is updated by an idle main scroll, by a thumbnail tap and by
     * refresh. It drives reportNew, the duplicate filter in load and the refresh after payment.
     */
    var selectedSourceResult: SourceListResult? = null

    /**
     * The order of steps matters. The adapters must exist before the intent's item is put into
     * them, and categoryData must be read before load runs, because load does nothing without a
     * category id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnBack.setOnClickListener {
            finish()
        }
        Mob.diyAvatarDetailStatistics(this)
        Mob.enterDetailStatistics(this)
        // Registered for the whole life of the activity and unregistered in onDestroy.
        registerPayReceiver()
        // Both adapters are built here. The setList calls below use ?., so they would silently do
        // nothing if they ran before this.
        initMainRv()
        initThumbRv()
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
        }
        if (intent.getSerializableExtra("result") != null) {
            selectedSourceResult = intent.getSerializableExtra("result") as SourceListResult
            selectedSourceResult?.id?.let {
                reportNew(it, selectedSourceResult!!.wallType)
            }
            // A one-item list. Clearing each adapter with setList(null) before setting it resets
            // both lists to just the selected item.
            picList = ArrayList()
            picList?.add(selectedSourceResult!!)
            avatarDIYPicAdapter?.setList(null)
            avatarDIYPicAdapter?.setList(picList)
            thumbPicAdapter?.setList(null)
            thumbPicAdapter?.setList(picList)
            // With toTop false, the first page (page starts at 1) is appended after the selected
            // item instead of replacing it.
            load(false)
        }
        if (intent.getStringExtra("fromType") != null) {
            fromType = intent.getStringExtra("fromType")
        }
        // Each tap records statistics and sends an active report with true before asking for
        // permission through PermissionResultCallback.
        binding.tvSave.onSingleClick {
            Mob.click(this, false, "avatar_diy_click")
            Mob.useFuncStatistics(this)
            activeReport(true)
            requestPermission(PermissionResultCallback(this))
        }
        // Runs on every create. The first response with a members list also decides whether the
        // entry interstitial ad is shown.
        getMemberListInfo()

        // The coroutine belongs to lifecycleScope. It sends the false active report 1800 ms after
        // creation unless the activity is destroyed first.
        lifecycleScope.launchWhenCreated {
            delay(1800)
            activeReport(false)
        }
        // Setting false before observing means the observer's first delivery is false and does
        // nothing. Only a later true, posted once getOrderStatus confirms an order, reloads
        // membership and the selected item.
        picViewModel.payStatusLiveData.value = false
        picViewModel.payStatusLiveData.observe(this) {
            Log.d(TAG, "payStatus: $it")
            if (it) {
                getMemberListInfo()
                // refresh fetches the item again, so a completed purchase shows up in its
                // haveBuyWall flag and badges.
                selectedSourceResult?.let {
                    refresh(it)
                }
            }
        }
    }

    /**
     * Reports the viewed item. The outcome is only logged, and the subscription is handed to
     * addRequest.
     */
    private fun reportNew(id: String, wall_type: Int) {
        addRequest(PicRepo.dataReportNew(id, wall_type).subscribe({
            if (it.errorCode == 0) {
                Log.d(TAG, "上报成功: ")
            } else {
                Log.d(TAG, "上报错误: ")
            }
        }, {
            Log.d(TAG, "上报异常: ${it.message}")
        }))
    }

    /**
     * Reports a use of the wallpaper with its type, id and category. Success, error code and
     * failure are only logged.
     */
    fun reportJtWp(wallType: Int, wallId: String, categoryId: String) {
        addRequest(PicRepo.wpUseReport(wallType, wallId, categoryId).subscribe({
            if (it.errorCode == 0) {
                Log.d(TAG, "上报成功: ")
            } else {
                Log.d(TAG, "上报错误: ")
            }
        }, {
            Log.d(TAG, "上报异常: ${it.message}")
        }))
    }

    /**
     * Gets a local copy of the item's foreground image (mainCutPicUrl) in the public DCIM folder
     * and opens the EasyPhotos album once the file exists. An empty URL only shows a toast.
     */
    private fun downloadPicToLocal(it: SourceListResult) {
        if (TextUtils.isEmpty(it.mainCutPicUrl)) {
            toast("缺少模板裁剪前景图")
        } else {
            // When tagFile already exists, its path is used as it is and nothing is downloaded.
            val tagFile = HttpDownFileUtils.getInstance().getFile2(
                it.mainCutPicUrl,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path
            )
            Log.d(TAG, "isExist: ${tagFile.exists()}")
            if (tagFile.exists()) {
                picFilePath = tagFile.absolutePath
                // The album result returns through onActivityResult under REQUEST_ALBUM_CODE,
                // where picFilePath pairs it with this foreground file.
                EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                    .setAvatarDIYCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE);
            } else {
                // The loading indicator is shown only on the download path. It is dismissed inside
                // the callback on success.
                showLoading(false)
                HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(
                    it.mainCutPicUrl,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                    true
                ) { status, result, code, cur, total ->
                    if (status == 1) {
                        if (result is File) {
                            // dismissLoading goes through runOnUiThread because the download
                            // callback is not assumed to run on the main thread.
                            runOnUiThread {
                                dismissLoading()
                            }
                            picFilePath = result.absolutePath
                            Log.d(TAG, "absolutePath: ${result.absoluteFile.absolutePath}")
                            EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                                .setAvatarDIYCustom(true)
                                .setCleanMenu(false)
                                .setPuzzleMenu(false)
                                .start(REQUEST_ALBUM_CODE);

                        }
                    }
                }
            }
        }
    }

    /**
     * Makes sure the entry interstitial is considered at most once, although getMemberListInfo
     * runs again after each payment.
     */
    private var isShowCpAd = false

    /**
     * Merges the user-info and product requests into one stream. Each response reaches onNext
     * separately and is told apart by its type. User info is saved as JSON in FzPref, where
     * checkLogin reads it, and the privilege flags are recalculated. Products fill
     * memberProductList. Errors are only logged.
     */
    fun getMemberListInfo() {
        addRequest(Observable.merge(
            UserRepo.getUserInfo(), PayRepo.getProducts("1", FzPref.reportInfoUnionId)
        ).subscribe({
            if (it is UserInfoBean) {
                if (it.errorCode == 0) {
                    it.result?.let {
                        FzPref.userInfo = Gson().toJson(it)
                        it.userPrivileges?.let {
                            it.members?.let {
                                userPrivilegesList = it
                                for (item in it) {
                                    // For example, entries with subtype 1 not effective and
                                    // subtype 9 effective give isSuperMember = true. A subtype 2
                                    // entry sets isWpMember to its own isEffective.
                                    when (item.privilegeSubType) {
                                        // 任一超级会员类型有效即视为超级会员
                                        1, 8, 9, 10 -> if (!isSuperMember) isSuperMember =
                                            item.isEffective
                                        2 -> isWpMember = item.isEffective
                                    }
                                }
                                // The ad is shown only when the first members list marks the user
                                // as neither kind of member.
                                if (!isShowCpAd) {
                                    isShowCpAd = true
                                    if (!isSuperMember && !isWpMember) {
                                        showEnterDetailCpAd()
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (it is ProductsBean) {
                // Product responses with a code other than 0, or with no data, leave the previous
                // list in place.
                if (it.code == 0) {
                    it.data?.let {
                        memberProductList = it
                    }
                }
            }
        }, {
            Log.d(TAG, "onError: ")
        }, {
        }))
    }

    /**
     * When commonAdEnabled() is false, or the user is a member, or the item is already bought, the
     * foreground is downloaded at once. Otherwise useAccess 1 needs an ad unlock that is
     * remembered locally, and 2 or 3 needs a VIP plan or a purchase. Any other useAccess value
     * matches no branch of the when, so nothing happens.
     */
    fun cropPic(it: SourceListResult) {
        if (commonAdEnabled()) {
            if (isSuperMember || isWpMember || it.haveBuyWall) {
                downloadPicToLocal(it)
                return
            }
            // The trailing else below pairs with this if, not with the when.
            if (commonAdEnabled()) when (it.useAccess) {
                1 -> {
                    // A stored record for this oriImage means the item was unlocked before, so it
                    // downloads without a dialog. The !! throws if oriImage is null.
                    val privatePicture = pictureHelper.getPicture(it.oriImage!!)
                    if (privatePicture == null) {
                        unlockDialog = UnlockDialog.newInstance(1, "qy_unlock_wallpaper_qpsp_code", "qy_unlock_wallpaper_jlsp_code",it , memberProductList)
                        unlockDialog?.let { dialog ->
                            dialog.onVideoUnlock = {
                            }
                            // Each of the three VIP options passes the same item to checkLogin, so
                            // the payment uses that item's productId and orderTypeId.
                            dialog.onOpenVipOne = {
                                checkLogin(it)
                            }
                            dialog.onOpenVipTwo = {
                                checkLogin(it)
                            }
                            dialog.onOpenVipThree = {
                                checkLogin(it)
                            }
                            // Stores the unlock under the category id with today's date, then
                            // downloads. If categoryData has no id, nothing is stored but the
                            // download still runs, so the dialog comes back on the next attempt.
                            // The !! fields throw when null.
                            dialog.onAdClose = {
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
                                downloadPicToLocal(it)
                            }
                            dialog.show(supportFragmentManager, "VideoUnlockDialog")
                        }
                    } else {
                        downloadPicToLocal(it)
                    }
                }

                2, 3 -> {
                    // Members and bought items already returned at the top, so with unchanged
                    // flags this path always shows the dialog.
                    if (!isSuperMember && !isWpMember && !it.haveBuyWall) {
                        VipOrBuyDialog.newInstance(
                            it,
                            memberProductList
                        ).let {
                            it.onOpenVipOne = {
                                checkLogin(it)
                            }
                            it.onOpenVipTwo = {
                                checkLogin(it)
                            }
                            it.onOpenVipThree = {
                                checkLogin(it)
                            }
                            // Buying goes through the same login check and payment dialog as the
                            // VIP options.
                            it.onClickBuy = {
                                checkLogin(it)
                            }
                            it.show(supportFragmentManager, "vip_or_buy")
                        }
                    } else {
                        downloadPicToLocal(it)
                    }
                }
            } else
                downloadPicToLocal(it)
        } else {
            downloadPicToLocal(it)
        }
    }

    private fun checkLogin(item: SourceListResult) {
        // userType 0, or no user info saved by getMemberListInfo, is treated as not logged in, and
        // the user is sent to login instead of being shown the payment dialog.
        if ((Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)?.userType ?: 0) == 0) {
            startActivity(Intent(this, LoginActivity::class.java))
        } else {
            // Only logged-in users reach the payment dialog.
            showMemberPayDialog(item)
        }
    }

    /**
     * Both pay buttons charge the item's own productId and orderTypeId, whichever option led here.
     */
    private fun showMemberPayDialog(item: SourceListResult) {
        PayDialog.newInstance().let {
            it.setOnWechatPay {
                wechatPay(item.productId, item.orderTypeId)
            }
            it.setOnAlipay {
                alipay(item.productId, item.orderTypeId)
            }
            it.show(supportFragmentManager, "PayDialog")
        }
    }

    /**
     * Fetches one page of the category and either replaces both lists (toTop) or appends to them.
     * With no network it shows a toast and returns. Without a category id nothing is requested.
     * totalPages and totalSize are only logged.
     */
    private fun load(toTop: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            return
        }
        categoryData?.id?.let { categoryId ->
            if (toTop) page = 1
            addRequest(PicRepo.getSourceList(categoryId, categoryData!!.wallType, page, PAGE_SIZE, sortType)
                .subscribe({
                    // Passes the response on unchanged, so a null response skips the block.
                    it?.run {
                        this
                    }?.let { resp ->
                        Log.d(TAG, "totalPages: ${resp.totalPages} totalSize: ${resp.totalSize}")
                        resp.result?.let { list ->
                            val size = list.size
                            // Removes the selected item so it does not appear twice. For example,
                            // with "a" selected, a page [a, b, c] becomes [b, c] after the
                            // existing [a]. size is taken before the removal, so a page holding
                            // only "a" appends an empty list.
                            if (size > 0) {
                                selectedSourceResult?.id?.let { id ->
                                    val iterator = list.iterator()
                                    while (iterator.hasNext()) {
                                        val item = iterator.next()
                                        if (item.id == id) iterator.remove()
                                    }
                                }
                            }
                            if (toTop) {
                                avatarDIYPicAdapter?.setList(null)
                                avatarDIYPicAdapter?.setList(list)

                                thumbPicAdapter?.setList(null)
                                thumbPicAdapter?.setList(list)
                            } else if (size > 0) {
                                avatarDIYPicAdapter?.addData(list)
                                thumbPicAdapter?.addData(list)
                            }
                            // Moves to the next page after every handled response, so repeated
                            // calls walk through the pages.
                            page++
                        }
                    }
                }, {
                    Log.d(TAG, "load: ")
                }))
        }
    }

    /**
     * PagerSnapHelper snaps one template at a time. When scrolling stops, the first fully visible
     * position becomes the selection and the thumbnail strip follows it. A position of -1, when no
     * item is fully visible, is ignored.
     */
    private fun initMainRv() {
        val lm = SmoothLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvMain.layoutManager = lm
        binding.rvMain.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                val state = recyclerView.scrollState
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = binding.rvMain.layoutManager as LinearLayoutManager
                    val childItemPosition = manager.findFirstCompletelyVisibleItemPosition()
                    Log.d(TAG, "onScrollStateChanged: $childItemPosition")
                    if (childItemPosition >= 0) {
                        // Indexes the main adapter's data, which holds the same items in the same
                        // order as the thumbnail adapter.
                        selectedSourceResult = avatarDIYPicAdapter?.data?.get(childItemPosition)
                        onSelectBar(childItemPosition)
                    }
                }
            }
        })
        avatarDIYPicAdapter = AvatarDIYPicAdapter(R.layout.item_avatar_diy_detail_pic)
        PagerSnapHelper().attachToRecyclerView(binding.rvMain)
        binding.rvMain.adapter = avatarDIYPicAdapter

        // Favorite toggles from the cards go to collect through this function reference.
        avatarDIYPicAdapter?.onCollect = ::collect
    }

    /**
     * An inner class, so its cards read the activity's categoryData when a favorite is toggled.
     */
    inner class AvatarDIYPicAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId) {

        /**
         * Arguments are wallType, wallId, categoryId and the new favorite state.
         */
        var onCollect: ((Int, String, String, Boolean) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val iv = holder.getView<ImageView>(R.id.iv)
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
            val tvUsedCount = holder.getView<TextView>(R.id.tv_used_count)
            val btnCollect = holder.getView<ImageView>(R.id.btnCollect)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            // Images load only when the context is valid for Glide. The text and badge updates
            // below run regardless.
            if (isValidContextForGlide(holder.itemView.context)) {
                item.oriImage?.let {
                    // The corner radius is 10 times the system display density, for example 30 px
                    // at density 3, and the four flags are passed as shown.
                    GlideApp.with(holder.itemView.context).load(it)
                        .transform(
                            RoundedCornersTransform(
                                holder.itemView.context,
                                10 * Resources.getSystem().displayMetrics.density,
                                true,
                                true,
                                false,
                                false
                            )
                        )
                        .into(iv)
                }
                Glide.with(holder.itemView.context).load(item.headimgurl).transform(CircleCrop()).into(ivAvatar)
            }
            tvTitle.text = item.title
            tvTitle.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (item.isCollect) {
                btnCollect.setImageResource(R.drawable.ic_collect_1)
            } else {
                btnCollect.setImageResource(R.drawable.ic_collect_0)
            }
            // The count is formatted by getPicCount before the suffix is added.
            tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            btnCollect.onSingleClick {
                // The flag and icon change at once, before any request is sent. collect answers
                // only with a toast on success.
                item.isCollect = !item.isCollect
                if (item.isCollect) {
                    btnCollect.setImageResource(R.drawable.ic_collect_1)
                } else {
                    btnCollect.setImageResource(R.drawable.ic_collect_0)
                }
                val wallId = item.id
                val categoryId = categoryData?.id
                // Without an item id or a category id no request is sent, but the icon has already
                // changed.
                if (wallId != null && categoryId != null) {
                    onCollect?.invoke(item.wallType, wallId, categoryId, item.isCollect)
                }
            }
            // The VIP badge appears for any useAccess other than 1, and both badges only while
            // commonAdEnabled() is true.
            picVip.visibility =
                if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * On errorCode 0 it shows a toast and sets RESULT_OK, so the caller can tell that favorites
     * changed. Errors are ignored.
     */
    private fun collect(wall_type: Int, wall_id: String, category_id: String, isCollect: Boolean) {
        addRequest(PicRepo.collectPic(wall_type, wall_id, category_id, isCollect)
            .subscribe({
                if (it != null && it.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                    setResult(RESULT_OK)
                }
            }, {
            }))
    }

    /**
     * A tap on the thumbnail that is already current does nothing. Any other tap moves the
     * selection, redraws the borders and scrolls the main list to the same position.
     */
    private fun initThumbRv() {
        thumbLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvThumb.layoutManager = thumbLayoutManager
        thumbPicAdapter = ThumbPicAdapter(R.layout.item_avatar_diy_thumb_pic)
        binding.rvThumb.adapter = thumbPicAdapter
        thumbPicAdapter?.setOnItemClickListener { adapter, view, position ->
            if (thumbPicAdapter!!.currentIndex != position) {
                selectedSourceResult = thumbPicAdapter?.data?.get(position)
                onSelectBar(position)
                onSelectMain(position)
            }
        }
    }

    /**
     * Rebinds only the old and new positions so that their borders redraw. For example, moving
     * from 0 to 3 rebinds items 0 and 3, and 3 gets the border. The strip then scrolls so the new
     * item sits at its left edge.
     */
    private fun onSelectBar(position: Int) {
        thumbPicAdapter?.run {
            val oldIndex = currentIndex
            if (oldIndex == position) return
            val newIndex = position
            currentIndex = newIndex
            notifyItemChanged(oldIndex)
            notifyItemChanged(newIndex)
            thumbLayoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Brings the same position to the start of the main list.
     */
    private fun onSelectMain(position: Int) {
        val lm = binding.rvMain.layoutManager as LinearLayoutManager
        lm.scrollToPositionWithOffset(position, 0)
    }

    /**
     * currentIndex starts at 0, so the first thumbnail has the border until the selection moves.
     */
    private inner class ThumbPicAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId) {

        var currentIndex: Int = 0

        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val ivBorder = holder.getView<ImageView>(R.id.iv_border)
            val ivThumb = holder.getView<ImageView>(R.id.iv_thumb)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            item.oriImage?.let { GlideApp.with(holder.itemView.context).load(it).into(ivThumb) }
            // The border follows currentIndex, compared with the holder's position at bind time.
            if (currentIndex == holder.adapterPosition) {
                ivBorder.setImageResource(R.drawable.template_thmub_selected)
            } else {
                ivBorder.setImageResource(0)
            }
            picVip.visibility =
                if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Needs the app's WeChat API object and an installed WeChat client. If the API is null,
     * nothing happens. The server's order body is copied key by key into a PayReq and sent, and
     * the outcome comes back later as a local broadcast to PayReceiver.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val iwxapi = FzApp.instance.api
        if (null != iwxapi) {
            if (iwxapi.isWXAppInstalled) {
                addRequest(PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT").subscribe({
                    it?.run {
                        if (it.code == 0) {
                            it.data?.let {
                                // Records the pending order, with orderId and orderPayType on the
                                // base activity and the unpaid type in FzPref, before the client
                                // is opened.
                                FzPref.alreadyInitiatePayment = true
                                orderId = it.orderId
                                orderPayType = "WECHAT"
                                FzPref.unpaidType = "WECHAT"
                                // PayReceiver acts only when this value is 1.
                                FzApp.instance.wechatPayType = 1
                                it.body?.let {
                                    // getString throws if any of these keys is missing from the
                                    // body.
                                    val jsonResult = JSONObject(it)
                                    val appid = jsonResult.getString("appid")
                                    val partnerid = jsonResult.getString("partnerid")
                                    val prepayid = jsonResult.getString("prepayid")
                                    val noncestr = jsonResult.getString("noncestr")
                                    val timestamp = jsonResult.getString("timestamp")
                                    val packageStr = jsonResult.getString("package")
                                    val sign = jsonResult.getString("sign")
                                    Log.d(
                                        TAG,
                                        "appid: $appid partnerid:$partnerid timestamp:$timestamp packageStr:$packageStr"
                                    )
                                    val req = PayReq()
                                    req.appId = appid
                                    req.partnerId = partnerid
                                    req.prepayId = prepayid
                                    req.nonceStr = noncestr
                                    req.timeStamp = timestamp
                                    req.packageValue = packageStr
                                    req.sign = sign
                                    FzApp.instance.api?.sendReq(req)
                                }
                            }
                        } else {
                            toast("微信支付异常: ${it.code}")
                        }
                    }
                }, {
                    Log.d(TAG, "微信支付接口调用失败: ${it.message}")
                }))

            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    private var payReceiver: PayReceiver? = null

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach it.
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
     * errCode 0 is handled as success, -2 as cancel, and any other value as failure, including a
     * missing extra, which defaults to 100. On success, userFocusedType 0 only shows a toast, and
     * any other value shows PaySucDialog. In both cases getOrderStatus runs to confirm the order.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: ${intent.action}")
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay") {
                if (FzApp.instance.wechatPayType == 1) {
                    when (intent.getIntExtra("errCode", 100)) {
                        0 -> {
                            Mob.paySuccStatistics(this@AvatarDIYDetailActivity)
                            if (userFocusedType == 0) {
                                toast("支付成功")
                            } else {
                                PaySucDialog.newInstance(userFocusedType).let {
                                    it.onNext = {
                                        getMemberListInfo()
                                    }
                                    it.show(supportFragmentManager, "paysuc")
                                }
                            }
                            getOrderStatus(BaseActivity.OrderStatusListener {
                                // Uses postValue so the update is safe from whatever thread the
                                // status listener runs on.
                                picViewModel.payStatusLiveData.postValue(true)
                            })
                        }

                        -2 -> {
                            // Only the cancel branch reports the payment status.
                            reportPayStatus()
                            toast("取消支付", Toast.LENGTH_LONG)
                            Mob.payFailStatistics(this@AvatarDIYDetailActivity)
                        }

                        else -> {
                            toast("支付异常", Toast.LENGTH_LONG)
                            Mob.payFailStatistics(this@AvatarDIYDetailActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires an installed Alipay app. A successful order response hands its body to
     * PayTask.payV2 on a new thread, because that call blocks. The result map is then sent as a
     * message to mHandler.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }
        addRequest(PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY").subscribe({
            it?.run {
                if (it.code == 0) {
                    it.data?.let {
                        FzPref.alreadyInitiatePayment = true
                        orderId = it.orderId
                        orderPayType = "ALIPAY"
                        FzPref.unpaidType = "ALIPAY"
                        it.body?.let { payInfo ->
                            val payRunnable = Runnable {
                                val alipay = PayTask(this@AvatarDIYDetailActivity)
                                val result = alipay.payV2(payInfo, true)
                                val msg = Message()
                                // The what value lets mHandler pick out this message.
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
        }))
    }

    /**
     * Message code shared by the payment thread and mHandler.
     */
    val SDK_PAY_FLAG = 1

    // 处理支付宝支付结果
    val mHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper. Only resultStatus "9000" is treated as success, which records
        // statistics and confirms the order through getOrderStatus. Any other status, or a non-map
        // result, only records a failure.
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val result = msg.obj as? Map<*, *>
                if (result?.get("resultStatus") == "9000") {
                    Mob.paySuccStatistics(this@AvatarDIYDetailActivity)
                    getOrderStatus(BaseActivity.OrderStatusListener {
                        picViewModel.payStatusLiveData.postValue(true)
                    })
                } else {
                    Mob.payFailStatistics(this@AvatarDIYDetailActivity)
                }
            }
        }
    }

    /**
     * Re-fetches the paid item by id and makes the server's first result the selection. It resets
     * both lists to that one item, resets page to 1 and appends the category again. If picList is
     * null, both adapters are left empty before load appends.
     */
    fun refresh(source: SourceListResult) {
        Log.d(TAG, "支付成功的壁纸id: ${source.id}")
        source.id?.let {
            addRequest(PicRepo.getWallpaperByIds(it, 1, 5).subscribe({
                if (null != it && it.errorCode == 0) {
                    it.result?.let { wallpaperList ->
                        this@AvatarDIYDetailActivity.selectedSourceResult = wallpaperList[0]
                        Log.d(TAG, "refresh: ${this@AvatarDIYDetailActivity.selectedSourceResult?.haveBuyWall}")
                        picList?.clear()
                        picList?.add(this@AvatarDIYDetailActivity.selectedSourceResult!!)
                        avatarDIYPicAdapter?.setList(null)
                        avatarDIYPicAdapter?.setList(picList)

                        thumbPicAdapter?.setList(null)
                        thumbPicAdapter?.setList(picList)
                        page = 1
                        load(false)
                    }
                }
            }, {
                Log.d(TAG, "getWallpaperList: ${it.message}")
            }))
        }
    }

    /**
     * Acts only on RESULT_OK. The album result sends the first chosen photo and the downloaded
     * foreground to CompositePicActivity. Its result then opens AvatarDIYCropSuccActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: $requestCode resultCode: $resultCode")
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                data?.run {
                    getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")?.let {
                        // Only the first photo in the result list is used.
                        it[0].let { photo ->
                            Log.d(TAG, "picFilePath: $picFilePath")
                            picFilePath?.let {
                                // Nothing starts when picFilePath is null.
                                startActivityForResult(
                                    Intent(
                                        this@AvatarDIYDetailActivity,
                                        CompositePicActivity::class.java
                                    )
                                        .putExtra("isNeedAverage", false)
                                        .putExtra("imageUri", photo.uri)
                                        .putExtra("foregroundPicPath", it),
                                    REQUEST_PIC_CROP_CODE
                                )
                            }
                            Log.d(
                                TAG,
                                "onActivityResult: [图片名称]：${photo.name} [宽]：${photo.width} [高]：${photo.height} [文件大小,单位bytes]：${photo.size} [日期，时间戳，毫秒]：${photo.time} [图片地址]：${photo.path} [图片类型]：${photo.type} [是否选择原图]：${photo.selectedOriginal} [视频时长]：${photo.duration}"
                            )
                        }
                    }
                }
            } else {
                if (REQUEST_PIC_CROP_CODE == requestCode) {
                    if (TextUtils.isEmpty(fromType)) {
                        // The path passed on is the downloaded foreground path kept in
                        // picFilePath.
                        startActivity(Intent(this@AvatarDIYDetailActivity, AvatarDIYCropSuccActivity::class.java).apply {
                            putExtra("picFilePath", picFilePath)
                        })
                    } else {
                        startActivity(Intent(this@AvatarDIYDetailActivity, AvatarDIYCropSuccActivity::class.java).apply {
                            putExtra("fromType", fromType)
                            putExtra("picFilePath", picFilePath)
                        })
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registerPayReceiver call made in onCreate.
        unregisterPayReceiver()
    }
}
