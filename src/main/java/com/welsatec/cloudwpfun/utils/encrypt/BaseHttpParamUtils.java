package com.welsatec.cloudwpfun.utils.encrypt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welsatec.cloudwpfun.config.AppEnterConfig;
import com.welsatec.cloudwpfun.config.FzPref;
import com.welsatec.cloudwpfun.utils.AppUtils;
import com.welsatec.cloudwpfun.utils.MiitHelper;
import com.welsatec.cloudwpfun.utils.PhoneUtils;
import com.welsatec.cloudwpfun.utils.TTSignGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Common request parameters: product ids, channel, device ids and signatures. Device ids are read
 * only after the privacy consent and are kept in FzPref.
 */
public class BaseHttpParamUtils {

    // product (coid) and sub-product (ncoid) ids of this app on the servers
    private static final String COID = "101";
    private static final String NCOID = "1";
    private static final String DEFAULT_CHANNEL = "official";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    // 1: Android
    private static final int OS_TYPE = 1;

    private static Context context() {
        return AppUtils.getAppContext();
    }

    private static boolean agreed() {
        return AppEnterConfig.INSTANCE.isAgreePrivacy();
    }

    public static String getCoid() {
        return COID;
    }

    public static String getNcoid() {
        return NCOID;
    }

    /**
     * The channel the package was built for (meta-data "CHANNEL"), stored on first use.
     */
    public static String getInstallChannel() {
        String channel = FzPref.INSTANCE.getWalleChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
            try {
                ApplicationInfo info = context().getPackageManager()
                        .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && !TextUtils.isEmpty(info.metaData.getString("CHANNEL"))) {
                    channel = info.metaData.getString("CHANNEL");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            FzPref.INSTANCE.setWalleChannel(channel);
        }
        return channel;
    }

    public static String getDeviceUnionId() {
        return FzPref.INSTANCE.getReportInfoUnionId();
    }

    /**
     * IMEI read before the permission prompt: the device's, else a stored fake one; "" before
     * the privacy consent.
     */
    public static String getImei() {
        if (!agreed()) return "";
        return IPhoneSubInfoUtil2.getSmallestImei(context(), 0);
    }

    /**
     * IMEI read after the permission prompt.
     */
    public static String getImei2() {
        if (!agreed()) return "";
        return IPhoneSubInfoUtil2.getSmallestImei(context(), 1);
    }

    /**
     * OAID from the MSA SDK (MiitHelper), stored in FzPref once known; "" before the privacy
     * consent.
     */
    public static String getOaid() {
        if (!agreed()) return "";
        String oaid = MiitHelper.getInstance().getOaid(context());
        if (!TextUtils.isEmpty(oaid)) {
            if (!oaid.equals(FzPref.INSTANCE.getOaid())) {
                FzPref.INSTANCE.setOaid(oaid);
            }
            return oaid;
        }
        return FzPref.INSTANCE.getOaid();
    }

    /**
     * The stored OAID, read from the SDK only when none is stored yet.
     */
    public static String getOaid2() {
        if (!agreed()) return "";
        String oaid = FzPref.INSTANCE.getOaid();
        return TextUtils.isEmpty(oaid) ? getOaid() : oaid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        if (!agreed()) return "";
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAndroidId2() {
        return getAndroidId();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getWifiMac() {
        if (!agreed()) return "";
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPhoneBrand() {
        return PhoneUtils.getDeviceBrand();
    }

    public static String getPhoneModel() {
        return PhoneUtils.getDeviceModel();
    }

    public static String getAndroidDeviceProduct() {
        return PhoneUtils.getDeviceManufacture();
    }

    public static int getScreenW() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static String getScreenDensity() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getVersionName() {
        return PhoneUtils.getVersionName(context());
    }

    public static String getVersionCode() {
        return String.valueOf(PhoneUtils.getVersionCode(context()));
    }

    public static int getOsType() {
        return OS_TYPE;
    }

    public static String getRandomNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Signature of the device/uid request: its query parameters signed as TTSignGenerator does
     * (sorted non-empty k=v joined by &, then &key=secret, MD5).
     */
    public static String getSignature(String nonce, Long timestamp, String imei, String androidId,
                                      String oaid, String channel, String verName) {
        Map<String, Object> params = new HashMap<>();
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("imei", imei);
        params.put("androidId", androidId);
        params.put("oaid", oaid);
        params.put("channel", channel);
        params.put("appVersion", verName);
        return sign(params);
    }

    /**
     * Signature of the device/system request, made the same way as getSignature.
     */
    public static String getSystemSignature(String unionId, String coid, String ncoid, String verName,
                                            String channel, String nonce, Long timestamp) {
        Map<String, Object> params = new HashMap<>();
        params.put("unionId", unionId);
        params.put("coid", coid);
        params.put("ncoid", ncoid);
        params.put("appVersion", verName);
        params.put("channel", channel);
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        return sign(params);
    }

    private static String sign(Map<String, Object> params) {
        try {
            return TTSignGenerator.GenSign(params, SIGN_SECRET);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
