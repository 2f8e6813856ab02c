package com.welsatec.cloudwpfun.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.welsatec.cloudwpfun.config.FzPref;

public class PhoneUtils {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Unix seconds of the first request of this install, kept in FzPref.firstLinkTime.
     */
    public static String getFirstLinkTime() {
        String time = FzPref.INSTANCE.getFirstLinkTime();
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis() / 1000);
            FzPref.INSTANCE.setFirstLinkTime(time);
        }
        return time;
    }

    public static boolean isAliPayInstalled(Context context) {
        return AppUtils.isInstallApp(context, ALIPAY_PACKAGE);
    }

    /**
     * Masks the middle four digits of a phone number: 13812345678 -> 138****5678.
     */
    public static String changPhoneNumber(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * True when a usable SIM card is present.
     */
    public static boolean getSimStata(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * "1" when the active network is Wi-Fi, else "0".
     */
    public static String getWifi() {
        Context context = AppUtils.getAppContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? "1" : "0";
    }

    public static String getUA() {
        return System.getProperty("http.agent", "");
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacture() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
