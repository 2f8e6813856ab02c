/*
 * Wraps android.util.Log under one tag and drops every message unless debug mode is on.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "AggAnalyticsLog";
    /**
     * Defaults to false, so nothing is logged until setIsDebug(true) is called.
     */
    private static boolean isDebug;

    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static void d(String message) {
        if (isDebug) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (isDebug) {
            Log.e(TAG, "----------------------------------------------------------------------");
            Log.e(TAG, message);
            Log.e(TAG, "----------------------------------------------------------------------");
        }

    }


}
