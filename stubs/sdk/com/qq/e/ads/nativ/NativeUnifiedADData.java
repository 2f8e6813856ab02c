// Stand-in for the GDT ad SDK (not served here): one self-rendered native ad; the app draws it, binding reports exposure and clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import adstub.Placeholder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import java.util.List;

public class NativeUnifiedADData {
    private NativeADEventListener nativeAdEventListener;
    private DownloadConfirmListener downloadConfirmListener;

    NativeUnifiedADData() {}

    public String getTitle() { return "AD"; }

    public String getDesc() { return ""; }

    public String getImgUrl() { return Placeholder.IMAGE_URL; }

    public int getAdPatternType() { return AdPatternType.NATIVE_2IMAGE_2TEXT; }

    public NativeADEventListener getNativeAdEventListener() { return nativeAdEventListener; }

    public void setNativeAdEventListener(NativeADEventListener listener) { nativeAdEventListener = listener; }

    public DownloadConfirmListener getDownloadConfirmListener() { return downloadConfirmListener; }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) { downloadConfirmListener = listener; }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(x -> { if (nativeAdEventListener != null) nativeAdEventListener.onADClicked(); });
            }
        }
        if (container != null) {
            Placeholder.whenAttached(container, () -> { if (nativeAdEventListener != null) nativeAdEventListener.onADExposed(); });
        }
    }

    /** Only video ads bind a media view; the stand-in shows the placeholder there and plays it through at once. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(Placeholder.view(mediaView.getContext()));
        if (listener == null) return;
        Placeholder.post(() -> {
            listener.onVideoInit();
            listener.onVideoReady();
            listener.onVideoStart();
            listener.onVideoCompleted();
        });
    }

    public void resume() {
    }

    public void destroy() {
        nativeAdEventListener = null;
    }
}
