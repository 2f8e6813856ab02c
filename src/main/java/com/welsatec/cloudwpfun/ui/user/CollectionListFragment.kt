/*
 * Shows the user's collected wallpapers in a two-column pull-to-refresh grid, loaded ten at a time
 * from PicRepo.getCollectionPic, where each cell can toggle its collected state. The type argument
 * set through newInstance picks which collection is fetched. The swipe layout, the adapter's
 * load-more footer, onResume and a successful uncollect all go through load, which checks
 * connectivity before loadData sends the request. loadData owns the page counter that refreshes
 * and appends share. Tapping a cell opens a detail screen chosen by wallType. Every subscription,
 * for lists and for collect toggles, is passed to addRequest.
 */
package com.welsatec.cloudwpfun.ui.user

import android.animation.Animator
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.databinding.FragmentCollectionListBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.avatar.AvatarDIYDetailActivity
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.loadRoundRect
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.ui.charge.ChargePicDetailActivity
import com.welsatec.cloudwpfun.ui.charge.ChargeVideoDetailActivity
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.template.PuzzleDetailActivity
import com.welsatec.cloudwpfun.ui.template.TemplateDetailActivity
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.widget.IconFontTextView
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import yuluyao.frog.Divider

class CollectionListFragment: BaseFragment() {

    private lateinit var binding: FragmentCollectionListBinding

    /**
     * Created in onViewCreated and nullable, so every use goes through ?. and does nothing before
     * then.
     */
    private var collectionAdapter: CollectionAdapter? = null

    /**
     * loadingView is installed as the adapter's empty view first, so it shows until a response
     * arrives. emptyView replaces it once the first page comes back empty, fails or has no result.
     */
    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null

    private val TAG = "CollectionListFragment"

    /**
     * Next page to request, starting at 1. loadData resets it to 1 on refresh and advances it only
     * after a non-null result, so page == 1 in the callbacks means no page has loaded since the
     * last refresh.
     */
    private var page = 1
    
    /**
     * Page size sent to the server. A response shorter than this is treated as the last page.
     */
    private val PAGE_SIZE = 10

    /**
     * Collection type passed to getCollectionPic. onViewCreated replaces it with the value from
     * the fragment arguments.
     */
    private var type = 2

    /**
     * Binds each SourceListResult into an item_video_list cell and handles the like toggle. As an
     * inner class it reaches the fragment's resources, toast, load and addRequest.
     */
    private inner class CollectionAdapter(layoutResId: Int)  : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val bgView = holder.getView<ImageView>(R.id.bg)
            val thumbImg = holder.getView<ImageView>(R.id.pic_img)
            val txUsed = holder.getView<TextView>(R.id.tv_used_count)
            val llstar = holder.getView<RelativeLayout>(R.id.rlLike)
            val iStar = holder.getView<IconFontTextView>(R.id.ivLike)
            val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
            val vipIv = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            val videoIv = holder.getView<ImageView>(R.id.iv_video_logo)
            val xFlagIv = holder.getView<ImageView>(R.id.icXf)

            // Only wallType 13 gets a background drawable behind the thumbnail. Other types hide
            // it so a recycled holder does not keep it.
            if (item.wallType == 13) {
                bgView.loadRoundRect(R.drawable.bg_global_face)
                bgView.visible()
            } else {
                bgView.gone()
            }

            thumbImg.visibility = View.VISIBLE
            txUsed.visibility = View.VISIBLE
            llstar.visibility = View.VISIBLE

            // Only wallType 1 hides the video marker; every other type shows it.
            if (item.wallType == 1) {
                videoIv.visibility = View.GONE
            } else {
                videoIv.visibility = View.VISIBLE
            }

