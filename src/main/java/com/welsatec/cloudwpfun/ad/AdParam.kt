/*
 * Holds the settings for one ad request, read by the loaders when choosing and loading an ad.
 */
package com.welsatec.cloudwpfun.ad

class AdParam(
    var id: Int = 0,
    var source: Int = 0,
    var appId: String? = null,
    var adsId: String = "",
    var adsCode: String? = null,
    var adCount: Int = 1,
    var adType: Int = 0,
    var adRemark: String? = null,
    var track_id: Long = 0L,
)
