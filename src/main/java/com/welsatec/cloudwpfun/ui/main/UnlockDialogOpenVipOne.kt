/*
 * Passes the chosen video result to activity.checkLogin and keeps no state except the activity
 * reference.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.http.bean.SourceListResult

/**
 * 回调后检查登录状态
 */
internal class UnlockDialogOpenVipOne(
    private val activity: DynamicDetailActivity
) : (SourceListResult) -> Unit {
    override fun invoke(videoResult: SourceListResult) {
        activity.checkLogin(videoResult)
    }
}
