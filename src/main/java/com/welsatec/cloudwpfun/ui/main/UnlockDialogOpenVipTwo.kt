/*
 * Same as UnlockDialogOpenVipOne: it hands the video result straight to activity.checkLogin,
 * written as an expression body.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.http.bean.SourceListResult

internal class UnlockDialogOpenVipTwo(
    private val activity: DynamicDetailActivity
) : (SourceListResult) -> Unit {
    override fun invoke(videoResult: SourceListResult) = activity.checkLogin(videoResult)
}
