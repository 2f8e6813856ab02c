/*
 * Requests ads before the list data: every path through each callback ends in one call to
 * loadData(isRefresh), so the data load waits for the ad answer. A non-empty batch replaces the
 * cache and resets consumedCount, as in DynamicDrawAdListener.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * 首次加载的时候请求广告，缓存成功后再加载数据
 */
class DynamicFirstLoadAdListener(private val activity: DynamicDetailActivity,
                                        private val isRefresh: Boolean) :
    TTAdNative.NativeExpressAdListener {

    override fun onError(code: Int, message: String?) {
        Log.d(activity.TAG, "onError code: $code message: $message")
        // A failed ad request still lets the data load go ahead.
        activity.loadData(isRefresh)
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        // On an empty result the data is still loaded, without new ads.
        if (ads == null || ads.isEmpty()) {
            activity.loadData(isRefresh)
            return
        }
        activity.cachedAds.clear()
        activity.consumedCount = 0
        activity.cachedAds.addAll(ads)
        Log.d(activity.TAG, "cachedAds size: ${activity.cachedAds.size}")
        // Data is loaded only after the cache is filled, so the new ads are available when the
        // items arrive.
        activity.loadData(isRefresh)
    }


}
