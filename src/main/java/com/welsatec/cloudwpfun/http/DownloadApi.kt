/*
 * Declares the update-check endpoint and builds its Retrofit client. create gives OkHttp a disk
 * cache under the app cache directory, fixed timeouts, and the shared parameter and encryption
 * interceptors. Gson then decodes the reply into CheckVersionResult.
 */
package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.bean.CheckVersionResult
import com.welsatec.cloudwpfun.http.interceptor.AddParamsInterceptor
import com.welsatec.cloudwpfun.http.interceptor.EncryInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 这个是cloudwpfun的接口
 */
interface DownloadApi {

    /**
     * 更新版本
     * 请求方式get
     * @param verCode 版本号
     * @param coid 殼ID
     * @param packName 包名
     */
    @GET("Report/GetVerUp")
    suspend fun checkVersion(
        @Query("verCode") verCode: Int,
        @Query("packName") packName: String,
        @Query("coid") coid: Int
    ): CheckVersionResult


    companion object {

        /**
         * 6 * 1000 ms, so reads, writes and connects each give up after six seconds.
         */
        private const val READ_TIMEOUT: Long = 6 * 1000

        private const val WRITE_TIMEOUT: Long = 6 * 1000

        private const val CONNECT_TIMEOUT: Long = 6 * 1000

        internal fun create(context: Context): DownloadApi {

            //文件缓存路径
            val cacheFile = File(context.cacheDir, "cache")
            //缓存大小
            val cacheSize = 10 * 1024 * 1024.toLong()
            //创建缓存对象
            val cache = Cache(cacheFile, cacheSize)
            // The cache holds up to 10 * 1024 * 1024 = 10,485,760 bytes in the "cache" subfolder,
            // and OkHttp stores only responses whose HTTP headers allow caching.
            val builder = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                //设置缓存
                .cache(cache)
                .retryOnConnectionFailure(true)

            // Because of this order, AddParamsInterceptor sees each request before
            // EncryInterceptor does.
            builder.addInterceptor(AddParamsInterceptor())
            builder.addInterceptor(EncryInterceptor())

            val retrofit = Retrofit.Builder()
                .client(builder.build())
                .baseUrl("https://update.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            // checkVersion is a suspend function, so it must be called from a coroutine, and it
            // returns the decoded body directly.
            return retrofit.create(DownloadApi::class.java)
        }
    }

}
