/*
 * Requests an interstitial ad from one of three ad networks, chosen by the numeric source in
 * adParam, and shows it as soon as it is ready. loadAndShowAd registers a listener with the chosen
 * SDK, starts the load, and shows the ad from inside that listener, so loading and showing are one
 * step. The caller's optional callbacks and the inherited reporting helpers (reportAdShow,
 * reportAdClick and the per-network log functions) are wired into each SDK's events. The callbacks
 * must be assigned before loadAndShowAd runs, since the listeners read them only when the SDK
 * events fire.
 */
package com.welsatec.cloudwpfun.ad

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.util.DownloadConfirmHelper
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import android.view.View

class InterstitialAdWrapper(override val adParam: AdParam) : AdWrapper() {

    /**
     * Optional hooks the caller sets before loading; a null hook is skipped through the safe call,
     * so leaving one unset just drops that event.
     */
    var onAdFailed: (() -> Unit)? = null
    var onAdShow: (() -> Unit)? = null
    var onAdClosed: (() -> Unit)? = null

    fun loadAndShowAd(activity: Activity) {
        // Only sources 2, 10 and 20 have branches; any other value starts no request and fires
        // none of the callbacks.
        when (adParam.source) {
            // Tencent GDT
            2 -> {
                // Declared before the constructor call so the anonymous listener can refer to the
                // ad it belongs to; the listener reads it only in callbacks, which come after the
                // assignment and the loadAD call below.
                var unifiedAd: UnifiedInterstitialAD? = null
                unifiedAd = UnifiedInterstitialAD(
                    activity,
                    adParam.adsId,
                    object : UnifiedInterstitialADListener {
                        override fun onADReceive() {
                            // The download-confirm listener is attached on receipt, right before
                            // show, so it is in place when the ad is displayed.
                            unifiedAd?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                            unifiedAd?.show()
                        }

                        override fun onVideoCached() {}

                        // A failed load reaches the caller through onAdFailed and is then logged
                        // with the SDK's error object.
                        override fun onNoAD(adError: AdError) {
                            onAdFailed?.invoke()
                            logErrorQQ(adError)

                        }

                        override fun onADOpened() {
                        }

                        // The show hook and the show report fire on exposure, not on onADOpened,
                        // which is left empty.
                        override fun onADExposure() {
                            onAdShow?.invoke()
                            reportAdShow(adParam)
                        }

                        override fun onADClicked() {
                            reportAdClick(adParam)
                        }

                        override fun onADLeftApplication() {}

                        override fun onADClosed() {
                            onAdClosed?.invoke()
                        }

                        override fun onRenderSuccess() {}

                        override fun onRenderFail() {}
                    })
                // Loading starts only after the listener is built, so every result goes through
                // the handlers above.
                unifiedAd?.loadAD()
            }

            // ByteDance Pangle
            10 -> {
                var ttAd: TTNativeExpressAd? = null
                val slot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setAdCount(adParam.adCount)
                    .setExpressViewAcceptedSize(300f, 0f)
                    .build()
                // The native loader is created from the application instance for adParam.appId;
                // the activity is needed only later to display the ad.
                val ttan = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                ttan.loadInteractionExpressAd(slot, object :
                    TTAdNative.NativeExpressAdListener {
                    override fun onError(code: Int, message: String?) {
                        onAdFailed?.invoke()
                        logErrorTT(code, message)
                    }

                    // Only the first ad is used, even when adCount asks for more; a null or empty
                    // list ends silently with no failure callback.
                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        if (!ads.isNullOrEmpty()) {
                            ttAd = ads.get(0)
                            if (ttAd != null) {
                                ttAd?.setExpressInteractionListener(object :
                                    TTNativeExpressAd.AdInteractionListener {
                                    override fun onAdDismiss() {
                                        onAdClosed?.invoke()
                                    }

                                    override fun onAdClicked(
                                        view: View?,
                                        type: Int
                                    ) {
                                        reportAdClick(adParam)
                                    }

                                    override fun onAdShow(view: View?, type: Int) {
                                        onAdShow?.invoke()
                                        reportAdShow(adParam)
                                    }

                                    override fun onRenderFail(
                                        view: View?,
                                        msg: String,
                                        code: Int
                                    ) {
                                    }

                                    override fun onRenderSuccess(
                                        view: View?,
                                        width: Float,
                                        height: Float
                                    ) {
                                        // Display waits for a successful render, so an ad whose
                                        // render fails is never shown and no callback reaches the
                                        // caller.
                                        ttAd?.showInteractionExpressAd(activity)
                                    }
                                })
                                // Render is started only after the interaction listener is set, so
                                // the render result always reaches onRenderSuccess above.
                                ttAd?.render()

                            }
                        }
                    }

                })
            }

            // Kuaishou
            20 -> {
                // The scene is keyed by the ad id parsed as a Long.
                val scene: KsScene = KsScene.Builder(adParam.adsId.toLong()).build()
                // If no load manager is returned, the safe call skips the request and neither
                // onAdFailed nor any other hook fires.
                val loadManager: KsLoadManager? = KsAdSDK.getLoadManager()
                loadManager?.loadInterstitialAd(scene, object :
                    KsLoadManager.InterstitialAdListener {
                    override fun onError(code: Int, msg: String?) {
                        logErrorKS(code, msg)
                        onAdFailed?.invoke()
                    }

                    // A loaded list is shown straight away using its first entry and a default
                    // play config.
                    override fun onInterstitialAdLoad(ad: MutableList<KsInterstitialAd>?) {
                        if(!ad.isNullOrEmpty()){
                            val ksInAd = ad[0]
                            val config = KsVideoPlayConfig.Builder().build()
                            ksInAd.setAdInteractionListener(object :
                                KsInterstitialAd.AdInteractionListener {
                                override fun onAdClicked() {
                                    reportAdClick(adParam)
                                }

                                override fun onAdShow() {
                                    reportAdShow(adParam)
                                }

                                override fun onVideoPlayError(code: Int, extra: Int) {
                                }

                                // Both skipping and closing count as closed for the caller.
                                override fun onSkippedAd() {
                                    onAdClosed?.invoke()
                                }

                                override fun onVideoPlayEnd() {}


                                override fun onAdClosed() {
                                    onAdClosed?.invoke()
                                }


                                override fun onVideoPlayStart() {}


                                override fun onPageDismiss() {}


                            })
                            ksInAd.showInterstitialAd(activity, config)
                        } else {
                            // An empty or null result is treated as a failure: it is logged with
                            // code 250 and a fixed message, then reported through onAdFailed.
                            logErrorKS(250, "妈的没广告？")
                            onAdFailed?.invoke()
                        }
                    }

                    override fun onRequestResult(code: Int) {

                    }

                })

            }
        }
    }

    fun preloadAd(activity: Activity) {
        when (adParam.source) {

        }
    }

    fun showAd(activity: Activity) {
        when (adParam.source) {

        }
    }

}
