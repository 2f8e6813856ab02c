/*
 * Payment response: data carries the PayResult and is null until set.
 */
package com.welsatec.cloudwpfun.http.bean

data class PayBean(
    var data: PayResult? = null,
) : BasePayBean()
