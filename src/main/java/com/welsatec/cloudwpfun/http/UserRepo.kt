package com.welsatec.cloudwpfun.http

import com.welsatec.cloudwpfun.http.api.ThreadTransformer
import com.welsatec.cloudwpfun.http.bean.BaseBean
import com.welsatec.cloudwpfun.http.bean.LoginBean
import com.welsatec.cloudwpfun.http.bean.UserInfoBean
import com.welsatec.cloudwpfun.utils.AppUtils
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

object UserRepo {
    private val userApi: UserApi by lazy {
        UserApi.create(AppUtils.getAppContext())
    }

    /**
     * type 0 guest (by the device union id), 1 phone + verification code, 2 WeChat auth code.
     * The reply's result is the token.
     */
    fun login(phone: String, code: String, wechatCode: String, type: Int): Observable<LoginBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["phone"] = phone
        params["code"] = code
        params["wechatCode"] = wechatCode
        params["type"] = type
        return userApi.login(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    /**
     * Sends a verification code to phone; type 1 is for logging in.
     */
    fun getVerCode(phone: String, type: Int): Observable<BaseBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["phone"] = phone
        params["type"] = type
        return userApi.getVerCode(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    fun getUserInfo(): Observable<UserInfoBean> {
        return userApi.getUserInfo(convertMapToRequestBody(HashMap()))
            .compose(UserThreadTransformer())
    }

    /**
     * Deletes the account of the token's user.
     */
    fun logout(): Observable<BaseBean> {
        return userApi.logout(convertMapToRequestBody(HashMap())).compose(UserThreadTransformer())
    }

    private fun convertMapToRequestBody(paramsMap: Map<String, Any>): RequestBody {
        val jsonObject = JSONObject()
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