            // Images are loaded only when the cell's context passes isValidContextForGlide.
            // Otherwise the image view keeps whatever it showed before.
            if (isValidContextForGlide(holder.itemView.context)){
                // Types 6 and 12 load oriImage at its own size and skip loading when it is null.
                // All other types load thumbUrl, resized to 486 by 810 before cropping.
                if (item.wallType == 6 || item.wallType == 12) {
                    val url1 = item.oriImage
                    if (url1 != null) {
                        // The corner radius is 10 dp converted with the system density, so density
                        // 3.0 gives 30 px. Center-crop runs first, so the corners round the
                        // visible area.
                        Glide.with(holder.itemView.context)
                            .load(url1)
                            .placeholder(R.drawable.ic_pic_list_default)
                            .error(R.drawable.ic_pic_list_default)
                            .transform(
                                MultiTransformation<Bitmap>(
                                    CenterCrop(),
                                    RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                                )
                            )
                            .into(thumbImg)
                    }
                } else {
                    val url = item.thumbUrl
                    Glide.with(holder.itemView.context)
                        .load(url)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(
                            MultiTransformation<Bitmap>(
                                CenterCrop(),
                                RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(thumbImg)
                }
            }

            // The Lottie view and the red text colour mark a collected item. Both are set on every
            // bind because holders are reused.
            if (item.isCollect) {
                animationView.visibility = View.VISIBLE
                iStar.setTextColor(resources.getColor(R.color.color_FF0041))
            }else{
                animationView.visibility = View.INVISIBLE
                iStar.setTextColor(resources.getColor(R.color.white))
            }

            txUsed.text = "${getPicCount(item.useNum)}人喜欢"
            // The click flips the item locally and updates the view at once, without waiting for
            // the server. collectNum changes and the request is sent only when item.id is
            // non-null, and cateId must be set at that point.
            llstar.setOnClickListener {
                if (item.isCollect) {
                    item.id?.also {
                        item.collectNum -= 1
                        collect(item.wallType, it,item.cateId!!, false)
                    }
                    animationView.visibility = View.INVISIBLE
                    iStar.setTextColor(resources.getColor(R.color.white))
                }else{
                    item.id?.also {
                        item.collectNum += 1
                        collect(item.wallType, it,item.cateId!!, true)
                    }
                    // Collecting plays the animation and turns off clicks on the like area until
                    // onAnimationEnd turns them back on. Taps during the animation are therefore
                    // ignored.
                    animationView.visibility = View.VISIBLE
                    animationView.addAnimatorListener(object : Animator.AnimatorListener{
                        override fun onAnimationStart(p0: Animator) {}
                        override fun onAnimationEnd(p0: Animator) {
                            llstar.isClickable = true
                        }
                        override fun onAnimationCancel(p0: Animator) {}
                        override fun onAnimationRepeat(p0: Animator) {}

                    })
                    animationView.playAnimation()
                    llstar.isClickable = false;
                    iStar.setTextColor(resources.getColor(R.color.color_FF0041))
                }
                // The flip comes after the branch, so the branch above reads the state from before
                // the click.
                item.isCollect = !item.isCollect
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // The VIP marker shows when useAccess is anything but 1 and commonAdEnabled() is true.
            // The bought label needs haveBuyWall plus the same check, and paperSource 3 shows the
            // icXf flag.
            vipIv.visibility = if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
            xFlagIv.visibility = if (item.paperSource == 3) View.VISIBLE else View.GONE
        }

        /**
         * Only a non-null response with errorCode 0 counts as success. A successful uncollect
         * reloads page 1 so the removed item leaves the list. Failures are only logged, and the
         * local change made in convert stays.
         */
        private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe ({
                if (it != null && it.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                        load(true)
                    }
                }
            }, { e->
                Log.d(TAG,"收藏 取消收藏失败: ${e.message}")
            }).also {
                addRequest(it)
            }
        }
    }

    /**
     * binding is lateinit and assigned here, so nothing may read it before this method runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCollectionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt returns 0 when the bundle exists but lacks the type key. The fallback 2
        // applies only when arguments is null.
        type = arguments?.getInt("type") ?: 2
        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext).apply {
            this.setErrorText("还没有收藏的壁纸")
        }
        binding.swipeLayout.setColorSchemeColors(Color.parseColor("#48E0CE"))
        binding.swipeLayout.setOnRefreshListener {
            load(true)
        }
        // Two columns, with spacing added later by an 8-unit Divider.
        binding.collectionRv.layoutManager = GridLayoutManager(mContext, 2)
        collectionAdapter = CollectionAdapter(R.layout.item_video_list)
        collectionAdapter?.setOnItemClickListener { adapter, v, i ->
            val item = adapter.data[i] as SourceListResult?
            item?.let {
                // Each detail screen receives this CategoryData under the category extra, plus the
                // item itself under the result extra.
                val param = CategoryData(
                    item.cateId,
                    item.wallType,
                    item.category
                )
                // Open the detail screen that matches the wallpaper type
                when (item.wallType) {
                    1,4,5,6,7,10,13 -> {
                        val intent = Intent(v.context, PicDetailActivity2::class.java).apply {
                            putExtra("category", param)
                            putExtra("result", item)
                        }
                        startActivity(intent)
                    }

                    9 -> {
                        Intent(mContext, TemplateDetailActivity::class.java).apply {
                            putExtra("result", item)
                            putExtra("category", param)
                        }.also { startActivity(it) }
                    }

                    2 -> {
                        Intent(mContext, DynamicDetailActivity::class.java).apply {
                            putExtra("result", item)
                            putExtra("category", param)
                        }.also { startActivity(it) }
                    }

                    12 -> {
                        Intent(mContext, AvatarDIYDetailActivity::class.java).apply {
                            putExtra("result", item)
                            putExtra("category", param)
                        }.also { startActivity(it) }
                    }

                    // For wallType 3, only the video screen is started when oriImage and
                    // videoUrl are both set.
                    3 -> {
                        // An item with oriImage set and no videoUrl opens the picture screen. An
                        // item with neither oriImage nor videoUrl opens nothing.
                        if (!item.oriImage.isNullOrEmpty() && item.videoUrl.isNullOrEmpty()) {
                            val intent = Intent(v.context, ChargePicDetailActivity::class.java).apply {
                                putExtra("category", param)
                                putExtra("result", item)
                            }
                            startActivity(intent)
                        }
                        
                        if (!item.videoUrl.isNullOrEmpty()) {
                            val intent = Intent(v.context, ChargeVideoDetailActivity::class.java).apply {
                                putExtra("category", param)
                                putExtra("result", item)
                            }
                            startActivity(intent)
                        }
                    }

                    11 -> {
                        Intent(mContext, PuzzleDetailActivity::class.java).apply {
                            putExtra("result", item)
                            putExtra("category", param)
                        }.also { startActivity(it) }
                    }

                    else -> {}
                }
            }
        }
        // The loading view acts as the empty view until the first response swaps in emptyView or
        // fills the list.
        loadingView?.let { collectionAdapter?.setEmptyView(it) }
        // Reaching the list end calls load(false), which appends the next page.
        collectionAdapter?.loadMoreModule?.setOnLoadMoreListener { load(false) }
        collectionAdapter?.loadMoreModule?.isAutoLoadMore = true
        // Load-more is not triggered while the first page does not fill the screen.
        collectionAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        binding.collectionRv.addItemDecoration(Divider(8.toFloat()))
        binding.collectionRv.adapter = this.collectionAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, so collection changes made on a detail screen show
        // on return.
        load(true)
    }

    /**
     * Refreshes pass true to restart at page 1; load-more passes false to fetch the current page
     * value.
     */
    private fun load(isRefresh: Boolean) {
        // With no network, nothing is requested; the refresh spinner or load-more footer is reset.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.swipeLayout.isRefreshing = false
            if (!isRefresh) { collectionAdapter?.loadMoreModule?.loadMoreFail() }
            return
        }
        loadData(isRefresh)
    }

    private fun loadData(isRefresh: Boolean) {
        // The reset happens before the request, so a refresh always asks for page 1 even after
        // earlier appends.
        if (isRefresh) {
            page = 1
        }

        PicRepo.getCollectionPic(type, page, PAGE_SIZE)
            .subscribe (
            {
                binding.swipeLayout.isRefreshing = false
                if (it != null && it.errorCode == 0) {
                    it.result?.let { data ->
                        val size = data.size
                        if (isRefresh) {
                            // A refresh replaces the whole list with the new page. An empty first
                            // page then swaps in emptyView.
                            collectionAdapter?.setList(null)
                            collectionAdapter?.setList(data)
                            if (size == 0) emptyView?.let { collectionAdapter?.setEmptyView(it) }
                        } else {
                            // A load-more page is appended only when it holds items.
                            if (size > 0) {
                                collectionAdapter?.addData(data)
                            }
                        }
                        // page advances after every non-null result, and load-more ends once the
                        // new page passes totalPages or the batch is short. With totalPages 3,
                        // page 1 returns 10 items and page becomes 2; 2 > 3 and 10 < 10 are both
                        // false, so the footer completes. Page 3 returns 4 items, page becomes 4,
                        // and 4 < 10 ends it.
                        page++
                        if (page > it.totalPages || size < PAGE_SIZE) {
                            collectionAdapter?.loadMoreModule?.loadMoreEnd()
                        } else {
                            collectionAdapter?.loadMoreModule?.loadMoreComplete()
                        }
                        // Load-more is turned on again after every non-null result, whether the
                        // footer completed or ended.
                        collectionAdapter?.loadMoreModule?.isEnableLoadMore = true
                    } ?: emptyView?.let { empty ->
                        if (page == 1) {
                            // A null result on the first page clears the list, shows emptyView and
                            // ends load-more. On a later page the list and footer stay as they
                            // were.
                            collectionAdapter?.setList(null)
                            collectionAdapter?.setEmptyView(empty)
                            collectionAdapter?.loadMoreModule?.loadMoreEnd()
                        }
                    }
                } else {
                    // A null response or non-zero errorCode is handled like a null result. The
                    // list is cleared only when no page has loaded yet.
                    if (page == 1) {
                        collectionAdapter?.setList(null)
                        emptyView?.let { collectionAdapter?.setEmptyView(it) }
                        collectionAdapter?.loadMoreModule?.loadMoreEnd()
                    }
                }
            },
            {
                // A failed request stops the refresh spinner and shows the empty view on the first
                // page, or marks the load-more footer as failed on a later page.
                binding.swipeLayout.isRefreshing = false
                if (page == 1) {
                    emptyView?.let { collectionAdapter?.setEmptyView(it) }
                } else {
                    collectionAdapter?.loadMoreModule?.loadMoreFail()
                }
            }
        ).also {
            addRequest(it)
        }
    }

    companion object {
        /**
         * Stores type under the same key that onViewCreated reads back from arguments.
         */
        fun newInstance(type: Int): CollectionListFragment {
            val bundle = Bundle()
            val fragment = CollectionListFragment()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
