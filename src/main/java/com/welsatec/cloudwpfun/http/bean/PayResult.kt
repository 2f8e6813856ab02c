package com.welsatec.cloudwpfun.http.bean

/**
 * Every field is a string, including price, rawPrice and status, so none are numeric.
 */
data class PayResult(
    var orderId: String? = "",//交易订单号
    var orderName: String? = "",//订单号
    var price: String? = "", //转换后的价格
    var rawPrice: String? = "", //原始价格
    var status: String? = "", //订单状态
    var body: String? = ""  //商品名称
)
