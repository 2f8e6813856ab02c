// Stand-in for the Pangle ad SDK (not served here): SDK init, which always succeeds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import adstub.Placeholder;

public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {}

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        manager = new TTAdManager();
        if (callback != null) Placeholder.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        if (manager == null) manager = new TTAdManager();
        return manager;
    }
}
