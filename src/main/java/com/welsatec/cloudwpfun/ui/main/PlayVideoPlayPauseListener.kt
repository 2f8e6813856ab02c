/*
 * Receives CustomVideoView play and pause events; both callbacks have empty bodies.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.widget.video.CustomVideoView

/**
 * 播放和暂停的监听
 */
class PlayVideoPlayPauseListener : CustomVideoView.PlayPauseListener {

    override fun onPlay() {
    }

    override fun onPause() {
    }

}
