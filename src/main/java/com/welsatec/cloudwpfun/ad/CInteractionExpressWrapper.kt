/*
 * Loads and shows interstitial ads from one of three ad SDKs, chosen by adParam.source, for an
 * Activity. loadInteractionExpressAd is the single entry point: it can apply a shared 20-second
 * throttle, then routes to a per-SDK loader. The TT-express and KS loaders keep process-wide
 * caches of loaded ads keyed by adsId. When the cache is empty they request a batch, store it, and
 * call themselves again so the cached branch shows the first ad. SDK listener events are forwarded
 * to the nullable callback fields and to the base class's reportAdShow/reportAdClick.
 */
package com.welsatec.cloudwpfun.ad

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.util.DownloadConfirmHelper
import com.welsatec.cloudwpfun.utils.AppUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

/**
 * 插屏广告
 */
class CInteractionExpressWrapper(
    override val adParam: AdParam,
    val activity: Activity,
    val isLimitInterval: Boolean
) : AdWrapper() {

    private val TAG = "CInteractionExpressWrap"
    /**
     * Free-form label prefixed to the entry log line; set fluently through setTag.
     */
    private var tag = ""

    companion object {
        /**
         * Static, so every wrapper instance shares these caches; an ad loaded by one wrapper can
         * be shown by another with the same adsId.
         */
        private val ttCachedMap = HashMap<String, LinkedList<TTNativeExpressAd>>()
        private val ksCacheMap = HashMap<String, ArrayList<KsInterstitialAd>>()
        /**
         * Shared throttle timestamp in epoch milliseconds; 0 means no throttled request has
         * happened yet, so the first throttled call always proceeds.
         */
        @JvmStatic
        var lastShowTime = 0L
    }

    /**
     * Caller hooks, all optional; each one is invoked from SDK listener threads or callbacks and
     * is never cleared by this class.
     */
    var onError: (() -> Unit)? = null
    var onRenderSuccess: (() -> Unit)? = null
    var onRenderFail: ((View?, String?, Int?) -> Unit)? = null
    var onAdShow: (() -> Unit)? = null
    var onAdClick: (() -> Unit)? = null
    var onAdDismiss: (() -> (Unit))? = null

    /**
     * Holds the current UnifiedInterstitialAD so the next GDT load can close and destroy it before
     * creating a replacement.
     */
    private var unifiedInterstitialAD: UnifiedInterstitialAD? = null
    /**
     * Set when the full-screen video loads, and read later when the cache-complete callback shows
     * it.
     */
    private var mttFullVideoAd: TTFullScreenVideoAd? = null

    /**
     * Returns this so it can be chained before loadInteractionExpressAd.
     */
    public fun setTag(tag: String): CInteractionExpressWrapper {
        this.tag = tag
        return this
    }

    /**
     * 新模板插屏广告浏览
     */
    fun loadInteractionExpressAd(
        expressWidth: Float,
        expressHeight: Float,
        isNewTTInteraction: Boolean? = false
    ) {
        Log.d(TAG, "$tag 广告源: ${adParam.source} 广告code: ${adParam.adsCode} 广告id: ${adParam.adsId}")
        val time = System.currentTimeMillis()
        // Throttled path: lastShowTime is stamped at request time, before any load result arrives,
        // so a failed load still blocks the next 20 seconds.
        if (isLimitInterval) {
            // Example: lastShowTime 100000 and time 115000 gives 15000, which is not above 20000,
            // so the call returns; at 120001 the difference is 20001 and loading proceeds.
            if (time - lastShowTime > 20000L) {
                if (isLimitInterval) {
                    lastShowTime = System.currentTimeMillis()
                }
                when (adParam.source) {
                    2 -> {
                        loadGdtInteractionAd(adParam, activity)
                    }
                    10 -> {
                        // A null isNewTTInteraction loads nothing for source 10; true selects the
                        // full-screen video format and false selects the express interstitial.
                        if (isNewTTInteraction != null) {
                            if (isNewTTInteraction) {
                                loadNewTTInteractionAd(adParam)
                            } else {
                                loadTTInteractionAd(adParam, expressWidth, expressHeight)
                            }
                        }
                    }
                    20 -> {
                        loadKSInteractionAd()
                    }
                    else -> {}
                }
            } else {//间隔时间小于20s 不播放广告
                return
            }
        } else {
            // Unthrottled path: it neither reads nor updates lastShowTime, so unlimited wrappers
            // never shorten the window that throttled wrappers see.
            when (adParam.source) {
                2 -> {
                    loadGdtInteractionAd(adParam, activity)
                }
                10 -> {
                    if (isNewTTInteraction != null) {
                        if (isNewTTInteraction) {
                            loadNewTTInteractionAd(adParam)
                        } else {
                            loadTTInteractionAd(adParam, expressWidth, expressHeight)
                        }
                    }
                }
                20 -> {
                    loadKSInteractionAd()
                }
                else -> {}
            }
        }//没有限定加载时间 只要调用就展示广告
    }

    /**
     * 插屏广告浏览
     */
    private fun loadTTInteractionAd(
        mAdParam: AdParam,
        expressWidth: Float,
        expressHeight: Float
    ) {
        // The cache branch is taken only when a non-empty list exists for this adsId.
        val ttNativeExpressAds: LinkedList<TTNativeExpressAd>? = ttCachedMap[mAdParam.adsId]
        if (null == ttNativeExpressAds || ttNativeExpressAds.isEmpty()) {
            Log.d(TAG, "loadInteractionExpressAd ${mAdParam.adsCode} 无缓存: ")
            // The requested batch size comes from adCount; the extra ads stay in ttCachedMap for
            // later calls.
            val adSlot = AdSlot.Builder().setCodeId(mAdParam.adsId)
                .setSupportDeepLink(true)
                .setAdCount(mAdParam.adCount)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)//期望模板广告view的size,单位dp
                .build()
            TTAdManagerHolder.get(mAdParam.appId).createAdNative(AppUtils.getAppContext())
                .loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                    override fun onError(i: Int, s: String) {
                        logErrorTT(i, s)
                        if (onError != null) onError?.invoke()
                    }

                    override fun onNativeExpressAdLoad(list: MutableList<TTNativeExpressAd>?) {
                        // A null or empty result returns without invoking any caller callback.
                        if (list == null || list.isEmpty()) return
                        logLoadDataTT(list.size)
                        // Replaces whatever list was stored for this adsId with a fresh copy of
                        // the batch.
                        ttCachedMap[mAdParam.adsId] = LinkedList(list)
                        // Re-entry now finds a non-empty cache and takes the else branch to render
                        // the first ad.
                        loadTTInteractionAd(mAdParam, expressWidth, expressHeight)
                    }
                })
        } else {
            Log.d(TAG, "loadInteractionExpressAd ${mAdParam.adsCode} 加载缓存: ")
            // The listener is bound before render() so that onRenderSuccess can trigger the show.
            val ad = ttNativeExpressAds.first
            bindAdListener(ad, mAdParam, activity)
            ad.render()
            // Consumed ads are dropped from the front, so each cached ad is rendered at most once;
            // with adCount 3 the first call shows one ad and leaves two.
            ttNativeExpressAds.removeAt(0)
        }
    }

    /**
     * 穿山甲
     */
    private fun bindAdListener(
        ad: TTNativeExpressAd,
        mAdParam: AdParam,
        mActivity: Activity
    ) {
        // Rendering and showing are chained here: render() leads to onRenderSuccess, which opens
        // the interstitial over mActivity.
        ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onAdClicked(view: View?, i: Int) {
                if (onAdClick != null) onAdClick?.invoke()
                reportAdClick(mAdParam)
            }

            override fun onAdShow(view: View?, i: Int) {
                if (onAdShow != null) onAdShow?.invoke()
                reportAdShow(mAdParam)
            }

            override fun onRenderSuccess(v: View?, v1: Float, v2: Float) {
                if (onRenderSuccess != null) onRenderSuccess?.invoke()
                // Showing only happens after a successful render; on render failure nothing is
                // shown and only onRenderFail fires.
                ad.showInteractionExpressAd(mActivity)
            }

            override fun onRenderFail(view: View?, s: String, i: Int) {
                logErrorTT(i, s)
                if (onRenderFail != null) onRenderFail?.invoke(view, s, i)
            }

            override fun onAdDismiss() {
                if (onAdDismiss != null) onAdDismiss?.invoke()
            }
        })
    }

    /**
     * 视频插屏
     */
    private fun loadNewTTInteractionAd(mAdParam: AdParam) {
        // Not cached: each call issues a new request, with a fixed 500x500 express size and
        // vertical orientation.
        val adSlot = AdSlot.Builder().setCodeId(mAdParam.adsId)
            .setExpressViewAcceptedSize(500f, 500f)
            .setSupportDeepLink(true)
            .setAdCount(mAdParam.adCount)
            .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
            .build()
        TTAdManagerHolder.get(mAdParam.appId).createAdNative(AppUtils.getAppContext())
            .loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                // Load errors here go to onRenderFail with a null view rather than to onError.
                override fun onError(i: Int, s: String) {
                    logErrorTT(i, s)
                    if (onRenderFail != null) onRenderFail?.invoke(null, s, i)
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    // The ad is stored for the later cache callback; the interaction listener is
                    // attached before the ad can be shown.
                    mttFullVideoAd = ad
                    ad?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                        override fun onAdShow() {
                            if (onAdShow != null) onAdShow?.invoke()
                            reportAdShow(mAdParam)
                        }

                        override fun onAdVideoBarClick() {
                            if (onAdClick != null) onAdClick?.invoke()
                            reportAdClick(mAdParam)
                        }

                        override fun onAdClose() {
                            if (onAdDismiss != null) onAdDismiss?.invoke()
                        }

                        override fun onVideoComplete() {}
                        override fun onSkippedVideo() {}
                    })
                }

                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                }

                // The no-argument cache callback is the one that shows the video; the overload
                // taking an ad does nothing.
                override fun onFullScreenVideoCached() {
                    if (onRenderSuccess != null) onRenderSuccess?.invoke()
                    // Safe call, so nothing is shown if the loaded ad was null.
                    mttFullVideoAd?.showFullScreenVideoAd(activity)
                }
            })
    }

    private fun loadGdtInteractionAd(mAdParam: AdParam, mActivity: Activity) {
        // Only one GDT interstitial is kept per wrapper; the previous one is closed and destroyed
        // before a new one is built.
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD?.close()
            unifiedInterstitialAD?.destroy()
            unifiedInterstitialAD = null
        }
        unifiedInterstitialAD = UnifiedInterstitialAD(mActivity, mAdParam.adsId, object :
            UnifiedInterstitialADListener {
            // The ad is shown as soon as it is received; for pattern type 2 a media listener that
            // only logs video events is attached first.
            override fun onADReceive() {
                // 2 为视频类型的广告
                if (unifiedInterstitialAD != null && unifiedInterstitialAD?.adPatternType == 2) {
                    unifiedInterstitialAD?.setMediaListener(object : UnifiedInterstitialMediaListener {
                        override fun onVideoInit() {
                            Log.d(TAG, "onVideoInit: ")
                        }

                        override fun onVideoLoading() {
                            Log.d(TAG, "onVideoLoading: ")
                        }

                        override fun onVideoReady(l: Long) {
                            Log.d(TAG, "onVideoReady: ")
                        }

                        override fun onVideoStart() {
                            Log.d(TAG, "onVideoStart: ")
                        }

                        override fun onVideoPause() {
                            Log.d(TAG, "onVideoPause: ")
                        }

                        override fun onVideoComplete() {
                            Log.d(TAG, "onVideoComplete: ")
                        }

                        override fun onVideoError(adError: AdError?) {
                            Log.d(TAG, "onVideoError: ")
                        }

                        override fun onVideoPageOpen() {
                            Log.d(TAG, "onVideoPageOpen: ")
                        }

                        override fun onVideoPageClose() {
                            Log.d(TAG, "onVideoPageClose: ")
                        }

                    })
                }
                // The shared download-confirm listener is set before show() so it covers clicks on
                // the displayed ad.
                unifiedInterstitialAD?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                unifiedInterstitialAD?.show()
            }

            override fun onRenderSuccess() {
            }

            // Exposure, not receive, is the point where the show is reported and onAdShow fires.
            override fun onADExposure() {
                Log.d(TAG, "onADExposure: ")
                if (onAdShow != null) onAdShow?.invoke()
                reportAdShow(mAdParam)
            }

            override fun onADClicked() {
                Log.d(TAG, "onADClicked: ")
                if (onAdClick != null) onAdClick?.invoke()
                reportAdClick(mAdParam)
            }

            override fun onADLeftApplication() {
            }

            override fun onADClosed() {
                if (onAdDismiss != null) onAdDismiss?.invoke()
            }

            override fun onRenderFail() {
            }

            override fun onVideoCached() {
            }

            // The no-fill or failure path logs the AdError and notifies onError.
            override fun onNoAD(adError: AdError?) {
                logErrorQQ(adError)
                if (onError != null) onError?.invoke()
            }

            override fun onADOpened() {
            }

        })
        // Video options must be applied before loadAD; the non-null assertion holds because the
        // field was assigned on the line above.
        setVideoOption(unifiedInterstitialAD!!)
        unifiedInterstitialAD!!.loadAD()
    }


    /**
     * Builds the GDT video playback settings: muted autoplay, autoplay policy 1 and detail page
     * with sound.
     */
    private fun setVideoOption(ad: UnifiedInterstitialAD) {
        ad.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayMuted(true) //可选，设置GDT SDK的视频播放器是否自动静音，缺省为true
                .setAutoPlayPolicy(1) //可选，GDT SDK的视频播放器自动播放视频的网络策略
                .setDetailPageMuted(false) //可选，设置GDT SDK的视频详情页是否有声播放，缺省为false，默认有声音
                .build()
        )
    }

    /**
     * 插屏广告浏览
     */
    private fun loadKSInteractionAd() {
        // An empty adsId makes the call a silent no-op with no callback.
        if (TextUtils.isEmpty(adParam.adsId)) return
        val ksInterstitialAds: MutableList<KsInterstitialAd>? = ksCacheMap[adParam.adsId]
        if (null == ksInterstitialAds || ksInterstitialAds.isEmpty()) {
            Log.d(TAG, "loadInteractionExpressAd ${adParam.adsCode} 无缓存: ")
            // adsId must parse as a Long, otherwise parseLong throws NumberFormatException out of
            // this method.
            val scene = KsScene.Builder(java.lang.Long.parseLong(adParam.adsId)).build()
            // adNum sets the batch size; the surplus remains in ksCacheMap.
            scene.adNum = adParam.adCount
            val loadManager = KsAdSDK.getLoadManager()
            // If getLoadManager returns null, the safe call skips the request and no callback
            // fires.
            loadManager?.loadInterstitialAd(
                scene,
                object : KsLoadManager.InterstitialAdListener {
                    override fun onRequestResult(p0: Int) {
                        Log.d(TAG, "onRequestResult adNumber: $p0")
                    }

                    override fun onError(i: Int, s: String?) {
                        logErrorKS(i, s)
                        if (onError != null) onError?.invoke()
                    }

                    override fun onInterstitialAdLoad(list: MutableList<out KsInterstitialAd>?) {
                        if (list == null || list.isEmpty()) {
                            // An empty result is logged under code 250 and reported through onError.
                            logErrorKS(250, "妈的没广告？")
                            if (onError != null) onError?.invoke()
                            return
                        }
                        // The list is copied into a new ArrayList, replacing any earlier list for
                        // this adsId.
                        ksCacheMap[adParam.adsId] = ArrayList<KsInterstitialAd>().also { it.addAll(list) }
                        Log.d(TAG, "onInterstitialAdLoad: ${ksCacheMap[adParam.adsId]?.size}")
                        // Re-entry reads the just-filled cache and shows its first ad.
                        loadKSInteractionAd()
                    }
                })
        } else {
            Log.d(TAG, "loadInteractionExpressAd ${adParam.adsCode} 加载缓存: ")
            // Shows the head of the cached list and then removes it, so each ad is shown once.
            val ksInterstitialAd = ksInterstitialAds[0]
            val config: KsVideoPlayConfig = KsVideoPlayConfig.Builder().build()
            // This listener reports shows and clicks but does not invoke onAdShow or onAdClick;
            // only onAdDismiss is forwarded.
            ksInterstitialAd.setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                override fun onAdClicked() {
                    reportAdClick(adParam)
                }

                override fun onAdShow() {
                    reportAdShow(adParam)
                }

                // Both close and skip count as dismissal, so onAdDismiss can fire from either
                // path.
                override fun onAdClosed() {
                    onAdDismiss?.invoke()
                }

                override fun onPageDismiss() {
                }

                override fun onVideoPlayError(p0: Int, p1: Int) {
                }

                override fun onSkippedAd() {
                    onAdDismiss?.invoke()
                }

                override fun onVideoPlayStart() {
                }

                override fun onVideoPlayEnd() {
                }
            })
            ksInterstitialAd.showInterstitialAd(activity, config)
            // Removal happens after showInterstitialAd returns; this relies on the list still
            // being the same instance held in ksCacheMap.
            ksInterstitialAds.removeAt(0)
        }
    }
}
