/*
 * Loads a muted rewarded video for a unit id and plays it on the activity once loading succeeds.
 * loadAndShow attaches the playback listener before starting the load, and the load callback calls
 * showRewardAd. Callers hear of two events: onReward when the SDK reports a verified reward, and
 * onRewardedAdClose when the video closes. A failed load is only logged, so neither callback runs
 * then.
 */
package com.welsatec.cloudwpfun.gro

import android.app.Activity
import android.util.Log
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

class RewardProxy(
    private val activity: Activity, private val unitId: String
) {
    private val tag = "RewardProxy"

    /**
     * Fires on every close, whether or not onReward ran earlier, so a close by itself does not
     * mean a reward was earned.
     */
    var onRewardedAdClose: (() -> Unit)? = null

    /**
     * Runs only from onRewardVerify, and only when the reward passes verification.
     */
    var onReward: (() -> Unit)? = null

    fun loadAndShow() {
        val ad = GMRewardAd(activity, unitId)
        val adSlot: GMAdSlotRewardVideo =
            GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(
                    GMAdOptionUtil.getGMAdSlotBaiduOption().build()
                )
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(1)
                .build()

        ad.setRewardAdListener(object : GMRewardedAdListener {
            override fun onRewardedAdShow() {}
            override fun onRewardedAdShowFail(adError: AdError) {}
            override fun onRewardClick() {}
            // The log line is written for every verify event, but only a reward that
            // rewardVerify() accepts reaches onReward. An unverified one is dropped after logging.
            override fun onRewardVerify(reward: RewardItem) {
                Log.d(tag, "onRewardVerify: ")
                if (reward.rewardVerify()) {
                    onReward?.invoke()
                }
            }

            override fun onVideoComplete() {
                Log.d(tag, "onVideoComplete: ")
            }

            override fun onVideoError() {}
            override fun onRewardedAdClosed() {
                Log.d(tag, "onRewardedAdClosed: ")
                onRewardedAdClose?.invoke()
            }

            override fun onSkippedVideo() {
                Log.d(tag, "onSkippedVideo: ")
            }


        })
        ad.loadAd(adSlot, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                // Playback starts from the load-success callback, so nothing is shown until the
                // load completes.
                ad.showRewardAd(activity)
            }

            override fun onRewardVideoLoadFail(adError: AdError) {
                Log.e(tag, adError.message)
            }

            override fun onRewardVideoCached() {
            }
        })
    }
}
