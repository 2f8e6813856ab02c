// Stand-in for the GroMore mediation SDK (not served here): a splash ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    private GMAdSlotSplash() {}

    public static class Builder {
        public Builder setImageAdSize(int width, int height) { return this; }

        public Builder setSplashPreLoad(boolean preload) { return this; }

        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setTimeOut(int timeoutMs) { return this; }

        public GMAdSlotSplash build() { return new GMAdSlotSplash(); }
    }
}
