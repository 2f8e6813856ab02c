/*
 * Handles a tap that asks for the full video from the push, and PreventDoubleListener filters out
 * repeat taps. It acts only when the push carries both a video URL and a thumbnail URL. It finds
 * the file HttpDownFileUtils maps that URL to under the movies directory, and if that file exists
 * it shows a toast and stops. Otherwise it calls the activity's unlockFunc with true. When ads are
 * enabled and the user has neither membership, an UnlockDialog comes first, and unlockFunc runs
 * only after its ad closes.
 */
package com.welsatec.cloudwpfun.push

import android.content.Intent
import android.os.Environment
import android.util.Log
import android.view.View
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.push.bean.MiPushExtra
import com.welsatec.cloudwpfun.ui.dialog.UnlockDialog
import com.welsatec.cloudwpfun.ui.pay.MemberActivity
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils

class VideoClickListener(
    private val miPushExtra: MiPushExtra,
    private val activity: MultiMediaPushActivity
) : PreventDoubleListener() {

    override fun onPreventDoubleClick(p0: View?) {
        miPushExtra.videoUrl?.let {
            val httpFileName = it
            miPushExtra.thumbVideoUrl?.let { thumbVideoUrl ->
                val httpFlag = Environment.DIRECTORY_MOVIES
                // The local file is looked up from the video URL within the movies folder. If the
                // file exists, the video was already downloaded.
                val file = HttpDownFileUtils.getInstance().getFile(it, httpFlag)
                Log.d(activity.TAG, "path: ${file.absolutePath} isExist: ${file.exists()}")
                if (file.exists()) {
                    showCustomToast(activity, "目前已经是高清视频")
                    return
                }
                if (commonAdEnabled()) {
                    if (activity.isSuperMember || activity.isWpMember) {
                        activity.unlockFunc(true, miPushExtra.picId, httpFileName, thumbVideoUrl)
                    } else {
                        // Unlike the picture listener, this dialog stays local and is not stored
                        // on the activity. Its pay option opens MemberActivity.
                        val dialog = UnlockDialog.newInstance(2, "qy_unlock_dt_qpsp_code_ks", "qy_unlock_dt_jlsp_code_ks")
                        dialog.onPushMoneyUnlock = {
                            val intent = Intent(activity, MemberActivity::class.java).apply {
                            }
                            dialog.startActivity(intent)
                        }
                        dialog.onAdClose = {
                            activity.unlockFunc(true, miPushExtra.picId, httpFileName, thumbVideoUrl)
                        }
                        dialog.show(activity.supportFragmentManager, "UnlockDialog")
                    }
                } else {
                    // With ads disabled, unlockFunc runs for every user without a dialog.
                    activity.unlockFunc(true, miPushExtra.picId, httpFileName, thumbVideoUrl)
                }
            }
        }
    }
}
