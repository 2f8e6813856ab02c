/*
 * Acts as a two-tab home screen: a ViewPager holds the picture page at index 0 and the dynamic
 * page at index 1, a header row of buttons opens other screens, and a horizontally looping banner
 * shows hot items for whichever tab is selected. checkTab is the single place that switches tabs;
 * it restyles the header, moves the pager and fills the banner either from a cached list or by
 * requesting the tab's category list and then that category's items. Each response lands in its
 * tab's cache and is shown only if that tab is still selected when it arrives. The selected index,
 * both caches and both categories are shared by the tab logic, the network callbacks and the
 * banner click handler.
 */
package com.welsatec.cloudwpfun.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.BzFragmentBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.avatar.AvatarMainActivity
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.calling.CallingMainActivity
import com.welsatec.cloudwpfun.ui.search.SearchActivity2
import com.welsatec.cloudwpfun.ui.setting.SettingActivity
import com.welsatec.cloudwpfun.ui.template.TemplateListActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.density
import com.welsatec.cloudwpfun.utils.dip2px
import com.welsatec.cloudwpfun.widget.ScaleLayoutManager
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class BzFragment : BaseFragment() {
    private var isLoadHot: Boolean = false
    lateinit var binding: BzFragmentBinding
    /**
     * Created in setupBanner and used by refreshBanner, so setupBanner must run before any banner
     * data can be shown.
     */
    lateinit var scaleLayoutManager: ScaleLayoutManager
    /**
     * Each holds the first category returned by that tab's category request and is passed to the
     * detail screen when a banner item is clicked; it stays null until that request succeeds.
     */
    var dynamicCategory: CategoryData? = null
    var picCategory: CategoryData? = null

    //已缓存的图片banner数据
    var cachedPicBannerData: ArrayList<SourceListResult> = arrayListOf()

    //已缓存的视频banner数据
    var cachedDynamicBannerData: ArrayList<SourceListResult> = arrayListOf()

    //-99：初始化
    private var checkedTabIndex = -99
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BzFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Listeners are wired first, then setupBanner, then checkTab(0); this order makes sure
     * scaleLayoutManager exists and the page-change listener is registered before the first tab
     * selection starts loading banner data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MyPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter

        binding.btnDynamic.onSingleClick {
            Mob.click(mContext, "index_static_tab_click")
            Mob.indexClickFuncStatistics(mContext)
            checkTab(0)
        }

        binding.btnPic.onSingleClick {
            Mob.click(mContext, "index_dynamic_tab_click")
            Mob.indexClickFuncStatistics(mContext)
            checkTab(1)
        }

        binding.tvSearch.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)

            val intent = Intent(context, SearchActivity2::class.java)
            startActivity(intent)
        }

        binding.ivSettings2.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            val intent = Intent(context, SettingActivity::class.java)
            startActivity(intent)
        }

        binding.btnA1.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_wechat_calling_entrance")
            val intent = Intent(context, CallingMainActivity::class.java).putExtra(
                "wallType",
                7
            )
            startActivity(intent)
        }
        binding.btnA2.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_wechat_face_entrance")
            val activity = activity as MainActivity?
            activity?.faceTabPerformClick(0)
        }
        binding.btnA3.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_qq_face_entrance")
            val activity = activity as MainActivity?
            activity?.faceTabPerformClick(2)
        }

        binding.btnB1.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_qq_calling_entrance")
            val intent = Intent(context, CallingMainActivity::class.java).putExtra(
                "wallType",
                10
            )
            startActivity(intent)
        }

        binding.btnB2.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_template_entrance")
            startActivity(Intent(mContext, TemplateListActivity::class.java))
        }

        binding.btnB3.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_charge_face_entrance")
            startActivity(Intent(context, ChargeAnimActivity::class.java))
        }
        binding.btnB4.onSingleClick {
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "index_avatar_entrance")
            startActivity(Intent(context, AvatarMainActivity::class.java))
        }
        binding.ivGotoTop.onSingleClick {
            scrollTop()
        }

        // The go-to-top button is visible only while the app bar is fully collapsed: with a scroll
        // range of 600 px the offset reaches -600, abs gives 600 and the button shows; any smaller
        // offset hides it.
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                binding.ivGotoTop.setVisibility(View.VISIBLE)
            } else {
                binding.ivGotoTop.setVisibility(View.GONE)
            }
        })

        setupBanner()

        checkTab(0)

    }

    /**
     * Expands the app bar by setting the behavior's offset to 0, then walks two levels of child
     * fragments, the pager's pages and their own children, and calls gotoTop on every
     * DynamicListFragment or PicListFragment found there.
     */
    fun scrollTop() {
        val layoutParams = binding.appbarLayout.getLayoutParams() as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            val topAndBottomOffset: Int = behavior.getTopAndBottomOffset()
            if (topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
        // The pager adapter adds its pages to this fragment's childFragmentManager, so the list
        // fragments are looked up one level below those pages.
        val fragments = childFragmentManager.fragments
        for (entryFragment in fragments) {
            val childFragmentManager = entryFragment.childFragmentManager
            val fragments2 = childFragmentManager.fragments
            for (nextFragment in fragments2) {
                if (nextFragment is DynamicListFragment) {
                    nextFragment.gotoTop()
                }
                if (nextFragment is PicListFragment) {
                    nextFragment.gotoTop()
                }
            }

        }
    }

    /**
     * Only 0 and 1 change the styling and the banner; any other value just reapplies the unchanged
     * layout params and moves the pager.
     */
    private fun checkTab(position: Int) {
        val layoutParams = binding.tvHot.layoutParams
        val params = layoutParams as ConstraintLayout.LayoutParams
        when (position) {
            0 -> {
                checkedTabIndex = 0
                binding.btnDynamic.textSize = 24f
                binding.btnPic.textSize = 16f
                binding.indiDynamic.visibility = View.VISIBLE
                binding.indiPic.visibility = View.INVISIBLE
                // While the cache is empty, each selection of this tab starts a new category
                // request; once it is filled, the cached list is shown at once without a request.
                if (cachedPicBannerData.isEmpty()) {
                    requestPicCategory()
                } else {
                    refreshBanner(cachedPicBannerData)
                }
                // The margin is only set on params here and is applied to tvHot after the when
                // block, 13 dp for tab 0 and 6 dp for tab 1.
                params.topMargin = mContext.dip2px(13f).toInt()
            }
            1 -> {
                checkedTabIndex = 1
                binding.btnDynamic.textSize = 16f
                binding.btnPic.textSize = 24f
                binding.indiDynamic.visibility = View.INVISIBLE
                binding.indiPic.visibility = View.VISIBLE
                if (cachedDynamicBannerData.isEmpty()) {
                    requestDynamicCategory()
                } else {
                    refreshBanner(cachedDynamicBannerData)
                }
                params.topMargin = mContext.dip2px(6f).toInt()
            }
        }

        binding.tvHot.layoutParams = params
        // If the page actually changes, the pager's onPageSelected calls checkTab again with the
        // same position, so a button tap runs this work twice; a swipe reaches checkTab only
        // through that callback.
        binding.viewPager.setCurrentItem(position, true)
    }

    private fun setupBanner() {
        scaleLayoutManager = ScaleLayoutManager(context, 0, false)
        binding.rvHot.setLayoutManager(scaleLayoutManager)
        binding.rvHot.adapter = myBannerAdapter
        // PagerSnapHelper makes every scroll, manual or automatic, settle with a single item
        // centered.
        PagerSnapHelper().attachToRecyclerView(binding.rvHot)

        // The detail screen is chosen by checkedTabIndex at click time; before the first checkTab
        // it is -99 and a click opens nothing. The position argument is not used here.
        myBannerAdapter.onItemClick = { position, result ->
            Mob.indexClickFuncStatistics(mContext)
            Log.d("---------", "checkedTabIndex: " + checkedTabIndex)
            when (checkedTabIndex) {
                0 -> {
                    val intent = Intent(mContext, PicDetailActivity2::class.java)
                    intent.putExtra("result", result)
                    intent.putExtra("category", picCategory)
                    startActivity(intent)
                }
                1 -> {
                    val intent = Intent(mContext, DynamicDetailActivity::class.java)
                    intent.putExtra("result", result)
                    intent.putExtra("category", dynamicCategory)
                    startActivity(intent)
                }
            }
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                //0：图片    1：视频
                checkTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        autoScroll()

    }

    /**
     * Ticks every 4000 ms and, if the banner is not being dragged or settling, scrolls it forward
     * by 176 dp, which is 528 px at density 3. launchWhenResumed suspends the loop while the
     * fragment is not resumed, and the 1..Int.MAX_VALUE range keeps it running for the fragment's
     * lifetime.
     */
    private fun autoScroll() {
        lifecycleScope.launchWhenResumed {
            flow<Int> {
                for (i in 1..Int.MAX_VALUE) {
                    delay(4000)
                    emit(i)
                }
            }
                .flowOn(Dispatchers.Main)
                .collect {
                    if (binding.rvHot.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.rvHot.smoothScrollBy((176 * density).toInt(), 0)
                    }
                }
        }
    }

    /**
     * Replaces the adapter's list, then after the next layout pass jumps to position 1073741823,
     * which is Int.MAX_VALUE / 2, so the endless banner can scroll far in either direction. With
     * 10 items that position shows data[3], because 1073741823 % 10 = 3. The 1-pixel smooth scroll
     * sends the view through a scroll and back to idle, which lets the PagerSnapHelper snap to a
     * full item.
     */
    private fun refreshBanner(list: ArrayList<SourceListResult>) {
        myBannerAdapter.data.clear()
        myBannerAdapter.data.addAll(list)
        myBannerAdapter.notifyDataSetChanged()
        binding.rvHot.post {
            scaleLayoutManager.scrollToPosition(1073741823)
            binding.rvHot.smoothScrollBy(1, 0)
        }
    }

    /**
     * Fetches the categories for tab 1 with argument 2, keeps the first one for detail screens,
     * requests its banner items and stores the whole list as JSON in FzPref.videoCategories. A
     * null bean or result does nothing, and errors are only logged, so the cache stays empty and
     * the next selection of tab 1 requests again.
     */
    private fun requestDynamicCategory() {
        addRequest(
            PicRepo.getNewCategories(2)
                .subscribe({ categoryListBean ->
                    categoryListBean?.result?.let {
                        dynamicCategory = it[0]
                        requestDynamicBannerData(it[0])
                        FzPref.videoCategories = Gson().toJson(it)
                    }
                }, {
                    Log.e("requestCategoryData", it.message.toString())
                })
        )
    }

    /**
     * Follows the same flow for tab 0 with argument 1, but does not save the list to preferences.
     */
    private fun requestPicCategory() {
        addRequest(
            PicRepo.getNewCategories(1)
                .subscribe({ categoryListBean ->
                    categoryListBean?.result?.let {
                        picCategory = it[0]
                        requestPicBannerData(it[0])
                    }
                }, {
                    Log.e("requestCategoryData", it.message.toString())
                })
        )
    }

    private fun requestDynamicBannerData(categoryData: CategoryData) {
        if (isLoadHot) {
            isLoadHot = true
            return
        }
        // A category without an id makes no request, so this tab's banner keeps whatever it showed
        // before.
        categoryData.id?.let {
            addRequest(
                PicRepo.getSourceList(it, categoryData.wallType, 1, 10, 1)
                    .subscribe({
                        it?.result?.let {
                            cachedDynamicBannerData = it
                            // The response is always cached but shown only if tab 1 is still
                            // selected; otherwise checkTab shows it from the cache the next time
                            // the tab is chosen.
                            if (checkedTabIndex == 1) refreshBanner(it)
                        }
                    }, {

                    })
            )
        }
    }

    private fun requestPicBannerData(categoryData: CategoryData) {
        categoryData.id?.let {
            addRequest(
                PicRepo.getSourceList(it, categoryData.wallType, 1, 10, 1)
                    .subscribe({
                        it?.result?.let {
                            cachedPicBannerData = it
                            // Same rule for tab 0: the list is always cached and shown only while
                            // tab 0 is selected.
                            if (checkedTabIndex == 0) refreshBanner(it)
                        }
                    }, {

                    })
            )
        }
    }

    /**
     * Position 1 yields the dynamic page and every other position yields the picture page,
     * matching the tab indexes used by checkTab.
     */
    inner class MyPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return if (position == 1) DynamicMainFragment() else PicMainFragment()
        }

        override fun getCount(): Int {
            return 2
        }
    }

    val myBannerAdapter = MyBannerAdapter()

    /**
     * Presents a finite list as an endless one: the count is Int.MAX_VALUE and each position is
     * bound to data[position % size], so position 25 with 10 items shows data[5].
     */
    class MyBannerAdapter : RecyclerView.Adapter<MyBannerAdapter.BannerHolder>() {

        var onItemClick: ((Int, SourceListResult) -> Unit)? = null

        var data: ArrayList<SourceListResult> = arrayListOf()

        class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            // The !! makes holder creation throw if the item layout has no view with id pic.
            val pic: ImageView = itemView.findViewById<ImageView>(R.id.pic)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
            return BannerHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_bz_banner, parent, false)
            )
        }

        @SuppressLint("CheckResult")
        override fun onBindViewHolder(holder: BannerHolder, position: Int) {
            // The count stays Int.MAX_VALUE even with no data, so this guard prevents a modulo by
            // zero; in that case the holder gets no image and no new click listener.
            if (data.size > 0) {
                val result = data[position % data.size]
                // detailUrl is preferred; when it is null or empty, coverUrl is loaded instead.
                val coverUrl = result.detailUrl.takeIf { !it.isNullOrEmpty() } ?: result.coverUrl
                GlideApp.with(holder.itemView.context)
                    .load(coverUrl)
                    .transform(MultiTransformation(CenterCrop()))
                    .into(holder.pic)
                holder.itemView.setOnClickListener {
                    // The listener captures the adapter position, which can be any value up to
                    // Int.MAX_VALUE - 1, together with the item it was bound to.
                    onItemClick?.invoke(position, result)
                }
            }
        }

        override fun getItemCount(): Int = Int.MAX_VALUE
    }
}
