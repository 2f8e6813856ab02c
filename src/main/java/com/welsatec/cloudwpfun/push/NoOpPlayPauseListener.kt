/*
 * Implements the video view's play/pause listener with callbacks that ignore both events.
 */
package com.welsatec.cloudwpfun.push

import com.welsatec.cloudwpfun.widget.video.CustomVideoView

class NoOpPlayPauseListener : CustomVideoView.PlayPauseListener {

    override fun onPlay() = Unit

    override fun onPause() = Unit
}
