/*
 * Fills the activity with a KsAdSDK content page for a fixed position id, much as
 * KsContentFragment does from its arguments. onCreate builds the scene and loads the page. It then
 * attaches page, video and share listeners that only log, and commits the page's fragment into the
 * activity's container.
 */
package com.welsatec.cloudwpfun.ui.ksfeed

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.KsFeedActivityBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene

class KsFeedActivity : BaseActivity() {
    /**
     * Created on first read of binding and reused afterwards.
     */
    private val viewBinding: KsFeedActivityBinding by lazy { KsFeedActivityBinding.inflate(LayoutInflater.from(this)) }
    override val binding: KsFeedActivityBinding
        get() = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hard-coded here rather than passed in an intent, so every launch loads the same page.
        val posId: Long = 6918000010L
        // The back URL set on the builder travels with the scene to loadContentPage.
        val scene = KsScene.Builder(posId)
            .setBackUrl("ksad://returnback")
            .build()
        val originPage: KsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
        originPage.setPageListener(object: KsContentPage.PageListener {
            override fun onPageEnter(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "页面Enter:$item")
            }
            override fun onPageResume(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "页面Resume:$item")
            }
            override fun onPagePause(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "页面Pause$item")
            }
            override fun onPageLeave(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "页面Leave: $item")
            }
        })
        //设置content 视频播放monitor
        originPage.setVideoListener(object: KsContentPage.VideoListener {
            override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayStart: $item")
            }
            override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayPaused: $item")
            }
            override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayResume: $item")
            }
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayCompleted: $item")
            }
            // The error codes what and extra are dropped; only the item is logged.
            override fun onVideoPlayError(item: KsContentPage.ContentItem, what: Int, extra: Int) {
                Log.d("ContentPage", "视频PlayError: $item")
            }
        })
        originPage.setShareListener { item ->
            Log.d("ContentPage", "TestContentAllianceActivity onClickShareButton shareData: $item")
        }

        // Runs on every onCreate, with no saved-state check. Because replace clears whatever the
        // container already holds, a restored page is swapped for a new one instead of doubled.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container,originPage.fragment,"ks-page").commit()
    }
}
