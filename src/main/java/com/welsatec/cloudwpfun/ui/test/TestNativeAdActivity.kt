/*
 * Loads one native ad when the activity is created and shows it in the layout once the SDK
 * delivers it. The anonymous NativeADUnifiedListener stores the first delivered ad in
 * nativeUnifiedADData and hands it to showAd. showAd fills the title and description views, binds
 * the ad to its container with the content layout as the clickable view, attaches the media view
 * for pattern type 2, and registers an event listener that only logs. onResume later resumes
 * whichever ad the field holds.
 */
package com.welsatec.cloudwpfun.ui.test

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welsatec.cloudwpfun.R
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError

class TestNativeAdActivity : AppCompatActivity() {

    private val TAG = "TestNativeAdActivity"
    /**
     * Holds the first ad from the load and stays null until onADLoaded runs, so onResume does
     * nothing through its safe call before an ad arrives.
     */
    private var nativeUnifiedADData: NativeUnifiedADData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_native_ad)

        // Loading is asynchronous: results come back only through these callbacks, with ads going
        // to onADLoaded and failures to onNoAD, which just logs the code and message.
        val nativeUnifiedAD = NativeUnifiedAD(this, "YOUR_AD_POS_ID", object : NativeADUnifiedListener {

            override fun onADLoaded(ads: MutableList<NativeUnifiedADData>?) {
                // A null or empty list leaves the screen untouched; if several ads arrive, only
                // index 0 is stored and shown.
                if (!ads.isNullOrEmpty()) {
                    Log.d(TAG, "onADLoaded size: ${ads.size}")
                    nativeUnifiedADData = ads[0]
                    nativeUnifiedADData?.let {
                        showAd(it)
                    }
                }
            }

            override fun onNoAD(error: AdError?) {
                Log.d(TAG, "onNoAD errCode: ${error?.errorCode} errMsg: ${error?.errorMsg}")
            }

        })

        // Requests a single ad; nothing is returned here, and the result reaches the listener
        // above later.
        nativeUnifiedAD.loadData(1)
    }

    private fun showAd(nativeUnifiedADData: NativeUnifiedADData) {
        // Each lookup uses !!, so a view id missing from activity_test_native_ad throws instead of
        // being skipped.
        val nativeAdContainer = findViewById<NativeAdContainer>(R.id.native_ad_container)!!
        val llContent = findViewById<LinearLayout>(R.id.ll_parent)!!
        val titleTv = findViewById<TextView>(R.id.text_title)!!
        titleTv.text = nativeUnifiedADData.title
        val descTv = findViewById<TextView>(R.id.text_desc)!!
        descTv.text = nativeUnifiedADData.desc
        val mediaView = findViewById<MediaView>(R.id.gdt_media_view)!!

        val clickableViews = ArrayList<View>()
        // Only the content layout is put in the clickable list passed to bindAdToView.
        clickableViews.add(llContent)

        nativeUnifiedADData.bindAdToView(this, nativeAdContainer, null, clickableViews)

        Log.d(TAG, "showAd adPatternType: ${nativeUnifiedADData.adPatternType}")
        // 2: 视频广告
        if (nativeUnifiedADData.adPatternType == 2) {
            // Any pattern type other than 2 skips this block, leaving the media view unbound for
            // those ads.
            nativeUnifiedADData.bindMediaView(mediaView,
                VideoOption.Builder()
                    .setAutoPlayPolicy(0) // WIFI 状态下可以自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .setNeedCoverImage(true) // 播放前和播放后显示封面图片
                    .setNeedProgressBar(
                        true
                    ) // 播放时显示进度条，注意，仅当视频有封面图（setNeedCoverImage = true）时有效
                    .setEnableDetailPage(true) // 点击视频可进入详情页
                    .setEnableUserControl(false) // 不显示原生播放控制条
                    .setDetailPageMuted(false) // 视频详情页播放时打开声音
                    .build(),
                object : NativeADMediaListener {
                    override fun onVideoInit() {

                    }

                    override fun onVideoLoading() {

                    }

                    override fun onVideoReady() {

                    }

                    override fun onVideoLoaded(duration: Int) {

                    }

                    override fun onVideoStart() {

                    }


                    override fun onVideoPause() {

                    }

                    override fun onVideoResume() {

                    }

                    override fun onVideoCompleted() {

                    }

                    override fun onVideoError(error: AdError?) {

                    }

                    override fun onVideoStop() {

                    }

                    override fun onVideoClicked() {

                    }
                })
        }

        // Exposure, click, error and status changes are only logged under TAG; the error details
        // are not logged.
        nativeUnifiedADData.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                Log.d(TAG, "onADExposed: ")
            }

            override fun onADClicked() {
                Log.d(TAG, "onADClicked: ")
            }

            override fun onADError(error: AdError?) {
                Log.d(TAG, "onADError: ")
            }

            override fun onADStatusChanged() {
                Log.d(TAG, "onADStatusChanged: ")
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground and acts on the stored ad only when one has
        // loaded.
        nativeUnifiedADData?.resume()
    }

}
