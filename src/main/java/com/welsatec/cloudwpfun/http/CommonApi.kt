/*
 * Defines the Retrofit service for three configuration endpoints, each taking a prebuilt request
 * body and returning an RxJava Observable of the parsed bean. It also holds a factory that
 * assembles the OkHttp client behind the service. CommonRepo supplies the bodies, while this
 * client adds logging and AddParamsInterceptor on top of the timeouts and cache.
 */
package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.bean.ActivitiesBean
import com.welsatec.cloudwpfun.http.bean.ConfigBean
import com.welsatec.cloudwpfun.http.bean.HomePopBean
import com.welsatec.cloudwpfun.http.interceptor.AddParamsInterceptor
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.http.Body
import retrofit2.http.POST

internal interface CommonApi {

    /**
     * The caller builds the whole body, so Retrofit sends it unchanged and Gson parses the
     * response into ConfigBean; the other two endpoints follow the same pattern.
     */
    @POST("api/config/getCommonConfigs")
    fun getCommonConfigs(@Body requestBody: RequestBody): Observable<ConfigBean>

    @POST("api/config/getDrainageConfigs")
    fun getDrainageConfigs(@Body requestBody: RequestBody): Observable<HomePopBean>

    @POST("api/config/getActivityConfigs")
    fun getActivitiesConfigs(@Body requestBody: RequestBody): Observable<ActivitiesBean>

    companion object {
        private const val READ_TIMEOUT: Long = 6000
        private const val WRITE_TIMEOUT: Long = 6000
        private const val CONNECT_TIMEOUT: Long = 6000
        internal fun create(context: Context): CommonApi {
            val cacheFile = File(context.cacheDir, "cache")
            val cache = Cache(cacheFile, 1024 * 1024 * 10)
            val builder = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .retryOnConnectionFailure(true)

            // BODY level writes the full headers and bodies of every request and response to the
            // log. Because it is added first, it records each request before AddParamsInterceptor
            // runs.
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)

            builder.addInterceptor(AddParamsInterceptor())

            val client = builder.build()
            val retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl("http://common.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return retrofit.create(CommonApi::class.java)
        }
    }
}
