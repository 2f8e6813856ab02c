// Stand-in for the Kuaishou ad SDK (not served here): a splash ad; its view shows the placeholder and ends by itself.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import adstub.Placeholder;

public class KsSplashScreenAd {
    KsSplashScreenAd() {}

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = Placeholder.view(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        Placeholder.whenAttached(view, () -> {
            listener.onAdShowStart();
            Placeholder.postDelayed(listener::onAdShowEnd, Placeholder.SHOW_MS);
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
