/*
 * Turns the result of setting a static wallpaper into a toast on the push activity, with separate
 * success and failure messages.
 */
package com.welsatec.cloudwpfun.push

import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.wallpaper.StaticWallpaperUtil

class WallpaperResultCallback(private val activity: MultiMediaPushActivity) :
    StaticWallpaperUtil.WallpaperCallback {

    override fun succListener() {
        showCustomToast(activity, "设置成功")
    }

    override fun failListener() {
        showCustomToast(activity, "设置失败")
    }
}
