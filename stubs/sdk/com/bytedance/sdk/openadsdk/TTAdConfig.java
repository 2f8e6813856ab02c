// Stand-in for the Pangle ad SDK (not served here): SDK init settings (the stand-in needs none).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private TTAdConfig() {}

    public static class Builder {
        public Builder appId(String appId) { return this; }

        public Builder appName(String appName) { return this; }

        public Builder debug(boolean debug) { return this; }

        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
