// Stand-in for the GroMore mediation SDK (not served here): SDK init settings (the stand-in needs none).
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    private GMAdConfig() {}

    public static class Builder {
        public Builder setAppId(String appId) { return this; }

        public Builder setAppName(String appName) { return this; }

        public Builder setDebug(boolean debug) { return this; }

        public GMAdConfig build() { return new GMAdConfig(); }
    }
}
