/*
 * Wraps a video membership result as the data payload of a BasePayBean.
 */
package com.welsatec.cloudwpfun.http.bean

data class VideoMemberBean(
    var data: VideoMemberResult? = null
) : BasePayBean()
