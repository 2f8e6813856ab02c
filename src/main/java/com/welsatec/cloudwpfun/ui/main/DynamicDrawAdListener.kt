/*
 * Takes a loaded batch of Draw express ads and replaces the activity's ad cache with it, resetting
 * consumedCount so consumption starts again at the first new ad. Load errors are only logged.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Draw广告加载回调，缓存加载到的广告
 */
class DynamicDrawAdListener(private val activity: DynamicDetailActivity) :
    TTAdNative.NativeExpressAdListener {
    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        // A null or empty batch returns early, so the previous cache and count stay as they were.
        if (ads == null || ads.isEmpty()) {
            return
        }
        activity.cachedAds.clear()
        activity.consumedCount = 0
        activity.cachedAds.addAll(ads)
        Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
    }

}
