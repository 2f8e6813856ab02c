// Stand-in for the GroMore mediation SDK (not served here): SDK init (the stand-in needs no setup).
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private GMMediationAdSdk() {}

    public static void initialize(Context context, GMAdConfig config) {
    }
}
