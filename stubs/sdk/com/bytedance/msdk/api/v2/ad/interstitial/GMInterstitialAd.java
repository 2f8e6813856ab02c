// Stand-in for the GroMore mediation SDK (not served here): an interstitial that shows the placeholder and closes itself.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;
import adstub.Placeholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd {
    private GMInterstitialAdListener listener;

    public GMInterstitialAd(Activity activity, String unitId) {
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        Placeholder.post(callback::onInterstitialLoad);
    }

    public void showAd(Activity activity) {
        Placeholder.show(activity,
                () -> { if (listener != null) { listener.onAdOpened(); listener.onInterstitialShow(); } },
                null,
                () -> { if (listener != null) listener.onInterstitialClosed(); });
    }
}
