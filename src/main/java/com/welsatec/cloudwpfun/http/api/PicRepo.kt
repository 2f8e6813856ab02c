/*
 * Turns wallpaper requests from the app into calls on the Retrofit PictureApi. Each public method
 * packs its arguments into a request body through a private build method, then returns the API's
 * Observable with a thread transformer composed on. Nearly every build method fills a map that
 * convertMapToRequestBody turns into one JSON object, while uploadWallpaper builds a multipart
 * request instead. All calls share the single lazily created pictureApi, and nothing is sent until
 * the returned Observable is subscribed.
 */
package com.welsatec.cloudwpfun.http.api

import android.util.Log
import com.welsatec.cloudwpfun.http.ProgressRequestBody
import com.welsatec.cloudwpfun.http.UploadProgressListener
import com.welsatec.cloudwpfun.http.UserThreadTransformer
import com.welsatec.cloudwpfun.http.bean.BaseBean
import com.welsatec.cloudwpfun.http.bean.CategoryBean
import com.welsatec.cloudwpfun.http.bean.ReportBean
import com.welsatec.cloudwpfun.http.bean.SourceListBean
import com.welsatec.cloudwpfun.utils.AppUtils
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.net.URLEncoder

object PicRepo {
    /**
     * Created from the application context on first use and then reused by every method. Kotlin's
     * default lazy is synchronised, so concurrent first calls still build only one instance.
     */
    val pictureApi by lazy { PictureApi.create(AppUtils.getAppContext()) }


    fun getNewCategories(wallType: Int): Observable<CategoryBean> {
        // Composes ThreadTransformer, which subscribes on the io scheduler and delivers on the
        // main thread, rather than the UserThreadTransformer most other methods here use.
        return pictureApi.getNewCategories(buildNewCategories(wallType)).compose(ThreadTransformer())
    }

    private fun buildNewCategories(type: Int): RequestBody {
        val params: MutableMap<String, Any?> = HashMap()
        params["wallType"] = type.toString()
        return convertMapToRequestBody(params)
    }

    fun getSourceList(
        cateId: String,
        wallType: Int,
        currentPage: Int,
        pageSize: Int,
        sortType: Int,
        isHot: Boolean? = false
    ): Observable<SourceListBean?> {
        // Goes to the v2 paging endpoint, getSourceList2, rather than getSourceList.
        return pictureApi.getSourceList2(
            buildSourceList(
                cateId,
                wallType,
                currentPage,
                pageSize,
                sortType,
                isHot
            )
        ).compose(UserThreadTransformer())
    }

    private fun buildSourceList(
        cateId: String,
        wallType: Int,
        currentPage: Int,
        pageSize: Int,
        sortType: Int,
        isHot: Boolean?
    ): RequestBody {
        // Values are mixed types, e.g. ("12", 1, 2, 20, 0, false) gives
        // {"cateId":"12","wallType":"1","currentPage":"2","pageSize":"20","sortType":0,"isHot":false},
        // with the paging numbers as JSON strings and sortType as a number.
        val params: MutableMap<String, Any?> = HashMap()
        params["cateId"] = cateId
        params["wallType"] = wallType.toString()
        params["currentPage"] = currentPage.toString()
        params["pageSize"] = pageSize.toString()
        params["sortType"] = sortType
        // A null isHot leaves the key out of the JSON, because JSONObject.put with a null value
        // removes the mapping.
        params["isHot"] = isHot
        return convertMapToRequestBody(params)
    }

    fun getMixSourceList(
        specialWallType: Int,
        currentPage: Int,
        pageSize: Int,
        sortType: Int
    ): Observable<SourceListBean?> {
        return pictureApi.getMixSourceList(
            buildMixSourceList(
                specialWallType,
                currentPage,
                pageSize,
                sortType
            )
        ).compose(UserThreadTransformer())
    }

