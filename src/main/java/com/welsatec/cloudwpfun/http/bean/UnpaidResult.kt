package com.welsatec.cloudwpfun.http.bean

/**
 *  orderId	String	订单 ID
 *  expiresInSeconds	Number	失效剩余秒数，单位秒
 */
data class UnpaidResult(
    var orderId: String? = null,
    var expiresInSeconds: Int
)
