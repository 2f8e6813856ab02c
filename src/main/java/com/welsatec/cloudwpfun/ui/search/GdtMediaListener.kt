/*
 * Receives video lifecycle callbacks for one GDT native express ad view shown in search results.
 * It holds that view, the FrameLayout that should display it, and the activity and adapter it
 * shares state with. Most callbacks only log. onVideoCached is the one that acts: when the adapter
 * preloads video, it places the view in its container, renders it, and drops the head of the
 * activity's cached ad list.
 */
package com.welsatec.cloudwpfun.ui.search

import android.util.Log
import android.widget.FrameLayout
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

class GdtMediaListener(
    private val activity: SearchActivity,
    private val adapter: SearchActivity.SearchMultiAdapter,
    private val container: FrameLayout,
    private val view: NativeExpressADView
) : NativeExpressMediaListener {

    override fun onVideoInit(adView: NativeExpressADView) {
        Log.d(this.activity.TAG, "gdt onVideoInit")
    }

    override fun onVideoLoading(adView: NativeExpressADView) {
        Log.d(this.activity.TAG, "gdt onVideoLoading")
    }

    /**
     * When adapter.isPreloadVideo is true, rendering is deferred until the video is cached. The
     * container is emptied first so that it ends up holding only this ad.
     */
    override fun onVideoCached(adView: NativeExpressADView) {
        Log.d(this.activity.TAG, "gdt onVideoCached")
        if (this.adapter.isPreloadVideo) {
            if (this.container.childCount > 0) {
                this.container.removeAllViews()
            }
            this.container.addView(this.view)
            this.view.render()

            // Treats this ad as consumed by removing the first entry of gdtNativeCachedAds. The
            // list must be non-empty here, because removeAt(0) on an empty list throws
            // IndexOutOfBoundsException.
            this.activity.gdtNativeCachedAds.removeAt(0)
        }
    }

    override fun onVideoReady(adView: NativeExpressADView, videoDuration: Long) {
        Log.d(this.activity.TAG, "gdt onVideoReady")
    }

    override fun onVideoStart(adView: NativeExpressADView) {
        Log.d(this.activity.TAG, "gdt onVideoStart")
    }

    override fun onVideoPause(adView: NativeExpressADView) {
        Log.d(this.activity.TAG, "gdt onVideoPause")
    }

    override fun onVideoComplete(adView: NativeExpressADView) {
    }

    override fun onVideoError(adView: NativeExpressADView, error: AdError) {
        Log.d(this.activity.TAG, "gdt onVideoError")
    }

    override fun onVideoPageOpen(adView: NativeExpressADView) {
        Log.d(this.activity.TAG, "gdt onVideoPageOpen")
    }

    override fun onVideoPageClose(adView: NativeExpressADView) {
        Log.d(this.activity.TAG, "gdt onVideoPageClose")
    }
}
