/*
 * Handles a tap that asks for the full-resolution picture named in the push extra, and
 * PreventDoubleListener filters out repeat taps. It first checks whether a local copy of that
 * picture already exists. If not, it downloads the picture through the activity's savePicture2.
 * When ads are enabled and the user holds neither membership, an UnlockDialog comes first: closing
 * its ad starts the download, and its pay option opens MemberActivity.
 */
package com.welsatec.cloudwpfun.push

import android.content.Intent
import android.util.Log
import android.view.View
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.push.bean.MiPushExtra
import com.welsatec.cloudwpfun.ui.dialog.UnlockDialog
import com.welsatec.cloudwpfun.ui.pay.MemberActivity
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.showCustomToast
import java.io.File

class PictureClickListener(
    private val miPushExtra: MiPushExtra,
    private val activity: MultiMediaPushActivity
) : PreventDoubleListener() {

    override fun onPreventDoubleClick(p0: View?) {
        // Nothing happens when the push carries no original-image key.
        miPushExtra.oriImage?.let {
            // The preference value stored under that key is used as a file path. If that file
            // exists, the picture was already saved, so a toast says so and no download starts.
            val file = File(FzPref.getValueByKey(it))
            Log.d(activity.TAG, "exists: ${file.exists()}")
            if (file.exists()) {
                showCustomToast(activity, "目前已经是高清原图")
                return
            }
            if (commonAdEnabled()) {
                if (activity.isSuperMember || activity.isWpMember) {
                    activity.savePicture2(activity, it, activity.WALLPAPER_FLAG_DOWNLOAD)
                } else {
                    // The dialog is kept in the activity's unlockDialog field before it is set up
                    // and shown.
                    activity.unlockDialog = UnlockDialog.newInstance(
                        1,
                        "qy_unlock_wallpaper_qpsp_code",
                        "qy_unlock_wallpaper_jlsp_code"
                    )
                    activity.unlockDialog?.let { dialog ->
                        dialog.onPushMoneyUnlock = {
                            val intent = Intent(activity, MemberActivity::class.java).apply {
                            }
                            dialog.startActivity(intent)
                        }
                        // The download starts only from this ad-close callback, with the same
                        // download flag the member path uses.
                        dialog.onAdClose = {
                            activity.savePicture2(activity, it, activity.WALLPAPER_FLAG_DOWNLOAD)
                        }
                        dialog.show(activity.supportFragmentManager, "UnlockDialog")
                    }
                }
            } else {
                // With ads disabled, every user downloads the picture without unlocking it.
                activity.savePicture2(activity, it, activity.WALLPAPER_FLAG_DOWNLOAD)
            }
        }
    }
}
