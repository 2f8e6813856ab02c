// Stand-in for the Kuaishou ad SDK (not served here): a rewarded video that shows the placeholder, plays to the end, verifies the reward and closes.
package com.kwad.sdk.api;

import android.app.Activity;
import adstub.Placeholder;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {}

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        Placeholder.show(activity,
                () -> { if (listener != null) listener.onVideoPlayStart(); },
                () -> {
                    if (listener == null) return;
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                },
                () -> { if (listener != null) listener.onPageDismiss(); });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
