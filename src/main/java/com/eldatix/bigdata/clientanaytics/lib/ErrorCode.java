package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 错误类型
 */
public interface ErrorCode {
    /**
     * 设备信息错误
     */
    int CODE_DEVICE_INIT_ERROR = 1001;
    /**
     * 网络错误
     */
    int CODE_NO_NET_ERROR = 1002;
    /**
     * context错误
     */
    int CODE_CONTEXT_ERROR = 1003;
    /**
     * 请求失败
     */
    int CODE_REQUEST_FAIL_ERROR = 1004;

    /**
     * 服务器地址没设置
     */
    int CODE_HOST_ERROR = 1005;


}
