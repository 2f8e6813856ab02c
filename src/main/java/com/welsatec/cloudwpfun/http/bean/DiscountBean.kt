/*
 * Coupon discount for an order and product; Serializable, and expireTime is the only field
 * reassignable after construction.
 */
package com.welsatec.cloudwpfun.http.bean

import java.io.Serializable

data class DiscountBean(
    val coid: String,
    val couponAmount: String,
    val discount: Float,
    var expireTime: Long,
    val ncoid: String,
    val orderNo: String,
    val originAmount: String,
    val productId: Int,
    val orderTypeId: Int,
    val productType: Int,
    val userId: String,
    val couponType: Int
) : Serializable
