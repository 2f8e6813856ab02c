/*
 * Handles the permission result for downloading: on grant it calls downloadPic on the activity,
 * otherwise it only shows a toast explaining the refusal.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.utils.showCustomToast

class PicDownloadCallback(private val activity: PicDetailActivity) : PicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            activity.downloadPic()
        } else {
            showCustomToast(activity, "未允许文件读写权限，无法下载壁纸")
        }
    }
}
