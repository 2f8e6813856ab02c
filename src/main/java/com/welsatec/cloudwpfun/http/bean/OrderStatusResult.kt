/*
 * Carries an order's id, type, product, message and a status flag that defaults to false.
 */
package com.welsatec.cloudwpfun.http.bean

data class OrderStatusResult(
    var orderId: String? = null,
    var status: Boolean = false,
    var orderTypeId:String? = null,
    var productId:String? = null,
    var message:String? = null
)
