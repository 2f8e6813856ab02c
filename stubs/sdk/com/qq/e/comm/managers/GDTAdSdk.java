// Stand-in for the GDT ad SDK (not served here): SDK init (the stand-in needs no setup).
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {}

    public static void init(Context context, String appId) {
    }
}
