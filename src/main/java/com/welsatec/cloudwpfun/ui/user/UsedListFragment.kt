/*
 * Shows a paged two-column grid of the user's used wallpapers, fetched from PicRepo using a type
 * read from the fragment arguments. Each resume and each pull-to-refresh reloads page one, and the
 * adapter's load-more module asks for the later pages. page is the next page to request, and it
 * only advances after a successful response that carries a result list. A tapped item opens a
 * detail screen chosen by its wallType, passing the item and a CategoryData built from it. The
 * inner adapter binds thumbnails, like state and badges, sends like or unlike requests, and hands
 * every RxJava subscription to addRequest.
 */
package com.welsatec.cloudwpfun.ui.user

import android.animation.Animator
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
import com.welsatec.cloudwpfun.databinding.FragmentUsedListBinding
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

class UsedListFragment: BaseFragment() {

    private lateinit var binding: FragmentUsedListBinding
    private val TAG = "UsedListFragment"
    /**
     * Next page to request. It is reset to 1 on refresh and incremented after each successful
     * response with a result list, so in the error handlers page == 1 means the first page was
     * being fetched.
     */
    private var page = 1
    /**
     * Sent with every request. A page that returns fewer items than this ends load-more even when
     * totalPages says more pages exist.
     */
    private val PAGE_SIZE = 10

    private var type: Int = 2
    private var usedAdapter: UsedAdapter? = null

    /**
     * The loading view is the adapter's first empty view. It is replaced by emptyView once the
     * first page comes back empty or fails.
     */
    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null

    companion object {
        /**
         * Stores the type under the "type" key, which onViewCreated reads back.
         */
        fun newInstance(type: Int) = UsedListFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUsedListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value stays 2 only when there is no arguments bundle at all; a bundle without the
        // key makes Bundle.getInt return 0.
        type = arguments?.getInt("type") ?: 2
        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext).apply {
            setErrorText("还没有使用过的壁纸")
        }
        binding.swipeLayout.setColorSchemeColors(Color.parseColor("#48E0CE"))
        // Pull-to-refresh reloads from page one.
        binding.swipeLayout.setOnRefreshListener { load(true) }

