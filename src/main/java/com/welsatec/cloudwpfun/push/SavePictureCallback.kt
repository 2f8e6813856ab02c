/*
 * Connects the bitmap saver's three outcomes to feedback on the push activity's screen.
 */
package com.welsatec.cloudwpfun.push

import android.util.Log
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import com.welsatec.cloudwpfun.utils.showCustomToast
import java.io.File
import java.io.IOException

/**
 * Results of saving a bitmap are logged and toasted as download success or failure.
 */
class SavePictureCallback(private val activity: MultiMediaPushActivity) : SaveBitmapCallBack {

    override fun onSuccess(file: File?) {
        // The file can be null, in which case the log prints null and the success toast is still
        // shown.
        Log.d(activity.TAG, "onSuccess: ${file?.absolutePath}")
        showCustomToast(activity, "下载原图成功")
    }

    override fun onIOFailed(e: IOException?) {
        Log.d(activity.TAG, "onIOFailed: ")
        showCustomToast(activity, "下载原图失败")
    }

    /**
     * A failed directory creation shows the same failure toast as an I/O error, so only the log
     * tells the two apart.
     */
    override fun onCreateDirFailed() {
        Log.d(activity.TAG, "onCreateDirFailed: ")
        showCustomToast(activity, "下载原图失败")
    }
}
