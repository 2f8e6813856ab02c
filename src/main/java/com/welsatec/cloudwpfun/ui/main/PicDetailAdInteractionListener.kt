/*
 * Reacts to express ad events on the detail screen. Clicks and impressions are reported only when
 * the activity's mAdParams is set, and each impression also increments the draw-ad show count.
 * Both render callbacks are empty.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.welsatec.cloudwpfun.config.FzPref

class PicDetailAdInteractionListener(private val activity: PicDetailActivity) : TTNativeExpressAd.ExpressAdInteractionListener {

    override fun onAdClicked(view: View?, type: Int) {
        Log.d(activity.TAG, "onAdClicked: ")
        activity.mAdParams?.let { reportAdClick(it) }
    }

    override fun onAdShow(view: View?, type: Int) {
        Log.d(activity.TAG, "showDrawAd onAdShow: ")
        activity.mAdParams?.let { reportAdShow(it) }
        // The count is kept in FzPref, so it is shared rather than held by this listener.
        FzPref.showDrawAdCount++
        Log.d(activity.TAG, "load ad showDrawAdCount: ${FzPref.showDrawAdCount}")
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        // 渲染失败回调
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        // 渲染成功回调
    }

}
