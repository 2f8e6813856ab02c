/*
 * Holds page totals and a nullable list of source results; implements Serializable.
 */
package com.welsatec.cloudwpfun.http.bean

import java.io.Serializable

data class SourceListBean(
    var totalSize: Int = 0,
    var totalPages: Int = 0,
    var result: ArrayList<SourceListResult>? = null
) : BaseBean(), Serializable
