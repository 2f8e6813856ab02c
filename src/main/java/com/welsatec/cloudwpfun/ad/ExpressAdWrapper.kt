/*
 * Loads native express ads from one of two SDKs, chosen by adParam.source, into process-wide
 * queues, and shows them one at a time in a caller's FrameLayout. Both methods key the queue by
 * shareId when it is given, else by adsId, so wrappers passing the same shareId draw from and
 * refill one shared queue. preloadIfEmpty only fills the queue. superLoad shows the head of the
 * queue or, when it is empty, loads and then calls itself again to show. Each shown ad leaves its
 * queue, and exposure and click events are reported against the wrapper that showed the ad.
 */
package com.welsatec.cloudwpfun.ad

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.FzApp
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import java.util.LinkedList

class ExpressAdWrapper(override val adParam: AdParam) : AdWrapper() {
    /**
     * Invoked when a load this wrapper started reports no ad or an error; a successful but empty
     * result does not invoke it.
     */
    var onAdFailed: (() -> Unit)? = null
    /**
     * Invoked on exposure of an ad this wrapper showed, just before the show is reported.
     */
    var onAdShow: (() -> Unit)? = null
    /**
     * Run by ExpressAdDislikeCallback after it clears the container; only source 10 ads get that
     * callback.
     */
    var onDislike: (() -> Unit)? = null


