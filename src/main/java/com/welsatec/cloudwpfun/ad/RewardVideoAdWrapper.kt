/*
 * Wraps three ad SDKs behind one rewarded-video interface, picking the SDK by adParam.source:
 * RewardVideoAD from com.qq.e for 2, TTAdNative from com.bytedance for 10, and KsAdSDK from
 * com.kwad for 20. Each SDK's own listener events are turned into the shared nullable callbacks,
 * paired with reportAdShow/reportAdClick or the logError helpers inherited from AdWrapper.
 * loadAndShowAd loads and plays at once. Sources 2 and 10 can instead be split into two steps:
 * preloadAd caches an ad and sets a bit in preloadFlag, prepared() reads that bit, and showAd
 * plays the cached ad and clears the flag.
 */
package com.welsatec.cloudwpfun.ad

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.util.DownloadConfirmHelper
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * Callers set the callback properties below before calling a load method, because the SDK
 * listeners read them when events arrive. Source 20 is supported only by loadAndShowAd.
 */
class RewardVideoAdWrapper(override val adParam: AdParam, val scene: String? = null) : AdWrapper() {

    // 广告回调通知
    var onAdLoadSucceed: (() -> Unit)? = null
    /**
     * Called on SDK load errors. For source 20 it is also called when the ad list is empty and
     * when video playback fails. The preload paths only log their errors and never call it.
     */
    var onAdLoadFailed: (() -> Unit)? = null
    /**
     * Called when the SDK reports exposure, show or playback start, right after
     * reportAdShow(adParam).
     */
    var onAdShowSucceed: (() -> Unit)? = null
    /**
     * Called when the ad is closed or, for source 20, when its page is dismissed.
     */
    var onAdClosed: (() -> Unit)? = null
    /**
     * Called only from showAd, when no preloaded ad for the current source has its bit set in
     * preloadFlag.
     */
    var onShowLoadedAdFailed: (() -> Unit)? = null
    /**
     * Called once the SDK confirms the reward. For source 10 this happens only when rewardVerify
     * is true.
     */
    var onReward: (() -> Unit)? = null

    /**
     * Set by preloadAd for source 2. Its listener is the one built in preloadAd, so showAd reuses
     * those callbacks.
     */
    private var cachedQQAd: RewardVideoAD? = null
    /**
     * Set by preloadAd for source 10 when the SDK returns a loaded ad, and played later by showAd.
     */
    private var cachedTTAd: TTRewardVideoAd? = null

    // 预加载标记位：1 = 优量汇已缓存，2 = 穿山甲已缓存
    private var preloadFlag = 0

    /**
     * 加载广告并展示
     */
    fun loadAndShowAd(activity: Activity) {
        // There is no else branch, so a source other than 2, 10 or 20 does nothing and fires no
        // callback.
        when (adParam.source) {
            2 -> {
                // The variable is declared before it is assigned so the listener passed to the
                // constructor can capture it. When onADLoad runs later, the variable already holds
                // the constructed ad and showAD can be called on it.
                var mRewardVideoAD: RewardVideoAD? = null
                mRewardVideoAD = RewardVideoAD(
                    activity, adParam.adsId, object : RewardVideoADListener {
                        override fun onADLoad() {
                            onAdLoadSucceed?.invoke()
                            // The download confirm listener is attached before showAD so that it
                            // is in place while the ad is on screen.
                            mRewardVideoAD?.apply {
                                setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                                showAD(activity)
                            }
                        }

                        override fun onVideoCached() {

                        }

                        override fun onADShow() {

                        }

                        // Show reporting is tied to exposure here, and onADShow stays empty, so
                        // each display reports only once.
                        override fun onADExpose() {
                            reportAdShow(adParam)
                            onAdShowSucceed?.invoke()
                        }

                        override fun onReward(p0: MutableMap<String, Any?>?) {
                            onReward?.invoke()
                        }

                        override fun onADClick() {
                            reportAdClick(adParam)
                        }

                        override fun onVideoComplete() {

                        }

                        override fun onADClose() {
                            onAdClosed?.invoke()
                        }

                        // A failure at any stage reported through onError is surfaced as
                        // onAdLoadFailed, followed by logging of the AdError.
                        override fun onError(p0: AdError?) {
                            onAdLoadFailed?.invoke()
                            logErrorQQ(p0)
                        }
                    }
                )
                // Loading is asynchronous. Display happens later inside onADLoad, not here.
                mRewardVideoAD.loadAD()
            }

            10 -> {
                // step1:初始化sdk
                val adManager = TTAdManagerHolder.get(adParam.appId)
                // step3:创建TTAdNative对象
                val mTTAdNative = adManager.createAdNative(FzApp.instance)
                //广了告位的ID和相关信息，穿山甲用来鉴定广告的
                val adSlot = AdSlot.Builder()
                    //广告位id
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setUserID(
                        "" //用户id,必传参数
                    )
                    .setMediaExtra(
                        "media_extra" //附加参数，可选
                    )
                    .setOrientation(1)
                    .build()
                // step4:请求广告
                mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {
                        onAdLoadFailed?.invoke()
                        logErrorTT(code, message)
                    }

                    // The ad is played as soon as it loads. The cached callbacks below are left
                    // empty, so no caching step waits before display.
                    override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
                        onAdLoadSucceed?.invoke()
                        //获取到广告信息,展示广告
                        ttRewardVideoAd?.setRewardAdInteractionListener(object :
                            TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                reportAdShow(adParam)
                                onAdShowSucceed?.invoke()
                            }

                            override fun onAdVideoBarClick() {
                                reportAdClick(adParam)
                            }

                            override fun onAdClose() {
                                onAdClosed?.invoke()
                            }

                            override fun onVideoComplete() {

                            }

                            override fun onVideoError() {

                            }

                            override fun onRewardVerify(
                                rewardVerify: Boolean,
                                rewardAmount: Int,
                                rewardName: String?,
                                errorCode: Int,
                                errorMsg: String?
                            ) {
                                // 请在成功后在回调处发放奖励
                                if (rewardVerify) {
                                    onReward?.invoke()
                                }
                            }

                            override fun onRewardArrived(
                                p0: Boolean,
                                p1: Int,
                                p2: Bundle?
                            ) {

                            }

                            override fun onSkippedVideo() {

                            }
                        })
                        // The interaction listener must be attached before this call, so that
                        // show, click, close and reward events raised during playback reach the
                        // wrapper.
                        ttRewardVideoAd?.showRewardVideoAd(activity)
                    }

