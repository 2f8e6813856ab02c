/*
 * Photo record with pixel size, photographer details, a liked flag and src links. PhotoSrc is also
 * Serializable, so the whole object, src included, can be Java-serialized.
 */
package com.welsatec.cloudwpfun.http.bean

import java.io.Serializable

data class PhotoResult(
    var id: String? = "",
    var width: Int = 0,//图片宽度
    var height: Int = 0,//图片高度
    var url: String? = "",
    var photographer: String? = "",//摄影师
    var photographer_url: String? = "",
    var photographer_id: String? = "",
    var avg_color: String? = "",// 色
    var src: PhotoSrc? = null,
    var liked: Boolean = false,//是否点赞
) :
    Serializable
