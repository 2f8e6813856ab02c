/*
 * Turns event fields into a signed JSON body and posts it through a lazily created TTReportApi.
 * report builds the body, then suspends on the call. buildTTReport fills a map, signs it with
 * TTSignGenerator and hands it to convertMapToRequestBody for serialization.
 */
package com.welsatec.cloudwpfun.http

import android.util.Log
import com.welsatec.cloudwpfun.http.bean.TTReportBean
import com.welsatec.cloudwpfun.utils.TTSignGenerator
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object TTReportRepo {
    private val TAG = "repo_tt_report"
    private val ttReportApi by lazy { TTReportApi.create() }

    suspend fun report(
        event_type: String?,
        order_type: Int,
        identity: String?,
        role_id: String?,
        context: String?,
        properties: String?,
        timestamp: Long
    ): TTReportBean {
        val requestBody =
            buildTTReport(event_type, order_type, identity, role_id, context, properties, timestamp)
        return ttReportApi.report(requestBody)
    }

    private fun buildTTReport(
        event_type: String?,
        order_type: Int,
        identity: String?,
        role_id: String?,
        context: String?,
        properties: String?,
        timestamp: Long
    ): RequestBody {
        // sign_type is put into the map before signing, so it is among the signed fields, while
        // sign itself is added only afterwards.
        val paramsMap: MutableMap<String, Any?> = HashMap()
        paramsMap["event_type"] = event_type // 行为类型
        paramsMap["order_type"] = order_type
        paramsMap["identity"] = identity // 位置标识
        paramsMap["role_id"] = role_id // 角色标识
        paramsMap["context"] = context // 上下文信息
        paramsMap["properties"] = properties // 行为属性
        paramsMap["timestamp"] = timestamp // 请求时间戳
        paramsMap["sign_type"] = "MD5" // 签名类型

        // If signing throws, the stack trace is printed and the body is still sent, just without a
        // sign field.
        try {
            val sign = TTSignGenerator.GenSign(paramsMap, "YOUR_TT_SIGN_KEY")
            Log.d(TAG, "buildTTReport sign: $sign")
            paramsMap["sign"] = sign
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertMapToRequestBody(paramsMap)
    }

    private fun convertMapToRequestBody(paramsMap: Map<String, Any?>): RequestBody {
        val jsonObject = JSONObject()
        // A value rejected by JSONObject.put is skipped on its own while the other keys still go
        // out, and a null value leaves its key absent.
        for ((key, value) in paramsMap) {
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // The body is flat JSON text with a UTF-8 charset, and its key order follows HashMap
        // iteration rather than insertion order.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
    }
}
