// Stand-in for the GDT ad SDK (not served here): the SDK's own ad activity (the stand-in shows its ads without it).
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
