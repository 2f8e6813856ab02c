/*
 * Declares the Retrofit interface for two signed device endpoints and builds its client. The first
 * call exchanges device identifiers for a union id, and the second reports system details keyed by
 * that id. create puts an OkHttp client with fixed timeouts and two interceptors into Retrofit.
 * Retrofit decodes JSON with Gson and wraps each call in an RxJava2 Observable that sends the
 * request when subscribed.
 */
package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.bean.BaseResult
import com.welsatec.cloudwpfun.http.bean.UnionIdResult
import com.welsatec.cloudwpfun.http.interceptor.AddParamsInterceptor
import com.welsatec.cloudwpfun.http.interceptor.EncryInterceptor
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface DeviceApi {

    /**
     * DeviceRepo fills in every query here, including the signature. Retrofit leaves nullable
     * parameters out of the URL when they are null.
     */
    @GET("device/uid")
    fun getUnionId(
        @Query("timestamp") timestamp: String,
        @Query("nonce") nonce: String?,
        @Query("appVersion") appVersion: String?,
        @Query("imei") imei: String,
        @Query("oaid") oaid: String?,
        @Query("androidId") androidId: String?,
        @Query("channel") channel: String?,
        @Query("signature") signature: String
    ): Observable<UnionIdResult>


    /**
     * The signature sent here must be computed from the unionId, coid, ncoid, version, channel and
     * nonce that are sent with it, and DeviceRepo arranges this.
     */
    @GET("device/system")
    fun deviceInfo(
        @Query("unionId") unionId: String,//设备唯一ID
        @Query("coid") coid: String,
        @Query("ncoid") ncoid: String,
        @Query("timestamp") timestamp: String,
        @Query("nonce") nonce: String?,
        @Query("appVersion") appVersion: String?,
        @Query("signature") signature: String,
        @Query("channel") channel: String?,
        @Query("manufacture") manufacture: String,
        @Query("brand") brand: String?,
        @Query("deviceModel") deviceModel: String?,
        @Query("sdkVersion") sdkVersion: String,
        @Query("systemVersion") systemVersion: String?,
        @Query("density") density: String?,
        @Query("resolution") resolution: String
    ): Observable<BaseResult>

    companion object {

        // 6 * 1000 ms is a six-second limit, and the write and connect timeouts use the same
        // value.
        private const val READ_TIMEOUT: Long = 6 * 1000

        private const val WRITE_TIMEOUT: Long = 6 * 1000

        private const val CONNECT_TIMEOUT: Long = 6 * 1000

        internal fun create(context: Context): DeviceApi {

            val builder = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)

            // OkHttp runs application interceptors in the order they are added, so
            // AddParamsInterceptor handles each request before EncryInterceptor does.
            builder.addInterceptor(AddParamsInterceptor())
            builder.addInterceptor(EncryInterceptor())

            val retrofit = Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://uid.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return retrofit.create(DeviceApi::class.java)
        }
    }
}
