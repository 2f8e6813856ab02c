package com.welsatec.cloudwpfun.http

import android.content.Context
import com.welsatec.cloudwpfun.http.bean.BasePayBean
import com.welsatec.cloudwpfun.http.bean.ExchangeCodeBean
import com.welsatec.cloudwpfun.http.bean.GoodsOrderBean
import com.welsatec.cloudwpfun.http.bean.OrderStatusBean
import com.welsatec.cloudwpfun.http.bean.UnpaidBean
import com.welsatec.cloudwpfun.http.bean.PayBean
import com.welsatec.cloudwpfun.http.bean.ProductsBean
import com.welsatec.cloudwpfun.http.bean.VideoMemberBean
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

internal interface PayApi {

    @POST("pay/getProducts")
    fun getProducts(@Body requestBody: RequestBody): Observable<ProductsBean>

    @POST("pay/createPayOrder")
    fun pay(@Body requestBody: RequestBody): Observable<PayBean>

    @POST("pay/getOrderStatus")
    fun getOrderStatus(@Body requestBody: RequestBody): Observable<OrderStatusBean>

    @POST("pay/getUnpaidOrder")
    fun getUnpaidOrder(@Body requestBody: RequestBody): Observable<UnpaidBean>

    @POST("pay/reportPayStatus")
    fun reportPayStatus(@Body requestBody: RequestBody): Observable<BasePayBean>

    @POST("pay/getOrders")
    fun getOrders(@Body requestBody: RequestBody): Observable<GoodsOrderBean>

    @POST("pay/createOrder")
    fun createOrder(@Body requestBody: RequestBody): Observable<BasePayBean>

    @POST("pay/getExchangeCode")
    fun getExchangeCode(@Body requestBody: RequestBody): Observable<ExchangeCodeBean>

    @POST("pay/obtainVideoMember")
    fun obtainVideoMember(@Body requestBody: RequestBody): Observable<VideoMemberBean>

    companion object {
        private const val READ_TIMEOUT: Long = 6000
        private const val WRITE_TIMEOUT: Long = 6000
        private const val CONNECT_TIMEOUT: Long = 6000
        internal fun create(context: Context): PayApi {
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
                .baseUrl("http://pay.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            return retrofit.create(PayApi::class.java)
        }
    }
}
