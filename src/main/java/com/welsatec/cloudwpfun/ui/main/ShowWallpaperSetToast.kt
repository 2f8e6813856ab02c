/*
 * After a 100 ms suspending delay, logs and shows a success toast when type matches the lock or
 * system wallpaper flag; any other flag does nothing.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import com.welsatec.cloudwpfun.utils.showCustomToast
import kotlinx.coroutines.delay

suspend fun showWallpaperSetToast(activity: PicDetailActivity, type: Int) {
    delay(100)
    when (type) {
        activity.WALLPAPER_FLAG_LOCK -> {
            Log.d(activity.TAG, "锁屏壁纸设置成功: ")
            showCustomToast(activity, "设置成功")
        }

        activity.WALLPAPER_FLAG_SYSTEM -> {
            Log.d(activity.TAG, "桌面壁纸设置成功: ")
            showCustomToast(activity, "设置成功")
        }
    }
}
