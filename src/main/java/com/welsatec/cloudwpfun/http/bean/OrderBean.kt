/*
 * Holds a payment type and order id, defaulting to -1 and an empty string.
 */
package com.welsatec.cloudwpfun.http.bean

data class OrderBean(var payType: Int = -1, var orderId: String? = "")
