/*
 * Shows a two-column staggered grid of face skins for one of two face types chosen by the FACE_KEY
 * extra, and lets the user apply a picture from the local album. onCreate maps the extra to
 * wallType, wires the adapter callbacks and the refresh layout, then requestCategory fetches the
 * first category. That category's id drives paging in refreshData and loadmoreData, 10 items per
 * page. Album results come back through onActivityResult, are compressed by compressPic unless
 * they are GIFs, and end in useLocal, which hands the file to WeFaceService and turns on the
 * matching FzPref switch.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.module.LoadMoreModule
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.adEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.WechatFaceActivityBinding
import com.welsatec.cloudwpfun.databinding.WechatFaceItemBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.service.WeFaceService
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.VipDialog
import com.welsatec.cloudwpfun.ui.pay.MemberActivity
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.screenHeight
import com.welsatec.cloudwpfun.utils.screenWidth
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny
import yuluyao.frog.Divider

class WechatFaceActivity : BaseActivity() {
    override val binding by lazy { WechatFaceActivityBinding.inflate(LayoutInflater.from(this)) }

    companion object {
        const val FACE_KEY = "face_type"
        const val FACE_TYPE_WECHAT = "wechat"
        const val FACE_TYPE_QQ = "qq"
        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5
    }

    /**
     * Stays -1 when the extra is neither known face type; -1 is then sent as-is in the category
     * and list requests, and the adapter sets no mask image.
     */
    private var wallType = -1

    private val adapter = FaceListAdapter()

    private var categoryData: CategoryData? = null

    /**
     * One-based number of the last loaded page: refreshData resets it to 1, and loadmoreData
     * pre-increments it and rolls it back on failure.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only FACE_TYPE_WECHAT and FACE_TYPE_QQ set a title and wallType; a missing or other
        // extra leaves the layout's title and wallType at -1.
        val faceType = intent.getStringExtra(FACE_KEY)
        if (faceType == FACE_TYPE_WECHAT) {
            binding.tvTitle.text = "微信皮肤"
            wallType = WALL_TYPE_WECHAT
        } else if (faceType == FACE_TYPE_QQ) {
            binding.tvTitle.text = "QQ皮肤"
            wallType = WALL_TYPE_QQ
        }

        binding.btnBack.onSingleClick {
            onBackPressed()
        }

        binding.btnLocal.onSingleClick {
            // With ads enabled, a non-member gets the VIP dialog, whose buy action opens
            // MemberActivity; otherwise the EasyPhotos album opens, and its result comes back
            // under ALBUM_REQUEST_CODE.
            if (adEnabled && !isMember()) {
                VipDialog().apply {
                    onMemberBuy = { startActivity(Intent(this@WechatFaceActivity, MemberActivity::class.java)) }
                    show(supportFragmentManager, "open_vip")
                }
            } else {
                // The FileProvider authority is the package name plus ".fileProvider", and it has
                // to match a provider the app declares.
                EasyPhotos.createAlbum(this, false, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(PhoneUtils.getPackageName(this) + ".fileProvider")
                    .setSkinCustom(true).setGif(true).setVideo(true)
                    .setPuzzleMenu(false).setCleanMenu(false).start(ALBUM_REQUEST_CODE)
            }
        }

        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadmoreData()
        }

        // The adapter reads wallType in onBindViewHolder to pick the mask overlay, so it gets the
        // value computed above.
        adapter.wallType = wallType
        adapter.onCollect = { wallType: Int, wallId: String, categoryId: String, isCollect: Boolean ->
            collect(wallType, wallId, categoryId, isCollect)
        }
        // The detail screen starts with request code 9002, and a RESULT_OK return reloads the
        // first page in onActivityResult.
        adapter.onItemClick = { result ->
            startActivityForResult(Intent(this@WechatFaceActivity, PicDetailActivity::class.java).apply {
                putExtra("category", categoryData)
                putExtra("result", result)

            }, 9002)
        }

        // The list loads only after the category arrives; a pull-to-refresh before then sends an
        // empty category id.
        requestCategory()
    }

    private fun requestCategory() {
        // Only the first category of the result is used; a null or empty list leaves categoryData
        // null and loads nothing, and request errors are ignored.
        val disposable = PicRepo.getNewCategories(wallType).subscribe({ categoryBean ->
            categoryBean?.let {
                val list = it.result
                if (list != null && list.size > 0) {
                    categoryData = list[0]
                    refreshData()
                }
            }
        }, {

        })
        addRequest(disposable)
    }

    private fun refreshData() {
        page = 1
        // Arguments are the category id (empty when none), wallType, page, a page size of 10 and a
        // constant 1.
        val disposable = PicRepo.getSourceList(
            categoryData?.id ?: "",
            wallType,
            page,
            10,
            1
        )
            .subscribe({ bean ->
                bean?.let {
                    val list = it.result
                    if (list != null) {
                        adapter.data.clear()
                        adapter.data.addAll(list)
                        adapter.notifyDataSetChanged()
                        binding.refreshLayout.finishRefresh()
                        // A page shorter than 10 items means the end was reached, so 7 items on
                        // page 1 turn off load-more.
                        if (list.size < 10) {
                            binding.refreshLayout.setNoMoreData(true)
                        }
                    }
                }
            }, {
                // On error only the refresh spinner stops, and the items already shown stay.
                binding.refreshLayout.finishRefresh()
            })
        addRequest(disposable)
    }

    /**
     * 加载更多数据
     */
    private fun loadmoreData() {
        // ++page raises the counter before the request, so after page 1 this asks for page 2.
        val disposable = PicRepo.getSourceList(
            categoryData?.id ?: "",
            categoryData?.wallType ?: wallType, ++page, 10, 1
        )
            .subscribe({ bean ->
                bean?.let {
                    val list = it.result
                    if (list != null) {
                        adapter.data.addAll(list)
                        adapter.notifyDataSetChanged()
                        binding.refreshLayout.finishLoadMore()
                        if (list.size < 10) {
                            binding.refreshLayout.setNoMoreData(true)
                        }
                    }
                }
            }, {
                // Undoes the increment so the next load-more asks for the same page again.
                page--
                binding.refreshLayout.finishLoadMore()
            })
        addRequest(disposable)
    }

    /**
     * Plain RecyclerView adapter over a public list the activity fills directly; collect toggles
     * and item clicks are passed out through the two lambdas.
     */
    class FaceListAdapter : RecyclerView.Adapter<FaceListAdapter.Holder>(), LoadMoreModule {
        val data = arrayListOf<SourceListResult>()
        var wallType = -1

        /**
         * Arguments are the item's wallType, the item id, the category id and the new collect
         * state.
         */
        var onCollect: ((Int, String, String, Boolean) -> Unit)? = null

        inner class Holder(val binding: WechatFaceItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                WechatFaceItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        var onItemClick: ((SourceListResult) -> Unit)? = null

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // This local shadows the adapter's list and holds only the bound item, which the click
            // lambdas below capture.
            val data = data[position]
            val binding = holder.binding
            // Images load only when the context is valid for Glide. The thumbnail is
            // center-cropped with 10dp corners converted by the system density, so a density of 3
            // gives 30px; the avatar is circle-cropped.
            if (isValidContextForGlide(holder.itemView.context)) {
                data.thumbUrl?.let {
                    if (isValidContextForGlide(holder.itemView.context)) {
                        GlideApp.with(holder.itemView.context)
                            .load(it)
                            .placeholder(R.drawable.ic_pic_list_default)
                            .error(R.drawable.ic_pic_list_default)
                            .override(486, 810)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                                )
                            )
                            .into(binding.pic)
                        Glide.with(holder.itemView.context)
                            .load(data.headimgurl)
                            .placeholder(R.drawable.ic_pic_list_default)
                            .error(R.drawable.ic_pic_list_default)
                            .override(486, 810)
                            .transform(CircleCrop())
                            .into(binding.ivAvatar)
                    }
                }
            }

            // The overlay depends on the adapter-wide wallType rather than the item; any other
            // value sets no mask image.
            when (wallType) {
                WALL_TYPE_WECHAT -> {
                    binding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
                }

                WALL_TYPE_QQ -> {
                    binding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
                }
            }

            binding.tvTitle.text = data.title
            binding.tvTitle.visibility =
                if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (data.isCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
            }
            // getPicCount formats useNum before the suffix is added.
            binding.tvUsedCount.text = "${getPicCount(data.useNum)}人用过"

            // The toggle updates collectNum and the icon at once and sends the request through
            // onCollect; the server result only produces a toast. An item without an id still
            // flips its icon and isCollect but sends nothing.
            binding.btnCollect.onSingleClick {
                if (data.isCollect) {
                    Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                    data.id?.let {
                        data.collectNum--
                        onCollect?.invoke(data.wallType, it, data.cateId!!, false)
                    }
                    binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                } else {
                    Mob.click(holder.itemView.context, "dynamic_collect")
                    data.id?.let {
                        data.collectNum++
                        onCollect?.invoke(data.wallType, it, data.cateId!!, true)
                    }
                    binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                }
                data.isCollect = !data.isCollect
            }

            // The VIP badge shows when useAccess is not 1 and ads are enabled, the bought label
            // when haveBuyWall is set and ads are enabled, and icXf only when paperSource is 3.
            binding.picVip.visibility =
                if (data.useAccess != 1 && adEnabled) View.VISIBLE else View.GONE
            binding.tvBought.visibility =
                if (data.haveBuyWall && adEnabled) View.VISIBLE else View.GONE
            binding.icXf.visibility = if (data.paperSource != 3) View.GONE else View.VISIBLE

            // Passes the bound item, which the activity forwards to the detail screen.
            binding.root.onSingleClick {
                onItemClick?.invoke(data)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

    }


    /**
     * Request code for the EasyPhotos album, matched in onActivityResult.
     */
    private val ALBUM_REQUEST_CODE = 1234 //相册

    /**
     * Shows the progress dialog and compresses the picture to a file with Tiny at ARGB_8888 and
     * quality 90, then hides the dialog in the callback. On success the output path goes to
     * useLocal; a failure is only logged, and the user sees nothing.
     */
    private fun compressPic(context: Context, picUri: Uri) {
        showProgressDialog()
        val options = Tiny.FileCompressOptions()
        options.config = Bitmap.Config.ARGB_8888
        options.quality = 90

        Log.d(
            TAG, "screenWidth: ${context.screenWidth} screenHeight: ${context.screenHeight}"
        )

        Tiny.getInstance().source(picUri).asFile().withOptions(options)
            .compress { isSuccess, bitmap, outfile, t ->
                hideProgressDialog()
                if (isSuccess) {
                    Log.d(TAG, "outfile: $outfile")
                    useLocal(outfile)
                } else {
                    Log.d(TAG, "本地图片压缩失败 ")
                }
            }
    }

    /**
     * sub opens PermissionActivity with serviceType 1 under request code 10096, stores the file in
     * WeFaceService.targetFile and turns on the FzPref switch for the current wallType. It runs
     * when ads are disabled or the user is a member; otherwise the call does nothing.
     */
    private fun useLocal(file: String) {
        val sub = {
            startActivityForResult(
                Intent(this, PermissionActivity::class.java).putExtra(
                    "serviceType",
                    1
                ), 10096
            )
            WeFaceService.targetFile = file
            when (wallType) {
                WALL_TYPE_WECHAT -> {
                    FzPref.wechatFaceSwitch = true
                }
                WALL_TYPE_QQ -> {
                    FzPref.qqFaceSwitch = true
                }
            }
        }
        if (!adEnabled) {
            sub()
            return
        }
        if (isMember()) {
            sub()
        }
    }

    /**
     * Shows a toast only when errorCode is 0, and its text depends on isCollect; failed requests
     * are ignored.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({ bean ->
                bean?.let {
                    if (it.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    }
                }
            }, {

            })
        addRequest(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Three request codes are handled: 9002 from the detail screen reloads the list, the album
        // code applies the picture, and 10096 from PermissionActivity shows a success toast.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            refreshData()
        } else if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.let {
                // Only the first selected photo is used. A GIF, identified by type "gif" or
                // "image/gif", goes straight to useLocal by path and skips compression; any other
                // picture is compressed first.
                val selectPicPaths: List<Photo>? =
                    it.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                selectPicPaths?.let { list ->
                    val photo = list[0]
                    if (photo.type == "gif" || photo.type == "image/gif") {
                        Log.d(TAG, "onActivityResult: ${photo.path}")
                        useLocal(photo.path)
                    } else {
                        compressPic(this, photo.uri)
                    }
                }
            }
        } else if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            toast("设置成功")
        }
    }

}
