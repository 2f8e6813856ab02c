/*
 * Declares the feedback, ad-switch, base-config and common-switch endpoints and builds their
 * Retrofit client. Each endpoint is a suspend function that returns its decoded JSON body, so
 * callers invoke it from a coroutine. create builds an OkHttp client with fixed timeouts and the
 * shared interceptors. When openDebugMode is set, it adds body-level logging before those
 * interceptors.
 */
package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.interceptor.AddParamsInterceptor
import com.welsatec.cloudwpfun.http.interceptor.EncryInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface MaoApi {

    /**
     * 提交反馈内容和邮箱
     */
    @GET("Feedback/SaveFeedBack")
    suspend fun feedback(
            @Query("contents") contents: String,
            @Query("email") email: String
    ): FeedbackResult

    /**
     * 获取广告开关配置
     * 请求方式get
     * @param adsCode 配置code
     */
    @GET("AdsSwitch/GetSwitch")
    suspend fun getAdsSwitch(@Query("adsCode") adsCode: String): AdConfig

    /**
     * 通过配置类型和配置KEY获取对应的配置值。
     * 请求方式get
     * @param configType 配置类型
     * @param configName 基础配置对应的key
     */
    @GET("BaseConfig/GetBaseConfigValue")
    suspend fun getBaseConfigValue(
            @Query("configType") configType: String,
            @Query("configName") configName: String
    ): BaseConfigResult

    /**
     * 获取通用开关列表。
     * 请求方式get
     * @param name 开关名称
     */
    @GET("AppKeeper/GetCommonSwitchList")
    suspend fun getCommonSwitch(
            @Query("name") name: String
    ): CommonSwitchResult

    companion object {

        private const val READ_TIMEOUT: Long = 6 * 1000

        private const val WRITE_TIMEOUT: Long = 6 * 1000

        private const val CONNECT_TIMEOUT: Long = 6 * 1000

        /**
         * Only create reads this flag, so set it before the client is built; changing it later
         * does not affect a client that already exists.
         */
        var openDebugMode = false

        internal fun create(context: Context): MaoApi {

            val builder = OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
            // The logger is added before the other interceptors, so it records each request before
            // they change it and each response after they have handled it. BODY level prints full
            // headers and bodies.
            if (openDebugMode) {//debug模式就打印日志
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.BODY
                builder.addInterceptor(logging)
            }

            // Interceptors run in the order they are added, so AddParamsInterceptor runs before
            // EncryInterceptor.
            builder.addInterceptor(AddParamsInterceptor())
            builder.addInterceptor(EncryInterceptor())

            val retrofit = Retrofit.Builder()
                    .client(builder.build())
                    .baseUrl("https://adswh.service.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            return retrofit.create(MaoApi::class.java)
        }
    }

}
