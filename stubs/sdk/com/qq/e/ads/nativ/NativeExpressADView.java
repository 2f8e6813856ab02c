// Stand-in for the GDT ad SDK (not served here): an express ad view; render() fills it with the placeholder, exposure follows when it is on screen.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import adstub.Placeholder;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean rendered;

    private final AdData boundData = new AdData() {
        @Override public String getTitle() { return "AD"; }
        @Override public String getDesc() { return ""; }
        @Override public int getAdPatternType() { return AdPatternType.NATIVE_2IMAGE_2TEXT; }
    };

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    /** Only video ads preload; the stand-in's video is ready at once. */
    public void preloadVideo() {
        if (mediaListener != null) Placeholder.post(() -> mediaListener.onVideoCached(this));
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }

    public void render() {
        if (rendered) return;
        rendered = true;
        float density = getResources().getDisplayMetrics().density;
        int w = size.width > 0 ? (int) (size.width * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = size.height > 0 ? (int) (size.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout ad = Placeholder.view(getContext());
        ad.setOnClickListener(v -> listener.onADClicked(this));
        addView(ad, new LayoutParams(w, h));
        Placeholder.post(() -> listener.onRenderSuccess(this));
        Placeholder.whenAttached(this, () -> listener.onADExposure(this));
    }

    public void destroy() {
        removeAllViews();
    }
}
