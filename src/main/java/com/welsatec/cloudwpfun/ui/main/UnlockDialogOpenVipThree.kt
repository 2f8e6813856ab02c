package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.http.bean.SourceListResult

/**
 * 回调后检查登录状态
 */
internal class UnlockDialogOpenVipThree(
    private val activity: DynamicDetailActivity
) : (SourceListResult) -> Unit {
    /**
     * Passes the result to checkLogin unchanged.
     */
    override fun invoke(videoResult: SourceListResult) = activity.checkLogin(videoResult)
}
