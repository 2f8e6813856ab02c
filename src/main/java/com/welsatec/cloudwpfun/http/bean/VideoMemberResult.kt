/*
 * Holds order, product, status and message fields; status defaults to false, the others to null.
 */
package com.welsatec.cloudwpfun.http.bean

data class VideoMemberResult(
    var orderId: String? = null,
    var status: Boolean = false,
    var orderTypeId: String? = null,
    var productId: String? = null,
    var message: String? = null
)
