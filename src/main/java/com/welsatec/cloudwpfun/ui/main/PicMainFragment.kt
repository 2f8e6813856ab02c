/*
 * Loads the picture categories, keeps the first one apart as hotCategoryData, and shows the rest
 * as a swipeable pager of PicListFragment pages with a matching tab strip. The category request
 * runs in onViewCreated, and its success callback builds the pager adapter and the MagicIndicator
 * navigator from the same list, so tab i and page i always refer to the same category. The full
 * category list is also saved as JSON in FzPref. A Handler reposts a message every 5000 ms while
 * the fragment is resumed, driven by the ticker lifecycle observer that autoScroll registers. The
 * binding must be inflated in onCreateView before onViewCreated and initMagicIndicator touch its
 * views.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentMainPicBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryBean
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.density
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class PicMainFragment : BaseFragment() {

    private val TAG = "PicMainFragment"

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMainPicBinding
    private var layoutManager: LinearLayoutManager? = null
    private var collapsingToolbarLayoutHeight = 0
    private var toolbarHeight = 0
    /**
     * Guards initMagicIndicator so the adapter, page listener and navigator are attached once per
     * inflated view.
     */
    private var isLoadIndicator = false
    /**
     * Holds result[0] of the category response, which never becomes a tab.
     */
    private var hotCategoryData: CategoryData? = null

    private var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * Written by MainPagerAdapter.setPrimaryItem, so it follows whichever page the ViewPager
     * currently treats as primary.
     */
    private var currFragment: PicListFragment? = null

    private val MSG_SWITCH_BANNER = 100
    /**
     * Each MSG_SWITCH_BANNER reposts itself 5000 ms later, so once one is queued the cycle repeats
     * until removeMessages cancels it.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_SWITCH_BANNER) {
                if (layoutManager != null) {
                }
                sendEmptyMessageDelayed(MSG_SWITCH_BANNER, 5000)
            }
        }
    }

    /**
     * Starts the repeating message on resume and removes any pending one on pause and destroy, so
     * the cycle runs only while resumed; it has effect only after autoScroll adds it to the
     * lifecycle.
     */
    val ticker = LifecycleEventObserver { _, event ->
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


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment instance can outlive its view, so the flag is reset here to let a fresh
        // view build its own adapter and tabs.
        isLoadIndicator = false
        binding = FragmentMainPicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scrolls this fragment and forwards the request to the page currently shown, if there is
        // one.
        binding.ivGotoTop.setOnClickListener { v ->
            gotoTop()
            mainPagerAdapter?.getCurrFragment()?.gotoTop()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Errors are swallowed by the empty error lambda, so on failure no tabs appear and
        // FzPref.categories stays as it was.
        val disposable = PicRepo.getNewCategories(1).subscribe({ bean: CategoryBean? ->
            bean?.result?.let { result ->
                if (result.size > 0)
                    hotCategoryData = result[0]
                // Example: a result of 4 categories keeps item 0 as hotCategoryData and builds 3
                // tabs from items 1 to 3; a single category gives no tabs at all.
                if (result.size > 1) {
                    val list = ArrayList<CategoryData>()
                    list.addAll(result)
                    // A copy is trimmed so result itself stays whole for the JSON saved below.
                    list.removeAt(0)
                    initMagicIndicator(list)
                }
                val s = Gson().toJson(result)
                Log.d(TAG, "categories: $s")
                // Stores every category, including the first one, and runs even for an empty list.
                FzPref.categories = s
            }
        }) { }
        // Hands the subscription to BaseFragment's addRequest.
        addRequest(disposable)
    }

    private fun autoScroll() {
        lifecycle.addObserver(ticker)
    }

    private fun initMagicIndicator(category: ArrayList<CategoryData>) {
        Log.d(TAG, "initMagicIndicator isLoadIndicator: $isLoadIndicator")
        // The adapter and the page listener are attached only once per view, so a later call with new
        // categories leaves the first tab set in place.
        if (isLoadIndicator)
            return
        isLoadIndicator = true

        Log.d(TAG, "initMagicIndicator---: ")
        // Uses childFragmentManager so the page fragments are nested in this fragment rather than
        // the activity.
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, category)

        binding.viewPager.adapter = mainPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires for swipes and also for tab taps, because a tap sets currentItem.
            override fun onPageSelected(position: Int) {
                Mob.indexClickFuncStatistics(mContext)
                Log.d(TAG, "onPageSelected: $position")
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Keeps up to two pages on each side alive; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // only the current one is resumed.
        binding.viewPager.offscreenPageLimit = 2
//         --------initMagicIndicator
        val navigator = CommonNavigator(mContext)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // Reads the same list the pager adapter got, keeping tab count equal to page
                // count.
                return category.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)

                // Throws if the navigator passes a null context.
                val layout = FrameLayout(context!!)

                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )

                layout.layoutParams = params
                // Padding of 4 dp scaled by density; at density 3.0 this is 12 px on each side.
                layout.setPadding(
                    (4 * density).toInt(),
                    (4 * density).toInt(),
                    (4 * density).toInt(),
                    (4 * density).toInt()
                )

                val textView = TextView(context)
                val frameLayoutlp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                frameLayoutlp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                textView.layoutParams = frameLayoutlp
                textView.gravity = Gravity.CENTER
                // These paddings are raw pixels and are not scaled by density.
                textView.setPadding(8, 4, 8, 4)


                // Loads the category picture asynchronously as the label's background; until it
                // arrives the label has no image behind it.
                Glide.with(context)
                    .load(category[index].categoryPic)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            textView.background = resource
                        }

                        // onLoadCleared puts the placeholder back as the background, so the
                        // drawable does not stay on the TextView after Glide clears the target.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            textView.background = placeholder
                        }

                    })
                textView.setTextSize(14f)
                textView.setTextColor(Color.parseColor("#ffffffff"))
                textView.text = category[index].category
                layout.addView(textView)

                // Tapping a tab moves the pager, and the bound indicator follows through
                // ViewPagerHelper.
                commonPagerTitleView.setOnClickListener { v ->
                    binding.viewPager.currentItem = index
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }

                // The selected tab's frame gets the highlight drawable, and resource 0 clears it
                // when deselected.
                commonPagerTitleView.setOnPagerTitleChangeListener(object :
                    CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        layout.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        layout.setBackgroundResource(0)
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
                commonPagerTitleView.setContentView(layout)

                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                // 如果没有指示线 return null
                return null
            }

        }
        binding.magicIndicator.navigator = navigator
        // Forwards pager scroll and selection events to the indicator so the highlighted tab
        // tracks swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    private fun gotoTop() {

    }

    private inner class MainPagerAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * A state pager adapter may destroy off-screen pages and call this again later, so each
         * call builds a new PicListFragment for that category.
         */
        override fun getItem(position: Int): Fragment {
            return PicListFragment.newInstance(categoryData[position])
        }

        override fun getCount(): Int {
            return categoryData.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // The cast holds because getItem only returns PicListFragment; this is called
            // repeatedly during layout, keeping currFragment current.
            currFragment = `object` as PicListFragment
            super.setPrimaryItem(container, position, `object`)
        }

        /**
         * Returns null until the pager has set a primary item.
         */
        fun getCurrFragment(): PicListFragment? {
            return currFragment
        }
    }

}
