/*
 * Serializable page of photos with page counters and a next-page string.
 */
package com.welsatec.cloudwpfun.http.bean

import java.io.Serializable

data class FeaturedPicResult(
    var page: Int = 0,
    var per_page: Int = 0,
    var photos: java.util.ArrayList<PhotoResult>? = null,
    var next_page: String? = ""
) : Serializable
