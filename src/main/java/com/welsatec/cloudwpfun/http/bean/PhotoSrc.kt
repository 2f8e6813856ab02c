/*
 * Nullable image URL strings, one per named variant, each defaulting to empty. It is Serializable
 * so PhotoResult.src serializes with it.
 */
package com.welsatec.cloudwpfun.http.bean

import java.io.Serializable

data class PhotoSrc(
    var original: String? = "",
    var large2x: String? = "",
    var large: String? = "",
    var medium: String? = "",
    var small: String? = "",
    var portrait: String? = "",
    var landscape: String? = "",
    var tiny: String? = "",
) : Serializable
