/*
 * Reacts to a storage-permission result: on grant it starts the activity's picture download, and
 * otherwise it shows a toast saying the wallpaper cannot be downloaded without file read/write
 * permission.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.utils.showCustomToast

class DownloadPermissionCallback(private val activity: PicDetailActivity) : PicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            activity.downloadPic()
        } else {
            showCustomToast(activity, "未允许文件读写权限，无法下载壁纸")
        }
    }
}
