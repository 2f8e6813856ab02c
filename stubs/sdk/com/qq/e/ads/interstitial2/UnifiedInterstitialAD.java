// Stand-in for the GDT ad SDK (not served here): an interstitial (half or full screen) that shows the placeholder and closes itself.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import adstub.Placeholder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean fullScreen;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        fullScreen = false;
        Placeholder.post(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /** A full-screen interstitial is a video ad: it is ready once its video is cached. */
    public void loadFullScreenAD() {
        fullScreen = true;
        Placeholder.post(() -> {
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public int getAdPatternType() {
        return fullScreen ? AdPatternType.NATIVE_VIDEO : AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void show() {
        showIn(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showIn(activity);
    }

    private void showIn(Activity host) {
        dialog = Placeholder.show(host, () -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) mediaListener.onVideoStart();
        }, () -> {
            if (mediaListener != null) mediaListener.onVideoComplete();
        }, () -> {
            dialog = null;
            listener.onADClosed();
        });
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public void destroy() {
        close();
    }
}
