/*
 * Groups device identifier fields, each nullable and empty by default; platform alone is non-null,
 * starting as android.
 */
package com.welsatec.cloudwpfun.http.bean

class DeviceBean {
    var user_id: String? = ""
    var platform: String = "android"
    var imei: String? = ""
    var imei_md5: String? = ""
    var oaid: String? = ""
    var oaid_md5: String? = ""
    var android_id: String? = ""
    var idfa: String? = ""
    var idfv: String? = ""
}
