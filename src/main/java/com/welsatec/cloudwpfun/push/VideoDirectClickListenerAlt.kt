/*
 * Behaves like VideoDirectClickListener. With a video URL and a thumbnail URL both present, a tap
 * calls the activity's unlockFunc with false, with no unlock dialog and no file check.
 */
package com.welsatec.cloudwpfun.push

import android.text.TextUtils
import android.view.View
import com.welsatec.cloudwpfun.push.bean.MiPushExtra
import com.welsatec.cloudwpfun.utils.PreventDoubleListener

class VideoDirectClickListenerAlt(
    private val miPushExtra: MiPushExtra,
    private val activity: MultiMediaPushActivity
) : PreventDoubleListener() {

    override fun onPreventDoubleClick(p0: View?) {
        miPushExtra.videoUrl?.let {
            TextUtils.isEmpty(activity.picId)
            miPushExtra.thumbVideoUrl?.let { thumbVideoUrl ->
                activity.unlockFunc(false, miPushExtra.picId, it, thumbVideoUrl)
            }
        }
    }
}
