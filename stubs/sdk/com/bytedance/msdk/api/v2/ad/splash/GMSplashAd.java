// Stand-in for the GroMore mediation SDK (not served here): a splash ad that shows the placeholder and dismisses itself.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import adstub.Placeholder;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private final Activity activity;
    private GMSplashAdListener listener;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String unitId) {
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        Placeholder.post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        View ad = Placeholder.view(activity);
        ad.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        Placeholder.post(() -> { if (listener != null) listener.onAdShow(); });
        Placeholder.postDelayed(() -> { if (listener != null && !destroyed) listener.onAdDismiss(); }, Placeholder.SHOW_MS);
    }

    public void destroy() {
        destroyed = true;
    }
}
