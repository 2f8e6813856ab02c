// Stand-in for the GDT ad SDK (not served here): the SDK version, which names the stand-in.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {}

    public static String getIntegrationSDKVersion() { return "stand-in"; }
}
