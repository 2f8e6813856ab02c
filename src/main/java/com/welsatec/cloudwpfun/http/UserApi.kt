package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.bean.BaseBean
import com.welsatec.cloudwpfun.http.bean.LoginBean
import com.welsatec.cloudwpfun.http.bean.UserInfoBean
import com.welsatec.cloudwpfun.http.interceptor.AddParamsInterceptor
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

internal interface UserApi {

    @POST("user/login")
    fun login(@Body requestBody: RequestBody): Observable<LoginBean>

    @POST("user/getVerCode")
    fun getVerCode(@Body requestBody: RequestBody): Observable<BaseBean>

    @POST("user/getUserInfo")
    fun getUserInfo(@Body requestBody: RequestBody): Observable<UserInfoBean>

    @POST("user/logout")
    fun logout(@Body requestBody: RequestBody): Observable<BaseBean>

    companion object {
        private const val READ_TIMEOUT: Long = 6000
        private const val WRITE_TIMEOUT: Long = 6000
        private const val CONNECT_TIMEOUT: Long = 6000
        internal fun create(context: Context): UserApi {
            val builder = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)

            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)

            builder.addInterceptor(AddParamsInterceptor())

            val retrofit = Retrofit.Builder()
                .client(builder.build())
                .baseUrl("http://user.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return retrofit.create(UserApi::class.java)
        }
    }
}
