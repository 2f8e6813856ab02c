/*
 * Adds a nullable order status result to the fields inherited from BasePayBean.
 */
package com.welsatec.cloudwpfun.http.bean

data class OrderStatusBean(
    var data: OrderStatusResult? = null
) : BasePayBean()
