package com.welsatec.cloudwpfun.http.api

import android.content.Context
import com.welsatec.cloudwpfun.http.bean.PVideoResult
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Pexels video search.
 */
interface PicApi {

    @Headers("Authorization: YOUR_PEXELS_API_KEY")
    @GET("videos/search")
    fun getSearchVideo(
        @Query("query") query: String,
        @Query("orientation") orientation: String,
        @Query("size") size: String,
        @Query("locale") locale: String,
        @Query("per_page") perPage: Int,
        @Query("page") page: Int
    ): Observable<PVideoResult?>

    companion object {
        private const val READ_TIMEOUT = 6000L
        private const val WRITE_TIMEOUT = 6000L
        private const val CONNECT_TIMEOUT = 6000L

        fun create(context: Context): PicApi {
            val okHttpClient = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            okHttpClient.addInterceptor(httpLoggingInterceptor)
            return Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl("https://api.pexels.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PicApi::class.java)
        }
    }
}
