/*
 * Handles events of a rendered TT express ad in search. Show and click are reported with the
 * activity's current searchListAdParam. A successful render replaces whatever the given container
 * held with the rendered view.
 */
package com.welsatec.cloudwpfun.ui.search

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow

class SearchTtInteractionListener(
    private val activity: SearchActivity,
    private val container: FrameLayout
) : TTNativeExpressAd.ExpressAdInteractionListener {

    override fun onAdClicked(view: View, type: Int) {
        Log.d(activity.TAG, "${activity.searchListAdParam?.adsCode} onAdClicked: ")
        // searchListAdParam is read when the event fires, not at construction, and the report is
        // skipped while it is null.
        activity.searchListAdParam?.let {
            reportAdClick(it)
        }
    }

    override fun onAdShow(view: View, type: Int) {
        Log.d(activity.TAG, "${activity.searchListAdParam?.adsCode} onAdShow: ")
        activity.searchListAdParam?.let {
            reportAdShow(it)
        }
    }

    override fun onRenderFail(view: View, msg: String?, code: Int) {
        Log.d(activity.TAG, "onRenderFail code: $code message: $msg")
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        Log.d(activity.TAG, "onRenderSuccess: ")
        // Emptying the container first keeps exactly one rendered ad view in it.
        container.run {
            removeAllViews()
            addView(view)
        }
    }

}
