/*
 * Holds one video picture string with its nr value, defaulting to empty and 0.
 */
package com.welsatec.cloudwpfun.http.bean

data class PVideoPictures(
    var picture: String? = "",
    var nr: Int = 0
)
