// Stand-in for the GroMore mediation SDK (not served here): the fallback Pangle unit of a splash request.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public PangleNetworkRequestInfo(String appId, String codeId) {
    }
}
