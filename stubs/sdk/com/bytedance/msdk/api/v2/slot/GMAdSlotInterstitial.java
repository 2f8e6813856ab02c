// Stand-in for the GroMore mediation SDK (not served here): an interstitial ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    private GMAdSlotInterstitial() {}

    public static class Builder {
        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.GMAdSlotBaiduOption option) { return this; }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.GMAdSlotGDTOption option) { return this; }

        public Builder setImageAdSize(int width, int height) { return this; }

        public GMAdSlotInterstitial build() { return new GMAdSlotInterstitial(); }
    }
}
