/*
 * Handles the first native express ad load on the detail screen. A non-empty result replaces the
 * activity's ad cache, resets its consumed count and then starts the data load with the given
 * refresh flag.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class FirstLoadNativeAdListener(private val activity: PicDetailActivity,
                                private val isRefresh: Boolean) : TTAdNative.NativeExpressAdListener {

    /**
     * Errors are only logged, so a failed ad request does not start loadData from here.
     */
    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        if (!ads.isNullOrEmpty()) {
            // 首次加载广告后开始加载数据，先清空原有的广告数组，防止重复加载
            activity.cachedAds.clear()
            activity.consumedCount = 0
            activity.cachedAds.addAll(ads)
            Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
            activity.loadData(isRefresh)
        }
    }

}
