// Stand-in for the Pangle ad SDK (not served here): a splash ad; its view shows the placeholder and times out by itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import adstub.Placeholder;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = Placeholder.view(context);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, 0); });
        Placeholder.whenAttached(view, () -> {
            if (listener != null) listener.onAdShow(view, 0);
            Placeholder.postDelayed(() -> { if (listener != null) listener.onAdTimeOver(); }, Placeholder.SHOW_MS);
        });
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
