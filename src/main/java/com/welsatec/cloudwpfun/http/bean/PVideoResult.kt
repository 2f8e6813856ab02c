/*
 * One page of video results: page number, page size, total count, url and the videos.
 */
package com.welsatec.cloudwpfun.http.bean

import java.util.ArrayList

data class PVideoResult(
    var page: Int = 0,
    var per_page: Int = 0,
    var total_results: Int = 0,
    var url: String? = "",
    var videos: ArrayList<PVideoBean>? = null
)