    private fun buildMixSourceList(
        wallType: Int,
        currentPage: Int,
        pageSize: Int,
        sortType: Int
    ): RequestBody {
        val params: MutableMap<String, Any?> = HashMap()
        // The caller's specialWallType is sent under that key, with the paging numbers as strings
        // and sortType as a number, as in buildSourceList.
        params["specialWallType"] = wallType.toString()
        params["currentPage"] = currentPage.toString()
        params["pageSize"] = pageSize.toString()
        params["sortType"] = sortType
        return convertMapToRequestBody(params)
    }

    fun dataReport(dataId: String?, dataType: Int): Observable<ReportBean> {
        return pictureApi.dataReport(buildDataReport(dataId, dataType))
            .compose(ThreadTransformer())
    }

    private fun buildDataReport(dataId: String?, wallType: Int): RequestBody {
        val params: MutableMap<String, Any?> = HashMap()
        // Without an id, only wallType is sent, e.g. buildDataReport(null, 2) yields
        // {"wallType":2}.
        dataId?.let {
            params["dataId"] = dataId
        }
        params["wallType"] = wallType
        return convertMapToRequestBody(params)
    }

    fun dataReportNew(dataId: String?, wallType: Int): Observable<ReportBean> {
        return pictureApi.dataReportNew(buildDataReportNew(dataId, wallType))
            .compose(ThreadTransformer())
    }

    private fun buildDataReportNew(dataId: String?, wallType: Int): RequestBody {
        val params: MutableMap<String, Any?> = HashMap()
        dataId?.let {
            // Same shape as buildDataReport, but the id travels under allWallpaperId instead of
            // dataId.
            params["allWallpaperId"] = dataId
        }
        params["wallType"] = wallType
        return convertMapToRequestBody(params)
    }

    fun wpUseReport(wallType: Int, wallId: String, cateId: String): Observable<BaseBean> {
        return pictureApi.wpUseReport(buildWpUseReport(wallType, wallId, cateId))
            .compose(UserThreadTransformer())
    }

    /**
     * wallType goes out as a JSON number here, not as a string as in buildSourceList.
     */
    private fun buildWpUseReport(wallType: Int, wallid: String, cateId: String): RequestBody {
        val params: MutableMap<String, Any?> = HashMap()
        params["wallType"] = wallType
        params["wallId"] = wallid
        params["cateId"] = cateId
        return convertMapToRequestBody(params)
    }

    fun getCollectionPic(
        wallType: Int,
        currentPage: Int,
        pageSize: Int
    ): Observable<SourceListBean?> {
        return pictureApi.getCollectionPic(buildCollectionPic(wallType, currentPage, pageSize))
            .compose(UserThreadTransformer())
    }

    fun getUsedPic(wallType: Int, currentPage: Int, pageSize: Int): Observable<SourceListBean?> {
        return pictureApi.getUsedPic(buildCollectionPic(wallType, currentPage, pageSize))
            .compose(UserThreadTransformer())
    }

    fun getBoughtPic(currentPage: Int, pageSize: Int): Observable<SourceListBean?> {
        // wallType is fixed at 1 here; the body shape is shared with the collection and
        // used-picture lists.
        return pictureApi.getBoughtPic(buildCollectionPic(1, currentPage, pageSize))
            .compose(UserThreadTransformer())
    }

    private fun buildCollectionPic(wallType: Int, currentPage: Int, pageSize: Int): RequestBody {
        val params: MutableMap<String, Any?> = HashMap()
        // All three values stay JSON numbers, e.g. (1, 3, 20) gives
        // {"wallType":1,"currentPage":3,"pageSize":20}.
        params["wallType"] = wallType
        params["currentPage"] = currentPage
        params["pageSize"] = pageSize
        return convertMapToRequestBody(params)
    }

    fun collectPic(
        wallType: Int,
        wallId: String,
        cateId: String,
        isCollect: Boolean
    ): Observable<BaseBean?> {
        return pictureApi.collectPic(buildCollectPic(wallType, wallId, cateId, isCollect))
            .compose(UserThreadTransformer())
    }

