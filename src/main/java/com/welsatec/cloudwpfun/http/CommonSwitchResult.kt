package com.welsatec.cloudwpfun.http

/**
 * AppKeeper/GetCommonSwitchList reply: one entry per asked switch, status 1 is on.
 */
class CommonSwitchResult {
    var status = 0
    var statusText: String? = null
    var apkList: List<SwitchBean>? = null

    class SwitchBean {
        var name: String = ""
        var status = 0
    }
}
