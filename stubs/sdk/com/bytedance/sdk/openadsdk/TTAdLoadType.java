// Stand-in for the Pangle ad SDK (not served here): whether a request loads to show or preloads.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
