/*
 * Shows the signed-in user's own uploads as a two-column grid whose first cell is always an "add"
 * tile, with pull-to-refresh and paged loading from PicRepo.getProduction. load(true) rebuilds the
 * list from page 1 and puts a placeholder item with itemType 0 at the front. load(false),
 * triggered by the adapter's load-more module, appends the next page. Tapping the add tile opens
 * the EasyPhotos album, and onActivityResult forwards the picked photo to UploadPicActivity.
 * Tapping a picture opens one of two detail screens, chosen by its wallType.
 */
package com.welsatec.cloudwpfun.ui.user

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.FragmentProductionBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo

import yuluyao.frog.Divider

/**
 * Describe: 个人中心的制作
 */
class ProductionFragment : BaseFragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView, and the non-null getter below
     * throws if used while it is null.
     */
    private var _binding: FragmentProductionBinding? = null
    private val binding get() = _binding!!
    private var productionAdapter: ProductionAdapter? = null
    private val TAG = "ProductionFragment"
    private val ALBUM_REQUEST_CODE = 101

    //分页
    private var page = 1
    /**
     * Both the request size and the threshold that decides whether another page may exist.
     */
    private val PAGE_SIZE = 10
    /**
     * Used only when the server returns no list, to hold the lone add tile.
     */
    private var sourceList = arrayListOf<SourceListResult>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.productionRv.layoutManager = GridLayoutManager(mContext, 2)
        productionAdapter = ProductionAdapter(R.layout.item_production_list)
        // Child views must be registered here, or the child click listener below never fires for
        // them.
        productionAdapter?.addChildClickViewIds(R.id.add_production_layout, R.id.pic_layout)
        //添加事件
        productionAdapter?.setOnItemChildClickListener { adapter, viewTV, i ->
            when (viewTV.id) {

                R.id.add_production_layout -> {
                    // Arguments are this fragment, no camera button, and read width and height,
                    // with Glide as the loader; the result comes back to onActivityResult under
                    // ALBUM_REQUEST_CODE.
                    EasyPhotos.createAlbum(
                        this, false,
                        true, GlideEngine.getInstance()
                    )//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                        .setFileProviderAuthority("${PhoneUtils.getPackageName(mContext)}" + ".fileProvider") //参数说明：FileProvider的authorities
                        .setUploadPhotoCustom(true) //参数说明：是否上传的是独家视频
                        .setVideo(true)
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .setMaxFileSize(20 * 1024 * 1024L)
                        .start(ALBUM_REQUEST_CODE) //参数说明：请求码
                }

                R.id.pic_layout -> { //点击item 每个item都有监听事件
                    val data = adapter.data[i]
                    if (data != null) {
                        // The category passed on is built from this item's own cateId, wallType
                        // and category fields, so the detail screen needs no other lookup.
                        val result: SourceListResult = data as SourceListResult
                        var category = CategoryData(
                            result.cateId,
                            result.wallType,
                            result.category
                        )
                        // wallType 1 opens the still-picture detail screen; every other value
                        // opens the dynamic detail screen, which matches the video badge shown in
                        // convert.
                        if (result.wallType == 1) {
                            var intent = Intent(viewTV.context, PicDetailActivity2::class.java)
                            intent.putExtra("category", category)
                            intent.putExtra("result", result)
                            startActivity(intent)
                        } else {
                            var intent = Intent(mContext, DynamicDetailActivity::class.java)
                            intent.putExtra("result", result)
                            intent.putExtra("category", category)
                            startActivity(intent)
                        }

                    }

                }
            }
        }

        // Sets the colour of the pull-to-refresh spinner; pulling always reloads from page 1.
        binding.swipeLayout.setColorSchemeColors(Color.parseColor("#48E0CE"))
        binding.swipeLayout.setOnRefreshListener { load(true) }

        productionAdapter?.loadMoreModule?.setOnLoadMoreListener{load(false)}
        // Auto load-more calls load(false) as the list nears its end, but not while the first page
        // is too short to fill the screen.
        productionAdapter?.loadMoreModule?.isAutoLoadMore = true
        productionAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        binding.productionRv.addItemDecoration(Divider(8f))
        binding.productionRv.adapter = productionAdapter
    }



    /**
     * With refresh true, it resets to page 1 and replaces the list. Otherwise it appends the page
     * currently held in page, which the previous success has already advanced.
     */
    private fun load(refresh: Boolean) {
        //判断网络
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.swipeLayout.isRefreshing = false
            // Only a load-more request has a footer to mark failed; a refresh just stops the
            // spinner.
            if (!refresh) productionAdapter?.loadMoreModule?.loadMoreFail()
            return
        }
        if (refresh) {
            page = 1
        }

        // The subscription is passed to addRequest so its lifetime is tied to the fragment's
        // request list.
        val disposable =
            PicRepo.getProduction(page, PAGE_SIZE).subscribe(
                { bean ->
                    //刷新
                    binding.swipeLayout.isRefreshing = false
                    // A null bean or a non-zero errorCode leaves the current list and the
                    // load-more state untouched; the spinner is still stopped.
                    if (bean != null) {
                        if (bean.errorCode == 0) {
                            if (bean.result != null) {
                                val list = bean.result

                                list?.let { datas ->
                                    val size = datas.size
                                    if (refresh) {
                                        productionAdapter?.setList(null)
                                        var addNewData =
                                            SourceListResult().apply { itemType = 0 }
                                        // The placeholder is prepended only on refresh, so the add
                                        // tile appears exactly once, at position 0.
                                        datas.add(0, addNewData)

                                        productionAdapter?.setList(null)
                                        productionAdapter?.setList(datas)

                                    } else {
                                        productionAdapter?.addData(datas)
                                    }

                                    // The page counter advances on every successful list. Example:
                                    // totalPages 3 and 10 items on page 1 gives page 2, 2 <= 3 and
                                    // 10 >= 10, so more may load; with only 7 items the footer
                                    // shows the end instead.
                                    if (++page <= bean.totalPages && size >= PAGE_SIZE) {
                                        productionAdapter?.loadMoreModule?.loadMoreComplete()
                                    } else {
                                        productionAdapter?.loadMoreModule?.loadMoreEnd(false)
                                    }

                                    // Re-enabled after any list arrives, which undoes the
                                    // disabling done when a previous response had no list.
                                    productionAdapter?.loadMoreModule?.isEnableLoadMore =
                                        true

                                }
                            } else {
                                // With no list in the response, the grid shows only the add tile
                                // and paging is switched off.
                                val addNewData =
                                    SourceListResult().apply { itemType = 0 }
                                sourceList.clear()
                                sourceList.add(addNewData)
                                productionAdapter?.setList(null)
                                productionAdapter?.setList(sourceList)
                                productionAdapter?.loadMoreModule?.isEnableLoadMore = false
                            }

                        }
                    }
                }
            ) { e ->
                Log.d(TAG, "load: " + e.message)
                // Uses the nullable field, so nothing is touched if the view binding has already
                // been cleared.
                _binding?.swipeLayout?.isRefreshing = false
                if (!refresh) {
                    productionAdapter?.loadMoreModule?.loadMoreFail()
                }
            }
        addRequest(disposable)
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 each time the fragment resumes, so returning from an upload or a detail
        // screen shows the current list.
        load(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only results from the album request that carry data are handled; a cancelled picker
            // returns a result code other than RESULT_OK and is ignored.
            if (requestCode == ALBUM_REQUEST_CODE && data != null) {
                val resultPhotos = data.getParcelableArrayListExtra<Photo>(
                    EasyPhotos.RESULT_PHOTOS
                )
                if (resultPhotos != null) {

                    Log.d(TAG, "onActivityResult: " + resultPhotos.size)

                    // Only the first picked item is forwarded to the upload screen.
                    val photo = resultPhotos[0]
                    val intent =
                        Intent(mActivity, UploadPicActivity::class.java)
                    intent.putExtra("photo", photo)
                    startActivity(intent)

                    Log.d(
                        TAG,
                        "onActivityResult: " +
                                "[图片名称]：${photo.name} [宽]：${photo.width} [高]：${photo.height} " +
                                "[文件大小,单位bytes]：${photo.size}" +
                                " [日期，时间戳，毫秒]：${photo.time} [图片地址]：${photo.path}" +
                                " [图片类型]：${photo.type} [是否选择原图]：${photo.selectedOriginal}" +
                                " [视频时长]：${photo.duration}"
                    )
                }
            }
        }
    }

    /**
     * Inner class so it can reach the fragment's members; it mixes in LoadMoreModule, which
     * supplies the loadMoreModule used for paging.
     */
    private inner class ProductionAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId, null),
        LoadMoreModule {
        override fun convert(helper: BaseViewHolder, item: SourceListResult) {
            val layout = helper.getView<RelativeLayout>(R.id.pic_layout)
            val addLayout = helper.getView<RelativeLayout>(R.id.add_production_layout)
            // Each cell holds both layouts, and itemType picks one: 0 shows the add tile, and
            // anything else shows the thumbnail.
            if (item.itemType == 0) {
                layout.visibility = View.GONE
                addLayout.visibility = View.VISIBLE
            } else {
                layout.visibility = View.VISIBLE
                addLayout.visibility = View.GONE

                //加载图片
                val url = item.thumbUrl
                // The thumbnail request is skipped when isValidContextForGlide returns false for
                // the cell's context.
                if (isValidContextForGlide(helper.itemView.context)) {
                    // The image is decoded at 474 by 600, centre-cropped, and then rounded with a
                    // 10 dp radius converted by the system density. For example, a density of 3
                    // gives a 30 px radius.
                    Glide.with(helper.itemView.context)
                        .load(url)
                        .override(474, 600)
                        .transform(
                            MultiTransformation(
                                //CenterCrop大图缩小居中截取完全覆盖, 图片不会变形
                                CenterCrop(),
                                RoundedCorners(
                                    (10 * Resources.getSystem()
                                        .getDisplayMetrics().density).toInt()
                                )
                            )
                        )
                        .into(helper.getView<ImageView>(R.id.pic_img))
                }

                // The video badge is hidden for wallType 1 and shown for any other value, matching
                // the detail screen chosen on click.
                if(item.wallType==1){
                    helper.getView<ImageView>(R.id.iv_video_logo).visibility=View.GONE
                }else{
                    helper.getView<ImageView>(R.id.iv_video_logo).visibility=View.VISIBLE
                }
            }
        }

    }


}
