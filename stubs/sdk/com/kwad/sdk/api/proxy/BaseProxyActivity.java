// Stand-in for the Kuaishou ad SDK (not served here): the SDK's own ad activity (the stand-in shows its ads without it).
package com.kwad.sdk.api.proxy;

import android.app.Activity;

public class BaseProxyActivity extends Activity {
}
