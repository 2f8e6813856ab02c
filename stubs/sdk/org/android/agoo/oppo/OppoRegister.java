// Stand-in for Umeng's Oppo push channel (org.android.agoo.oppo): no vendor channel here, registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
