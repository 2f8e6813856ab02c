/*
 * Holds a report reply's code and message, with code defaulting to -1.
 */
package com.welsatec.cloudwpfun.http.bean

data class TTReportBean(
    var code: Int = -1,
    var message: String? = ""
)