    private fun buildCollectPic(
        wallType: Int,
        wallid: String,
        cateId: String,
        isCollect: Boolean
    ): RequestBody {
        // Every value is non-null here, so all four keys are always present, with isCollect as a
        // JSON boolean.
        val params: MutableMap<String, Any> = HashMap()
        params["wallType"] = wallType
        params["wallId"] = wallid
        params["cateId"] = cateId
        params["isCollect"] = isCollect
        return convertMapToRequestBody(params)
    }

    fun searchPic(
        searchWords: String,
        currentPage: Int,
        pageSize: Int
    ): Observable<SourceListBean?> {
        return pictureApi.searchPic(buildSearchPic(searchWords, currentPage, pageSize))
            .compose(UserThreadTransformer())
    }

    private fun buildSearchPic(
        searchWords: String,
        currentPage: Int,
        pageSize: Int
    ): RequestBody {
        val params: MutableMap<String, Any?> = HashMap()
        // The search words are sent as given, with no encoding, since they travel inside the JSON
        // body.
        params["searchWords"] = searchWords
        params["currentPage"] = currentPage.toString()
        params["pageSize"] = pageSize.toString()
        return convertMapToRequestBody(params)
    }

    fun getProduction(currentPage: Int, pageSize: Int): Observable<SourceListBean?> {
        return pictureApi.getProduction(buildProduction(currentPage, pageSize))
            .compose(UserThreadTransformer())
    }

    private fun buildProduction(currentPage: Int, pageSize: Int): RequestBody {
        val params: MutableMap<String, Any> = HashMap()
        params["currentPage"] = currentPage
        params["pageSize"] = pageSize
        return convertMapToRequestBody(params)
    }

    fun uploadWallpaper(
        description: String, wallType: String,
        categoryId: String, contact: String, file: File,
        uploadProgressListener: UploadProgressListener
    ): Observable<BaseBean> {
        // Only the description is URL-encoded as UTF-8 before sending, so "blue sky" arrives as
        // "blue+sky"; the other text parts are sent unchanged.
        val tit = RequestBody.create(MediaType.parse("text/plain"), URLEncoder.encode(description, "UTF-8"))
        val t = RequestBody.create(MediaType.parse("text/plain"), wallType)
        val c = RequestBody.create(MediaType.parse("text/plain"), categoryId)
        val con = RequestBody.create(MediaType.parse("text/plain"), contact)

        val requestImgFile =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        Log.d("uploadWallpaper", "uploadWallpaper: " + file.name)
        // The file goes in the part named file under its own file name, with its body wrapped in
        // ProgressRequestBody together with the listener passed in.
        val body = MultipartBody.Part.createFormData(
            "file",
            file.name,
            ProgressRequestBody(requestImgFile, uploadProgressListener)
        )
        return pictureApi.uploadFile(tit, t, c, con, body).compose(
            UserThreadTransformer()
        )
    }

    fun getWallpaperByIds(ids: String, currentPage: Int, pageSize: Int): Observable<SourceListBean?> {
        return pictureApi.getWallpapersByIds(buildWallpaperByIds(ids, currentPage, pageSize))
            .compose(UserThreadTransformer())
    }

    private fun buildWallpaperByIds(ids: String, currentPage: Int, pageSize: Int): RequestBody {
        val params: MutableMap<String, Any> = HashMap()
        params["ids"] = ids
        params["currentPage"] = currentPage
        params["pageSize"] = pageSize
        return convertMapToRequestBody(params)
    }

    /**
     * Copies each entry into one JSONObject. A key whose put throws JSONException is printed and
     * skipped while the rest are still sent, and null values end up absent. Key order follows the
     * HashMap and carries no meaning in JSON. The body is labelled application/json with UTF-8.
     */
    private fun convertMapToRequestBody(paramsMap: Map<String, Any?>): RequestBody {
        val jsonObject = JSONObject()
        for ((key, value) in paramsMap) {
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())
    }
}
