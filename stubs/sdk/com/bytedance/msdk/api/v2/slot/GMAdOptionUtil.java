// Stand-in for the GroMore mediation SDK (not served here): per-network options of a request (the stand-in has one network, no options).
package com.bytedance.msdk.api.v2.slot;

public final class GMAdOptionUtil {
    private GMAdOptionUtil() {}

    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() {
        return new GMAdSlotBaiduOption.Builder();
    }

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }

    public static final class GMAdSlotBaiduOption {
        public static final class Builder {
            public GMAdSlotBaiduOption build() { return new GMAdSlotBaiduOption(); }
        }
    }

    public static final class GMAdSlotGDTOption {
        public static final class Builder {
            public GMAdSlotGDTOption build() { return new GMAdSlotGDTOption(); }
        }
    }
}
