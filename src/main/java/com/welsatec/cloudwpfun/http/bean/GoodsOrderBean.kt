/*
 * Response bean whose data holds a nullable list of goods orders.
 */
package com.welsatec.cloudwpfun.http.bean

data class GoodsOrderBean(
    var data: ArrayList<GoodsOrderResult>? = null
) : BasePayBean()
