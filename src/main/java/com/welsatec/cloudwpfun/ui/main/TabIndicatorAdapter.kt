/*
 * Supplies MagicIndicator's CommonNavigator with one title view per string in tabList and a single
 * fixed-size line indicator. Tapping a title moves MemberFragment's viewPager to that tab's index,
 * so tabList order must match the pager's page order.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.welsatec.cloudwpfun.utils.dip2px
import com.welsatec.cloudwpfun.widget.magic.ScaleTransitionPagerTitleView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabIndicatorAdapter(
    private val tabList: java.util.ArrayList<String>,
    private val fragment: MemberFragment
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {

        val titleView = ScaleTransitionPagerTitleView(context)

        titleView.text = tabList[index]
        titleView.textSize = 18.0f
        titleView.minScale = 0.9f
        titleView.normalColor = Color.parseColor("#9296A4")
        titleView.selectedColor = Color.parseColor("#000000")

        titleView.setOnClickListener { v ->
            fragment.binding.viewPager.currentItem = index
            // The click is reported to the SensorsData tracking helper after the page is switched.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {

        val indicator = LinePagerIndicator(context).apply {
            // MODE_EXACTLY draws the line at lineWidth instead of the title's width, so every tab
            // gets the same 26 dp line.
            mode = LinePagerIndicator.MODE_EXACTLY
            // context is a non-null parameter, so this block always runs; it gives dip2px its
            // Context receiver.
            context?.run {
                lineWidth = dip2px(26f)
                lineHeight = dip2px(4f)
                roundRadius = dip2px(2f)
            }
            // Separate interpolators for the line's start and end edges make the two ends move at
            // different speeds while paging, so the line stretches and then contracts.
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(Color.parseColor("#48E0CE"))
        }

        return indicator
    }
}
