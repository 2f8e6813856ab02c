/*
 * Pairs an app bean and a device bean, both null until assigned.
 */
package com.welsatec.cloudwpfun.http.bean

class ContextBean {
    var appBean: AppBean? = null
    var deviceBean: DeviceBean? = null
}
