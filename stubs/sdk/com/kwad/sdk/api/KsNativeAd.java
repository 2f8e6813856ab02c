// Stand-in for the Kuaishou ad SDK (not served here): a self-rendered native ad (the app only keeps it).
package com.kwad.sdk.api;

public class KsNativeAd {
    KsNativeAd() {}
}
