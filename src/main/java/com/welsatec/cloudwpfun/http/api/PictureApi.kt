/*
 * Declares the wallpaper service's HTTP endpoints for Retrofit and builds the client that
 * implements them. Most methods POST a prepared JSON RequestBody and return an RxJava Observable
 * of a Gson-parsed bean. One suspend GET fills a path segment, and uploadFile sends multipart
 * parts. create wires OkHttp timeouts, a disk cache and two interceptors into a Retrofit instance,
 * and PicRepo calls it once to obtain the implementation.
 */
package com.welsatec.cloudwpfun.http.api

import android.content.Context
import com.welsatec.cloudwpfun.http.bean.BaseBean
import com.welsatec.cloudwpfun.http.bean.CategoryBean
import com.welsatec.cloudwpfun.http.bean.DiscountPaperBean
import com.welsatec.cloudwpfun.http.bean.ReportBean
import com.welsatec.cloudwpfun.http.bean.SourceListBean
import com.welsatec.cloudwpfun.http.interceptor.AddParamsInterceptor
import io.reactivex.Observable
import okhttp3.Cache
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import java.io.File
import java.util.concurrent.TimeUnit

interface PictureApi {
    @POST("newWallper/getNewCatesBysource")
    fun getNewCategories(@Body requestBody: RequestBody?): Observable<CategoryBean>

    @POST("newWallper/getNewWallPapersByPage")
    fun getSourceList(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    @POST("newWallper/v2/getNewWallPapersByPage")
    fun getSourceList2(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    @POST("newWallper/v2/getWallTypeListByPage")
    fun getMixSourceList(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    @POST("newWallper/wallExport")
    fun dataReport(@Body requestBody: RequestBody?): Observable<ReportBean?>

    @POST("newWallper/wallExportNew")
    fun dataReportNew(@Body requestBody: RequestBody?): Observable<ReportBean?>

    @POST("newWallper/wallUseExport")
    fun wpUseReport(@Body requestBody: RequestBody?): Observable<BaseBean?>

    @POST("user/getCollectsByPage")
    fun getCollectionPic(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    @POST("user/getUseByPage")
    fun getUsedPic(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    @POST("user/getUserBuyByPage")
    fun getBoughtPic(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    @POST("newWallper/wallCollectExport")
    fun collectPic(@Body requestBody: RequestBody?): Observable<BaseBean?>

    @POST("newWallper/searchNewWallPapersByPage")
    fun searchPic(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    /**
     * A suspend method returns the parsed bean directly instead of an Observable and must be
     * called from a coroutine; productId is substituted into the path.
     */
    @GET("newWallper/getWallpapaerInfoByProductId/{productId}")
    suspend fun getWallpapaerInfoByProductId(@Path("productId") productId: String?): DiscountPaperBean

    @POST("userUpload/getMyWorks")
    fun getProduction(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    @POST("userUpload/uplaodPaper")
    @Multipart
    fun uploadFile(
            @Part("description") description: RequestBody?,
            @Part("wallType") wallType: RequestBody?,
            @Part("categoryId") categoryId: RequestBody?,
            @Part("contact") contact: RequestBody?,
            @Part file: MultipartBody.Part?
    ): Observable<BaseBean>

    @POST("newWallper/getWallpapersByIds")
    fun getWallpapersByIds(@Body requestBody: RequestBody?): Observable<SourceListBean?>

    companion object {
        // All three timeouts are read as milliseconds below, so each is six seconds.
        private const val READ_TIMEOUT = 6000L
        private const val WRITE_TIMEOUT = 6000L
        private const val CONNECT_TIMEOUT = 6000L

        internal fun create(context: Context): PictureApi {
            val cacheDi = File(context.cacheDir, "cache")
            // Disk cache of 1024 * 1024 * 10 = 10,485,760 bytes, kept in a cache subfolder of the
            // app's cache directory.
            val cache = Cache(cacheDi, 1024 * 1024 * 10)
            val okHttpClient = OkHttpClient.Builder()
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cache(cache)
                .retryOnConnectionFailure(true)
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            // Application interceptors run in the order added, so the body-level logger sees each
            // request before AddParamsInterceptor handles it.
            okHttpClient.addInterceptor(httpLoggingInterceptor)
            okHttpClient.addInterceptor(AddParamsInterceptor())
            // Gson maps response JSON onto the declared bean types, and the RxJava2 adapter lets
            // the interface methods return Observable.
            val builder = Retrofit.Builder()
                .client(okHttpClient.build())
                .baseUrl("http://wallpaper-api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            return builder.build().create(PictureApi::class.java)
        }
    }
}
