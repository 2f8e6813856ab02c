package com.welsatec.cloudwpfun.push

import android.util.Log
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import java.io.File
import java.io.IOException

/**
 * Results of saving a bitmap are only logged; the user gets no feedback here.
 */
class SavePictureCallback(private val activity: MultiMediaPushActivity) : SaveBitmapCallBack {

    override fun onSuccess(file: File?) {
        Log.d(activity.TAG, "onSuccess: ${file?.absolutePath}")
    }

    override fun onIOFailed(e: IOException?) {
        // The exception itself is not logged.
        Log.d(activity.TAG, "onIOFailed: ")
    }

    override fun onCreateDirFailed() {
        Log.d(activity.TAG, "onCreateDirFailed: ")
    }
}
