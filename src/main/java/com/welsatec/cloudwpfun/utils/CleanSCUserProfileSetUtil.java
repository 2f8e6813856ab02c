package com.welsatec.cloudwpfun.utils;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.welsatec.cloudwpfun.config.FzPref;
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the analytics user profile once per install; the time it was set is kept in FzPref.
 */
public class CleanSCUserProfileSetUtil {

    private static final String KEY_PROFILE_SET_TIME = "sc_profile_set_time";

    public static boolean isTimeEmpty() {
        return TextUtils.isEmpty(FzPref.INSTANCE.getValueByKey(KEY_PROFILE_SET_TIME));
    }

    public static void profileSet() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel", BaseHttpParamUtils.getInstallChannel());
            properties.put("coid", BaseHttpParamUtils.getCoid());
            properties.put("ncoid", BaseHttpParamUtils.getNcoid());
            properties.put("first_visit_date", DateUtils.getYearMonthDay());
            SensorsDataAPI.sharedInstance().profileSet(properties);
            FzPref.INSTANCE.saveValueByKey(KEY_PROFILE_SET_TIME, String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
