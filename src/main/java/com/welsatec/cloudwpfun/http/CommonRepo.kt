/*
 * Singleton front for the configuration and version-check calls. Each configuration method turns
 * its arguments into a JSON request body, sends it through a lazily built CommonApi and composes
 * ThreadTransformer onto the resulting Observable. checkVersion instead calls repo_download and
 * turns any failure into null.
 */
package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.api.ThreadTransformer
import com.welsatec.cloudwpfun.http.bean.ActivitiesBean
import com.welsatec.cloudwpfun.http.bean.CheckVersionResult
import com.welsatec.cloudwpfun.http.bean.ConfigBean
import com.welsatec.cloudwpfun.http.bean.HomePopBean
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import io.reactivex.Observable
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

object CommonRepo {
    /**
     * Built on first use from the application context, so AppUtils must be able to supply a
     * context before any request is made. By default Kotlin's lazy runs this block only once, even
     * when threads race.
     */
    private val commonApi: CommonApi by lazy {
        val context = AppUtils.getAppContext()
        CommonApi.create(context)
    }

    fun getCommonConfigs(productId: String, cateId: String): Observable<ConfigBean> {
        return commonApi.getCommonConfigs(buildCommonConfigs(productId, cateId))
            .compose(ThreadTransformer())
    }

    private fun buildCommonConfigs(productId: String, cateId: String): RequestBody {
        // For productId p1 and cateId c9 the body becomes {"productId":"p1","cateId":"c9"}, though
        // HashMap does not fix the key order.
        val params: MutableMap<String, Any> = HashMap()
        params["productId"] = productId
        params["cateId"] = cateId
        return convertMapToRequestBody(params)
    }

    fun getDrainageConfigs(cateId: String): Observable<HomePopBean> {
        return commonApi.getDrainageConfigs(buildDrainageConfigs(cateId)).compose(
            ThreadTransformer()
        )
    }

    private fun buildDrainageConfigs(cateId: String): RequestBody {
        val params: MutableMap<String, Any> = HashMap()
        params["cateId"] = cateId
        return convertMapToRequestBody(params)
    }

    fun getActivitiesConfigs(cateId: String): Observable<ActivitiesBean> {
        return commonApi.getActivitiesConfigs(buildActivitiesConfigs(cateId))
            .compose(ThreadTransformer())
    }

    private fun buildActivitiesConfigs(cateId: String): RequestBody {
        val params: MutableMap<String, Any> = HashMap()
        params["cateId"] = cateId
        return convertMapToRequestBody(params)
    }

    /**
     * 处理post请求
     *
     * @param paramsMap post请求参数到map集合
     * @return RequestBody请求到对象
     */
    /**
     * Asks the update service (repo_download) whether a newer version exists; null when the
     * request fails.
     */
    suspend fun checkVersion(context: Context): CheckVersionResult? {
        // Any exception, including one thrown while reading the version code or converting the
        // coid with toInt, is caught, logged and reported as null.
        return try {
            repo_download.checkVersion(
                PhoneUtils.getVersionCode(context),
                context.packageName,
                BaseHttpParamUtils.getCoid().toInt()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun convertMapToRequestBody(paramsMap: Map<String, Any>): RequestBody {
        val jsonObject = JSONObject()
        // A pair that JSONObject rejects is logged and skipped, so the body is still sent without
        // it; an empty map yields {}.
        for ((key, value) in paramsMap) {
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), jsonObject
                .toString()
        )
    }
}
