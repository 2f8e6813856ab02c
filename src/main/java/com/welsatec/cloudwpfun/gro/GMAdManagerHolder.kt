package com.welsatec.cloudwpfun.gro

import android.content.Context
import com.welsatec.cloudwpfun.R
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk

/**
 * GroMore mediation SDK set-up; init runs once per process.
 */
object GMAdManagerHolder {

    private var sInit = false

    fun init(context: Context) {
        if (sInit) return
        sInit = true
        GMMediationAdSdk.initialize(
            context,
            GMAdConfig.Builder()
                .setAppId(GM.APP_ID)
                .setAppName(context.getString(R.string.app_name))
                .build()
        )
    }
}
