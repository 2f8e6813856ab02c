/*
 * Defines the Retrofit service that posts ad statistics to Stat/AdverLog, and a factory that
 * builds its OkHttp client. The client has six-second timeouts, a ten-megabyte disk cache and two
 * request interceptors. Each call to create builds a new client, cache and Retrofit instance.
 */
package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.interceptor.AddParamsInterceptor
import com.welsatec.cloudwpfun.http.interceptor.EncryInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

internal interface AdsApi {

    /**
     * Sent as a form-encoded POST with one field per parameter, and Retrofit leaves null arguments
     * out of the form. Being suspend, it returns the Gson-parsed MaoBean directly and throws on
     * network or HTTP errors.
     */
    @FormUrlEncoded
    @POST("Stat/AdverLog")
    suspend fun reportAds(
        @Field("positionID") positionID: String?,
        @Field("placeID") placeID: Int,
        @Field("adverID") adverID: String?,
        @Field("sourceID") sourceID: Int,
        @Field("type") type: Int,
        @Field("title") title: String?,
        @Field("desc") desc: String?,
        @Field("adSdkVer") adSdkVer: String?
    ): MaoBean

    companion object {
        private const val READ_TIMEOUT: Long = 6000
        private const val WRITE_TIMEOUT: Long = 6000
        private const val CONNECT_TIMEOUT: Long = 6000
        internal fun create(context: Context): AdsApi {
            // 1024 * 1024 * 10 is 10,485,760 bytes, kept in a cache subdirectory of the app's
            // cache directory.
            val cacheFile = File(context.cacheDir, "cache")
            val cache = Cache(cacheFile, 1024 * 1024 * 10)
            val builder = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .retryOnConnectionFailure(true)

            // Application interceptors run in the order they are added, so AddParamsInterceptor
            // sees each request before EncryInterceptor does.
            builder.addInterceptor(AddParamsInterceptor())
            builder.addInterceptor(EncryInterceptor())

            val client = builder.build()
            val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("http://adstat.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return retrofit.create(AdsApi::class.java)
        }
    }
}
