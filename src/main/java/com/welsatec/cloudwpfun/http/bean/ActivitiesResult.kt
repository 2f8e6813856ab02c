/*
 * One activity entry: banner, jump target and jump type, which defaults to zero.
 */
package com.welsatec.cloudwpfun.http.bean

data class ActivitiesResult(
    var cateId: String? = "",
    var jumpType: Int = 0,
    var bannerUrl: String? = "",
    var jumpUrl: String? = "",
    var miniproId: String? = "",
    var appPackageName: String? = ""
)
