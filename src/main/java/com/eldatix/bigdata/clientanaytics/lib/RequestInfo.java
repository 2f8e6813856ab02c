/*
 * Mutable record of one activation request, which HttpController fills, sends and, on failure,
 * stores through FailRequestDao. activeType holds one of the TYPE_ strings and failRetryStatus one
 * of the STATUS_ ints. A new instance starts at STATUS_NORMAL because int fields default to 0.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public class RequestInfo
{
    public static final String TYPE_SERVICE = "1";//主动请求
    public static final String TYPE_ACTIVITY = "2";//通过入口请求
    public static final String TYPE_AFTER_PERMISSION_GRANTED = "3";//用户授权后
    public static final String TYPE_AFTER_PERMISSION_NOT_GRANTED = "4";//用户拒绝授权后
    public static final String TYPE_AFTER_GET_UNION_ID = "5";//通过入口，用户获取到unionID之后
    public static final String TYPE_FORCE_DEVICE_INFO = "6";//通过入口，用户获取到unionID之后,强制发送deviceInfo
    public static final String TYPE_AFTER_SOURCE_CHANNEL = "7";//通过入口，用户获取到sourceChanel之后
    /**
     * 失败请求状态
     * 失败的请求
     */
    public static final int STATUS_FAIL = 1;
    /**
     * 失败请求状态
     * 补报成功的请求
     */
    public static final int STATUS_SUCCESS = 2;
    /**
     * 默认请求状态
     */
    public static final int STATUS_NORMAL = 0;


    /**
     * A random UUID set by HttpController, used as the key to look the request up in the failure
     * cache.
     */
    public String id;
    public String activeType;
    public String activeFrom;
    public long time;//毫秒
    public String timePeriod;
    /**
     * 补报状态
     * 0 没补过，也不需要补
     * 1 需要补，但是没补上
     * 2 需要补，并且补上了
     */
    public int failRetryStatus;
    /**
     * 是否是补报的
     */
    public boolean isRemedy;
    /**
     * Sent as currentChannel only when activeFrom equals Consts.ENTRANCE_DEEPLINK.
     */
    public String deeplinkChannel;
    /**
     * When true, HttpController sends the hardware identifiers even if a union_id is present.
     */
    public boolean isForceDeviceInfo;


    @Override
    public String toString()
    {
        return "RequestInfo{" +
                "id='" + id + '\'' +
                ", activeType='" + activeType + '\'' +
                ", activeFrom='" + activeFrom + '\'' +
                ", time=" + time +
                ", timePeriod='" + timePeriod + '\'' +
                ", failRetryStatus=" + failRetryStatus +
                ", isRemedy=" + isRemedy +
                ", deeplinkChannel='" + deeplinkChannel + '\'' +
                '}';
    }
}
