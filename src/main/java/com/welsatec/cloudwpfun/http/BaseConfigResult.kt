package com.welsatec.cloudwpfun.http

/**
 * BaseConfig/GetBaseConfigValue reply: the values configured under the asked type and name.
 */
class BaseConfigResult {
    var status = 0
    var statusText: String? = null
    var apkList: List<ConfigBean>? = null

    class ConfigBean {
        var configType: String? = null
        var configName: String? = null
        var configValue = 0f
    }
}
