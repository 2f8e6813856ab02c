/*
 * Describes one downloadable APK version; id, verCode, isForce and isRepeat are required, while
 * the other fields are nullable and default to null.
 */
package com.welsatec.cloudwpfun.http.bean

data class ApkListBean(
    var id: Int,
    var verCode: Int,
    var verName: String? = null,
    var url: String? = null,
    var content: String? = null,
    var isForce: Int,
    var isRepeat: Int,
    var limitedChannel: String? = null,
    var limitedVer: String? = null,
    var md5: String? = null
)
