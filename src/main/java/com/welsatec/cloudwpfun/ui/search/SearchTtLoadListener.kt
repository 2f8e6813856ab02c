/*
 * Caches each non-empty batch of TT native express ads in the activity's ttNativeCachedAds,
 * replacing the previous batch and resetting the shared consumedCount. Null or empty batches and
 * load errors leave the cache as it was.
 */
package com.welsatec.cloudwpfun.ui.search

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class SearchTtLoadListener(private val activity: SearchActivity) : TTAdNative.NativeExpressAdListener {

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        if (ads == null || ads.isEmpty()) return
        activity.ttNativeCachedAds.run {
            clear()
            // consumedCount is the same counter the GDT load listener resets, so whichever batch
            // arrives last restarts it at 0.
            activity.consumedCount = 0
            addAll(ads)
        }
        Log.d(activity.TAG, "onNativeExpressAdLoad cachedAds size: ${activity.ttNativeCachedAds.size}")
    }

    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }
}
