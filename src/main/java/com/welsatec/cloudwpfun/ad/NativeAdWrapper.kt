/*
 * Wraps the com.qq.e native ad SDK so callers receive a loaded ad through callbacks and hear about
 * exposure, clicks, status changes and failures. There are three entry points. loadAndShowAd loads
 * and binds straight away. loadAskCacheAndShowAd serves ads one at a time from a queue and refills
 * it when it is empty. preloadCache only fills that queue. The queue map lives in the companion
 * object, so every wrapper instance shares it, and wrappers with different ad ids can share one
 * queue by passing the same shareId.
 */
package com.welsatec.cloudwpfun.ad

import android.util.Log
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.util.DownloadConfirmHelper
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import java.util.LinkedList

class NativeAdWrapper(override val adParam: AdParam) : AdWrapper() {

    /**
     * Receives the chosen ad once its event listener is attached; the caller is expected to render
     * it here.
     */
    var onBindToView: ((NativeUnifiedADData) -> Unit)? = null
    var onAdFailed: (() -> Unit)? = null
    var onAdShow: (() -> Unit)? = null
    var onAdClick: ((NativeUnifiedADData) -> Unit)? = null
    var onAdStatusChange: ((NativeUnifiedADData) -> Unit)? = null
    private val TAG = "NativeAdWrapper"
    fun loadAndShowAd() {
        val nativeAD = NativeUnifiedAD(FzApp.instance, adParam.adsId, object : NativeADUnifiedListener {
            override fun onADLoaded(p: MutableList<NativeUnifiedADData>?) {
                // Only p[0] is used here; any further ads requested through adCount are discarded
                // rather than cached.
                if (!p.isNullOrEmpty()) {
                    val adData = p[0]
                    adData.downloadConfirmListener = DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER

                    adData.nativeAdEventListener=object : NativeADEventListener {
                        override fun onADExposed() {
                            onAdShow?.invoke()
                            reportAdShow(adParam, adData.title, adData.desc)
                        }

                        override fun onADClicked() {
                            onAdClick?.invoke(adData)
                            reportAdClick(adParam, adData.title, adData.desc)
                        }

                        override fun onADError(p: AdError?) {
                            onAdFailed?.invoke()
                            logErrorQQ(p)
                        }

                        override fun onADStatusChanged() {
                            onAdStatusChange?.invoke(adData)

                        }

                    }
                    // The listener and download-confirm handler are set before binding, so events
                    // raised as soon as the view is bound reach this wrapper.
                    onBindToView?.invoke(adData)
                }
            }

            override fun onNoAD(p: AdError?) {
                onAdFailed?.invoke()
                logErrorQQ(p)
            }
        }

        )
        nativeAD.loadData(adParam.adCount)

    }

    fun loadAskCacheAndShowAd(shareId:String?=null) {
        // The queue key may differ from adsId, but loading always uses adParam.adsId, so a shareId
        // only changes where results are stored.
        val key=shareId?:adParam.adsId
        val list = cachedMap[key]
        if (list.isNullOrEmpty()) {
            val nativeAD = NativeUnifiedAD(
                FzApp.instance,
                adParam.adsId,
                object : NativeADUnifiedListener {
                    override fun onADLoaded(p: MutableList<NativeUnifiedADData>?) {
                        if (!p.isNullOrEmpty()) {
                           Log.d(TAG,"onADLoaded: "+p.size)
                            cachedMap[key] = LinkedList(p)
                            // The recursive call passes key back as shareId, so it reads the same
                            // queue, now non-empty, and takes the else branch. For example, with
                            // adCount 3 the first ad is shown and 2 stay queued.
                            loadAskCacheAndShowAd(key)
                        }
                    }

                    override fun onNoAD(p: AdError?) {
                        Log.d(TAG,"onNoAD: ")
                        onAdFailed?.invoke()
                        logErrorQQ(p)
                    }
                }

            )
            nativeAD.loadData(adParam.adCount)
        } else {

            val adData:NativeUnifiedADData = list.first()
            adData.downloadConfirmListener = DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER

            adData.nativeAdEventListener=object : NativeADEventListener {
                override fun onADExposed() {
                    Log.d(TAG,"onADExposed: ")
                    onAdShow?.invoke()
                    reportAdShow(adParam, adData.title, adData.desc)
                }

                override fun onADClicked() {
                    Log.d(TAG,"onADClicked: ")
                    onAdClick?.invoke(adData)
                    reportAdClick(adParam, adData.title, adData.desc)
                }

                override fun onADError(p: AdError?) {
                    // Unlike the direct path, a display error here is only logged; onAdFailed is
                    // not invoked.
                    logErrorQQ(p)
                }

                override fun onADStatusChanged() {
                    onAdStatusChange?.invoke(adData)

                }

            }
            onBindToView?.invoke(adData)

            // The ad leaves the queue only after it is bound, so each cached ad is handed out
            // once; the next call takes the following one.
            list.removeAt(0)
        }
    }

    fun preloadCache(shareId: String?=null) {
        val nativeAD = NativeUnifiedAD(
            FzApp.instance,
            adParam.adsId,
            object : NativeADUnifiedListener {
                // The key is fixed when the listener is created, so results land under the id that
                // was passed in, even though they arrive later.
                val key=shareId?:adParam.adsId
                override fun onADLoaded(p: MutableList<NativeUnifiedADData>?) {
                    if (!p.isNullOrEmpty()) {
                        val list = cachedMap[key]
                        if (list == null) {
                            cachedMap[key] = LinkedList(p)
                        } else {
                            // Later preloads append to the existing queue instead of replacing it,
                            // so unshown ads are kept.
                            list.addAll(p)
                        }
                    }
                }

                override fun onNoAD(p: AdError?) {
                    // A preload failure also fires onAdFailed, even though nothing was about to be
                    // displayed.
                    onAdFailed?.invoke()
                    logErrorQQ(p)
                }
            }

        )
        nativeAD.loadData(adParam.adCount)
    }

    companion object {
        // Loaded ads waiting to be shown, keyed by share id (or ad id)
        private val cachedMap = HashMap<String, LinkedList<NativeUnifiedADData>>()
    }


}
