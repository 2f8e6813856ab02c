/*
 * Version check result: a status code, optional text and an optional ApkListBean list.
 */
package com.welsatec.cloudwpfun.http.bean

data class CheckVersionResult(
    var status: Int,
    var statusText: String? = null,
    var apkList: ArrayList<ApkListBean>? = null
)
