/*
 * Handles a click on a push notification that arrives through a vendor channel. The SDK calls
 * onMessage with the click intent, and Gson parses the JSON in its "body" extra into MiPushInfo.
 * The extra's type then picks the next screen: type "1" opens MultiMediaPushActivity with the
 * parsed extra, and type "2" opens MainActivity. After routing, or when parsing throws, the
 * activity finishes itself.
 */
package com.welsatec.cloudwpfun.push

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.push.bean.MiPushInfo
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotifyClickActivity

/**
 * 厂商通道推送的点击落地页，解析消息体后跳转到对应页面并结束自身。
 */
class OfflinePushActivity : UmengNotifyClickActivity() {

    private val TAG = "OfflinePushActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mipush_aisle)
        // Tells the push agent that the app has started, because this activity can be the first
        // one a notification click opens.
        PushAgent.getInstance(this).onAppStart()
    }

    override fun onMessage(intent: Intent?) {
        // The click goes to the analytics helper before super.onMessage, so it is tracked even if
        // the parsing below fails.
        PushAutoTrackHelper.onUMengActivityMessage(intent)
        super.onMessage(intent)
        if (intent != null) {
            try {
                val bundle = intent.extras
                if (bundle != null) {
                    Log.d(TAG, "bundle: $bundle")
                }
                if (intent.getStringExtra("body") != null) {
                    val body = intent.getStringExtra("body")
                    Log.d(TAG, "body--------++++++++++: $body")
                    // The lambda has its own try/catch because it may run after onMessage has
                    // returned, outside the outer try. Any parse or type error inside it just
                    // finishes the activity.
                    runOnUiThread {
                        try {
                        val gson =
                            GsonBuilder().create()
                        val typeToken = object : TypeToken<MiPushInfo>() {}
                        val miPushInfo: MiPushInfo = gson.fromJson(body, typeToken.type)
                        val miPushInfoBody = miPushInfo.body
                        if (miPushInfoBody != null) {
                            val miPushExtra = miPushInfo.extra
                            if (miPushExtra != null) {
                                Log.d(TAG, "onMessage: $miPushExtra")
                                val type = miPushExtra.type
                                // Only "1" and "2" navigate. For any other type, or when extra is
                                // null, the activity finishes without opening anything. For
                                // example, an extra whose type is "1" leads to
                                // MultiMediaPushActivity, with the whole extra passed as
                                // "miPushExtra".
                                when (type) {
                                    "1" -> {
                                        val intent1 =
                                            Intent(this, MultiMediaPushActivity::class.java)
                                        intent1.putExtra("miPushExtra", miPushInfo.extra)
                                        // Both targets get "from" set to "OfflinePushActivity",
                                        // which marks where the launch came from.
                                        intent1.putExtra("from", "OfflinePushActivity")
                                        startActivity(intent1)
                                    }
                                    "2" -> {
                                        val intent2 = Intent(this, MainActivity::class.java)
                                        intent2.putExtra("type", "2")
                                        intent2.putExtra("from", "OfflinePushActivity")
                                        startActivity(intent2)
                                    }
                                }
                            }
                            finish()
                        }
                        } catch (e: Exception) {
                            finish()
                        }
                    }
                }
            } catch (e: Exception) {
                finish()
            }
        }
    }
}
