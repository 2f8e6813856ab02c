package com.welsatec.cloudwpfun.ui.avatar

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.welsatec.cloudwpfun.databinding.ActivityAvatarMainBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.DisplayUtil
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.dip2px
import com.welsatec.cloudwpfun.widget.magic.ScaleTransitionPagerTitleView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class AvatarMainActivity : BaseActivity() {

    private val lazyBinding: ActivityAvatarMainBinding by lazy {
        ActivityAvatarMainBinding.inflate(LayoutInflater.from(this@AvatarMainActivity))
    }

    override val binding: ActivityAvatarMainBinding
        get() = lazyBinding


    /**
     * The order of titles must match the order of fragments in getFragments: index 0 is the DIY
     * tab, index 1 the best tab.
     */
    private val titleList = mutableListOf("DIY头像", "精选头像")

    companion object {
        // The class name serves as a tag other screens can compare against to know they were
        // opened from here.
        private val fromType = AvatarMainActivity::class.java.name

        fun getFromType(): String {
            return fromType
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        initMagicIndicator(titleList, getFragments())
    }

    private class CustomPagerAdapter(
        supportFragmentManager: FragmentManager,
        val fragmentList: ArrayList<Fragment>
    ) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // The fragments are built once in getFragments and returned by index, so position must
            // match the order of titleList.
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }


    private fun getFragments(): ArrayList<Fragment> {
        val fragmentList = arrayListOf<Fragment>()
        fragmentList.add(AvatarDIYFragment.newInstance())
        fragmentList.add(AvatarBestFragment.newInstance())
        return fragmentList
    }

    private fun initMagicIndicator(
        titleList: List<String>, fragmentList: ArrayList<Fragment>
    ) {
        binding.viewPager.adapter =
            CustomPagerAdapter(supportFragmentManager, fragmentList)
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Positions 0 and 1 map to the two tabs; any other position sends no click event.
                when (position) {
                    0 -> Mob.click(this@AvatarMainActivity, false, "diy_avatar_tab")
                    1 -> Mob.click(this@AvatarMainActivity, false, "best_avatar_tab")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // A limit of 1 keeps the neighbouring page alive, which with two pages keeps both
        // fragments in memory.
        binding.viewPager.offscreenPageLimit = 1
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth instead of stretching it to
                // the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The size values are set only when a context is given; with a null context the
                // indicator keeps its defaults.
                context?.let {
                    indicator.lineWidth = dip2px(it, 26f).toFloat()
                    indicator.lineHeight = dip2px(it, 4f).toFloat()
                    indicator.roundRadius = dip2px(it, 2f).toFloat()
                }
                // Accelerating the start edge and decelerating the end edge makes the line stretch
                // and then shrink while the user swipes between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#48E0CE"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.setPadding(DisplayUtil.dp2px(26f), 0, DisplayUtil.dp2px(26f), 0)
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.textSize = 16f
                // Unselected titles shrink to 90 percent of the 16sp size, so the selected tab
                // stands out by scale as well as by colour.
                simplePagerTitleView.minScale = 0.9f
                simplePagerTitleView.setNormalColor(Color.parseColor("#828797"))
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"))
                simplePagerTitleView.setOnClickListener {
                    // Tapping a title switches the pager; ViewPagerHelper then moves the indicator
                    // to match.
                    binding.viewPager.currentItem = index
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return titleList.size
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator so it follows
        // swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

}
