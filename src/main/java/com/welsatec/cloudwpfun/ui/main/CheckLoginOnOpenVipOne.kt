/*
 * Adapts DynamicDetailActivity.checkLogin into a (SourceListResult) -> Unit callback, forwarding
 * the item unchanged.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.http.bean.SourceListResult

internal class CheckLoginOnOpenVipOne(val activity: DynamicDetailActivity) : Function1<SourceListResult, Unit> {
    override fun invoke(source: SourceListResult) {
        activity.checkLogin(source)
    }
}
