/*
 * Extends BasePayBean with a nullable UnpaidResult, which stays null until it is set.
 */
package com.welsatec.cloudwpfun.http.bean

data class UnpaidBean(
    var data: UnpaidResult? = null
) : BasePayBean()
