package com.welsatec.cloudwpfun.ad

import android.content.Context
import android.util.Log
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.utils.AppUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * Pangle (TT) SDK set-up; init runs once per process.
 */
object TTAdManagerHolder {

    private const val TAG = "TTAdManagerHolder"

    private var sInit = false

    /**
     * The SDK's ad manager. If nothing has initialised the SDK yet, it is initialised here with
     * appId.
     */
    fun get(appId: String?): TTAdManager {
        if (!sInit && !appId.isNullOrEmpty()) {
            init(AppUtils.getAppContext(), appId, object : InitTTSDKCallback {
                override fun onSuccess() {
                }

                override fun onFail(code: Int, msg: String?) {
                }
            })
        }
        return TTAdSdk.getAdManager()
    }

    fun init(context: Context, appId: String, callback: InitTTSDKCallback) {
        if (sInit) {
            callback.onSuccess()
            return
        }
        sInit = true
        TTAdSdk.init(context, buildConfig(context, appId), object : TTAdSdk.InitCallback {
            override fun success() {
                Log.d(TAG, "init success")
                callback.onSuccess()
            }

            override fun fail(code: Int, msg: String?) {
                Log.d(TAG, "init fail: $code $msg")
                sInit = false
                callback.onFail(code, msg)
            }
        })
    }

    private fun buildConfig(context: Context, appId: String): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(appId)
            .appName(context.getString(R.string.app_name))
            .build()
    }

    interface InitTTSDKCallback {
        fun onSuccess()
        fun onFail(code: Int, msg: String?)
    }
}
