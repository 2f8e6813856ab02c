/*
 * Lets a dialog trigger PicDetailActivity.checkLogin by invoking this object with the chosen
 * SourceListResult.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.http.bean.SourceListResult

internal class PicCheckLogin5(private val activity: PicDetailActivity) : Function1<SourceListResult, Unit> {
    override fun invoke(source: SourceListResult) {
        activity.checkLogin(source)
    }
}