                    override fun onRewardVideoCached() {

                    }

                    override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                    }
                })
            }

            20 -> {
                // An empty adsId skips the request entirely, and no callback of any kind is
                // invoked. A non-empty id must parse as a Long, because toLong() throws
                // NumberFormatException otherwise.
                if (!TextUtils.isEmpty(adParam.adsId)) {
                    val scene = KsScene.Builder(adParam.adsId.toLong()).build()
                    KsAdSDK.getLoadManager()?.loadRewardVideoAd(
                        scene,
                        object : KsLoadManager.RewardVideoAdListener {
                            override fun onError(p0: Int, p1: String?) {
                                onAdLoadFailed?.invoke()
                                logErrorTT(p0, p1)
                            }

                            override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {
                                // An empty or null list is logged and reported through
                                // onAdLoadFailed.
                                if (adList.isNullOrEmpty()) {
                                    onAdLoadFailed?.invoke()
                                    logErrorKS(250, "妈的没广告？")
                                    return
                                }

                                // Only the first ad in the list is used. Any further ads are
                                // ignored.
                                val ksRewardVideoAd = adList[0]
                                ksRewardVideoAd.setRewardAdInteractionListener(object :
                                    KsRewardVideoAd.RewardAdInteractionListener {
                                    override fun onAdClicked() {
                                        reportAdClick(adParam)
                                    }

                                    override fun onPageDismiss() {
                                        onAdClosed?.invoke()
                                    }

                                    // A playback failure after a successful load is reported
                                    // through onAdLoadFailed as well, since there is no separate
                                    // playback-error callback.
                                    override fun onVideoPlayError(p0: Int, p1: Int) {
                                        onAdLoadFailed?.invoke()
                                    }

                                    override fun onVideoPlayEnd() {

                                    }

                                    // For this SDK, show reporting is tied to the start of
                                    // playback rather than to an exposure event.
                                    override fun onVideoPlayStart() {
                                        reportAdShow(adParam)
                                        onAdShowSucceed?.invoke()
                                    }

                                    override fun onVideoSkipToEnd(p0: Long) {

                                    }

                                    override fun onRewardStepVerify(p0: Int, p1: Int) {
                                    }

                                    override fun onRewardVerify() {
                                        onReward?.invoke()
                                    }
                                })
                                // The listener must already be set here, as with the source 10
                                // path.
                                ksRewardVideoAd.showRewardVideoAd(activity, null)
                            }

                            override fun onRewardVideoResult(p0: MutableList<KsRewardVideoAd>?) {

                            }
                        })
                }
            }
        }
    }

    /**
     * 预加载
     */
    fun preloadAd(activity: Activity) {
        // Clearing the flag first ensures a bit left over from an earlier preload cannot make
        // prepared() true before this request finishes.
        preloadFlag = 0
        when (adParam.source) {
            // The cached ad's listener does not call onAdLoadSucceed or onAdLoadFailed. Readiness
            // is signalled only through preloadFlag.
            2 -> {
                cachedQQAd = RewardVideoAD(
                    activity, adParam.adsId, object : RewardVideoADListener {

                        // The bit is set when the video is cached rather than in onADLoad, so
                        // prepared() turns true only once the media is available. Example: with
                        // the flag at 0, 0 or 1 gives 1.
                        override fun onVideoCached() {
                            preloadFlag = preloadFlag or 1
                            logPreloadQQ()
                        }

                        override fun onADLoad() {

                        }

                        override fun onADShow() {

                        }

                        override fun onADExpose() {
                            reportAdShow(adParam)
                            onAdShowSucceed?.invoke()
                        }

                        override fun onReward(p0: MutableMap<String, Any?>?) {
                            onReward?.invoke()
                        }

                        override fun onADClick() {
                            reportAdClick(adParam)
                        }

                        override fun onVideoComplete() {

                        }

                        override fun onADClose() {
                            onAdClosed?.invoke()
                        }

                        // A preload error is only logged. The flag stays 0, so a later showAd
                        // calls onShowLoadedAdFailed.
                        override fun onError(p0: AdError?) {
                            logErrorQQ(p0)
                        }
                    }
                )
                // Loading runs asynchronously. Until onVideoCached arrives, prepared() stays
                // false.
                cachedQQAd?.loadAD()
            }

            // This branch matches loadAndShowAd's source 10 request, except that the loaded ad is
            // stored instead of shown.
            10 -> {
                // step1:初始化sdk
                val adManager = TTAdManagerHolder.get(adParam.appId)
                // step3:创建TTAdNative对象
                val mTTAdNative = adManager.createAdNative(FzApp.instance)
                //广了告位的ID和相关信息，穿山甲用来鉴定广告的
                val adSlot = AdSlot.Builder()
                    //广告位id
                    .setCodeId(adParam.adsId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500f, 500f)
                    .setUserID(
                        "" //用户id,必传参数
                    )
                    .setMediaExtra(
                        "media_extra" //附加参数，可选
                    )
                    .setOrientation(1)
                    .build()
                // step4:请求广告
                mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                    // As with source 2, a preload error is only logged, so preloadFlag stays 0.
                    override fun onError(code: Int, message: String?) {
                        logErrorTT(code, message)
                    }

                    // For this SDK the bit is set on load, not in onRewardVideoCached. Example:
                    // with the flag at 0, 0 or 2 gives 2, and prepared() then returns true.
                    override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
                        preloadFlag = preloadFlag or 2
                        logPreloadTT()
                        this@RewardVideoAdWrapper.cachedTTAd = ttRewardVideoAd
                        //获取到广告信息,缓存广告待展示
                        this@RewardVideoAdWrapper.cachedTTAd?.setRewardAdInteractionListener(
                            object :
                                TTRewardVideoAd.RewardAdInteractionListener {
                                override fun onAdShow() {
                                    reportAdShow(adParam)
                                    onAdShowSucceed?.invoke()
                                }

                                override fun onAdVideoBarClick() {
                                    reportAdClick(adParam)
                                }

                                override fun onAdClose() {
                                    onAdClosed?.invoke()
                                }

                                override fun onVideoComplete() {

                                }

                                override fun onVideoError() {

                                }

                                override fun onRewardVerify(
                                    rewardVerify: Boolean,
                                    rewardAmount: Int,
                                    rewardName: String?,
                                    errorCode: Int,
                                    errorMsg: String?
                                ) {
                                    // 请在成功后在回调处发放奖励
                                    if (rewardVerify) {
                                        onReward?.invoke()
                                    }
                                }

                                override fun onRewardArrived(
                                    p0: Boolean,
                                    p1: Int,
                                    p2: Bundle?
                                ) {

                                }

                                override fun onSkippedVideo() {

                                }
                            })
                    }

                    override fun onRewardVideoCached() {

                    }

                    override fun onRewardVideoCached(ttRewardVideoAd: TTRewardVideoAd?) {
                    }
                })
            }
        }
    }

    /**
     * 展示预加载过的广告
     */
    fun showAd(activity: Activity) {
        // Each branch checks only its own bit. Source 20 has no branch, so showAd fires no
        // callback for it and only clears the flag.
        when (adParam.source) {
            2 -> {
                // Bit test example: a flag of 1 gives 1 and 1 = 1, so the ad is shown. A flag of 2
                // or 0 gives 0, and onShowLoadedAdFailed fires instead.
                if (preloadFlag.and(1) == 1) {
                    cachedQQAd?.showAD(activity)
                } else {
                    onShowLoadedAdFailed?.invoke()
                }
            }

            10 -> {
                // Example: a flag of 2 gives 2 and 2 = 2, so the cached ad is shown. A flag of 0
                // or 1 fails the test.
                if (preloadFlag.and(2) == 2) {
                    cachedTTAd?.showRewardVideoAd(activity)
                } else {
                    onShowLoadedAdFailed?.invoke()
                }
            }
        }
        // The flag is cleared after every attempt, whether or not it succeeded. A second showAd
        // without a new preloadAd therefore calls onShowLoadedAdFailed, and prepared() returns
        // false until the next preload sets a bit.
        preloadFlag = 0
    }

    /**
     * 是否已准备就绪
     */
    fun prepared(): Boolean {
        // Any set bit counts as ready. preloadAd sets only the bit for adParam.source, so this
        // reflects the current source's cached ad.
        return preloadFlag > 0
    }
}
