/*
 * Declares a suspend POST of a prebuilt request body to the event endpoint, with the response
 * decoded into TTReportBean. It also builds the Retrofit client for that endpoint. create() sets
 * read, write and connect timeouts, retries on connection failure, logs every call and decodes
 * responses with Gson.
 */
package com.welsatec.cloudwpfun.http

import com.welsatec.cloudwpfun.http.bean.TTReportBean
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface TTReportApi {

    @POST("api/hybrid/v1/event")
    suspend fun report(
        @Body requestBody: RequestBody
    ): TTReportBean

    companion object {
        /**
         * All three timeouts are in milliseconds: 6 * 1000 gives 6000 ms, which matches the
         * TimeUnit.MILLISECONDS passed to the builder below.
         */
        private const val WRITE_TIMEOUT: Long = 6 * 1000
        private const val READ_TIMEOUT: Long = 6 * 1000
        private const val CONNECT_TIMEOUT: Long = 6 * 1000

        internal fun create(): TTReportApi {
            val builder = OkHttpClient.Builder()
            builder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
            builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            // With this retry flag, OkHttp may silently repeat a request after a connection
            // failure, so the endpoint can see the same event more than once.
            builder.retryOnConnectionFailure(true)

            val interceptor = HttpLoggingInterceptor()
            // BODY level logs the headers and full bodies of each request and response, including
            // the signed report and the device identifiers it carries.
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            builder.addInterceptor(interceptor)
            val client = builder.build()

            val retrofit =
                Retrofit.Builder().client(client).baseUrl("https://mix.pangolin-sdk-toutiao.com/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()

            return retrofit.create(TTReportApi::class.java)
        }
    }

}
