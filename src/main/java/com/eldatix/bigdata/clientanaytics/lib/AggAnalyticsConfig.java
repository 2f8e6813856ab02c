package com.eldatix.bigdata.clientanaytics.lib;

import android.content.Context;

/**
 * Set-up of the daily-active reporting: the report host, the device facts sent with each report,
 * and the listeners told about results.
 */
public class AggAnalyticsConfig {

    public static String HOST;
    public static IDeviceInfo deviceInfo;
    public static IGetActivityCount activityCount;
    /**
     * Reports are sent only while this is true; init turns it on (it runs after the privacy
     * consent). Until then reports are kept in fail_request.db.
     */
    public static boolean isEnableDataCollect = false;
    public static OnHttpHiddenListener onHttpHiddenListener;
    public static OnHandleListener onHandleListener;
    private static OnErrorListener onErrorListener;

    /**
     * host ends with "/"; reports go to host + "active/deviceinfo".
     */
    public static void initHost(String host) {
        HOST = host;
    }

    public static void init(Context context, IDeviceInfo info, IGetActivityCount count) {
        deviceInfo = info;
        activityCount = count;
        isEnableDataCollect = true;
        // The lib's own report (type 1), on the first init of a day; its success is what the app's
        // handle listener waits for before it reports the entrances.
        long last = SpUtil.getSp(context).getLong(Consts.SP_SERVICE_REQUEST_LASTTIME, 0);
        if (last == 0 || TimeUtil.getOffectDay(System.currentTimeMillis(), last) != 0) {
            SpUtil.putLong(context, Consts.SP_SERVICE_REQUEST_LASTTIME, System.currentTimeMillis());
            HttpController.getInstance().requestServiceActive(context, AggAgent.entrance);
        }
    }

    public static void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public static void setOnHandleListener(OnHandleListener listener) {
        onHandleListener = listener;
    }

    public static void debugable(boolean debug) {
        LogUtil.setIsDebug(debug);
    }

    static void onErrorCode(int code) {
        if (onErrorListener != null) {
            onErrorListener.onErrorCode(code);
        }
    }

    static void onError(Throwable throwable) {
        if (onErrorListener != null) {
            onErrorListener.onError(throwable);
        }
    }

    /**
     * The device facts a report carries; the app implements it.
     */
    public interface IDeviceInfo {
        String androidId();

        String manufacture();

        String deviceModel();

        String versionRelease();

        String sdk_ver();

        String wifi();

        String resolution();

        String density();

        String ua();

        String utdid();

        String channel();

        String installChannel();

        String unionId();

        String coid();

        String ncoid();

        String firstLinkTime();

        String verName();

        String systemVer();

        String vercode();

        String imei();

        String iimei();

        String oaid();

        String gaid();

        String currentChannel();

        String brand();

        int osType();

        String regID();

        String wxUnionId();

        String zToken();
    }
}
