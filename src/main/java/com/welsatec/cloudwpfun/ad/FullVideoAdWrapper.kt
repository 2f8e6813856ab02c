/*
 * Loads and plays one full-screen video ad from the network picked by adParam.source, either in
 * one step or as a preload followed by a later show. loadAndShowAd shows the ad from inside the
 * network's load callback. preloadAd instead keeps the loaded ad in a cache field and, once the ad
 * is ready, sets that network's bit in preloadFlag; showAd then checks the bit, plays the cached
 * ad or calls onShowLoadedAdFailed, and clears the flag. On both paths the network listeners pass
 * show, click, skip and close events to the caller's callbacks and to reportAdShow/reportAdClick,
 * and every close writes the shared lastClose time, so preloadAd has to come before showAd for a
 * show to happen.
 */
package com.welsatec.cloudwpfun.ad

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.util.DownloadConfirmHelper
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

/**
 * Description: 全屏视频广告封装，支持预加载/加载后即时展示
 */
class FullVideoAdWrapper(override val adParam: AdParam, val scene: String? = null) : AdWrapper() {

    /**
     * Ads kept between preloadAd and showAd; only the field for adParam.source is written, and
     * each new preloadAd overwrites it.
     */
    private var cachedQQAd: UnifiedInterstitialAD? = null
    private var cachedTTAd: TTFullScreenVideoAd? = null
    private var cachedKSAd: KsFullScreenVideoAd? = null

    // 预加载状态位：1 = QQ，2 = TT，4 = 快手
    private var preloadFlag = 0

    companion object {
        @JvmStatic
        var lastClose: Long = 0;
    }

    /**
     * Callbacks the caller sets before loading; each is called with ?. so an unset one is skipped.
     * These two fire only in loadAndShowAd, because preloadAd only logs its load results.
     */
    var onAdLoadSucceed: (() -> Unit)? = null
    var onAdLoadFailed: (() -> Unit)? = null

    /**
     * Fires from the close listener of every network right before lastClose is updated, so code in
     * this callback that reads lastClose still sees the previous close time.
     */
    var onAdClosed: (() -> Unit)? = null // 关广告
    var onAdVideoSkipped: (() -> Unit)? = null

    /**
     * Fired by TT onAdShow, QQ onADExposure and KS onVideoPlayStart.
     */
    var onAdShowSucceed: (() -> Unit)? = null //广告展示成功的回调，用于隐藏预缓存加载动画

    /**
     * Only showAd calls this, when the bit for the source is not set.
     */
    var onShowLoadedAdFailed: (() -> Unit)? = null //预加载展示模式下，广告在采取展示时发现其实没有缓存成功，采用回调机制让业务层自行处理

