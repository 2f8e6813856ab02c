// Stand-in for the Kuaishou ad SDK (not served here): an interstitial that shows the placeholder and closes itself.
package com.kwad.sdk.api;

import android.app.Activity;
import adstub.Placeholder;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {}

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Placeholder.show(activity,
                () -> { if (listener != null) { listener.onAdShow(); listener.onVideoPlayStart(); } },
                () -> { if (listener != null) listener.onVideoPlayEnd(); },
                () -> { if (listener != null) { listener.onAdClosed(); listener.onPageDismiss(); } });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
