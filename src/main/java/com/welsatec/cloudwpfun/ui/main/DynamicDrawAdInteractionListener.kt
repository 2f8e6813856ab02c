/*
 * Reports clicks and shows of a Draw express ad for the detail screen, using the activity's
 * mAdParams when it is present. Every show is also counted in FzPref.showDrawAdCount, while the
 * render callbacks do nothing.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.welsatec.cloudwpfun.config.FzPref

/**
 * Draw广告的交互回调，上报点击和展示
 */
class DynamicDrawAdInteractionListener(
    private val activity: DynamicDetailActivity
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View?, type: Int) {
        Log.d(activity.TAG, "onAdClicked: ")
        // When mAdParams is null, the click is only logged and not reported.
        activity.mAdParams?.let {
            reportAdClick(it)
        }
    }

    override fun onAdShow(view: View?, type: Int) {
        Log.d(activity.TAG, "onAdShow: ")
        activity.mAdParams?.let {
            reportAdShow(it)
        }
        // The counter goes up on each show even when mAdParams is null, so it counts shows rather
        // than reports.
        FzPref.showDrawAdCount++
        Log.d(
            activity.TAG,
            "showAd showDrawAdCount: ${FzPref.showDrawAdCount}"
        )
    }

    override fun onRenderFail(view: View?, width: String?, height: Int) {

    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {

    }

}
