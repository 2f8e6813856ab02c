/*
 * Returns a device identifier cached in a singleton: the value from the supplier's getOAID when
 * supported, else IPhoneSubInfoUtil.getImeiAndSaveSharedFile. getOaid serves a non-empty cache
 * first and skips the SDK where isNotUsedOaid is true. Otherwise it starts MdidSdkHelper with a
 * listener that may fill the cache during or after InitSdk.
 */
package com.welsatec.cloudwpfun.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper {
	private String oaid = "";
	private MiitHelper() {}

	private static class SingletonInstance {
		private static final MiitHelper INSTANCE = new MiitHelper();
	}

	public static MiitHelper getInstance() {
		return SingletonInstance.INSTANCE;
	}

	public String getOaid(Context context) {
		if (!cleanIsEmpty(oaid)) {
			return oaid;
		}
		if (isNotUsedOaid()) {
			setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
			return oaid;
		}
		IIdentifierListener listener =
				new IIdentifierListener() {
					@Override
					public void OnSupport(boolean supported, IdSupplier supplier) {
						if(supplier == null)
							return;
						if (supported) {

							if(supplier.getOAID() instanceof CharSequence) {
								// getOAID yields a String, so this test fails only on null. Unlike
								// setOaid, this assignment replaces any fallback already stored.
								oaid = supplier.getOAID();
							}else{
								setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
							}
						}else{
							setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
						}
						Log.i("zytag","MiitHelper-OnSupport-57-"+oaid);

					}
				};
		int re=MdidSdkHelper.InitSdk(context,true, listener);
		// Codes 1008611, 1008612, 1008613 and 1008615 store the fallback at once. 1008614 only
		// logs, so this call may return an empty string and the listener supplies the value later.
		if(re == 1008612) {
			setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));

			Log.i("zytag","MiitHelper-getOaid-61-不支持的设备");
		}else if(re == 1008613) {
			setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
			Log.i("zytag","MiitHelper-getOaid-66-加载配置文件出错");
		}else if(re == 1008611){
			setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
			Log.i("zytag","MiitHelper-getOaid-70-不支持的设备厂商");
		} else if(re == 1008614) {
			Log.i("zytag","MiitHelper-getOaid-73-获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
		} else if(re == 1008615) {
			setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(context));
			Log.i("zytag","MiitHelper-getOaid-77-反射调用出错");
		}else{
			Log.i("zytag","MiitHelper-getOaid-80-获取成功");
		}
		return oaid;
	}

	private void setOaid(String imei){
		// The first non-empty value wins; the check is repeated inside the lock so two threads
		// falling back together store only one value.
		if (cleanIsEmpty(oaid)) {
			synchronized (this) {
				if (cleanIsEmpty(oaid)) {
					oaid = imei;
				}
			}
		}
	}

	public boolean cleanIsEmpty(String oaid) {
		if (oaid == null) {
			return true;
		}
		try {
			if (oaid.length() == 0) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static boolean isNotUsedOaid() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || ("meizu".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
	}

}
