/*
 * Refills the activity's ad cache the same way as the draw ad listener, but after storing the ads
 * it calls loadData with the refresh flag given at construction, so data loading follows the ad
 * load.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class FirstLoadAdListener(
    private val activity: PicDetailActivity2,
    private val isRefresh: Boolean,
) : TTAdNative.NativeExpressAdListener {
    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        if (!ads.isNullOrEmpty()) {
            activity.cachedAds.clear()
            activity.consumedCount = 0

            activity.cachedAds += ads
            Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")

            // loadData runs only when at least one ad arrived; after an error or an empty result
            // it is not called from here.
            activity.loadData(isRefresh)
        }
    }

    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }
}
