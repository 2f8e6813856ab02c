/*
 * Shows two UnlockListFragment pages (created with 0 and 1) in a ViewPager with a MagicIndicator
 * tab strip above it. A one-time tip dialog appears when the user has a VIP record. onCreate
 * builds the tab titles and fragments in matching order, wires the back button, checks VIP state
 * and then calls initMagicIndicator. That method attaches the pager adapter, builds the navigator
 * whose titles and line indicator drive the pager, and binds indicator and pager together.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityUnlockWpBinding
import com.welsatec.cloudwpfun.db.VipHelper
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.dialog.TipDialog
import com.welsatec.cloudwpfun.utils.dip2px
import com.welsatec.cloudwpfun.widget.magic.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class UnlockWpActivity : BaseActivity() {

    /**
     * Serves pages straight from a list the activity builds up front. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the resumed state,
     * while the other pages stay started.
     */
    private class UnlockPagerAdapter(fm: FragmentManager, val fragmentList: ArrayList<Fragment>) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    /**
     * Inflated on first access; the overriding binding property returns this same instance, so
     * every read shares one inflated layout.
     */
    private val bindingLazy: ActivityUnlockWpBinding by lazy {
        ActivityUnlockWpBinding.inflate(LayoutInflater.from(this))
    }

    override val binding: ActivityUnlockWpBinding
        get() = bindingLazy

    private val vipHelper: VipHelper by lazy {
        VipHelper(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // tabName and fragmentList must keep the same length and order, because the navigator
        // counts tabs while the adapter counts fragments, and tab i selects page i.
        val tabName = ArrayList<String>()
        tabName.add("动态")
        tabName.add("静态")

        val fragmentList = ArrayList<Fragment>()

        fragmentList.add(UnlockListFragment.newInstance(0))
        fragmentList.add(UnlockListFragment.newInstance(1))

        binding.llBack.setOnClickListener {
            finish()
        }
        // A null result from getVip skips the tip entirely. The flag is set before the dialog is
        // shown, so the tip appears at most once while the flag stays true.
        vipHelper.getVip()?.let {
            if (!FzPref.isShowUnlockTip) {
                FzPref.isShowUnlockTip = true
                val dialog = TipDialog.newInstance("您当前已是会员所有壁纸无需解锁\n页面记录的是您成为会员前解锁的壁纸")
                dialog.show(supportFragmentManager, "TipDialog")
            }
        }

        initMagicIndicator(tabName, fragmentList)
    }

    private fun initMagicIndicator(tabList: ArrayList<String>, fragmentList: ArrayList<Fragment>) {
        binding.viewPager.adapter = UnlockPagerAdapter(supportFragmentManager, fragmentList)
        // With only two pages, a limit of 2 keeps both fragments alive when swiping between them.
        binding.viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return tabList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = ScaleTransitionPagerTitleView(context)
                commonPagerTitleView.text = tabList[index]
                commonPagerTitleView.textSize = 20f
                commonPagerTitleView.typeface = Typeface.DEFAULT_BOLD
                //普通文本颜色
                commonPagerTitleView.setNormalColor(Color.parseColor("#242424"))
                //选中文本颜色
                commonPagerTitleView.setSelectedColor(Color.parseColor("#242424"))
                // Tapping a title jumps the pager to the page with the same index.
                commonPagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                //指定指示器
                val commonPagerIndicator = LinePagerIndicator(context)

                // MODE_EXACTLY draws the line at the fixed lineWidth set below, instead of
                // matching the width of the title.
                commonPagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                // If context is null, the width, height and radius stay at the library defaults.
                if (context != null) {
                    commonPagerIndicator.lineWidth = context.dip2px(32f).toFloat()
                    commonPagerIndicator.lineHeight = context.dip2px(4f).toFloat()
                    commonPagerIndicator.roundRadius = context.dip2px(2f).toFloat()

                }
                // The two interpolators shape how the start and end of the line move as it slides
                // between tabs.
                commonPagerIndicator.startInterpolator = AccelerateInterpolator()
                commonPagerIndicator.endInterpolator = DecelerateInterpolator(2f)
                //绿色
                commonPagerIndicator.setColors(Color.parseColor("#48E0CE"))

                return commonPagerIndicator
            }

        }
        binding.magicIndicator.navigator = commonNavigator
        // Forwards pager scrolling and page selection to the indicator, so the line follows swipes
        // as well as taps.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

}