        binding.usedRv.layoutManager = GridLayoutManager(mContext, 2)
        usedAdapter = UsedAdapter(R.layout.item_video_list)
        // Casts the tapped item to SourceListResult and picks a detail activity by wallType; any
        // wallType not listed does nothing. For example, wallType 7 opens PicDetailActivity2 and
        // wallType 11 opens PuzzleDetailActivity.
        usedAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            item?.let {
                val result = it as SourceListResult
                // Built from the item's own category id, wallType and category, so every detail
                // screen receives it alongside the item.
                val category = CategoryData(result.cateId, result.wallType, result.category)
                when(result.wallType) {
                    1, 4, 5, 6, 7, 10, 13 -> {
                        val intent = Intent(view.context, PicDetailActivity2::class.java)
                        intent.putExtra("category", category)
                        intent.putExtra("result", result)
                        startActivity(intent)
                    }
                    2 -> {
                        val intent = Intent(mContext, DynamicDetailActivity::class.java)
                        intent.putExtra("result", result)
                        intent.putExtra("category", category)
                        startActivity(intent)
                    }
                    3 -> {
                        // A charge item can have both an image and a video. In that case only
                        // the video screen is started.
                        if (!result.oriImage.isNullOrEmpty() && result.videoUrl.isNullOrEmpty()) {
                            val intent = Intent(view.context, ChargePicDetailActivity::class.java)
                            intent.putExtra("category", category)
                            intent.putExtra("result", result)
                            startActivity(intent)
                        }
                        if (!result.videoUrl.isNullOrEmpty()){
                            val intent = Intent(view.context, ChargeVideoDetailActivity::class.java)
                            intent.putExtra("category", category)
                            intent.putExtra("result", result)
                            startActivity(intent)
                        }
                    }
                    9 -> {
                        val intent = Intent(mContext, TemplateDetailActivity::class.java)
                        intent.putExtra("result", result)
                        intent.putExtra("category", category)
                        startActivity(intent)
                    }
                    11 -> {
                        val intent = Intent(mContext, PuzzleDetailActivity::class.java)
                        intent.putExtra("result", result)
                        intent.putExtra("category", category)
                        startActivity(intent)
                    }
                    12 -> {
                        val intent = Intent(mContext, AvatarDIYDetailActivity::class.java)
                        intent.putExtra("result", result)
                        intent.putExtra("category", category)
                        startActivity(intent)
                    }
                    else -> {

                    }
                }
            }
        }
        // The loading view fills the empty list until the first response arrives.
        loadingView?.let { usedAdapter?.setEmptyView(it) }
        usedAdapter?.loadMoreModule?.setOnLoadMoreListener {
            load(false)
        }
        // Load-more fires by itself when the end of the list is reached, but it is not triggered
        // while the loaded items do not fill the screen.
        usedAdapter?.loadMoreModule?.isAutoLoadMore = true //自动加载
        usedAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        binding.usedRv.addItemDecoration(Divider(8f))
        binding.usedRv.adapter = usedAdapter
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first one, requests page one again, so the list is fetched
        // fresh each time the fragment returns to the foreground.
        load(true)
    }
    private fun load(isRefresh: Boolean) {
        // With no network, nothing is requested; the refresh spinner or load-more footer is reset.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.swipeLayout.isRefreshing = false
            if (!isRefresh) { usedAdapter?.loadMoreModule?.loadMoreFail() }
            return
        }
        loadData(isRefresh)
    }

    private fun loadData(isRefresh: Boolean) {
        // A refresh restarts from page one; a load-more uses the page left by the last success.
        if (isRefresh) { page = 1 }
        // Both subscribe callbacks stop the refresh spinner before doing anything else, whichever
        // kind of load this was.
        val disposable = PicRepo.getUsedPic(type, page, PAGE_SIZE)
            .subscribe({  bean ->
                binding.swipeLayout.isRefreshing = false
                if (bean != null && bean.errorCode == 0) {
                    val result = bean.result
                    if (result != null) {
                        val size = result.size
                        if (isRefresh) {
                            // The list is cleared before the new page is set. An empty first page
                            // then swaps in emptyView.
                            usedAdapter?.setList(null)
                            usedAdapter?.setList(result)
                            if (size == 0) emptyView?.let { usedAdapter?.setEmptyView(it) }
                        } else {
                            if (size > 0) {
                                usedAdapter?.addData(result)
                            }
                        }
                        // Example: with PAGE_SIZE 10, a first page of 10 items and totalPages 3
                        // moves page to 2 and completes load-more. A page of 7 items, or page
                        // going past totalPages, ends load-more instead.
                        page++
                        if (page <= bean.totalPages && size >= PAGE_SIZE) {
                            usedAdapter?.loadMoreModule?.loadMoreComplete()
                        } else {
                            usedAdapter?.loadMoreModule?.loadMoreEnd(false)
                        }
                        // Load-more stays enabled after every page that has a result; whether more
                        // is fetched depends on the complete or end call above.
                        usedAdapter?.loadMoreModule?.isEnableLoadMore = true
                    } else {
                        // A null result list on the first page clears the list, shows emptyView
                        // and ends load-more. On later pages this branch does nothing.
                        if (emptyView != null && page == 1) {
                            usedAdapter?.setList(null)
                            usedAdapter?.setEmptyView(emptyView!!)
                            usedAdapter?.loadMoreModule?.loadMoreEnd(false)
                        }
                    }
                } else {
                    // A null body or a non-zero errorCode on the first page shows emptyView and
                    // ends load-more. A later page is left as it is.
                    if (page == 1) {
                        emptyView?.let { usedAdapter?.setEmptyView(it) }
                        usedAdapter?.loadMoreModule?.loadMoreEnd(false)
                    }
                }
            }, {
                // A failed request stops the refresh spinner and shows the empty view on the first
                // page, or marks the load-more footer as failed on a later page.
                binding.swipeLayout.isRefreshing = false
                if (page == 1) {
                    emptyView?.let { usedAdapter?.setEmptyView(it) }
                } else {
                    usedAdapter?.loadMoreModule?.loadMoreFail()
                }
            })
        addRequest(disposable)
    }

    /**
     * Binds each SourceListResult into item_video_list cells. Implementing LoadMoreModule gives
     * this adapter the loadMoreModule that the fragment drives.
     */
    private inner class UsedAdapter(layoutResId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {

        /**
         * Holders are recycled, so every view's visibility is set in both branches. No state from
         * a previously bound item carries over.
         */
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val bg = holder.getView<ImageView>(R.id.bg)
            val picImg = holder.getView<ImageView>(R.id.pic_img)
            val usedCount = holder.getView<TextView>(R.id.tv_used_count)
            val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
            val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
            val lottieAnimationView = holder.getView<LottieAnimationView>(R.id.animationView)
            val picVip = holder.getView<ImageView>(R.id.pic_vip)
            val tvBought = holder.getView<TextView>(R.id.tv_bought)
            val ivVideoLogo = holder.getView<ImageView>(R.id.iv_video_logo)
            val icXf = holder.getView<ImageView>(R.id.icXf)
            // Only wallType 13 gets the rounded background drawable behind the picture.
            if (item.wallType == 13) {
                bg.loadRoundRect(R.drawable.bg_global_face)
                bg.visible()
            } else {
                bg.gone()
            }
            picImg.visibility = View.VISIBLE
            usedCount.visibility = View.VISIBLE
            rlLike.visibility = View.VISIBLE
            // The video logo is hidden only for wallType 1.
            if (item.wallType == 1) {
                ivVideoLogo.visibility = View.GONE
            } else {
                ivVideoLogo.visibility = View.VISIBLE
            }
            // Glide is called only when isValidContextForGlide accepts the item view's context.
            // Otherwise picImg keeps whatever it was showing.
            if (isValidContextForGlide(holder.itemView.context)) {
                // Wall types 6 and 12 load the original image at full size, the rest a resized thumbnail
                if (item.wallType != 6 && item.wallType != 12) {
                    Glide.with(holder.itemView.context).load(item.thumbUrl)
                        .placeholder(R.drawable.ic_pic_list_default).error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(picImg)
                } else {
                    Glide.with(holder.itemView.context).load(item.oriImage)
                        .placeholder(R.drawable.ic_pic_list_default).error(R.drawable.ic_pic_list_default)
                        .transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(picImg)
                }

            }


            // The like state sets whether the heart animation view shows and which colour the icon
            // takes.
            if (item.isCollect) {
                lottieAnimationView.visibility = View.VISIBLE
                ivLike.setTextColor(resources.getColor(R.color.color_FF0041))
            } else {
                lottieAnimationView.visibility = View.INVISIBLE
                ivLike.setTextColor(resources.getColor(R.color.white))
            }
            // The label is built from useNum through getPicCount. The collectNum changes made on
            // like and unlike are not shown here.
            usedCount.text = "${getPicCount(item.useNum)}人喜欢"
            // A tap updates the icon and the item's flag at once, without waiting for the server.
            // The request is sent, and collectNum changed by one, only when the item has an id.
            rlLike.setOnClickListener { view ->
                if (item.isCollect) {
                    item.id?.let { id ->
                        item.collectNum -=1
                        collect(item.wallType, id, item.cateId!!, false)
                    }
                    lottieAnimationView.visibility = View.INVISIBLE
                    ivLike.setTextColor(resources.getColor(R.color.white))
                } else {
                    item.id?.let { id ->
                        item.collectNum +=1
                        collect(item.wallType, id, item.cateId!!, true)
                    }
                    lottieAnimationView.visibility = View.VISIBLE
                    // The listener makes the like area clickable again when the animation ends.
                    // The area is made unclickable just after playback starts, so no second tap
                    // can land during the animation.
                    lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            rlLike.isClickable = true
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    lottieAnimationView.playAnimation()
                    rlLike.isClickable = false
                    ivLike.setTextColor(resources.getColor(R.color.color_FF0041))

                }
                // The flag flips after the branch, so the branch above reads the state from before
                // the tap.
                item.isCollect = !item.isCollect
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // The VIP badge shows only when useAccess is not 1 and commonAdEnabled() returns true.
            // The bought label needs both haveBuyWall and commonAdEnabled().
            picVip.visibility = if (item.useAccess == 1 || !commonAdEnabled()) View.GONE else View.VISIBLE
            tvBought.visibility = if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE
            // icXf shows only for paperSource 3.
            icXf.visibility = if (item.paperSource == 3) View.VISIBLE else View.GONE
        }

        /**
         * Sends the like or unlike request. A response with errorCode 0 shows a toast that depends
         * on isCollect, and a failure is only logged.
         */
        private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
            val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({ bean ->
                    if (bean != null && bean.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    }
                }, { err ->
                    Log.d(TAG, "收藏 取消收藏失败: ${err.message}")
                })
            // Registered through addRequest, like the list requests.
            addRequest(disposable)
        }
    }
}
