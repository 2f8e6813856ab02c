/*
 * Reacts to interaction events of a native express ad on the detail screen. Clicks and impressions
 * are reported with the activity's mAdParams when it is set, and each impression also increments
 * the stored FzPref.showDrawAdCount.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.welsatec.cloudwpfun.config.FzPref

class PicDetailExpressAdListener(
    private val activity: PicDetailActivity2,
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View, type: Int) {
        Log.d(activity.TAG, "onAdClicked: ")
        // When mAdParams is null, the click is only logged and not reported.
        activity.mAdParams?.let { reportAdClick(it) }
    }

    override fun onAdShow(view: View, type: Int) {
        Log.d(activity.TAG, "onAdShow: ")
        activity.mAdParams?.let { reportAdShow(it) }
        FzPref.showDrawAdCount++
        Log.d(activity.TAG, "load ad showDrawAdCount: ${FzPref.showDrawAdCount}")
    }

    /**
     * Render failures and render successes are both ignored.
     */
    override fun onRenderFail(view: View, msg: String, code: Int) {}

    override fun onRenderSuccess(view: View, width: Float, height: Float) {}
}
