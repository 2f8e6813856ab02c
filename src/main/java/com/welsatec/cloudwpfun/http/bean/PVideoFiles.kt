/*
 * One file variant of a video: its quality, file type, pixel size and link.
 */
package com.welsatec.cloudwpfun.http.bean

data class PVideoFiles(
    var quality: String? = "",
    var file_type: String? = "",
    var width: Int = 0,
    var height: Int = 0,
    var link: String? = ""
)
