/*
 * Handles the result of a native express ad request by replacing the activity's ad cache with the
 * newly loaded ads and resetting its consumption counter. Errors are only logged.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class DrawAdListener(
    private val activity: PicDetailActivity2,
) : TTAdNative.NativeExpressAdListener {
    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        if (!ads.isNullOrEmpty()) {
            // A null or empty result leaves the previous cache and count untouched. A non-empty
            // result discards the old ads, so consumedCount restarts at 0 against the new list.
            activity.cachedAds.clear()
            activity.consumedCount = 0

            activity.cachedAds += ads
            Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
        }
    }

    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }
}
