/*
 * Loads one full-screen video ad for the slot in adParam and shows it on the given activity once
 * the ad reports it is cached. loadInteractionExpressAd builds the slot request. The load callback
 * then stores the ad and attaches an interaction listener. Finally, the no-argument cache callback
 * calls showFullScreenVideoAd. SDK events are passed on to the four optional lambdas, and show and
 * click are also reported through reportAdShow and reportAdClick.
 */
package com.welsatec.cloudwpfun.ad.tt

import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.AdWrapper
import com.welsatec.cloudwpfun.ad.TTAdManagerHolder
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.welsatec.cloudwpfun.utils.AppUtils

class NewInteractionWrapper(override val adParam: AdParam, val activity: FragmentActivity) :
    AdWrapper() {
    val TAG = "NewInteractionWrapper"
    /**
     * Set only by the load callback, and only for a non-null ad; the cache callback reads it to
     * decide whether to show.
     */
    private var mttFullVideoAd: TTFullScreenVideoAd? = null

    /**
     * Each lambda is read when its SDK event fires, so it must be assigned before that event
     * arrives or it is skipped.
     */
    var onAdShow: (() -> Unit)? = null
    var onAdEnd: (() -> Unit)? = null
    var onAdClick: (() -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null

    fun loadInteractionExpressAd() {
        val adSlot = AdSlot.Builder()
            .setCodeId(adParam.adsId) // 广告位id
            .setExpressViewAcceptedSize(500f, 500f)
            .setSupportDeepLink(true)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setOrientation(1)
            .build()
        // The ad native is created from the application context; the activity is used only when
        // the ad is shown.
        TTAdManagerHolder.get(adParam.appId).createAdNative(AppUtils.getAppContext())
            .loadFullScreenVideoAd(
                adSlot, object : TTAdNative.FullScreenVideoAdListener {
                    // A failed load only logs and calls onAdFailed; nothing is stored, so no show
                    // follows.
                    override fun onError(code: Int, message: String?) {
                        Log.d(TAG, "onError code: $code message: $message")
                        onAdFailed?.invoke()
                    }

                    override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                        if (ad != null) {
                            mttFullVideoAd = ad
                            mttFullVideoAd!!.setFullScreenVideoAdInteractionListener(object :
                                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                // The caller's hook runs before the show is reported.
                                override fun onAdShow() {
                                    Log.d(TAG, "onAdShow: ")
                                    onAdShow?.invoke()
                                    reportAdShow(adParam)
                                }

                                override fun onAdVideoBarClick() {
                                    Log.d(TAG, "onAdVideoBarClick: ")
                                    onAdClick?.invoke()
                                    reportAdClick(adParam)
                                }

                                override fun onAdClose() {
                                    Log.d(TAG, "onAdClose: ")
                                    onAdEnd?.invoke()
                                }

                                // Completion only logs; callers learn that the ad ended through
                                // close or skip.
                                override fun onVideoComplete() {
                                    Log.d(TAG, "onVideoComplete: ")
                                }

                                // A skip ends the ad for callers the same way a close does,
                                // through onAdEnd.
                                override fun onSkippedVideo() {
                                    Log.d(TAG, "onSkippedVideo: ")
                                    onAdEnd?.invoke()
                                }
                            })
                        }
                    }

                    // This no-argument callback is the only place the ad is shown; with no stored
                    // ad it only logs.
                    override fun onFullScreenVideoCached() {
                        Log.d(TAG, "onFullScreenVideoCached: ")
                        if (mttFullVideoAd != null) {
                            mttFullVideoAd!!.showFullScreenVideoAd(activity)
                        }
                    }

                    // This overload only logs and never shows the ad it receives.
                    override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                        Log.d(TAG, "onFullScreenVideoCached: ")
                    }
                })
    }


}
