/*
 * Implements every native ad video callback as an empty body. It fits wherever a media listener
 * must be passed but no video event needs handling.
 */
package com.welsatec.cloudwpfun.ui.main

import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError

class OnBindAdVideoListener : NativeADMediaListener {
    override fun onVideoInit() {
    }

    override fun onVideoLoading() {
    }

    override fun onVideoReady() {
    }

    override fun onVideoStart() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoResume() {
    }

    override fun onVideoCompleted() {
    }

    override fun onVideoError(p0: AdError?) {
    }

    override fun onVideoStop() {
    }

    override fun onVideoClicked() {
    }

    override fun onVideoLoaded(p0: Int) {
    }
}
