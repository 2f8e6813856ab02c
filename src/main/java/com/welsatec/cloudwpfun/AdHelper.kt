/*
 * Shows ads from the current activity: an interstitial on request, and a full-screen video once a
 * 20-second countdown runs out. Both paths look up an ad config by key and convert it to ad
 * params, and stop quietly if either step yields null. The countdown lives in the shared job
 * field, so each new call cancels the previous countdown before starting a fresh one.
 */
package com.welsatec.cloudwpfun

import android.util.Log
import com.welsatec.cloudwpfun.ad.CInteractionExpressWrapper
import com.welsatec.cloudwpfun.ad.FullVideoAdWrapper
import com.welsatec.cloudwpfun.ad.giveUpVideoEnabled
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AdHelper {

    /**
     * 展示插屏广告
     */
    fun showCPAd() {
        // With no current activity there is nothing to show the ad on, so the call returns
        // silently.
        val activity = FzApp.instance.currentActivity() ?: return
        val adKey = "qy_cancel_cp_code"
        adKey.toAdConfig {
            if (it == null) {
                return@toAdConfig
            }
            val adParam = it.toAdParam()
            adParam?.let { param ->
                CInteractionExpressWrapper(param, activity, false).loadInteractionExpressAd(
                    expressWidth = 300f,
                    expressHeight = 0f,
                    isNewTTInteraction = true,
                )
            }
        }
    }

    /**
     * Holds the running countdown between calls, so only the most recently started countdown can
     * reach zero.
     */
    var job: Job? = null

    /**
     * 20 秒倒计时结束后，展示全屏视频广告
     */
    fun noActionCountDown() {
        Log.d(TAG, "广告模式 无行为广告开关状态: ${giveUpVideoEnabled()}")
        // The switch is read once per call, before the countdown starts.
        if (!giveUpVideoEnabled()) return
        // Cancelling first means repeated calls restart the count from 20 instead of running side
        // by side.
        job?.cancel()
        job = GlobalScope.launch {
            var countDown = 20
            while (true) {
                // The loop logs 20 down to 1 with a one-second delay after each, so after 20
                // delays the count hits 0, the ad is requested once and break ends the coroutine.
                if (countDown == 0) {
                    // The activity is looked up at expiry, not at start, so the ad goes to
                    // whichever screen is current then.
                    val activity = FzApp.instance.currentActivity() ?: return@launch
                    // 展示广告
                    val adKey = "qy_stop_qpsp_code02"
                    adKey.toAdConfig {
                        if (it == null) {
                            return@toAdConfig
                        }
                        val adParam = it.toAdParam()
                        val ad = adParam?.let { param -> FullVideoAdWrapper(param) }
                        ad?.loadAndShowAd(activity)
                    }
                    break
                }
                Log.i(
                    TAG,
                    "当前剩余：${countDown}秒"
                )
                delay(1000)
                countDown--
            }
        }
    }
}