    /**
     * Starts a load only when the queue for the key is missing or empty, and never displays
     * anything, so a later superLoad with the same shareId can show without waiting. Any other
     * source value does nothing.
     */
    fun preloadIfEmpty(shareId: String? = null) {
        when (adParam.source) {
            2 -> {
                val id = shareId ?: adParam.adsId
                val ad = cachedA[id]
                if (ad.isNullOrEmpty()) {
                    NativeExpressAD(
                        FzApp.instance,
                        ADSize(300, -2),
                        adParam.adsId,
                        object : NativeExpressAD.NativeExpressADListener {
                            override fun onADLoaded(ads: List<NativeExpressADView>?) {
                                if (ads.isNullOrEmpty()) return
                                // Replaces any queue under this key with a copy of the result, so
                                // ads left over from an earlier load are dropped.
                                cachedA[id] = LinkedList(ads)
                                logLoadDataQQ(ads.size)
                            }

                            override fun onNoAD(adError: AdError?) {
                                onAdFailed?.invoke()
                                logErrorQQ(adError)
                            }

                            override fun onRenderSuccess(p0: NativeExpressADView?) {}

                            override fun onRenderFail(p0: NativeExpressADView?) {}

                            override fun onADExposure(p0: NativeExpressADView?) {
                                // An ad loaded here may be shown by another wrapper; the tag set
                                // in superLoad selects that wrapper's hook and params.
                                val wrapper = shownBy(p0)
                                wrapper.onAdShow?.invoke()
                                reportAdShow(wrapper.adParam)
                            }

                            override fun onADClicked(p0: NativeExpressADView?) {
                                reportAdClick(shownBy(p0).adParam)
                            }

                            override fun onADClosed(p0: NativeExpressADView?) {}

                            override fun onADLeftApplication(p0: NativeExpressADView?) {}

                        }).loadAD(adParam.adCount)
                }
            }
            10 -> {
                val id = shareId ?: adParam.adsId
                val ad = cachedB[id]
                if (ad.isNullOrEmpty()) {
                    val adSlot: AdSlot = AdSlot.Builder()
                        .setCodeId(adParam.adsId)
                        .setSupportDeepLink(true)
                        .setAdCount(adParam.adCount)
                        .setExpressViewAcceptedSize(300f, 0f) //期望模板广告view的size,单位dp
                        .build()

                    TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                        .loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                            override fun onError(code: Int, message: String?) {
                                onAdFailed?.invoke()
                                logErrorTT(code, message)
                            }

                            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                                if (ads.isNullOrEmpty()) return
                                cachedB[id] = LinkedList(ads)
                                logLoadDataTT(ads.size)
                            }
                        })
                }
            }
        }
    }

    /**
     * Shows the next queued ad in container, replacing its children. With an empty queue it loads
     * adCount ads and, on success, calls itself with the same arguments; the queue is then
     * non-empty, so the second pass takes the show branch. For example, adCount 3 leaves two ads
     * queued for later calls. An empty load result returns without showing anything and without
     * onAdFailed.
     */
    fun superLoad(container: FrameLayout, activity: Activity?, shareId: String? = null) {
        when (adParam.source) {
            2 -> {
                val id = shareId ?: adParam.adsId
                val ad = cachedA[id]
                if (ad.isNullOrEmpty()) {
                    NativeExpressAD(
                        FzApp.instance,
                        ADSize(300, -2),
                        adParam.adsId,
                        object : NativeExpressAD.NativeExpressADListener {
                            override fun onADLoaded(ads: List<NativeExpressADView>?) {
                                if (ads.isNullOrEmpty()) return
                                cachedA[id] = LinkedList(ads)
                                logLoadDataQQ(ads.size)

                                //重新加载
                                superLoad(container, activity, shareId)
                            }

                            override fun onNoAD(adError: AdError?) {
                                onAdFailed?.invoke()
                                logErrorQQ(adError)
                            }

                            override fun onRenderSuccess(p0: NativeExpressADView?) {}

                            override fun onRenderFail(p0: NativeExpressADView?) {}

                            override fun onADExposure(p0: NativeExpressADView?) {
                                val wrapper = shownBy(p0)
                                wrapper.onAdShow?.invoke()
                                reportAdShow(wrapper.adParam)
                            }

                            override fun onADClicked(p0: NativeExpressADView?) {
                                reportAdClick(shownBy(p0).adParam)
                            }

                            override fun onADClosed(p0: NativeExpressADView?) {}

                            override fun onADLeftApplication(p0: NativeExpressADView?) {}

                        }).loadAD(adParam.adCount)
                } else {
                    // The head is tagged before display so that exposure and click events resolve
                    // to this wrapper through shownBy. Those events arrive at the listener of
                    // whichever wrapper loaded the ad.
                    val adItem = ad.first()
                    adItem.tag = this
                    // Unlike source 10, the view goes into the container before render() and does
                    // not wait for a render callback.
                    container.removeAllViews()
                    container.addView(adItem)
                    adItem.render()
                    val title = adItem.boundData.title
                    logShowDataQQ(title)
                    // The ad is removed only after it is shown, so each queued ad is displayed at
                    // most once. The list is the cached one, so this shrinks the shared queue.
                    ad.removeFirst()
                }
            }
            10 -> {
                val id = shareId ?: adParam.adsId
                val ad = cachedB[id]
                if (ad.isNullOrEmpty()) {
                    val adSlot: AdSlot = AdSlot.Builder()
                        .setCodeId(adParam.adsId)
                        .setSupportDeepLink(true)
                        .setAdCount(adParam.adCount)
                        .setExpressViewAcceptedSize(300f, 0f) //期望模板广告view的size,单位dp
                        .build()

                    TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                        .loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                            override fun onError(code: Int, message: String?) {
                                onAdFailed?.invoke()
                                logErrorTT(code, message)
                            }

                            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                                if (ads.isNullOrEmpty()) return
                                cachedB[id] = LinkedList(ads)
                                logLoadDataTT(ads.size)

                                //重新加载
                                superLoad(container, activity, shareId)
                            }
                        })
                } else {
                    val adItem = ad.first()
                    // The listener is set on the item just before it is shown, so its events reach
                    // this wrapper even when another wrapper loaded the ad.
                    adItem.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(p0: View?, p1: Int) {
                            reportAdClick(adParam)
                        }

                        override fun onAdShow(p0: View?, p1: Int) {
                            onAdShow?.invoke()
                            reportAdShow(adParam)
                        }

                        // The rendered view replaces the container's children only here, so a
                        // failed render leaves the old content in place.
                        override fun onRenderSuccess(p0: View?, p1: Float, p2: Float) {
                            container.removeAllViews()
                            container.addView(p0)
                        }

                        override fun onRenderFail(p0: View?, p1: String?, p2: Int) {

                        }
                    })
                    // activity may be null; both dislike and cancel clear the container and call
                    // onDislike.
                    adItem.setDislikeCallback(activity, ExpressAdDislikeCallback(container, this))
                    adItem.render()
                    logShowDataTT("穿山甲sdk不提供标题信息")
                    ad.removeFirst()
                }
            }
        }
    }

    /**
     * A GDT ad's listener belongs to the wrapper that loaded it, and another wrapper may show the
     * ad from the shared queue: the ad's tag names the wrapper showing it.
     */
    private fun shownBy(view: NativeExpressADView?) = view?.tag as? ExpressAdWrapper ?: this

    companion object {
        /**
         * Shared by every instance in the process and never cleared. A key's list only shrinks
         * through superLoad or is replaced by a new load.
         */
        private val cachedA = HashMap<String, LinkedList<NativeExpressADView>>()
        private val cachedB = HashMap<String, LinkedList<TTNativeExpressAd>>()

    }

}