    /**
     * Requests a new ad and shows it as soon as it loads, so nothing is cached and preloadFlag
     * stays as it was; a source other than 10, 2 or 20 matches no branch, and then no request is
     * made and no callback runs.
     */
    fun loadAndShowAd(activity: Activity) {
        // 广告来源：10 = TT，2 = QQ，20 = 快手
        when (adParam.source) {
            10 -> {
                // Portrait request (orientation 1) with a 500x500 express view size and deep links
                // allowed.
                val adSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setOrientation(1) // 竖屏
                    .build()
                // The ad native is built from the application instance; the activity is needed
                // only for the show call.
                val adNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)

                adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                    override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                        // The interaction listener is set before showFullScreenVideoAd, so events
                        // raised by the show reach the callbacks.
                        ttFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onSkippedVideo() {
                                onAdVideoSkipped?.invoke()
                            }

                            override fun onAdVideoBarClick() {
                                reportAdClick(adParam)
                            }

                            override fun onAdShow() {
                                onAdShowSucceed?.invoke()
                                reportAdShow(adParam)
                            }

                            override fun onAdClose() {
                                onAdClosed?.invoke()
                                lastClose = System.currentTimeMillis()
                            }

                            override fun onVideoComplete() {
                            }
                        })
                        // Runs before the show call, and it also runs when the loaded ad is null,
                        // in which case the ?. show call does nothing.
                        onAdLoadSucceed?.invoke()
                        ttFullScreenVideoAd?.showFullScreenVideoAd(activity)
                    }

                    override fun onError(code: Int, msg: String?) {
                        onAdLoadFailed?.invoke()
                        logErrorTT(code, msg)
                    }

                    override fun onFullScreenVideoCached() {
                    }

                    override fun onFullScreenVideoCached(p0: TTFullScreenVideoAd?) {
                    }
                })
            }
            // The listener reaches the ad through the captured var, which is assigned before
            // loadFullScreenAD starts the request, so it is set by the time onADReceive runs.
            2 -> {
                // Declared as a nullable var first so the anonymous listener can refer to the
                // object being built.
                var unifiedInterstitialAD: UnifiedInterstitialAD? = null
                unifiedInterstitialAD = UnifiedInterstitialAD(
                    activity,
                    adParam.adsId,
                    object : UnifiedInterstitialADListener {
                        override fun onNoAD(p0: AdError?) {
                            onAdLoadFailed?.invoke()
                            logErrorQQ(p0)
                        }

                        override fun onADClosed() {
                            onAdClosed?.invoke()
                            lastClose = System.currentTimeMillis()
                        }

                        override fun onADLeftApplication() {
                        }

                        // Shows right after receipt without waiting for onVideoCached, as the
                        // preload path does; the download confirm listener is set before the show.
                        override fun onADReceive() {
                            onAdLoadSucceed?.invoke()
                            unifiedInterstitialAD?.setDownloadConfirmListener(
                                DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER
                            )
                            unifiedInterstitialAD?.showFullScreenAD(activity)
                        }

                        // Reports the show before calling onAdShowSucceed, the reverse of the TT
                        // and KS listeners.
                        override fun onADExposure() {
                            reportAdShow(adParam)
                            onAdShowSucceed?.invoke()
                        }

                        override fun onADOpened() {
                        }

                        override fun onRenderFail() {
                        }

                        override fun onVideoCached() {
                        }

                        override fun onADClicked() {
                            reportAdClick(adParam)
                        }

                        override fun onRenderSuccess() {
                        }
                    })
                unifiedInterstitialAD.loadFullScreenAD()
            }
            20 -> {
                // adsId must parse as a Long; otherwise toLong throws before any request is sent.
                val scene = KsScene.Builder(adParam.adsId.toLong()).build()
                // If no load manager is returned, the ?. call skips the request and none of the
                // load callbacks runs.
                val loadManager = KsAdSDK.getLoadManager()
                    loadManager ?.loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
                    override fun onError(code: Int, msg: String?) {
                        logErrorKS(code, msg)
                        onAdLoadFailed?.invoke()
                    }

                    override fun onFullScreenVideoAdLoad(list: MutableList<KsFullScreenVideoAd>?) {
                        // A null or empty result is logged with code 250 and passed to the caller
                        // as a load failure.
                        if (list.isNullOrEmpty()) {
                            logErrorKS(250, "妈的没广告？")
                            onAdLoadFailed?.invoke()
                            return
                        }
                        // Only the first ad in the list is used.
                        val ad = list[0]
                        ad.setFullScreenVideoAdInteractionListener(object :
                            KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdClicked() {
                                reportAdClick(adParam)
                            }

                            override fun onPageDismiss() {
                                onAdClosed?.invoke()
                                lastClose = System.currentTimeMillis()
                            }

                            override fun onVideoPlayError(p0: Int, p1: Int) {
                            }

                            override fun onSkippedVideo() {
                                onAdVideoSkipped?.invoke()
                            }

                            override fun onVideoPlayEnd() {
                            }

                            override fun onVideoPlayStart() {
                                onAdShowSucceed?.invoke()
                                reportAdShow(adParam)
                            }
                        })
                        // Plays with a default config built fresh for this show.
                        val fullScreenVideo = KsVideoPlayConfig.Builder().build()
                        ad.showFullScreenVideoAd(activity, fullScreenVideo)
                    }

                    override fun onFullScreenVideoResult(list: MutableList<KsFullScreenVideoAd>?) {
                    }

                })
            }
        }
    }

    /**
     * Clears preloadFlag first so a bit from an earlier load doesn't count, then starts a load
     * whose ready bit arrives later in a callback; prepared() can therefore be false right after
     * this returns. Failures are only logged, with no caller callback.
     */
    fun preloadAd(activity: Activity) {
        preloadFlag = 0
        when (adParam.source) {
            10 -> {
                // Same slot as the direct TT path, plus an accepted image size of 1080x1920.
                val adSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setOrientation(1) // 竖屏
                    .build()

                val adNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)

                adNative.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                    override fun onFullScreenVideoAdLoad(ttFullScreenVideoAd: TTFullScreenVideoAd?) {
                        // TT counts as ready as soon as the load callback runs: from 0, 0 or 2
                        // gives 2.
                        preloadFlag = preloadFlag or 2 //TT是视频完全加载进来，展示才行，所以只要加载回调有了结果即准备就绪了
                        logPreloadTT()
                        cachedTTAd = ttFullScreenVideoAd
                        cachedTTAd?.setFullScreenVideoAdInteractionListener(object :
                            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onSkippedVideo() {
                                onAdVideoSkipped?.invoke()
                            }

                            override fun onAdVideoBarClick() {
                                reportAdClick(adParam)
                            }

                            override fun onAdShow() {
                                onAdShowSucceed?.invoke()
                                reportAdShow(adParam)
                            }

                            override fun onAdClose() {
                                onAdClosed?.invoke()
                                lastClose = System.currentTimeMillis()
                            }

                            override fun onVideoComplete() {
                            }
                        })
                    }

                    override fun onError(code: Int, msg: String?) {
                        logErrorTT(code, msg)
                    }

                    override fun onFullScreenVideoCached() {
                    }

                    override fun onFullScreenVideoCached(p0: TTFullScreenVideoAd?) {
                    }
                })
            }
            2 -> {
                // The QQ ad is cached when it is constructed, before it loads, so cachedQQAd is
                // non-null even if loading fails; only bit 1 marks it ready.
                cachedQQAd = UnifiedInterstitialAD(
                    activity,
                    adParam.adsId,
                    object : UnifiedInterstitialADListener {
                        override fun onNoAD(p0: AdError?) {
                            logErrorQQ(p0)
                        }

                        override fun onADClosed() {
                            onAdClosed?.invoke()
                            lastClose = System.currentTimeMillis()
                        }

                        override fun onADLeftApplication() {
                        }

                        // Receipt alone does not mark the ad ready; this only sets the download
                        // confirm listener.
                        override fun onADReceive() {
                            cachedQQAd?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                        }

                        override fun onADExposure() {
                         reportAdShow(adParam)
                         onAdShowSucceed?.invoke()
                        }

                        override fun onADOpened() {
                        }

                        override fun onRenderFail() {
                        }

                        override fun onVideoCached() {
                            // From 0, 0 or 1 gives 1, which showAd's test for source 2 accepts.
                            preloadFlag = preloadFlag or 1 //QQ是缓存下来视频，展示才行，所以只要缓存好就准备好了
                            logPreloadQQ()
                        }

                        override fun onADClicked() {
                            reportAdClick(adParam)
                        }

                        override fun onRenderSuccess() {
                        }
                    })
                cachedQQAd?.loadFullScreenAD()
            }
            20 -> {
                // Same scene and load-manager handling as the KS branch of loadAndShowAd.
                val scene = KsScene.Builder(adParam.adsId.toLong()).build()
                val loadManager = KsAdSDK.getLoadManager()
                    loadManager?.loadFullScreenVideoAd(scene, object : KsLoadManager.FullScreenVideoAdListener {
                    override fun onError(code: Int, msg: String?) {
                        logErrorKS(code, msg)
                    }

                    override fun onFullScreenVideoAdLoad(list: MutableList<KsFullScreenVideoAd>?) {
                        if (list.isNullOrEmpty()) {
                            logErrorKS(250, "妈的没广告？")
                            return
                        }
                        // Set only after the empty check, so an empty result leaves the KS bit
                        // clear and showAd goes to onShowLoadedAdFailed.
                        preloadFlag = preloadFlag or 4 //快手是视频完全加载进来，展示才行，所以只要加载回调有了结果即准备就绪了
                        logPreloadKS()
                        cachedKSAd = list[0]
                        cachedKSAd?.setFullScreenVideoAdInteractionListener(object :
                            KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdClicked() {
                                reportAdClick(adParam)
                            }

                            override fun onPageDismiss() {
                                onAdClosed?.invoke()
                                lastClose = System.currentTimeMillis()
                            }

                            override fun onVideoPlayError(p0: Int, p1: Int) {
                            }

                            override fun onSkippedVideo() {
                                onAdVideoSkipped?.invoke()
                            }

                            override fun onVideoPlayEnd() {
                            }

                            override fun onVideoPlayStart() {
                                onAdShowSucceed?.invoke()
                                reportAdShow(adParam)
                            }
                        })
                    }

                    override fun onFullScreenVideoResult(list: MutableList<KsFullScreenVideoAd>?) {
                    }

                })
            }
        }
    }

    /**
     * Each test reads as (preloadFlag and bit) == bit, because Kotlin's infix and binds tighter
     * than ==. For example, flag 4 with source 20 gives 4 and 4 = 4, so the ad shows, while flag 0
     * gives 0 and the caller gets onShowLoadedAdFailed. A source outside 10, 2 and 20 does
     * nothing.
     */
    fun showAd(activity: Activity) {
        when (adParam.source) {
            10 -> if (preloadFlag and 2 == 2) cachedTTAd?.showFullScreenVideoAd(activity) else onShowLoadedAdFailed?.invoke()
            2 -> if (preloadFlag and 1 == 1) cachedQQAd?.showFullScreenAD(activity) else onShowLoadedAdFailed?.invoke()
            20 -> if (preloadFlag and 4 == 4) cachedKSAd?.showFullScreenVideoAd(activity, KsVideoPlayConfig.Builder().build()) else onShowLoadedAdFailed?.invoke()
        }
        // Cleared whether the show ran or failed, so a second showAd without a new preloadAd goes
        // to onShowLoadedAdFailed; the cached ad fields are not cleared.
        preloadFlag = 0 //展示之后，预加载状态置空，需要重新加载才行
    }

    /**
     * preloadAd sets only the bit for adParam.source, which is fixed for this wrapper, so a
     * nonzero flag means that source's ad has reported ready since the last preloadAd or showAd.
     */
    fun prepared() = preloadFlag > 0

}
