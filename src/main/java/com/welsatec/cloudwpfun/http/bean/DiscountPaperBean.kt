/*
 * Pairs an error code, -1 by default, with a required SourceListResult.
 */
package com.welsatec.cloudwpfun.http.bean

data class DiscountPaperBean(
    var errorCode: Int = -1,
    val result: SourceListResult
)
