/*
 * Shows one full-screen video ad after a delay, at most once per calendar day, when the enable
 * checks pass and the user is not a member. startForce runs a ticker every PERIOD seconds on the
 * main thread. One tick before the deadline, the ticker resolves adsCode into a FullVideoAdWrapper
 * and preloads it. At the deadline it shows that wrapper and stops. The per-day gate is kept in
 * FzPref as a date plus a flag that the wrapper's show-success hook sets.
 */
package com.welsatec.cloudwpfun.ad

import android.util.Log
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.isMember
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object Force {
    private const val PERIOD = 5L

    /**
     * Set by the preload tick and read by the show tick; it survives cancelForce and later runs
     * until it is replaced.
     */
    private var fullVideoAdWrapper: FullVideoAdWrapper? = null
    private var task: Disposable? = null
    private var mDelayTime = 35L

    const val TAG = "ForceAd"

    fun startForce(
        delayTime: Long,
        adsCode: String,
    ) {
        Log.d(
            TAG, "adEnabled: ${commonAdEnabled()}"
                + " adVersionEnabled: ${adVersionEnabled()} "
                + "noActionEnabled: ${noActionEnabled()} "
                + "isMember: ${isMember()}"
        )
        if (commonAdEnabled() && adVersionEnabled() && noActionEnabled() && !isMember()) {
            val currDate = DateUtils.getYearMonthDay()
            val noActionShowDate = FzPref.noActionShowDate
            Log.d(TAG, "currDate: $currDate noActionShowDate: $noActionShowDate")
            // A new day clears the shown flag so the ad can show again; the flag is set to true
            // only by onAdShowSucceed below.
            if (currDate != noActionShowDate) {
                FzPref.noActionAdShow = false
                FzPref.noActionShowDate = currDate
            }
            Log.d(TAG, "noActionAdShow: ${FzPref.noActionAdShow}")

            if (FzPref.noActionAdShow) return

            Log.d(TAG, "startForce delayTime: $delayTime")
            mDelayTime = delayTime
            // Cancels any earlier ticker, so repeated calls restart the count from zero instead of
            // running two timers.
            task?.dispose()
            // interval emits 0, 1, 2 and so on, with the first value after one PERIOD, so the
            // mapped value lags real time by PERIOD. With delayTime 35, the preload tick carries
            // 30 and arrives at 35 s, and the show tick carries 35 and arrives at 40 s.
            task = Flowable.interval(PERIOD, TimeUnit.SECONDS).map { PERIOD * it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "time: $it")
                    when {
                        it >= mDelayTime -> {
                            Log.d(
                                TAG, "isFullAdShowing: ${FzApp.instance.isFullAdShowing()} "
                                    + " isShowDialog: ${FzApp.instance.isShowDialog} "
                                    + " isAppBackground: ${FzApp.instance.isAppBackground()}"
                            )
                            // While a full ad, a dialog or the background state holds, the tick is
                            // skipped and the ticker keeps running, so the show is retried every
                            // PERIOD seconds.
                            when {
                                FzApp.instance.isFullAdShowing() ||
                                        FzApp.instance.isAppBackground() ||
                                        FzApp.instance.isShowDialog -> {
                                    return@subscribe
                                }
                                else -> {
                                    // The ticker is stopped before showing, so the show is tried
                                    // once. If no wrapper was preloaded or no activity is current,
                                    // nothing is shown and the ticker is not restarted.
                                    task?.dispose()
                                    fullVideoAdWrapper?.let { ad ->
                                        FzApp.instance.currentActivity()?.let { context ->
                                            ad.showAd(context)
                                        }

                                    }
                                }
                            }
                        }
                        // one period before the deadline, preload the ad
                        it == mDelayTime - PERIOD -> {
                            // This branch matches on equality, so the preload runs only when
                            // mDelayTime is a multiple of PERIOD and at least PERIOD. Otherwise
                            // the show tick uses a wrapper left from an earlier run, if any. A
                            // null config or no current activity skips the preload.
                            adsCode.toAdConfig {
                                it?.toAdParam()?.let { adsParam ->
                                    FzApp.instance.currentActivity()?.let { context ->
                                        Log.d(
                                            TAG,
                                            "无行为全屏视频 adsCode: ${adsParam.adsCode} adsId: ${adsParam.adsId}"
                                        )

                                        // A new wrapper replaces the previous one on each run; its
                                        // success hook is what closes the daily gate.
                                        fullVideoAdWrapper =
                                            FullVideoAdWrapper(adsParam).also { ad ->
                                                ad.onAdShowSucceed = {
                                                    Log.d(TAG, "onAdShowSucceed: ")
                                                    FzPref.noActionAdShow = true
                                                }
                                            }

                                        fullVideoAdWrapper?.preloadAd(context)

                                    }
                                }
                            }
                        }
                    }
                }, {

                })

        }
    }

    /**
     * Stops the ticker only; the daily flag and any preloaded wrapper stay as they are.
     */
    fun cancelForce() {
        task?.dispose()
    }
}
