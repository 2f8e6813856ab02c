/*
 * Shows a splash ad from one of three ad SDKs and turns each SDK's own listener into one shared
 * set of nullable callbacks. loadAndShowAd picks the SDK by adParam.source, loads the ad into the
 * given container, and forwards show, click, end and failure events. It also reports shows and
 * clicks through AdWrapper's reportAdShow and reportAdClick. Separately, a Handler-driven
 * countdown lowers time in steps of TIME_TICK, emitting whole seconds and percent progress, and
 * the ticker observer pauses and resumes it with the lifecycle owner. The SDKs call back
 * asynchronously, so callers should assign the callbacks before loadAndShowAd runs.
 */
package com.welsatec.cloudwpfun.ad

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.util.DownloadConfirmHelper
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class SplashAdWrapper constructor(override val adParam: AdParam, private val lifecycleOwner: LifecycleOwner, val log: String? = null):
    AdWrapper() {

    private val TAG = "SplashAdWrapper"
    /**
     * Set only when the GDT branch runs, so onADLoaded can attach the download-confirm listener to
     * the same instance.
     */
    private var gdtSplashAd : SplashAD? = null

    /**
     * Starting value of time in milliseconds; 4100 / 50 gives 82 decrements before time reaches 0.
     */
    val TIME_MAX : Long = 4100//倒计时
    val MSG_TICK : Int= 217863
    val TIME_TICK : Long = 50

    /**
     * Remaining countdown in milliseconds, shared by handleMessage and the observer-driven pause
     * and resume.
     */
    var time: Long = TIME_MAX

    /**
     * The no-argument Handler posts to the looper of the thread that constructs this wrapper, so
     * the tick callbacks run on that thread.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_TICK) {
                // The check comes before the decrement, so the message after the one that brings
                // time to 0 ends the countdown, one TIME_TICK later.
                if (time <= 0) {
                    removeMessages(MSG_TICK)
                    // Removing the observer stops a later ON_RESUME from restarting a countdown
                    // that has already ended.
                    lifecycleOwner.lifecycle.removeObserver(ticker)
                    onAdEnd?.invoke()
                    return
                }
                time -= TIME_TICK
                Log.d(TAG, "time: $time")
                // Starting from 4100 with steps of 50, this is true at 4000, 3000, 2000, 1000 and
                // 0, giving "4", "3", "2", "1", "0".
                if (time % 1000 == 0L) {
                    onAdTickTime?.invoke((time / 1000).toInt().toString())
                }
                // Percent of TIME_MAX elapsed; for example, at time 2050 it gives (4100 - 2050) *
                // 100 / 4100 = 50.
                onAdProgress?.invoke(((TIME_MAX - time) * 100f / TIME_MAX).toInt().toString())
                sendEmptyMessageDelayed(MSG_TICK, TIME_TICK)
            }
        }
    }
    
    /**
     * Once added, a paused owner drops the pending tick so time freezes, and a resume sends one
     * tick at once so counting continues from the frozen value.
     */
    val ticker = LifecycleEventObserver{ source: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                handler.removeMessages(MSG_TICK)
            }
            Lifecycle.Event.ON_RESUME -> {
                handler.sendEmptyMessage(MSG_TICK)
            }
            Lifecycle.Event.ON_DESTROY -> {
                handler.removeMessages(MSG_TICK)
            }
            else -> {}
        }
    }
    
    /**
     * An unknown source falls into the empty else branch, so no callback fires at all.
     */
    fun loadAndShowAd(activity: Activity, skipView: View, container: ViewGroup) {
        skipView.visibility = View.GONE

        when(adParam.source) {
            // GDT
            2 -> {
                // fetchAndShowIn both loads and shows the ad in container, so this branch adds no
                // view itself.
                gdtSplashAd = SplashAD(activity, adParam.adsId, object : SplashADListener {
                    override fun onADDismissed() {
                        Log.d(TAG, "onADDismissed: ")
                        onAdEnd?.invoke()
                    }

                    override fun onNoAD(adError: AdError) {
                        logErrorQQ(adError)
                        onAdFailed?.invoke()
                    }
                    override fun onADPresent() {
                        Log.d(TAG, "onADPresent: ")
                        onAdShow?.invoke()
                    }

                    override fun onADClicked() {
                        Log.d(TAG, "onADClicked: ")
                        onAdClick?.invoke()
                        reportAdClick(adParam)
                    }

                    // Show reporting waits for exposure, while onADPresent only notifies the
                    // caller.
                    override fun onADExposure() {
                        Log.d(TAG, "onADExposure: ")
                        reportAdShow(adParam)
                    }

                    override fun onADLoaded(loadTimeStamp: Long) {
                        Log.d(TAG, "onADLoaded: ")
                        gdtSplashAd?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }

                    // Left empty, so this SDK's countdown never drives onAdTickTime or
                    // onAdProgress.
                    override fun onADTick(time: Long) { }
                }, 3000)
                gdtSplashAd?.fetchAndShowIn(container)
            }

            // TT
            10 -> {
                val adSlot = AdSlot.Builder()
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build()
                // The loader comes from the holder keyed by adParam.appId and is created with the
                // application instance, not the activity.
                val adNativeLoader: TTAdNative = TTAdManagerHolder.get(adParam.appId).createAdNative(FzApp.instance)
                adNativeLoader.loadSplashAd(
                    adSlot,
                    object : TTAdNative.SplashAdListener {
                        override fun onError(code: Int, message: String?) {
                            Log.d(TAG, "onError code: $code message: $message")
                            logErrorTT(code, message)
                            onAdFailed?.invoke()
                        }

                        override fun onTimeout() {
                            Log.d(TAG, "onTimeout: ")
                            logTimeoutTT()
                            onAdFailed?.invoke()
                        }

                        // A null ad is reported through onAdFailed and nothing is added to the
                        // container.
                        override fun onSplashAdLoad(ad: TTSplashAd?) {
                            if (ad == null) {
                                onAdFailed?.invoke()
                                return
                            }
                             // Both skip and natural time-over lead to onAdEnd, so the caller sees
                             // one end event either way.
                             ad?.setSplashInteractionListener(object :
                                 TTSplashAd.AdInteractionListener {
                                 override fun onAdClicked(view: View?, type: Int) {
                                     logClickTT()
                                     onAdClick?.invoke()
                                     reportAdClick(adParam)
                                 }

                                 override fun onAdShow(view: View?, type: Int) {
                                     logShowTT()
                                     onAdShow?.invoke()
                                     reportAdShow(adParam)
                                 }

                                 override fun onAdSkip() {
                                    onAdEnd?.invoke()
                                 }

                                 override fun onAdTimeOver() {
                                     onAdEnd?.invoke()
                                 }
                             })

                            val view = ad?.splashView
                            // Clearing first leaves the ad view as the container's only child.
                            container.removeAllViews()
                            container.addView(view)
                        }
                    },
                    3000
                )
            }

            // KS
            20 -> {
                // If the load manager is null, the safe call skips loading and none of the
                // callbacks fire.
                val adNativeLoader = KsAdSDK.getLoadManager()
                // The scene is keyed by adsId converted to a Long.
                val scene: KsScene = KsScene.Builder(adParam.adsId.toLong()).build()
                adNativeLoader?.loadSplashScreenAd(scene, object : KsLoadManager.SplashScreenAdListener {
                    override fun onError(code: Int, msg: String) {
                        logErrorKS(code, msg)
                        onAdFailed?.invoke()
                    }
                    override fun onRequestResult(adNumber: Int) { }
                    override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                        // A null ad is logged and reported through onAdFailed.
                        if (ad == null) {
                            logErrorKS(250, "妈的没广告？")
                            onAdFailed?.invoke()
                            return
                        }
                        val adView = ad.getView(activity, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                            // A show error after the view is added still goes through onAdFailed,
                            // not onAdEnd.
                            override fun onAdShowError(code: Int, msg: String?) {
                                logErrorKS(code, msg)
                                onAdFailed?.invoke()
                            }
                            override fun onSkippedAd() {
                                onAdEnd?.invoke()
                            }
                            override fun onDownloadTipsDialogShow() { }
                            override fun onDownloadTipsDialogDismiss() { }
                            override fun onDownloadTipsDialogCancel() { }
                            override fun onAdClicked() {
                                onAdClick?.invoke()
                                reportAdClick(adParam)
                            }
                            override fun onAdShowStart() {
                                onAdShow?.invoke()
                                reportAdShow(adParam)
                            }
                            override fun onAdShowEnd() {
                                onAdEnd?.invoke()
                            }
                        })
                        // The view is built with the activity, then placed as the container's only
                        // child.
                        container.removeAllViews()
                        container.addView(adView)
                    }
                })
            }

            else -> { }
        }
    }

    /**
     * Called when no ad can be loaded or shown, including a null ad from the TT or KS loader.
     */
    var onAdFailed: (()->Unit)? = null

    /**
     * Called on dismiss, skip, time-over, show end, or at the end of either countdown.
     */
    var onAdEnd: (()->Unit)? = null

    var onAdShow: (()->Unit)? = null

    var onAdClick: (()->Unit)? = null

    /**
     * Receives remaining whole seconds as a string.
     */
    var onAdTickTime: ((String)->Unit)? = null

    /**
     * Receives elapsed percentage, 0 to 100, as a string.
     */
    var onAdProgress: ((String)->Unit)? = null

    private fun timeTick() {
        // If the owner is already resumed, the lifecycle registry replays events up to ON_RESUME,
        // so adding the observer starts ticking at once.
        lifecycleOwner.lifecycle.addObserver(ticker)
    }
    private fun startTick() {
        // Emits "5" down to "1" one second apart; onCompletion also runs when lifecycleScope is
        // cancelled on destroy, so onAdEnd fires in that case too.
        lifecycleOwner.lifecycleScope.launch {
            (5 downTo 1).asFlow()
                .onCompletion {
                    onAdEnd?.invoke()
                }
                .collect {
                    onAdTickTime?.invoke(it.toString())
                    delay(1000)
                }
        }
    }
}
