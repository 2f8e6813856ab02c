package com.welsatec.cloudwpfun.http.bean

/**
 * Envelope of the pay service replies: code 0 is success.
 */
open class BasePayBean(
    var code: Int = -1,
    var message: String? = ""
)
