/*
 * Response bean whose data holds an optional exchange-code result.
 */
package com.welsatec.cloudwpfun.http.bean

data class ExchangeCodeBean(
    var data: ExchangeCodeResult? = null
) : BasePayBean()
