/*
 * Builds and sends the two device requests, signing each one and filling in app, channel and
 * hardware values from BaseHttpParamUtils. getUid needs the caller's device identifiers, while
 * reportDeviceInfo reads everything itself, including the union id. Each request type keeps its
 * own nonce, made on first use and reused for the rest of the process. Each signature is built
 * from that same nonce. Both results pass through ThreadTransformer before they reach the caller.
 */
package com.welsatec.cloudwpfun.http

import android.text.TextUtils
import com.welsatec.cloudwpfun.http.api.ThreadTransformer
import com.welsatec.cloudwpfun.http.bean.BaseResult
import com.welsatec.cloudwpfun.http.bean.DeviceParamDto
import com.welsatec.cloudwpfun.http.bean.UnionIdResult
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils.getSignature
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils.getSystemSignature
import com.welsatec.cloudwpfun.utils.encrypt.EncodeUtils
import io.reactivex.Observable

object DeviceRepo {
    /**
     * Nonce for getUid requests; it stays null until the first call and nothing here clears it.
     */
    private var randomNonce: String? = null

    private var systemRandomNonce: String? = null

    /**
     * Built on the first call to getUid or reportDeviceInfo, so the app context must be available
     * by then.
     */
    private val api by lazy {
        DeviceApi.create(AppUtils.getAppContext())
    }

    /**
     * Makes a nonce only when none is stored, so every later uid request sends and signs the same
     * value.
     */
    private fun getUidRandomNonce(): String? {
        if (TextUtils.isEmpty(randomNonce)) {
            randomNonce = BaseHttpParamUtils.getRandomNonce()
        }
        return randomNonce
    }

    private fun getSystemRandomNonce(): String? {
        if (TextUtils.isEmpty(systemRandomNonce)) {
            systemRandomNonce = BaseHttpParamUtils.getRandomNonce()
        }
        return systemRandomNonce
    }

    /**
     * 获取uid
     */
    fun getUid(deviceParamDto: DeviceParamDto): Observable<UnionIdResult> {
        // Kotlin evaluates arguments left to right, so the nonce is already stored when
        // obtainUidSignature reads it again, and both places get the same value.
        return api.getUnionId(
            EncodeUtils.getTime(),
            getUidRandomNonce(),
            BaseHttpParamUtils.getVersionName(),
            deviceParamDto.imei,
            deviceParamDto.oaid,
            deviceParamDto.androidId,
            BaseHttpParamUtils.getInstallChannel(),
            obtainUidSignature(deviceParamDto)
        ).compose(ThreadTransformer())
    }

    /**
     * 数据上报
     */
    fun reportDeviceInfo(): Observable<BaseResult> {
        // resolution is sent as width_height; for example, a 1080 by 2340 screen gives 1080_2340.
        return api.deviceInfo(
            BaseHttpParamUtils.getDeviceUnionId(),
            BaseHttpParamUtils.getCoid(),
            BaseHttpParamUtils.getNcoid(),
            EncodeUtils.getTime(),
            getSystemRandomNonce(),
            BaseHttpParamUtils.getVersionName(),
            obtainSystemSignature(),
            BaseHttpParamUtils.getInstallChannel(),
            BaseHttpParamUtils.getAndroidDeviceProduct(),
            BaseHttpParamUtils.getPhoneBrand(),
            BaseHttpParamUtils.getPhoneModel(),
            BaseHttpParamUtils.getAndroidSDKVersion().toString(),
            BaseHttpParamUtils.getSystemVersion(),
            BaseHttpParamUtils.getScreenDensity(),
            "${BaseHttpParamUtils.getScreenW()}_${BaseHttpParamUtils.getScreenH()}"
        ).compose(ThreadTransformer())
    }

    /**
     * getSignature receives nonce, timestamp, imei, androidId, oaid, channel and version in this
     * order, which differs from the query order, so keep each argument in its slot.
     */
    private fun obtainUidSignature(deviceParamDto: DeviceParamDto): String {
        return getSignature(
            getUidRandomNonce(),
            EncodeUtils.getTimestamp(),
            deviceParamDto.imei,
            deviceParamDto.androidId,
            deviceParamDto.oaid,
            BaseHttpParamUtils.getInstallChannel(),
            BaseHttpParamUtils.getVersionName()
        )
    }

    private fun obtainSystemSignature(): String {
        return getSystemSignature(
            BaseHttpParamUtils.getDeviceUnionId(),
            BaseHttpParamUtils.getCoid(),
            BaseHttpParamUtils.getNcoid(),
            BaseHttpParamUtils.getVersionName(),
            BaseHttpParamUtils.getInstallChannel(),
            getSystemRandomNonce(),
            EncodeUtils.getTimestamp()
        )
    }
}
