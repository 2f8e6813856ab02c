package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

/**
 * Entry points of the daily-active reporting. The on*Start calls record how the app was entered
 * (the entrance) and report it; the others report steps after that entrance.
 */
public class AggAgent {

    /**
     * How the app was last entered, one of Consts.ENTRANCE_*.
     */
    public static String entrance = Consts.ENTRANCE_OTHER;

    public static void onDesktopIconStart(Context context) {
        onStart(context, Consts.ENTRANCE_DESKTOP_ICON);
    }

    public static void onLongClickIconStart(Context context) {
        onStart(context, Consts.ENTRANCE_LONG_CLICK_ICON);
    }

    public static void onNotificationClickStart(Context context) {
        onStart(context, Consts.ENTRANCE_NOTIFICATION);
    }

    public static void onAfferPermission(Context context) {
        HttpController.getInstance().requestAfterPermission(context);
    }

    public static void onAfferPermissionNotGranted(Context context) {
        HttpController.getInstance().requestAfterPermissionNotGranted(context);
    }

    public static void onAfferGetUnionId(Context context) {
        HttpController.getInstance().requestAfterGetUnionId(context);
    }

    public static void onForceDeviceInfo(Context context) {
        HttpController.getInstance().reqByDeviceInfo(context);
    }

    private static void onStart(Context context, String from) {
        entrance = from;
        HttpController.getInstance().requestActivityActive(context, from);
    }
}
