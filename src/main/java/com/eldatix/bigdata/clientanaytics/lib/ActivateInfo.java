package com.eldatix.bigdata.clientanaytics.lib;

/**
 * The body of an active/deviceinfo report (sent as JSON).
 */
public class ActivateInfo {
    public String channel;
    public String coid;
    public String ncoid;
    public String firstLinkTime;
    public String verName;
    public String vercode;
    public String versionRelease;
    public String wifi;
    public String density;
    public String ua;
    public String utdid;
    public String currentChannel;
    public String installChannel;
    public String zToken;
    public String regID;
    // WeChat union id
    public String unionId;
    // device union id
    public String union_id;
    public String gaid;
    public int osType;

    public String imei;
    public String oaid;
    public String androidId;
    public String deviceModel;
    public String manufacture;
    public String resolution;
    public String sdk_ver;
    public String systemVer;
    public String brand;

    public String activeType;
    public String activeFrom;
    // local time of a re-sent report, "yyyy-MM-dd HH:mm:ss"
    public String clientTime;
    public boolean isForceDeviceInfo;
}
