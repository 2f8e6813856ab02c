/*
 * Shared string constants for the analytics library: the table used to encode request payloads,
 * the request path, SharedPreferences file and key names, and the entrance values that are sent as
 * activeFrom.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public interface Consts {


    /**
     * HttpController passes this to Base64Encoder as the table for the gzipped payload, so
     * changing it changes every encoded request body.
     */
    String CODE="STUabcdDEFstABCZhijKLMNgQRY789!.PHIJklmOr2345601uvwxyzGVWXefnopq";

    /**
     * Appended directly to AggAnalyticsConfig.HOST, with no separator added, to form the POST URL.
     */
    String ACTIVE_DEVICEINFO="active/deviceinfo";

    String SP_NAME = "AGG_ANALYSIS_SP";
    String SP_FAIL_NAME = "AGG_ANALYSIS_FAIL_SP";

    /**
     * 最后一次主动请求上报的时间
     */
    String SP_SERVICE_REQUEST_LASTTIME = "sp_service_request_lasttime";

    /**
     * 通过入口请求的时间
     */
    String SP_ENTRANCE_REQUEST_LASTTIME = "sp_entrance_request_lasttime";

    /**
     * 用户授权后
     */
    String SP_IS_REQUEST_AFTER_PERMISSON = "sp_is_request_after_permisson";

    /**
     * 用户拒绝授权后
     */
    String SP_IS_REQUEST_AFTER_GRANTED_PERMISSON = "sp_is_request_after_granted_permisson";


    /**
     * When activeFrom equals ENTRANCE_DEEPLINK, HttpController replaces currentChannel with the
     * request's deeplinkChannel.
     */
    String ENTRANCE_OTHER = "other";//默认其他类型
    // 普通通知
    String ENTRANCE_NOTIFICATION = "notification";
    // 金刚区
    String ENTRANCE_DESKTOP_ICON = "desktop_icon";
    // 普通悬浮窗
    String ENTRANCE_FLOAT_WINDOW = "float_window";
    // 锁屏
    String ENTRANCE_LOCK_SCREEN = "lock_screen";
    // 跨天
    String ENTRANCE_CROSS_DAYS = "cross_days";
    // 长链点击图标
    String ENTRANCE_LONG_CLICK_ICON = "long_click_icon";
    //首页悬浮窗
    String ENTRANCE_FUNCTION_FLOAT = "function_float";
    //首页Toast
    String ENTRANCE_FUNCTION_TOAST = "function_toast";
    //小说裁剪
    String ENTRANCE_NOVEL_CUT = "novel_cut";
    //获取裁剪
    String ENTRANCE_ACCE_CUT = "acce_cut";
    //热文裁剪
    String ENTRANCE_HOTNEWS_CUT = "hotnews_cut";

    // 参数唤醒
    String ENTRANCE_DEEPLINK = "deeplink";
    // 渠道包线上P包通知
    String ENTRANCE_P_NOTIFICATION = "p_notification";

}
