// Stand-in for the GDT ad SDK (not served here): a splash ad that shows the placeholder, ticks down and dismisses itself.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import adstub.Placeholder;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class SplashAD {
    private final Context context;
    private final SplashADListener listener;
    private DownloadConfirmListener downloadConfirmListener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Placeholder.post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            View ad = Placeholder.view(context);
            ad.setOnClickListener(v -> listener.onADClicked());
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(Placeholder.SHOW_MS);
            Placeholder.postDelayed(listener::onADDismissed, Placeholder.SHOW_MS);
        });
    }
}
