// Stand-in for Umeng's Vivo push channel (org.android.agoo.vivo): no vendor channel here, registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
