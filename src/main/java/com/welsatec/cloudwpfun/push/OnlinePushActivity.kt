/*
 * Landing screen for a push click whose data arrives as plain intent extras rather than a JSON
 * body. onCreate first reports the click to AggAgent when any AppEnterConfig flag is set. push
 * then copies the extras into a MiPushExtra and, for type "1" with a matching goActivity, forwards
 * it to MultiMediaPushActivity and finishes. With no extras the screen finishes at once.
 */
package com.welsatec.cloudwpfun.push

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.databinding.ActivityOnlinePushBinding
import com.welsatec.cloudwpfun.push.bean.MiPushExtra
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.eldatix.bigdata.clientanaytics.lib.AggAgent

class OnlinePushActivity : BaseActivity() {
    /**
     * Lazy, so inflation waits until binding is first read, by which time the activity has a
     * context for LayoutInflater.
     */
    private val bindingDelegate by lazy { ActivityOnlinePushBinding.inflate(LayoutInflater.from(this)) }

    override val binding: ActivityOnlinePushBinding
        get() = bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same three-flag check gates AggAgent click reporting in the click handlers set up by
        // UmengHelper.
        if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
            Log.d("adjust_log", "onNotificationClickStart")
            AggAgent.onNotificationClickStart(this)
        }
        // Without extras there is nothing to route, so the screen closes immediately.
        if (intent != null && intent.extras != null) {
            val intent1 = intent
            push(intent1)
        } else {
            finish()
        }
    }

    private fun push(intent: Intent) {
        val bundle = intent.extras
        if (bundle != null) {
            try {
                val pushType = bundle.getString("type")
                val goActivity = bundle.getString("goActivity")
                Log.d(TAG, "goActivity: $goActivity")
                val miPushExtra = MiPushExtra()
                miPushExtra.type = pushType
                if (pushType != null) {
                    Log.d(TAG, "pushType: $pushType")
                    when (pushType) {
                        "1" -> {
                            miPushExtra.categoryId = bundle.getString("categoryId")
                            miPushExtra.picId = bundle.getString("picId")
                            miPushExtra.mediaType = bundle.getString("mediaType")
                            miPushExtra.thumbUrl = bundle.getString("thumbUrl")
                            // mediaType decides which URL set is copied. "picture" brings
                            // detailUrl and oriImage, and "video" brings coverUrl, thumbVideoUrl
                            // and videoUrl. Any other value leaves all of them null.
                            when {
                                bundle.getString("mediaType") == "picture" -> {
                                    miPushExtra.detailUrl = bundle.getString("detailUrl")
                                    miPushExtra.oriImage = bundle.getString("oriImage")
                                }
                                bundle.getString("mediaType") == "video" -> {
                                    miPushExtra.coverUrl = bundle.getString("coverUrl")
                                    miPushExtra.thumbVideoUrl = bundle.getString("thumbVideoUrl")
                                    miPushExtra.videoUrl = bundle.getString("videoUrl")
                                }
                            }
                            val name = MultiMediaPushActivity::class.java.simpleName
                            Log.d(TAG, "simpleName: $name")
                            // goActivity is matched by substring, so a full class name such as
                            // "com.welsatec.cloudwpfun.push.MultiMediaPushActivity" matches the
                            // simple name "MultiMediaPushActivity". A null or non-matching
                            // goActivity starts nothing and leaves the screen open.
                            if (null != goActivity && goActivity.contains(name)) {
                                val intent2 = Intent(this, MultiMediaPushActivity::class.java)
                                intent2.putExtra("miPushExtra", miPushExtra)
                                startActivity(intent2)
                                finish()
                            }
                        }
                        "2" -> {
                        }
                    }
                }

            } catch (e: Exception) {
                // A failure while reading the extras is logged, and the screen closes.
                e.printStackTrace()
                finish()
            }
        }

    }

}
