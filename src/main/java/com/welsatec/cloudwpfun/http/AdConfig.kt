/*
 * Mutable data holders for an ad configuration: an outer status and status text wrap one
 * DetailBean. The DetailBean carries the ad's identifiers, display and click settings, image and
 * switch values, and holds a list of CommonSwitchBean entries. Nothing here validates or converts
 * values. Every field has a default, so instances can be created empty and filled in afterwards.
 */
package com.welsatec.cloudwpfun.http

class AdConfig {
    var status = 0
    var statusText: String? = null
    /**
     * Stays null until set, so readers must handle a configuration that has no detail.
     */
    var detail: DetailBean? = null

    class DetailBean {
        var id = 0
        /**
         * Unlike the other string fields, adsId defaults to a non-null value.
         */
        var adsId = ""
        var adName: String? = null
        var adsCode: String? = null
        var adType = 0
        // 百度广告样式
        var bdStyle = 0
        var displayMode = 0
        var displayCount = 0
        // 广告名称
        var title: String? = null
        var remark: String? = null
        var resource = 0
        var timestamp: String? = null
        var apkPackNames: String? = null
        // 广告应用的包名（用于广告的安装检测）
        var packName: String? = null
        var downloadDetail: String? = null
        var detailUrl: String? = null
        var source: String? = null
        var linkType = 0
        // 点击动作所需参数(链接)
        var webUrl: String? = null
        var browserType = 0
        // 广告图片
        var adsImg: String? = null
        var btnName: String? = null
        // 开关控制
        var isExceptionTimeSwitch = 0
        var adsDetail: String? = null
        var isAdIcon = 0
        var isPreload = 0
        var nowtime: String? = null
        var freemins: String? = null
        var AdCount = 0
        var classCode: String? = null
        var intervalTime: String? = null
        // 是否开启一键点击跳转和返回后重新刷新广告
        var clickReload = 0
        // 开关列表
        var commonSwitch: List<CommonSwitchBean>? = null
        var track_id: Long = 0

        class CommonSwitchBean {
            var switchName: String? = null
            var switchCode: String? = null
            var appId: String? = null
            var adsId: String? = null
            var verName: String? = null
            var sort = 0
            var channel: String? = null
            var status = 0
            var nowtime: String? = null
            var freemins: String? = null
        }
    }
}
