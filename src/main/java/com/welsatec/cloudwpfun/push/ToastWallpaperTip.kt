/*
 * Shows a "set successfully" toast after a wallpaper is applied to the lock screen or the home
 * screen.
 */
package com.welsatec.cloudwpfun.push

import android.util.Log
import com.welsatec.cloudwpfun.utils.showCustomToast
import kotlinx.coroutines.delay

internal suspend fun MultiMediaPushActivity.toastWallpaperTip(type: Int) {
    // It waits 100 ms by suspending, not blocking, before the toast. Any type other than the two
    // flags shows nothing.
    delay(100)
    if (type == WALLPAPER_FLAG_LOCK) {
        Log.d(TAG, "锁屏壁纸设置成功: ")
        showCustomToast(this, "设置成功")
    } else if (type == WALLPAPER_FLAG_SYSTEM) {
        Log.d(TAG, "桌面壁纸设置成功: ")
        showCustomToast(this, "设置成功")
    }
}
