/*
 * Loads feed-style express ads from the GDT or TT SDK, chosen by adParam.source, and shows them in
 * a FrameLayout the caller supplies. Each SDK keeps a queue of loaded ads per adsId in the
 * companion object, so every wrapper instance shares it. When the queue is empty, a network load
 * runs and stores its result. The result then goes back through the same loader, which shows the
 * head of the queue and removes it. The host learns of clicks, exposures, render results, errors
 * and removals through the optional lambda fields. GDT listeners stay with the wrapper that loaded
 * the ad, so the ad's tag sends events to whichever wrapper displayed it.
 */
package com.welsatec.cloudwpfun.ad

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.utils.AppUtils
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.util.AdError
import java.util.LinkedList

class CNativeExpressAdWrapper constructor(
    val context: Context,
    val activity: Activity
) {
    val TAG = "CNativeExpressAdWrapper"
    /**
     * Set by setTag, which returns this so calls can be chained; the tag appears only in the TT
     * load log line.
     */
    private var tag = ""
    /**
     * Starts true. The GDT path sets it to false the first time it shows a non-video ad, and it
     * stays false for this wrapper, so later video ads skip preloading and are added and rendered
     * at once.
     */
    private var isPreloadVideo: Boolean = true

    fun setTag(tag: String): CNativeExpressAdWrapper {
        this.tag = tag
        return this
    }

    companion object {
        /**
         * Each list is a first-in, first-out queue of ads that were loaded but not yet shown,
         * keyed by adsId. Because the lists live in the companion, an ad loaded by one wrapper can
         * be shown by another.
         */
        private val gdtCachedMap = hashMapOf<String, LinkedList<NativeExpressADView>>()
        private val ttCachedMap = hashMapOf<String, LinkedList<TTNativeExpressAd>>()
    }

    /**
     * Each hook is optional and runs only when it is non-null. onRenderSuccess and onRenderFail
     * are called only for TT ads. For GDT clicks, exposures and closes, the hook runs on the
     * wrapper named in the ad's tag.
     */
    var onAdClick: (() -> Unit)? = null
    var onAdShow: (() -> Unit)? = null
    var onRenderSuccess: (() -> Unit)? = null
    var onRenderFail: ((View, String, Int) -> Unit)? = null
    var onError: (() -> Unit)? = null
    var onRemove: (() -> Unit)? = null
    private var nativeExpressADView: NativeExpressADView? = null

    /**
     * 加载信息流广告
     */
    fun loadNativeExpressAd(
        adParam: AdParam,
        expressWidth: Float,
        expressHeight: Float,
        container: FrameLayout,
    ) {
        Log.d(
            TAG,
            "广告源：${adParam.source} 广告code: ${adParam.adsCode} 广告id: ${adParam.adsId} " +
                "expressWidth: $expressWidth expressHeight: $expressHeight"
        )
        // 2: GDT, 10: TT
        when (adParam.source) {
            // Any other source value matches neither branch, so nothing loads and no callback
            // fires. GDT gets no height because its size uses automatic height.
            2 -> {
                loadGDTNativeExpressAd(adParam, expressWidth, container)
            }
            10 -> {
                loadTTNativeExpressAd(adParam, expressWidth, expressHeight, container)
            }
        }
    }

    /**
     * 加载GDT信息流广告
     */
    private fun loadGDTNativeExpressAd(
        adParam: AdParam,
        expressWidth: Float,
        container: FrameLayout,
    ) {
        // When commonAdEnabled() is false, nothing loads and no hook is called.
        if (!commonAdEnabled()) {
            return
        }
        val cache = gdtCachedMap[adParam.adsId]
        // A GDT ad's listener belongs to the wrapper that loaded it, and another wrapper may show
        // the ad from the queue: the ad's tag names the wrapper, param and container showing it.
        @Suppress("UNCHECKED_CAST")
        fun shownBy(view: NativeExpressADView?) =
            view?.tag as? Triple<CNativeExpressAdWrapper, AdParam, FrameLayout> ?: Triple(this, adParam, container)
        if (cache.isNullOrEmpty()) {
            // The queue is absent or empty, so adCount ads are requested. The width is truncated
            // to Int (359.8f becomes 359), and the SDK decides the height.
            val nativeExpressAD = NativeExpressAD(
                context,
                ADSize(expressWidth.toInt(), ADSize.AUTO_HEIGHT),
                adParam.adsId,
                object : NativeExpressAD.NativeExpressADListener {
                    override fun onRenderSuccess(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onRenderSuccess")
                    }
                    // An empty result returns without calling onError. A non-empty one replaces
                    // any queue already stored for this adsId, and the recursive call then takes
                    // the cached branch and shows the head.
                    override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                        Log.d(TAG, "gdt onADLoaded")
                        if (adList.isNullOrEmpty()) return
                        gdtCachedMap[adParam.adsId] = LinkedList(adList)
                        loadGDTNativeExpressAd(adParam, expressWidth, container)
                    }

                    override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                        Log.d(TAG, "gdt onRenderFail")
                    }

                    // shownBy sends the hook and the report to the wrapper and param that
                    // displayed this view, which may not be the wrapper that loaded it.
                    override fun onADExposure(view: NativeExpressADView?) {
                        Log.d(TAG, "gdt onADExposure ${view?.boundData?.title} ${view?.boundData?.desc}")
                        val (wrapper, param) = shownBy(view)
                        wrapper.onAdShow?.invoke()
                        reportAdShow(param, view?.boundData?.title, view?.boundData?.desc);
                    }

                    override fun onADClosed(view: NativeExpressADView?) {
                        Log.d(TAG, "gdt onADClosed")
                        val (wrapper, _, shownIn) = shownBy(view)
                        // The container is cleared and onRemove fires only while it still holds
                        // views, so a close that arrives after the container was emptied does
                        // nothing.
                        if (shownIn.childCount > 0) {
                            shownIn.removeAllViews()
                            wrapper.onRemove?.invoke()
                        }
                    }

                    override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
                        Log.d(TAG, "gdt onADLeftApplication")
                    }

                    // A GDT load failure is logged and reaches callers through onError.
                    override fun onNoAD(adError: AdError?) {
                        Log.d(
                            TAG,
                            "gdt onNoAD " + "errorCode：" + adError?.errorCode + " " + "errorMsg：" + adError?.errorMsg
                        )
                        onError?.invoke()
                    }


                    override fun onADClicked(view: NativeExpressADView?) {
                        Log.d(TAG, "gdt onADClicked ${view?.boundData?.title} ${view?.boundData?.desc}")
                        val (wrapper, param) = shownBy(view)
                        wrapper.onAdClick?.invoke()
                        reportAdClick(param, view?.boundData?.title, view?.boundData?.desc);
                    }

                })
            // Videos autoplay on every network and play muted both in the feed and on the detail
            // page.
            val builder = VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true) // 详情页静音播放
            nativeExpressAD.setVideoOption(builder.build())
            // Results arrive later through the listener above, not as a return value.
            nativeExpressAD.loadAD(adParam.adCount)
        } else {
            Log.d(TAG, "${adParam.adsCode} 加载缓存: ")
            nativeExpressADView?.destroy()
            // The container is made visible and emptied before the new ad goes in.
            if (container.visibility != View.VISIBLE) {
                container.visibility = View.VISIBLE
            }
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            val ad = cache.first
            // The tag is set before any rendering, so shownBy resolves this ad's events to this
            // wrapper, param and container.
            ad.tag = Triple(this, adParam, container)
            Log.d(TAG, "loadGDTNativeExpressAd adPatternType: ${ad.boundData.adPatternType}")
            // A video ad with preloading on is added only after onVideoCached. Every other ad goes
            // through the immediate add-and-render step below.
            if(ad.boundData.adPatternType == AdPatternType.NATIVE_VIDEO) {
                ad.setMediaListener(object : NativeExpressMediaListener{
                    override fun onVideoInit(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onVideoInit")
                    }

                    override fun onVideoLoading(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onVideoLoading")
                    }

                    override fun onVideoReady(p0: NativeExpressADView?, p1: Long) {
                        Log.d(TAG, "gdt onVideoReady")

                    }

                    override fun onVideoStart(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onVideoStart")
                    }

                    override fun onVideoPause(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onVideoPause")
                    }

                    override fun onVideoComplete(p0: NativeExpressADView?) {
                    }

                    override fun onVideoError(p0: NativeExpressADView?, p1: AdError?) {
                        Log.d(TAG, "gdt onVideoError")
                        // The failed ad is removed wherever it sits in the queue, and this
                        // wrapper's onError fires.
                        cache.remove(ad)
                        onError?.invoke()
                    }

                    override fun onVideoPageOpen(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onVideoPageOpen")
                    }

                    override fun onVideoPageClose(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onVideoPageClose")
                    }

                    override fun onVideoCached(p0: NativeExpressADView?) {
                        Log.d(TAG, "gdt onVideoCached isPreloadVideo: $isPreloadVideo")
                        // With preloading off, this callback does nothing, because the ad was
                        // already added and rendered immediately.
                        if (!isPreloadVideo) return
                        if (container.childCount > 0) {
                            container.removeAllViews()
                        }
                        container.addView(ad)
                        ad.render()
                        // The ad leaves the queue here after caching finishes, or on a video
                        // error. Until then it stays at the head, so another call in the meantime
                        // picks the same ad again.
                        cache.removeAt(0)
                        Log.d(TAG, "onVideoCached render: ")
                    }
                })
                if (isPreloadVideo) {
                    ad.preloadVideo()
                }
            } else {
                isPreloadVideo = false
            }
            // The ad is added, rendered and removed from the queue in one step. For example, with
            // three queued non-video ads, three calls show one ad each, and the fourth call finds
            // the queue empty and loads again.
            if (!isPreloadVideo) {
                container.addView(ad)
                ad.render()
                cache.removeAt(0)
            }
        }
    }

    /**
     * 加载TT信息流广告
     */
    private fun loadTTNativeExpressAd(
        adParam: AdParam,
        expressWidth: Float,
        expressHeight: Float,
        container: FrameLayout,
    ) {
        Log.d(TAG, "$tag 广告code: ${adParam.adsCode} 广告id: ${adParam.adsId}")
        if (!commonAdEnabled()) {
            return
        }
        // The TT path uses the same queue-then-recurse flow as GDT, but with its own map.
        val cache = ttCachedMap[adParam.adsId]
        if (cache.isNullOrEmpty()) {
            Log.d(TAG, "${adParam.adsCode} 无缓存: ")
            // The express size passes through as floats unchanged. The accepted image size is
            // fixed at 640×320.
            val adSlot = AdSlot.Builder()
                .setCodeId(adParam.adsId)
                .setSupportDeepLink(true)
                .setAdCount(adParam.adCount)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320)
                .build()
            // The ad native object is created from the application context. The activity is used
            // only for the dislike dialog.
            TTAdManagerHolder.get(adParam.appId).createAdNative(AppUtils.getAppContext())
                .loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                    // A load failure calls the onError of the wrapper that started the load.
                    override fun onError(code: Int, message: String?) {
                        Log.d(TAG, "onError code: $code message: $message")
                        onError?.invoke()
                    }

                    // An empty list is ignored without notifying anyone. Otherwise the list
                    // replaces the stored queue, and the recursive call binds, renders and removes
                    // the head.
                    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                        if (ads.isNullOrEmpty()) return
                        Log.d(TAG, "onNativeExpressAdLoad: ")
                        ttCachedMap[adParam.adsId] = LinkedList(ads)
                        loadTTNativeExpressAd(adParam, expressWidth, expressHeight, container)
                    }
                })
        } else {
            Log.d(TAG, "${adParam.adsCode} 加载缓存: ")
            // Listeners are bound at show time by the wrapper showing the ad, so no tag is needed.
            // The ad leaves the queue right after render() is called, before the render result
            // arrives, so a failed render does not put it back.
            val ad = cache.first
            bindAdListener(ad, adParam, container)
            ad.render()
            cache.removeAt(0)
        }
    }

    /**
     * Connects the TT ad's interaction callbacks to this wrapper's hooks and reports. The
     * container receives the ad's view only after a render succeeds.
     */
    private fun bindAdListener(
        ad: TTNativeExpressAd,
        adParam: AdParam,
        container: FrameLayout
    ) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(p0: View?, p1: Int) {
                Log.d(TAG, "${adParam.adsCode} onAdClicked: ")
                onAdClick?.invoke()
                reportAdClick(adParam)
            }

            override fun onAdShow(p0: View?, p1: Int) {
                Log.d(TAG, "${adParam.adsCode} onAdShow: ")
                onAdShow?.invoke()
                reportAdShow(adParam)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.d(TAG, "onRenderSuccess: ")
                onRenderSuccess?.invoke()
                // Replacing the container's contents leaves only the newly rendered ad inside it.
                container.removeAllViews()
                container.addView(view)
            }

            // A failed render leaves the container as it was and hands the view, message and code
            // to the host.
            override fun onRenderFail(view: View, message: String, code: Int) {
                Log.d(TAG, "onRenderFail code: $code message: $message")
                onRenderFail?.invoke(view, message, code)
            }
        })
        bindDislike(ad, container)
    }

    private fun bindDislike(
        ad: TTNativeExpressAd,
        container: FrameLayout,
    ) {
        // Only a selection in the dislike dialog has an effect: it empties the container and calls
        // onRemove. Showing or cancelling the dialog is ignored.
        ad.setDislikeCallback(
            activity,
            object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                }

                override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
                    container.removeAllViews()
                    onRemove?.invoke()
                }

                override fun onCancel() {
                }
            },
        )
    }
}
