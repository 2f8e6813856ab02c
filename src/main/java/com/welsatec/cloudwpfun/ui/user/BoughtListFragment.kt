/*
 * Shows the user's purchased wallpapers in a two-column grid, paging through PicRepo.getBoughtPic
 * ten items at a time with pull-to-refresh and automatic load-more. Each onResume and each swipe
 * calls load(true), which resets the page counter and replaces the list; reaching the end of the
 * grid calls load(false), which appends the next page. The page field is shared by loadData's
 * request and its callbacks, and it decides whether a failure shows the empty view or a load-more
 * failure. The inner adapter binds each item, opens a detail screen chosen by wallType on tap, and
 * toggles the favorite state while sending a collect request.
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
import com.welsatec.cloudwpfun.databinding.FragmentBoughtListBinding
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
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.widget.IconFontTextView
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import yuluyao.frog.Divider

class BoughtListFragment : BaseFragment() {

    private lateinit var binding: FragmentBoughtListBinding
    /**
     * Created in onViewCreated; once a refresh or first page comes back empty or fails, it
     * replaces loadingView as the adapter's empty view.
     */
    private var emptyView: EmptyView? = null
    /**
     * Set as the adapter's empty view before the first response, so an empty grid shows loading
     * rather than the empty message.
     */
    private var loadingView: LoadingView? = null

    private var usedAdapter: UsedAdapter? = null
    private val TAG = "BoughtListFragment"

    /**
     * Number of the next page to request. It is reset to 1 on refresh and incremented only after a
     * successful response with a non-null list, so page == 1 in a callback means nothing has
     * loaded since the last refresh.
     */
    private var page = 1

    /**
     * Used both as the request size and as the threshold for a full page: a page shorter than this
     * ends load-more.
     */
    private val PAGE_SIZE = 10

    private var type = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBoughtListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 2 when there are no arguments; newInstance stores the value under the same
        // "type" key.
        type = arguments?.getInt("type") ?: 2
        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext).apply {
            this.setErrorText("还没有购买过的壁纸")
        }
        binding.swipeLayout.setColorSchemeColors(Color.parseColor("#48E0CE"))
        binding.swipeLayout.setOnRefreshListener {
            load(true)
        }
        binding.usedRv.layoutManager =
            GridLayoutManager(mContext, 2)

        // The adapter is created here because its click handler needs the fragment's context and
        // startActivity.
        usedAdapter = UsedAdapter(R.layout.item_video_list).apply {
            setOnItemClickListener { adapter, view, position ->
                (adapter.data[position] as SourceListResult?)?.let { result ->
                    val data = CategoryData(
                        result.cateId,
                        result.wallType,
                        result.category
                    )
                    // Every branch passes the same two extras, "category" and "result". A wallType
                    // not listed here, such as 8, opens nothing.
                    when (result.wallType) {
                        1, 4, 5, 6, 7, 10, 13 -> {
                            val intent = Intent(view.context, PicDetailActivity2::class.java)
                            intent.putExtra("category", data)
                            intent.putExtra("result", result)
                            startActivity(intent)
                        }
                        2 -> {
                            val intent = Intent(mContext, DynamicDetailActivity::class.java)
                            intent.putExtra("result", result)
                            intent.putExtra("category", data)
                            startActivity(intent)
                        }
                        3 -> {
                            // This branch needs an image and no video; the video check that
                            // follows is independent of it.
                            if (!result.oriImage.isNullOrEmpty() && result.videoUrl.isNullOrEmpty()) {
                                val intent =
                                    Intent(view.context, ChargePicDetailActivity::class.java)
                                intent.putExtra("category", data)
                                intent.putExtra("result", result)
                                startActivity(intent)
                            }
                            // When both oriImage and videoUrl are set, only the video detail
                            // screen is started; when neither is set, nothing opens.
                            if (!result.videoUrl.isNullOrEmpty()) {
                                val intent =
                                    Intent(view.context, ChargeVideoDetailActivity::class.java)
                                intent.putExtra("category", data)
                                intent.putExtra("result", result)
                                startActivity(intent)
                            }
                        }
                        9 -> {
                            val intent = Intent(mContext, TemplateDetailActivity::class.java)
                            intent.putExtra("result", result)
                            intent.putExtra("category", data)
                            startActivity(intent)
                        }
                        11 -> {
                            val intent = Intent(mContext, PuzzleDetailActivity::class.java)
                            intent.putExtra("result", result)
                            intent.putExtra("category", data)
                            startActivity(intent)
                        }
                        12 -> {
                            val intent =
                                Intent(mContext, AvatarDIYDetailActivity::class.java)
                            intent.putExtra("result", result)
                            intent.putExtra("category", data)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        // Until the first response replaces it, an empty list shows the loading view.
        loadingView?.let { usedAdapter?.setEmptyView(it) }
        // Load-more always requests the page after the last one loaded, because loadData keeps
        // page one ahead.
        usedAdapter?.loadMoreModule?.setOnLoadMoreListener {
            load(false)
        }
        usedAdapter?.loadMoreModule?.isAutoLoadMore = true
        // With this off, load-more is not triggered when the first page does not fill the screen.
        usedAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        binding.usedRv.addItemDecoration(
            Divider(
                8f
            )
        )
        binding.usedRv.adapter = usedAdapter
    }

    override fun onResume() {
        super.onResume()
        // Every return to this screen refetches from page 1, so purchases made in a detail screen
        // show up on return.
        load(true)
    }

    /**
     * Entry point for refresh and load-more. It checks connectivity before any request is built.
     */
    private fun load(isRefresh: Boolean) {
        // Without a connection no request is made; the refresh spinner or load-more footer is reset.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.swipeLayout.isRefreshing = false
            // A refresh only needs the spinner stopped; load-more must be marked failed, or the
            // footer stays in its loading state.
            if (!isRefresh) { usedAdapter?.loadMoreModule?.loadMoreFail() }
            return
        }
        loadData(isRefresh)
    }

    private fun loadData(isRefresh: Boolean) {
        // Resetting here, before the request, means the callbacks see page == 1 for every refresh.
        if (isRefresh) page = 1
        val disposable =
            PicRepo.getBoughtPic(page, PAGE_SIZE)
                .subscribe({ result ->
                    binding.swipeLayout.isRefreshing = false
                    if (result != null && result.errorCode == 0) {
                        result.result?.let { list ->
                            val size = list.size
                            if (isRefresh) {
                                // Clearing first means the new list never mixes with stale items
                                // from before the refresh.
                                usedAdapter?.setList(null)
                                usedAdapter?.setList(list)
                                // Only an empty refresh swaps in emptyView; otherwise loadingView
                                // stays registered but hidden behind the items.
                                if (size == 0) emptyView?.let { usedAdapter?.setEmptyView(it) }
                            } else {
                                if (size > 0) {
                                    // Appended pages are added only when non-empty, but page still
                                    // advances below.
                                    usedAdapter?.addData(list)
                                }
                            }
                            // Worked example: a refresh returns 10 items with totalPages 3, so
                            // page becomes 2; 2 <= 3 and 10 >= 10 give loadMoreComplete. A page of
                            // 7 items, or page 4 with totalPages 3, gives loadMoreEnd, so no
                            // further loads fire.
                            page++
                            if (page <= result.totalPages && size >= PAGE_SIZE) {
                                usedAdapter?.loadMoreModule?.loadMoreComplete()
                            } else {
                                usedAdapter?.loadMoreModule?.loadMoreEnd()
                            }
                            // Re-enabled after every successful list, so a refresh that follows
                            // loadMoreEnd can page again.
                            usedAdapter?.loadMoreModule?.isEnableLoadMore = true
                        } ?: run {
                            // A null list on a later page changes nothing, leaving the items
                            // already shown and page as it was.
                            if (emptyView != null && page == 1) {
                                usedAdapter?.setList(null)
                                usedAdapter?.setEmptyView(emptyView!!)
                                usedAdapter?.loadMoreModule?.loadMoreEnd()
                            }
                        }
                    } else {
                        // Covers a null response and a non-zero errorCode. After the first page,
                        // such a response leaves the list and the load-more state untouched.
                        if (page == 1) {
                            emptyView?.let { usedAdapter?.setEmptyView(it) }
                            usedAdapter?.loadMoreModule?.loadMoreEnd()
                        }
                    }
                }, { error ->
                    binding.swipeLayout.isRefreshing = false
                    // The same page == 1 test separates a failed refresh, which shows the empty
                    // view, from a failed load-more, which the footer reports so the user can
                    // retry.
                    if (page == 1) {
                        emptyView?.let { usedAdapter?.setEmptyView(it) }
                    } else {
                        usedAdapter?.loadMoreModule?.loadMoreFail()
                    }
                })
        // The subscription is handed to BaseFragment's addRequest, as collect in the adapter also
        // does.
        addRequest(disposable)
    }

    companion object {
        /**
         * Stores type under the "type" key that onViewCreated reads back.
         */
        fun newInstance(type: Int): BoughtListFragment {
            val bundle = Bundle()
            val fragment = BoughtListFragment()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * An inner class, so binding and click handlers can reach the fragment's toast, resources,
     * addRequest and TAG. Implementing LoadMoreModule is what gives the adapter the loadMoreModule
     * used by the fragment.
     */
    private inner class UsedAdapter(layoutResId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId), LoadMoreModule {
        /**
         * Each item fully sets every view's visibility and color it touches, because views are
         * recycled between items of different wallType.
         */
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {
            val bgImg = holder.getView<ImageView>(R.id.bg)
            val picImg = holder.getView<ImageView>(R.id.pic_img)
            val countTv = holder.getView<TextView>(R.id.tv_used_count)
            val favoriteLayout = holder.getView<RelativeLayout>(R.id.rlLike)
            val heart = holder.getView<IconFontTextView>(R.id.ivLike)
            val heartLot = holder.getView<LottieAnimationView>(R.id.animationView)
            val vipImg = holder.getView<ImageView>(R.id.pic_vip)
            val boughtTv = holder.getView<TextView>(R.id.tv_bought)

            val videoTagImg = holder.getView<ImageView>(R.id.iv_video_logo)
            val icxf = holder.getView<ImageView>(R.id.icXf)

            // Only wallType 13 gets the rounded background drawable behind the picture.
            if (item.wallType == 13) {
                bgImg.loadRoundRect(R.drawable.bg_global_face)
                bgImg.visible()
            } else {
                bgImg.gone()
            }

            picImg.visibility = View.VISIBLE
            countTv.visibility = View.VISIBLE
            favoriteLayout.visibility = View.VISIBLE
            // The video tag is hidden only for wallType 1; every other type, still pictures
            // included, shows it.
            if (item.wallType == 1) {
                videoTagImg.visibility = View.GONE
            } else {
                videoTagImg.visibility = View.VISIBLE
            }

            // Glide is skipped when the item's context is not valid, leaving the previous image in
            // the recycled view.
            if (isValidContextForGlide(holder.itemView.context)) {
                // Types 6 and 12 load oriImage at the view's size. All others load thumbUrl
                // resized to 486 by 810 pixels. In both, the corner radius is 10 dp in pixels from
                // the system density, for example 30 px at density 3.0.
                if (item.wallType == 6 || item.wallType == 12) {
                    val oriImage = item.oriImage
                    Glide.with(holder.itemView.context)
                        .load(oriImage)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(picImg)
                } else {
                    val thumbUrl = item.thumbUrl
                    Glide.with(holder.itemView.context)
                        .load(thumbUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(picImg)
                }
            }

            // Sets the heart from the item's current isCollect, which the click handler below
            // flips in place.
            if (item.isCollect) {
                heartLot.visibility = View.VISIBLE
                heart.setTextColor(resources.getColor(R.color.color_FF0041))
            } else {
                heartLot.visibility = View.INVISIBLE
                heart.setTextColor(resources.getColor(R.color.white))
            }
            // The count shows useNum, formatted by getPicCount; collectNum, which the click
            // handler changes, is not displayed here.
            countTv.text = "${getPicCount(item.useNum)}人喜欢"
            favoriteLayout.setOnClickListener {
                // The heart and isCollect change at once, without waiting for the server. The
                // collect request and collectNum change happen only when id is non-null, and the
                // outcome of the request only decides whether a toast appears.
                if (item.isCollect) {
                    item.id?.let {
                        item.collectNum--
                        collect(item.wallType, it, item.cateId!!, false)
                    }
                    heartLot.visibility = View.INVISIBLE
                    heart.setTextColor(resources.getColor(R.color.white))
                } else {
                    item.id?.let {
                        item.collectNum++
                        collect(item.wallType, it, item.cateId!!, true)
                    }

                    heartLot.visibility = View.VISIBLE
                    // Clicks are blocked from the start of the animation until its end;
                    // onAnimationEnd re-enables them.
                    heartLot.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            favoriteLayout.isClickable = true
                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                    })
                    heartLot.playAnimation()
                    favoriteLayout.isClickable = false

                    heart.setTextColor(resources.getColor(R.color.color_FF0041))
                }
                // Flipped on every click, including when id is null and no request was sent.
                item.isCollect = !item.isCollect
            }
            // Both the VIP mark and the bought label also require commonAdEnabled(); with it
            // false, both stay hidden.
            vipImg.visibility =
                if (item.useAccess != 1 && commonAdEnabled()) View.VISIBLE else View.GONE
            boughtTv.visibility =
                if (item.haveBuyWall && commonAdEnabled()) View.VISIBLE else View.GONE

            // The icXf mark appears only for paperSource 3.
            icxf.visibility = if (item.paperSource == 3) View.VISIBLE else View.GONE
        }

        /**
         * Sends the collect or uncollect request for one wallpaper. Success shows a toast matching
         * the direction; a non-zero errorCode shows nothing; an error is only logged under TAG.
         */
        private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
            val disposable =
                PicRepo.collectPic(
                    wallType,
                    wallId,
                    categoryId,
                    isCollect
                )
                    .subscribe({ result ->
                        if (result != null && result.errorCode == 0) {
                            if (isCollect) {
                                toast("收藏成功")
                            } else {
                                toast("取消收藏")
                            }
                        }
                    }, { error ->
                        Log.d(TAG, "收藏 取消收藏失败: ${error.message}")
                    })
            addRequest(disposable)
        }
    }
}
