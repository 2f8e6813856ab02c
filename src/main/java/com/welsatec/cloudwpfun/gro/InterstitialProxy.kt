/*
 * Loads one interstitial ad for a unit id and shows it on the given activity as soon as loading
 * succeeds. loadAndShow first registers the display listener, then starts the load. The load
 * callback calls showAd, and the listener's show event then fires onAdShow. Each call builds a new
 * ad object. A failed load is only logged, so onAdShow never runs in that case.
 */
package com.welsatec.cloudwpfun.gro

import android.app.Activity
import android.util.Log
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial

class InterstitialProxy(
    private val activity: Activity,
    private val unitId: String,
) {

    private val tag = "InterstitialProxy"

    /**
     * Read when the show event arrives, so it can be set any time before the ad is displayed.
     * While null, no one is notified.
     */
    var onAdShow: (() -> Unit)? = null

    fun loadAndShow() {
        val ad = GMInterstitialAd(activity, unitId)
        val adSlot =
            GMAdSlotInterstitial.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(300, 0)
                .build()

        ad.setAdInterstitialListener(object : GMInterstitialAdListener {
            override fun onInterstitialAdClick() {
            }

            override fun onInterstitialShow() {
                onAdShow?.invoke()
            }

            override fun onInterstitialShowFail(adError: AdError) {
            }

            override fun onInterstitialClosed() {
            }

            override fun onAdLeftApplication() {
            }

            override fun onAdOpened() {
            }
        })

        ad.loadAd(adSlot, object : GMInterstitialAdLoadCallback {
            override fun onInterstitialLoad() {
                ad.showAd(activity)
            }

            override fun onInterstitialLoadFail(adError: AdError) {
                Log.e(tag, adError.message)
            }
        })
    }

}
