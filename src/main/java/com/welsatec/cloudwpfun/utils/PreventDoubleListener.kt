/*
 * Wraps a click listener so that a click reaches onPreventDoubleClick only if more than 1000 ms
 * have passed since the last accepted click, while every click, accepted or not, is still reported
 * to the tracker.
 */
package com.welsatec.cloudwpfun.utils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar

abstract class PreventDoubleListener : View.OnClickListener {
    private val TAG: String = PreventDoubleListener::class.java.simpleName

    private val INTERVAL_TIME: Int = 1000
    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime : Long = Calendar.getInstance().timeInMillis
        // The gap is measured from the last accepted click: clicks at 0, 600 and 1100 ms accept
        // the first and third, since 1100 - 0 > 1000, and a gap of exactly 1000 is rejected.
        if (currentTime - lastClickTime > INTERVAL_TIME) {
            lastClickTime = currentTime
            onPreventDoubleClick(v)

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    abstract fun onPreventDoubleClick(view: View?)
}
