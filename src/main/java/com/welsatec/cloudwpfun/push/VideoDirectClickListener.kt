/*
 * Handles a tap on the video frame itself. When the push carries both a video URL and a thumbnail
 * URL, it calls unlockFunc with false and skips the ad, membership and existing-file checks.
 */
package com.welsatec.cloudwpfun.push

import android.text.TextUtils
import android.view.View
import com.welsatec.cloudwpfun.push.bean.MiPushExtra
import com.welsatec.cloudwpfun.utils.PreventDoubleListener

class VideoDirectClickListener(
    private val miPushExtra: MiPushExtra,
    private val activity: MultiMediaPushActivity
) : PreventDoubleListener() {

    override fun onPreventDoubleClick(p0: View?) {
        miPushExtra.videoUrl?.let {
            //点击了视频框
            TextUtils.isEmpty(activity.picId)

            miPushExtra.thumbVideoUrl?.let { thumbVideoUrl ->
                activity.unlockFunc(false, miPushExtra.picId, it, thumbVideoUrl)
            }
        }
    }
}
