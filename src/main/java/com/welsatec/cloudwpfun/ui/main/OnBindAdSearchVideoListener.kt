/*
 * Listens to video events for one express ad and, when preloading is on, waits until the video is
 * cached before showing the ad. Every other event is only logged, and completion is not even
 * logged. The listener shares three pieces of state with the code that creates it: the preload
 * flag, the binding's container and a list of ad views. The flag is read when the cache event
 * arrives, so a change made after construction still takes effect. Once the ad is attached and
 * rendered, the head entry of the list is dropped.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import com.welsatec.cloudwpfun.databinding.SourceItemAdSearchBinding
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref

class OnBindAdSearchVideoListener(
    private val isPreloadVideo: Ref.BooleanRef,
    private val binding: SourceItemAdSearchBinding,
    private val nativeExpressADView: NativeExpressADView,
    private val list: CopyOnWriteArrayList<NativeExpressADView>
) : NativeExpressMediaListener {
    override fun onVideoPause(adView: NativeExpressADView) {
        Log.d("SourceItemAdapter", "gdt onVideoPause")
    }

    override fun onVideoPageClose(adView: NativeExpressADView) {
        Log.d("SourceItemAdapter", "gdt onVideoPageClose")
    }

    override fun onVideoStart(adView: NativeExpressADView) {
        Log.d("SourceItemAdapter", "gdt onVideoStart")
    }

    override fun onVideoComplete(adView: NativeExpressADView) {
    }

    override fun onVideoError(adView: NativeExpressADView, error: AdError) {
        Log.d("SourceItemAdapter", "gdt onVideoError")
    }

    override fun onVideoPageOpen(adView: NativeExpressADView) {
        Log.d("SourceItemAdapter", "gdt onVideoPageOpen")
    }

    override fun onVideoLoading(adView: NativeExpressADView) {
        Log.d("SourceItemAdapter", "gdt onVideoLoading")
    }

    override fun onVideoReady(adView: NativeExpressADView, duration: Long) {
        Log.d("SourceItemAdapter", "gdt onVideoReady")
    }

    override fun onVideoInit(adView: NativeExpressADView) {
        Log.d("SourceItemAdapter", "gdt onVideoInit")
    }

    override fun onVideoCached(adView: NativeExpressADView) {
        Log.d("SourceItemAdapter", "gdt onVideoCached")
        // With preloading, the ad is shown only once its video has been cached
        if (isPreloadVideo.element) {
            // Any earlier ad view is removed so that only this ad occupies the container.
            if (binding.container.childCount > 0) {
                binding.container.removeAllViews()
            }
            binding.container.addView(nativeExpressADView)
            nativeExpressADView.render()
            // This removes the first entry by position instead of looking up this view, so this
            // view is expected at index 0. On an empty list, removeAt throws
            // IndexOutOfBoundsException.
            list.removeAt(0)
        }
    }
}
