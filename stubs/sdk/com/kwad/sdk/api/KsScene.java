// Stand-in for the Kuaishou ad SDK (not served here): an ad request (position and count).
package com.kwad.sdk.api;

public class KsScene {
    private int adNum;

    private KsScene(Builder b) {
        adNum = b.adNum;
    }

    public int getAdNum() { return adNum; }

    public void setAdNum(int adNum) { this.adNum = adNum; }

    public static class Builder {
        private int adNum = 1;

        public Builder(long posId) {}

        public Builder adNum(int adNum) { this.adNum = adNum; return this; }

        public Builder setBackUrl(String backUrl) { return this; }

        public KsScene build() { return new KsScene(this); }
    }
}
