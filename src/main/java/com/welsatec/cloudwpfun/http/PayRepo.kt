package com.welsatec.cloudwpfun.http

import com.welsatec.cloudwpfun.http.api.ThreadTransformer
import com.welsatec.cloudwpfun.http.bean.BasePayBean
import com.welsatec.cloudwpfun.http.bean.ExchangeCodeBean
import com.welsatec.cloudwpfun.http.bean.GoodsOrderBean
import com.welsatec.cloudwpfun.http.bean.OrderStatusBean
import com.welsatec.cloudwpfun.http.bean.UnpaidBean
import com.welsatec.cloudwpfun.http.bean.PayBean
import com.welsatec.cloudwpfun.http.bean.ProductsBean
import com.welsatec.cloudwpfun.http.bean.VideoMemberBean
import com.welsatec.cloudwpfun.utils.AppUtils
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

object PayRepo {
    private val payApi: PayApi by lazy {
        PayApi.create(AppUtils.getAppContext())
    }

    /**
     * The products of one list; type picks the list ("1", "2", "3" as the screens ask).
     */
    fun getProducts(type: String, unionId: String): Observable<ProductsBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["type"] = type
        params["unionId"] = unionId
        return payApi.getProducts(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    /**
     * Creates a payment order; payType "WECHAT" or "ALIPAY". The reply's data.body is what the pay
     * SDK needs (WeChat PayReq fields as JSON, or the Alipay order string). orderNo is the coupon
     * order a discounted purchase pays for.
     */
    fun pay(
        productId: Int,
        orderTypeId: Int,
        unionId: String,
        payType: String,
        orderNo: String? = null
    ): Observable<PayBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["productId"] = productId
        params["orderTypeId"] = orderTypeId
        params["unionId"] = unionId
        params["payType"] = payType
        orderNo?.let { params["orderNo"] = it }
        return payApi.pay(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    fun getOrderStatus(unionId: String, payType: String, orderId: String): Observable<OrderStatusBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["unionId"] = unionId
        params["payType"] = payType
        params["orderId"] = orderId
        return payApi.getOrderStatus(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    /**
     * The user's newest order that is still open, with the seconds left to pay it.
     */
    fun getUnpaidOrder(unionId: String): Observable<UnpaidBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["unionId"] = unionId
        return payApi.getUnpaidOrder(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    /**
     * Tells the server the pay SDK has returned for the order.
     */
    fun reportPayStatus(unionId: String, payType: String, orderId: String): Observable<BasePayBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["unionId"] = unionId
        params["payType"] = payType
        params["orderId"] = orderId
        return payApi.reportPayStatus(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    fun getOrders(orderTypeId: Int, payType: Int, unionId: String): Observable<GoodsOrderBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["orderTypeId"] = orderTypeId
        params["payType"] = payType
        params["unionId"] = unionId
        return payApi.getOrders(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    /**
     * Orders a welfare good that members get without paying.
     */
    fun createOrder(productId: Int, orderTypeId: Int, unionId: String): Observable<BasePayBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["productId"] = productId
        params["orderTypeId"] = orderTypeId
        params["unionId"] = unionId
        return payApi.createOrder(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    fun getExchangeCode(productId: Int, unionId: String): Observable<ExchangeCodeBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["productId"] = productId
        params["unionId"] = unionId
        return payApi.getExchangeCode(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    /**
     * Redeems a watch-videos coupon (orderNo) for the membership product.
     */
    fun obtainVideoMember(orderNo: String, productId: Int, versionCode: String): Observable<VideoMemberBean> {
        val params: MutableMap<String, Any> = HashMap()
        params["orderNo"] = orderNo
        params["productId"] = productId
        params["versionCode"] = versionCode
        return payApi.obtainVideoMember(convertMapToRequestBody(params)).compose(ThreadTransformer())
    }

    private fun convertMapToRequestBody(paramsMap: Map<String, Any>): RequestBody {
        val jsonObject = JSONObject()
        for ((key, value) in paramsMap) {
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"), jsonObject
                .toString()
        )
    }
}
