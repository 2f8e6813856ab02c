package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 服务器主动请求上报接口
 */

public interface OnServiceReportListener {
    /**
     * 上报
     */
    void onReportSuccess();
}
