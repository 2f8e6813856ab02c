/*
 * Listens to a GDT native express ad load for search and reports ad events. onADLoaded swaps a
 * fresh batch into the activity's gdtNativeCachedAds and restarts consumedCount. Exposure and
 * click callbacks report to the ad backend with the constructor's adParam plus the ad's bound
 * title and description. Every other callback only logs.
 */
package com.welsatec.cloudwpfun.ui.search

import android.util.Log
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError

class SearchGdtLoadListener(
    private val activity: SearchActivity,
    private val adParam: AdParam
) : NativeExpressAD.NativeExpressADListener {

    /**
     * Nothing is cleared on failure, so ads already cached stay usable.
     */
    override fun onNoAD(adError: AdError?) {
        Log.d(activity.TAG, "onNoAD errorCode：${adError?.errorCode} errorMsg：${adError?.errorMsg}")
    }

    override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onADClosed")
    }

    override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
        // A null or empty batch returns early, keeping the previous cache and consumedCount
        // unchanged.
        if (adList == null || adList.isEmpty()) return
        // Clearing, resetting and refilling together make consumedCount count from the start of
        // the new batch. For example, if 3 ads arrive while consumedCount is 5, the list size
        // becomes 3 and consumedCount becomes 0. consumedCount is also reset by the TT load
        // listener.
        activity.gdtNativeCachedAds.run {
            clear()
            activity.consumedCount = 0
            addAll(adList)
        }
        Log.d(activity.TAG, "onADLoaded gdtNativeCachedAds size: ${activity.gdtNativeCachedAds.size}")
    }

    override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onRenderSuccess")
    }

    override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onADExposure ${nativeExpressADView?.boundData?.title} ${nativeExpressADView?.boundData?.desc}")
        // Title and description are passed through as-is, so they are null when the view or its
        // bound data is missing.
        reportAdShow(adParam, nativeExpressADView?.boundData?.title, nativeExpressADView?.boundData?.desc)
    }

    override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onADClicked ${nativeExpressADView?.boundData?.title} ${nativeExpressADView?.boundData?.desc}")
        reportAdClick(adParam, nativeExpressADView?.boundData?.title, nativeExpressADView?.boundData?.desc)
    }

    override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onRenderFail")
    }

    override fun onADOpenOverlay(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onADOpenOverlay")
    }

    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onADLeftApplication")
    }

    override fun onADCloseOverlay(nativeExpressADView: NativeExpressADView?) {
        Log.d(activity.TAG, "onADCloseOverlay")
    }

}
