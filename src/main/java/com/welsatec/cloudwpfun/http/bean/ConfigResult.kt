/*
 * One config entry: id defaults to -1, text fields to empty.
 */
package com.welsatec.cloudwpfun.http.bean

data class ConfigResult(
    var id: Int = -1,
    var configFields: String? = "",
    var configInfo: String? = "",
    var picture: String? = "",
    var remark: String? = ""
)
