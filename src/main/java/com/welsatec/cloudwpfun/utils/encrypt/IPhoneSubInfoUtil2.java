/*
 * Collects device IMEIs through several independent probes and picks one identifier, falling back
 * to a random one kept in preferences. getMap runs the public TelephonyManager call only when
 * READ_PHONE_STATE is granted. It then tries reflection into the hidden
 * ServiceManager/IPhoneSubInfo services, and then per-slot MSimTelephonyManager and
 * TelephonyManager calls, each in its own try so one failing probe never stops the rest; all
 * results feed updateMap into one map keyed by IMEI. getSmallestImei tries
 * DeviceConfig.getImeiNew, then the smallest key of that map, and after enough calls returns
 * getFakeImei instead; its call counters are static and shared across calls.
 */
package com.welsatec.cloudwpfun.utils.encrypt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.welsatec.cloudwpfun.config.FzPref;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPhoneSubInfoUtil2 {

	public static final String TAG = "IMEILOG";

	/**@return a map mapping IMEIs to IMSIs*/
	@SuppressLint("MissingPermission")
	public static Map<String, String> getMap(Context context) {
		// Start time, used only for the elapsed-milliseconds log at the end.
		long start = System.currentTimeMillis();
		Map<String, String> result = new HashMap<String, String>();

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);// 取出IMEI

		try {
			// An exception here is printed and control still falls through to the reflection
			// probes.
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED) {
				String imei = tm.getDeviceId();
				if (!TextUtils.isEmpty(imei))
					updateMap("API", result, imei, "");// IMEI IMEI对应的是 deviceId,IMSI对应的是subscriberId
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// --------------------------------------
		// This is direct [ref] calling of hidden APIs through reflection
		// ---------------------------------------
		try {
			// Collects stub interfaces for every registered service whose name contains
			// iphonesubinfo.
			List<Object> iPhoneSubInfos = new ArrayList<Object>();

			Class<?> sMethodClass = Class.forName("android.os.ServiceManager");
			// getMethod returns null rather than throwing when a method is absent. Invoking a null
			// Method throws NullPointerException, which the surrounding catch absorbs, ending this
			// probe.
			Method mListServices = getMethod(sMethodClass, "listServices", null);
			Method mGetService = getMethod(sMethodClass, "getService", String.class);

			Class<?> sSubInfoStub = Class.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");
			Method mAsInterface = getMethod(sSubInfoStub, "asInterface", IBinder.class);

			String[] services = (String[]) mListServices.invoke(null, new Object[]{});
			for (String s : services) {
				if (s != null && s.contains("iphonesubinfo")) {
					Log.e(TAG, "getMap(listServices) found " + s + " service");
					Object iPhoneSubInfo = mAsInterface.invoke(null, (IBinder) mGetService.invoke(null, s));
					iPhoneSubInfos.add(iPhoneSubInfo);
				}
			}
			// Only when listing finds nothing are the fixed names asked for directly through
			// getService, and names that return null are skipped.
			if (iPhoneSubInfos.size() < 1) {
				String services2[] = {"iphonesubinfo", "iphonesubinfo1", "iphonesubinfo2", "iphonesubinfo3", "iphonesubinfo4",
						"iphonesubinfo5"};

				for (String s : services2) {
					IBinder ib = (IBinder) mGetService.invoke(null, s);
					if (ib != null) {
						Log.e(TAG, "getMap(blackbox) found " + s + " service");
						Object iPhoneSubInfo = mAsInterface.invoke(null, ib);
						iPhoneSubInfos.add(iPhoneSubInfo);
					}
				}

			}

			Class<?> sIphoneSubInfoClass = Class.forName("com.android.internal.telephony.IPhoneSubInfo");
			Method mGetDeviceId = getMethod(sIphoneSubInfoClass, "getDeviceId", null);// 取出IMEI
			// These dual-SIM methods may be absent; a null result is tested before the slot loop,
			// so a missing method just skips it.
			Method mGetDeviceId1 = getMethod(sIphoneSubInfoClass, "getDualDeviceId", int.class);
			Method mGetImsi = getMethod(sIphoneSubInfoClass, "getDualSubscriberId", int.class);

			for (Object iPhoneSubInfo : iPhoneSubInfos) {
				String imei = (String) mGetDeviceId.invoke(iPhoneSubInfo);
				if (!TextUtils.isEmpty(imei))
					updateMap("IPhoneSubInfo.getMethod", result, imei, "");// IMEI IMSI

				if (mGetDeviceId1 != null && mGetImsi != null) {
					// Slots 0 to 4 are tried on each stub. Null or empty results are skipped, and
					// an IMEI seen again from another stub or slot lands on the same map key.
					for (int i = 0; i < 5; i++) {

						imei = (String) mGetDeviceId1.invoke(iPhoneSubInfo, i);
						if (imei != null && imei.length() > 0)
							updateMap("IPhoneSubInfo.getDualMethod", result, imei, "");// IMEI IMSI
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Kept in its own try so that, if this class is missing, the TelephonyManager probe
			// below still runs.
			Class<?> sMSimTelephonyManager = Class.forName("android.telephony.MSimTelephonyManager");

			Method mGetDefault = getMethod(sMSimTelephonyManager, "getDefault", null);

			Method mGetPhoneCount = getMethod(sMSimTelephonyManager, "getPhoneCount", null);
			Method mGetDeviceId = getMethod(sMSimTelephonyManager, "getDeviceId", int.class);

			getMethod(sMSimTelephonyManager, "getSubscriberId", int.class);

			Object MSimTelephonyManager = mGetDefault.invoke(null);
			// The result is unboxed from Integer, e.g. a count of 2 probes slots 0 and 1.
			int phoneCount = (Integer) mGetPhoneCount.invoke(MSimTelephonyManager);
			for (int i = 0; i < phoneCount; i++) {
				String imei = (String) mGetDeviceId.invoke(MSimTelephonyManager, i);
				if (!TextUtils.isEmpty(imei))
					updateMap("MSimTelephonyManager", result, imei, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs the same per-slot probe against TelephonyManager's own static getDefault, only on
		// API levels above 20.
		if (Build.VERSION.SDK_INT > 20)
			try {
				Class<?> sMSimTelephonyManager = Class.forName("android.telephony.TelephonyManager");

				Method mGetDefault = getMethod(sMSimTelephonyManager, "getDefault", null);

				Method mGetPhoneCount = getMethod(sMSimTelephonyManager, "getPhoneCount", null);
				Method mGetDeviceId = getMethod(sMSimTelephonyManager, "getDeviceId", int.class);

				getMethod(sMSimTelephonyManager, "getSubscriberId", int.class);

				Object MSimTelephonyManager = mGetDefault.invoke(null);
				int phoneCount = (Integer) mGetPhoneCount.invoke(MSimTelephonyManager);
				for (int i = 0; i < phoneCount; i++) {
					String imei = (String) mGetDeviceId.invoke(MSimTelephonyManager, i);
					if (!TextUtils.isEmpty(imei))
						updateMap("SDK_INT>20", result, imei, "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		long mappingUsed = System.currentTimeMillis() - start;
		Log.d(TAG, "IPhoneSubInfoUtil getMap 方法运行时间：" + mappingUsed + "ms");
		return result;
	}

	/**
	 * Every caller passes an empty IMSI, so the early return never fires and put just records the
	 * IMEI key with an empty value. The map therefore behaves as a set of IMEIs.
	 */
	private static void updateMap(String s, Map<String, String> result, String imei, String imsi) {
		Log.e(TAG, "updateMap(" + s + ") IMEI:" + imei + " -> IMSI:" + imsi);
		if (result.containsKey(imei) && !TextUtils.isEmpty(result.get(imei))) {
			Log.e(TAG, "updateMap() already have valid value, not updating");
			return;
		}

		result.put(imei, imsi);
	}

	/**
	 * easy wrapper
	 */
	private static Method getMethod(Class<?> sClass, String methodName, Class<?> clazz) {
		// Finds public methods only, with zero or one parameter type. An absent method is printed
		// and returned as null instead of thrown.
		Method m = null;
		try {
			if (clazz == null)
				m = sClass.getMethod(methodName);
			else
				m = sClass.getMethod(methodName, clazz);
			return m;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		return m;
	}

	/**
	 * 获取当前手机所有的imei列表
	 * @param context
	 * @return
	 */
	public static List<String> getImeiList(Context context){
		List<String> list = new ArrayList<>();
		Map<String, String> map = getMap(context);
		// Keys come out in HashMap iteration order, which has no fixed meaning.
		for (Map.Entry<String,String> s: map.entrySet()){
			list.add(s.getKey());
		}
		Log.e(TAG, "getImeiList()"+list.toString() );
		return list;
	}

	/**
	 * Counts calls on channel 0 and calls of the one-argument overload together. The
	 * post-increment compare is false on the first two calls (0, then 1) and true from the third
	 * on, which returns the fake IMEI.
	 */
	private static int requestCount = 0;

	/**
	 * Same limit, counted only for channel 1.
	 */
	private static int requestCountAfterPers = 0;

	public static synchronized String getSmallestImei(Context context ,int requestChannel) {
		try {
			// A channel other than 0 or 1 is never limited and always runs the full lookup.
			if (requestChannel == 0){
				if (requestCount++ > 1)
					return getFakeImei();
			}else if (requestChannel == 1){
				if (requestCountAfterPers++ > 1) {
					return getFakeImei();
				}
			}


			String imei = DeviceConfig.getImeiNew(context);
			Log.d("adjust_log","getImeiNew:" + imei);
			// A non-empty value from DeviceConfig wins. An empty value, or any Throwable, falls
			// through to the map scan.
			if (!TextUtils.isEmpty(imei)) {
				return imei;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		Map<String, String> map = getMap(context);
		String ret = null;
		for (Map.Entry<String, String> e : map.entrySet()) {
			// Keeps the case-insensitively smallest key, e.g. keys "86b" and "86A" give "86A".
			if (ret == null || e.getKey().compareToIgnoreCase(ret) < 0)
				ret = e.getKey();
		}
		// An empty map yields the four-character string "null", not a null reference.
		ret = ret != null ? ret : "null";
		Log.e("adjust_log", "getSmallestImei ret: " + ret);
		return ret;
	}

	public static String getImeiFromSystem(Context context){
		String deviceId = "";
		try {
			TelephonyManager telephonyManager = getTelephonyManager(context);
			if (telephonyManager == null){
				return deviceId;
			}
			// getImei is used on API 26 and above, getDeviceId below. A null result or a
			// SecurityException yields an empty string.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				deviceId = telephonyManager.getImei();
			} else {
				deviceId= telephonyManager.getDeviceId();
			}
			if(deviceId!=null){
				return deviceId;
			}
		}catch (SecurityException e){
		}
		return "";
	}

	public static TelephonyManager getTelephonyManager(Context context){
		if(context != null){
			return  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return null;
	}

	public static String getSmallestImei(Context context) {
		try {
			// Shares requestCount with the channel-0 path of the two-argument overload, so calls
			// through either count toward the same limit of two real lookups.
			if (requestCount++ > 1)
				return getFakeImei();
			String imei = DeviceConfig.getImeiNew(context);
			Log.d("adjust_log","getSmallestImei imei:" + imei);
			if (!TextUtils.isEmpty(imei)) {
				return imei;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		Map<String, String> map = getMap(context);
		String ret = null;
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (ret == null || e.getKey().compareToIgnoreCase(ret) < 0)
				ret = e.getKey();
		}
		ret = ret != null ? ret : "null";
		Log.e("adjust_log", "getSmallestImei ret: " + ret);
		return ret;
	}

	/**
	 * @param context
	 * @return 返回本地虚拟IMEI
	 */
	public static synchronized String getImeiAndSaveSharedFile(Context context) {
		try {
			// Skips every real probe and always returns the stored or newly generated fake IMEI.
			return getFakeImei();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "null";
	}

	/**
	 * 获取本地虚拟imei
	 *
	 * @return
	 */
	public static String getFakeImei(){
		String spFakeImei = FzPref.INSTANCE.getFakeImei();
		Log.e("adjust_log","getFakeImei() --- spFakeImei = "+spFakeImei);
		if (TextUtils.isEmpty(spFakeImei)) {
			// The value is random times 9 plus 1, times 10^10, truncated, so it has 11 digits,
			// e.g. random 0.5 gives "FAKE55000000000". Saving it makes later calls return the same
			// value.
			spFakeImei = "FAKE" + ((long) ((Math.random() * 9.0D + 1.0D) * 10000000000.0D));
			FzPref.INSTANCE.setFakeImei(spFakeImei);
			Log.e("adjust_log","getFakeImei() --- random spFakeImei = "+spFakeImei);
		}
		return spFakeImei;
	}

	public static String getAllImei(Context context) {
		return "";
	}

	public static String getUserIMSI(Context context) {
		return "";
	}

	public static String getPattern() {
		// Joins manufacturer, model and release with "|" and removes spaces, e.g. "Foo", "X 1",
		// "10" becomes "Foo|X1|10".
		return (android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL + "|" + android.os.Build.VERSION.RELEASE)
				.replace(" ", "");
	}

	/**
	 * Runs two independent reflection probes that read per-SIM device IDs, using slot numbers from
	 * Phone's GEMINI_SIM_1 and GEMINI_SIM_2 fields. Each probe has its own catch, so the second
	 * runs even if the first fails. The results go only into a local map and the log.
	 */
	static void mtk(Context context) {
		Map<String, String> result = new HashMap<String, String>();
		String imei;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			final Class<?> cTelephony = Class.forName("com.android.internal.telephony.Phone");

			Field fields1 = cTelephony.getField("GEMINI_SIM_1");
			fields1.setAccessible(true);
			final int sim1 = (Integer) fields1.get(null);

			Field fields2 = cTelephony.getField("GEMINI_SIM_2");
			fields2.setAccessible(true);
			final int sim2 = (Integer) fields2.get(null);

			// getDeclaredMethod looks on TelephonyManager itself for a one-int method, which is
			// called once per SIM slot value.
			Method m = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", new Class[]{int.class});
			String simei1 = (String) m.invoke(telephonyManager, sim1);
			String simei2 = (String) m.invoke(telephonyManager, sim2);
			if (!TextUtils.isEmpty(simei1))
				updateMap("MTK1", result, simei1, "");
			if (!TextUtils.isEmpty(simei2))
				updateMap("MTK1", result, simei2, "");

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			final Class<?> cTelephony = Class.forName("com.android.internal.telephony.Phone");
			Field fields1 = cTelephony.getField("GEMINI_SIM_1");
			fields1.setAccessible(true);
			final int sim1 = (Integer) fields1.get(null);

			Field fields2 = cTelephony.getField("GEMINI_SIM_2");
			fields2.setAccessible(true);
			final int sim2 = (Integer) fields2.get(null);
			// getDefault(int) yields one TelephonyManager per slot, and each one's getDeviceId is
			// read.
			Method getDefaultMethod = TelephonyManager.class.getMethod("getDefault", int.class);
			TelephonyManager mTelephonyManager1 = (TelephonyManager) getDefaultMethod.invoke(telephonyManager, sim1);
			TelephonyManager mTelephonyManager2 = (TelephonyManager) getDefaultMethod.invoke(telephonyManager, sim2);
			imei = mTelephonyManager1.getDeviceId();
			String imei2 = mTelephonyManager2.getDeviceId();
			if (!TextUtils.isEmpty(imei))
				updateMap("MTK2", result, imei, "");

			if (!TextUtils.isEmpty(imei2))
				updateMap("MTK2", result, imei2, "");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
