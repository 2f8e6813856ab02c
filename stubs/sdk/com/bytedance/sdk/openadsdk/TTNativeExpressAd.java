// Stand-in for the Pangle ad SDK (not served here): an express ad; render() reports the placeholder view, shown once it is on screen.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import adstub.Placeholder;

public class TTNativeExpressAd {
    private final FrameLayout view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        width = slot.expressWidth > 0 ? slot.expressWidth : 300f;
        height = slot.expressHeight > 0 ? slot.expressHeight : width / 2;
        view = Placeholder.view(context);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, 0); });
        Placeholder.whenAttached(view, () -> { if (listener != null) listener.onAdShow(view, 0); });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void setCanInterruptVideoPlay(boolean can) {
    }

    public void render() {
        Placeholder.post(() -> { if (listener != null) listener.onRenderSuccess(view, width, height); });
    }

    /** Shows an interaction (interstitial) ad over the activity; it closes by itself. */
    public void showInteractionExpressAd(Activity activity) {
        Placeholder.show(activity, () -> { if (listener != null) listener.onAdShow(view, 0); }, null, () -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
