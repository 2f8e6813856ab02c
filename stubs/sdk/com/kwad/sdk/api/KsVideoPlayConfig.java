// Stand-in for the Kuaishou ad SDK (not served here): how a video ad plays (the stand-in's play the same).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {}

    public static class Builder {
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
