/*
 * Loads a full-screen splash ad and shows it in a container view laid over the activity's decor
 * view. loadAndShow sets the display listener, then loads with a Pangle fallback request. Success
 * calls showSplash, while a timeout, a load failure or a show failure each raise onLoadError. Skip
 * and dismiss both run dismissSplash, which detaches the container and destroys the ad, before
 * raising onAdDismiss. adContainer is the state the two private helpers share.
 */
package com.welsatec.cloudwpfun.gro

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

class SplashProxy(
    private val activity: Activity,
    private val unitId: String
) {

    /**
     * Set by showSplash and cleared by dismissSplash.
     */
    private var adContainer: FrameLayout? = null

    private val tag = "TTMediationSDK_$unitId"

    var onLoadError: (() -> Unit)? = null

    var onAdDismiss: (() -> Unit)? = null

    fun loadAndShow() {
        val adSlot =
            GMAdSlotSplash.Builder().setImageAdSize(1080, 1920).setSplashPreLoad(false).setMuted(false)
                .setVolume(1.0f).setTimeOut(3000).build()

        val ad = GMSplashAd(activity, unitId)
        ad.setAdSplashListener(object : GMSplashAdListener {
            override fun onAdShowFail(adError: AdError) {
                onLoadError?.invoke()
            }

            // Skip and natural dismissal take the same path, so the container is already removed
            // and the ad destroyed before the caller's onAdDismiss runs.
            override fun onAdSkip() {
                dismissSplash(ad)
                onAdDismiss?.invoke()
            }

            override fun onAdDismiss() {
                dismissSplash(ad)
                onAdDismiss?.invoke()
            }

            override fun onAdClicked() {

            }

            override fun onAdShow() {

            }

        })
        ad.loadAd(adSlot,
            PangleNetworkRequestInfo(GM.Pangle.APP_ID, GM.Pangle.SPLASH_BACKUP_02),
            object : GMSplashAdLoadCallback {
                override fun onSplashAdLoadSuccess() {
                    showSplash(ad)
                }

                override fun onAdLoadTimeout() {
                    Log.e(tag, "超时")
                    onLoadError?.invoke()
                }

                override fun onSplashAdLoadFail(adError: AdError) {
                    Log.e(tag, adError.message)
                    onLoadError?.invoke()
                }

            })
    }

    private fun dismissSplash(splashAd: GMSplashAd) {
        val rootView = activity.window.decorView as FrameLayout
        // 关闭并移除开屏广告展示区域
        rootView.removeView(adContainer)
        adContainer = null
        // 释放广告引用
        splashAd.destroy()
    }

    private fun showSplash(splashAd: GMSplashAd) {
        val rootView = activity.window.decorView as FrameLayout
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 如果存在旧的广告区域，先移除
        if (adContainer != null) {
            rootView.removeView(adContainer)
            adContainer = null
        }
        // 创建开屏广告展示区域
        adContainer = FrameLayout(activity).apply {
            setBackgroundColor(0x3399CC)
        }
        // 添加开屏广告展示区域
        rootView.addView(adContainer, lp)
        // 展示开屏广告
        splashAd.showAd(adContainer)
    }
}
