/*
 * Waits 100 ms, then logs and shows the same custom toast when type equals the activity's
 * lock-screen or home-screen wallpaper flag; any other type shows nothing.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log

import com.welsatec.cloudwpfun.utils.showCustomToast

import kotlinx.coroutines.delay

//设置壁纸成功，弹下吐丝
suspend fun showWallpaperTip(type:Int, activity:PicDetailActivity2,){
    delay(100)
           if (type==activity.WALLPAPER_FLAG_LOCK){
                Log.d(activity.TAG, "锁屏壁纸设置成功: ")
                showCustomToast(activity, "设置成功")
            }else if (type==activity.WALLPAPER_FLAG_SYSTEM){
                Log.d(activity.TAG, "桌面壁纸设置成功: ")
                showCustomToast(activity, "设置成功")
            }

}
