/*
 * Unlocks a video when the unlock dialog's ad closes, by calling unlockFunc with true, the video
 * id and both URLs.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.http.bean.SourceListResult

internal class UnlockDialogAdClose(
    private val activity: DynamicDetailActivity,
    private val videoResult: SourceListResult,
    private val videoUrl: String,
    private val thumbVideoUrl: String
) : () -> Unit {
    override fun invoke() {
        //解锁当前视频资源
        activity.unlockFunc(true, videoResult.id!!, videoUrl, thumbVideoUrl)
    }

}
