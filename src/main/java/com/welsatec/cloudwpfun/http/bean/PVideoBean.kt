/*
 * Describes one video: its size, duration, url, preview image, user, and lists of file variants
 * and pictures. The lists and the user default to null, the strings to empty.
 */
package com.welsatec.cloudwpfun.http.bean

import java.util.ArrayList

data class PVideoBean(
    var width: Int = 0,
    var height: Int = 0,
    var url: String? ="",
    var image: String? ="",
    var duration: Int = 0,
    var user: PVideoUser? = null,
    var video_files: ArrayList<PVideoFiles>? = null,
    var video_pictures: ArrayList<PVideoPictures>? = null
)
