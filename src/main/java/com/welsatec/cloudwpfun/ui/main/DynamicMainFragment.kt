/*
 * Builds a home screen that fetches categories and shows each one as a swipeable page under a
 * strip of picture-backed tabs, plus an optional pop button. onViewCreated requests the
 * categories, keeps the first one apart as the hot entry, stores the whole list as JSON in
 * preferences and passes the rest to initMagicIndicator. initMagicIndicator connects both a pager
 * adapter and a tab navigator to the same ViewPager. The adapter records the visible page in
 * currFragment, so the go-to-top button can reach it. refreshHomePop runs on its own and shows the
 * pop layout only when ads are enabled and the config request returns items.
 */
package com.welsatec.cloudwpfun.ui.main

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentDynamicMainBinding
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.HomePopDialog
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.density
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class DynamicMainFragment :BaseFragment(){
    private val TAG = "DynamicMainFragment"

    /**
     * Set once the pager and tabs are built. onCreateView clears it, so a recreated view builds
     * them again for its new binding.
     */
    private var isLoadIndicator = false
    /**
     * Written by MainPagerAdapter.setPrimaryItem each time the pager settles on a page. It is null
     * until the first page is shown.
     */
    private var currFragment: DynamicListFragment? = null
    private var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * First category from the request. It is kept here but gets no tab or page.
     */
    private var hotCategoryData: CategoryData? = null
    private val MSG_SWITCH_BANNER = 100
    private var toolbarHeight = 0
    private var collapsingToolbarLayoutHeight = 0
    private var layoutManager: LinearLayoutManager? = null
    lateinit var  binding: FragmentDynamicMainBinding

    /**
     * Drives the banner timer. ON_RESUME posts the first message after 5000 ms, and ON_PAUSE and
     * ON_DESTROY drop any pending one, so the handler below stops re-posting while the screen is
     * not resumed.
     */
    val ticker = LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                Log.d(TAG, "Lifecycle.Event.ON_PAUSE: ")
                handler.removeMessages(MSG_SWITCH_BANNER)
            }
            Lifecycle.Event.ON_RESUME -> {
                Log.d(TAG, "Lifecycle.Event.ON_RESUME: ")
                handler.sendEmptyMessageDelayed(MSG_SWITCH_BANNER, 5000)
            }

            Lifecycle.Event.ON_DESTROY -> {
                Log.d(TAG, "Lifecycle.Event.ON_DESTROY: ")
                handler.removeMessages(MSG_SWITCH_BANNER)
            }
            else -> {}
        }
    }

    private val timeBroadcast =  @SuppressLint("SetTextI18n", "SimpleDateFormat")
    object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent) // 此行代码由神策 SDK 自动打印

            if (intent?.action == Intent.ACTION_TIME_TICK) {
                Log.d(TAG, "onReceive: " + DateUtils.getHourMinute())
            }
        }
    }

    private val handler = @SuppressLint("HandlerLeak")
    /**
     * Each MSG_SWITCH_BANNER message schedules the next one 5000 ms later. The chain runs until
     * removeMessages cancels it, and other message codes are ignored.
     */
    object: Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_SWITCH_BANNER) {
                // keep the banner switch ticking every 5 seconds
                sendEmptyMessageDelayed(MSG_SWITCH_BANNER, 5000)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reset before inflating so initMagicIndicator does not skip setup for this new view.
        isLoadIndicator = false
        binding = FragmentDynamicMainBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Besides this fragment's own gotoTop, the click forwards to the page currently shown in
        // the pager. It does nothing if no page has been made primary yet.
        binding.ivGotoTop.setOnClickListener {
            gotoTop()
            mainPagerAdapter?.getCurrFragment()?.gotoTop()
        }

        // Requests categories with argument 2. For example, a result of four categories sets
        // hotCategoryData to the first one and builds three tabs from the other three. A result of
        // one category sets only hotCategoryData and builds no tabs.
        val d =  PicRepo.getNewCategories(2)
            .subscribe({
                if (it != null) {
                    if (it.result != null) {
                        it.result?.let {
                            if (it.size > 0) {
                                hotCategoryData = it[0]
                            }
                            if (it.size > 1) {
                                // the first category is the hot one and gets no tab
                                val list = arrayListOf<CategoryData>()
                                list.addAll(it)
                                list.removeAt(0)
                                initMagicIndicator(list)
                            }
                            // The full list, including the hot category, is saved, even when it is
                            // empty.
                            val json =  Gson().toJson(it)
                            FzPref.videoCategories = json
                        }

                    }
                }
            }) {
                // onError
            }

        // The subscription is handed to addRequest from BaseFragment.
        addRequest(d)

        refreshHomePop()
    }


    private fun registerTimeBroadcast() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_TICK)
        mContext.registerReceiver(timeBroadcast, intentFilter)
    }


    private fun gotoTop() {
    }

    private fun initMagicIndicator(category: ArrayList<CategoryData>) {
        // Guards against building the pager and indicator twice for the same view if the category
        // request delivers again; only the first non-trivial list per view is used.
        if (isLoadIndicator) return
        isLoadIndicator = true
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, category)
        binding.viewPager.adapter = mainPagerAdapter
        // Only page selection is handled: each selected page is reported to Mob statistics and
        // logged.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                i: Int,
                v: Float,
                i1: Int
            ) {
            }

            override fun onPageSelected(i: Int) {
                Mob.indexClickFuncStatistics(mContext)
                Log.d(TAG, "onPageSelected: $i")
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })

        // Keeps two pages on each side of the current one alive. Swiping between nearby tabs then
        // reuses those pages instead of recreating them.
        binding.viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // One tab per category, matching MainPagerAdapter.getCount, so tab index and page
            // index refer to the same category.
            override fun getCount(): Int {
                return category.size
            }

            override fun getTitleView(
                context: Context?,
                index: Int
            ): IPagerTitleView {
                val titleView = CommonPagerTitleView(context)
                // The frame's padding is 4 dp scaled by density. It carries the selected
                // background drawn around the text.
                val f = FrameLayout(context!!).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(
                        (4 * density).toInt(),
                        (4 * density).toInt(),
                        (4 * density).toInt(),
                        (4 * density).toInt()
                    )
                }
                val tv = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                    gravity = Gravity.CENTER
                    // These paddings are raw pixels, unlike the density-scaled frame padding.
                    setPadding(8, 4, 8, 4)
                }
                // The category picture becomes the text view background once loaded; clearing the
                // load puts the placeholder in its place.
                Glide.with(context).load(category[index].categoryPic).into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        tv.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        tv.background = placeholder
                    }
                })



                tv.textSize = 14f
                tv.setTextColor(Color.parseColor("#ffffffff"))
                tv.text = category[index].category
                f.addView(tv)
                // Tapping a tab moves the pager to that page. ViewPagerHelper then syncs the tab
                // highlight.
                titleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                titleView.setOnPagerTitleChangeListener(object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(
                        index: Int,
                        totalCount: Int
                    ) {
                        // Selection is shown only by swapping the frame background. Deselecting
                        // sets resource 0, which removes it.
                        f.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                    }

                    override fun onDeselected(
                        index: Int,
                        totalCount: Int
                    ) {
                        f.setBackgroundResource(0)
                    }

                    override fun onLeave(
                        index: Int,
                        totalCount: Int,
                        leavePercent: Float,
                        leftToRight: Boolean
                    ) {
                    }

                    override fun onEnter(
                        index: Int,
                        totalCount: Int,
                        enterPercent: Float,
                        leftToRight: Boolean
                    ) {
                    }
                })
                titleView.setContentView(f)
                return titleView
            }

            // Returning null means the navigator draws no separate indicator line; the frame
            // background alone marks the selected tab.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        binding.magicIndicator.setNavigator(commonNavigator)
        // Binding forwards the pager's scroll and selection events to the navigator, which calls
        // onSelected and onDeselected on the title views.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED. Pages
     * kept alive offscreen stay STARTED at most.
     */
    private inner class MainPagerAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) : FragmentStatePagerAdapter(
        supportFragmentManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        fun getCurrFragment(): DynamicListFragment? {
            return currFragment
        }

        /**
         * A new DynamicListFragment is created for each position the pager asks for. The state
         * adapter destroys pages that fall outside the offscreen limit and saves their state.
         */
        override fun getItem(position: Int): Fragment {
            val data  = categoryData[position]
            return DynamicListFragment.newInstance(data)
        }

        override fun getCount(): Int {
            return categoryData.size
        }

        override fun setPrimaryItem(
            container: ViewGroup,
            position: Int,
            item: Any
        ) {
            // The cast holds because getItem only returns DynamicListFragment. The outer field is
            // updated before the superclass call so getCurrFragment reflects the current page.
            currFragment = item as DynamicListFragment
            super.setPrimaryItem(container, position, item)
        }
    }

    private fun refreshHomePop() {
        // Nothing is requested or shown unless commonAdEnabled returns true. The pop layout then
        // keeps whatever visibility the layout file gives it.
        if (commonAdEnabled()) {
            val d = CommonRepo.getDrainageConfigs("87")
                .subscribe({
                    // The layout is visible only when the result list has at least one item, and
                    // only that first item is used.
                    binding.layoutHomePop.visibility = if(it.result.isNullOrEmpty()) View.GONE else View.VISIBLE

                    if(!it.result.isNullOrEmpty()){
                        val item = it.result!![0]
                        Glide.with(mContext).load(item.guideImage).into(binding.btnHomePop)
                        // The close button only hides the layout; it reappears on the next
                        // refreshHomePop with a non-empty result.
                        binding.btnCloseHomePop.setOnClickListener { binding.layoutHomePop.visibility = View.GONE }
                        binding.btnHomePop.onSingleClick {
                            Mob.click(mContext, "Index_click_yl_dialog")
                            HomePopDialog.newInstance(2, item).apply {
                                // The tab callback casts the host activity to MainActivity. The
                                // dialog therefore assumes this fragment lives inside
                                // MainActivity, and any other host would throw ClassCastException.
                                onShowTab = {
                                    (activity as MainActivity).memberTabPerformClick()
                                }
                            }.show(childFragmentManager, "pop_home")
                        }
                    }

                }) {
                    // onError
                }
            addRequest(d)
            }

         }


}
