// Stand-in for the GroMore mediation SDK (not served here): a rewarded video that shows the placeholder, completes, verifies the reward and closes.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import adstub.Placeholder;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String unitId) {
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        Placeholder.post(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void showRewardAd(Activity activity) {
        Placeholder.show(activity,
                () -> { if (listener != null) listener.onRewardedAdShow(); },
                () -> {
                    if (listener == null) return;
                    listener.onVideoComplete();
                    listener.onRewardVerify(new RewardItem(true));
                },
                () -> { if (listener != null) listener.onRewardedAdClosed(); });
    }
}
