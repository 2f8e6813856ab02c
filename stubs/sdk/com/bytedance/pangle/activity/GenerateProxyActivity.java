// Stand-in for the Pangle plug-in framework (not served here): the host activity of plug-in screens (the stand-in has none).
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
}
