/*
 * Base for responses: errorCode is -1, errorMsg is empty and success is false until overwritten.
 */
package com.welsatec.cloudwpfun.http.bean

open class BaseBean(
    var errorCode: Int = -1,
    var errorMsg: String? = "",
    var success: Boolean = false
)
