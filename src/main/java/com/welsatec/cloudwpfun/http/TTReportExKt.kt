/*
 * Builds an attribution event from device identifiers and sends it through TTReportRepo on the
 * lifecycle owner's scope. Identifiers are read first and packed into an app/device context JSON.
 * The properties go into a separate JSON, and both are serialized to strings before the report
 * runs on the IO dispatcher. A successful login_first report stores today's date in FzPref.
 */
package com.welsatec.cloudwpfun.http

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.MD5Util
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun ttActiveReport(lifecycleOwner: LifecycleOwner, event_type: String, order_type: Int, activeTimestamp: Long) {
    val oaid = BaseHttpParamUtils.getOaid2()
    val imei = BaseHttpParamUtils.getImei2()
    val androidId = BaseHttpParamUtils.getAndroidId2()

    val app = JSONObject()
    // site id assigned by the report service
    app.put("site_id", 0)
    app.put("package_name", PhoneUtils.getPackageName(AppUtils.getAppContext()))

    val device = JSONObject()
    device.put("platform", "android")
    // An imei containing FAKE is sent as an empty string rather than omitted, while an empty imei
    // leaves the key out entirely.
    if (imei.isNotEmpty()) {
        if (imei.contains("FAKE")) {
            device.put("imei", "")
        } else {
            device.put("imei", imei)
        }
    }
    if (oaid.isNotEmpty()) {
        // When oaid equals imei, oaid is blanked so the same value is not reported under both
        // keys.
        if (imei != oaid) {
            device.put("oaid", oaid)
        } else {
            device.put("oaid", "")
        }
    }
    if (imei.isNotEmpty()) {
        if (imei.contains("FAKE")) {
            device.put("imei_md5", "")
        } else {
            // Upper-casing with Locale.ROOT before hashing makes the MD5 independent of letter
            // case and device locale: "abc" and "ABC" produce the same digest.
            val imeiStr = imei.uppercase(Locale.ROOT)
            device.put("imei_md5", MD5Util.getMD5String(imeiStr))
        }
    }
    if (oaid.isNotEmpty()) {
        if (imei != oaid) {
            val oaidStr = oaid.uppercase(Locale.ROOT)
            device.put("oaid_md5", MD5Util.getMD5String(oaidStr))
        } else {
            device.put("oaid_md5", "")
        }
    }

    if (androidId.isNotEmpty()) {
        device.put("android_id", androidId)
    }

    val contextObj = JSONObject()
    contextObj.put("app", app)
    contextObj.put("device", device)
    // Both context and properties are passed on as JSON text and end up as string fields inside
    // the request body, not as nested objects.
    val context = contextObj.toString()

    val jobj = JSONObject()
    jobj.put("pay_amount", 0.0f)
    jobj.put("activation_channel", "advertise")
    val properties = jobj.toString()

    lifecycleOwner.lifecycleScope.launch {
        // Any Exception from building or sending the report becomes null here, so failures are
        // skipped without logging.
        val result = withContext(Dispatchers.IO) {
            try {
                val result =
                    TTReportRepo.report(event_type, order_type, "35834", "35834", context, properties, activeTimestamp)
                return@withContext result
            } catch (e: Exception) {
                return@withContext null
            }
        }
        result?.let {
            Log.d("TTReportEx", "activeReport: ${it.code} ${it.message}")
            // Only code 0 counts as success, and only for login_first is the date recorded.
            if (it.code == 0 && event_type == "login_first") {
                FzPref.ttLoginFirstReportDate = DateUtils.getYearMonthDay()
            }
        }
    }
}
