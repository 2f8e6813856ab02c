/*
 * Shows two template tabs in a ViewPager driven by a MagicIndicator tab strip. onCreate wires the
 * back button, then builds the pager from titleList and the fragments getter. Titles and pages
 * must therefore keep the same order and count. Selecting a page logs one click event per tab, and
 * tapping a tab moves the pager. ViewPagerHelper keeps the indicator in step with the pager's
 * scrolling.
 */
package com.welsatec.cloudwpfun.ui.template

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
import com.welsatec.cloudwpfun.databinding.ActivityTemplateListBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.DisplayUtil
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.dip2px
import com.welsatec.cloudwpfun.widget.magic.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TemplateListActivity : BaseActivity() {
    companion object{
        /**
         * Holds this class's fully qualified name as a fixed string.
         */
        val fromType = TemplateListActivity::class.java.name
    }
    /**
     * The binding is inflated on first access, using this activity's inflater.
     */
    override val binding: ActivityTemplateListBinding by lazy {
        ActivityTemplateListBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
        // titleList is already set by its initializer, and fragments builds a fresh list on this
        // read.
        initMagicIndicator(titleList, fragments)
    }

    /**
     * A computed property: every read creates a new list with new fragment instances. Index 0 is
     * the template picture page and index 1 is the puzzle page, matching titleList.
     */
    private val fragments: ArrayList<Fragment>
        get() {
            val fragmentList = ArrayList<Fragment>()
            fragmentList.add(TemplatePicFragment.newInstance())
            fragmentList.add(PuzzleFragment.newInstance())
            return fragmentList
        }

    /**
     * Tab titles, index-aligned with the fragments list. The size of this list sets the
     * navigator's tab count.
     */
    private val titleList: List<String> = mutableListOf("九宫格", "拼图模板")

    private fun initMagicIndicator(titleList: List<String>, fragmentList: ArrayList<Fragment>) {
        val viewPager = binding.viewPager
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed,
        // while the others stay started.
        viewPager.adapter = CustomPagerAdapter(supportFragmentManager, fragmentList)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // Positions other than 0 and 1 log nothing, so a new tab needs its own branch
                // here.
                when(position) {
                    0 -> {
                        Mob.click(this@TemplateListActivity, false, "nine_pic_template_tab")
                    }
                    1 -> {
                        Mob.click(this@TemplateListActivity, false, "puzzle_template_tab")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Keeps one page on each side of the current one. With only two pages, both stay alive.
        binding.viewPager.offscreenPageLimit = 1;
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from titleList, not from the fragment list, so the two lists
            // must stay the same size.
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                // Each title gets 26dp of horizontal padding, converted to pixels, and no vertical
                // padding.
                simplePagerTitleView.setPadding(DisplayUtil.dp2px(26f), 0, DisplayUtil.dp2px(26f), 0)
                simplePagerTitleView.text = titleList[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.minScale = 0.9f
                simplePagerTitleView.normalColor = Color.parseColor("#828797")
                simplePagerTitleView.selectedColor = Color.parseColor("#000000")
                // Tapping a title selects its page, using the index captured for that view.
                simplePagerTitleView.setOnClickListener { binding.viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY makes the line use the lineWidth set below instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // context is nullable here. Without it, the line keeps the indicator's default
                // width, height and radius.
                if (context != null) {
                    indicator.lineWidth = context.dip2px(26f)
                    indicator.lineHeight = context.dip2px(4f)
                    indicator.roundRadius = context.dip2px(2f)
                }
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#48E0CE"))
                return indicator
            }
        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so the line and
        // titles follow swipes.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * getItem returns the instance already in the list rather than creating one, and the page
     * count equals the list size.
     */
    private class CustomPagerAdapter(supportFragmentManager: FragmentManager, val fragmentList: ArrayList<Fragment>) : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }
}
