/*
 * A click callback that records a peripheral_products_click event through Mob with the adapter's
 * context, then shows a toast saying the feature is not ready yet.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.utils.Mob

internal class PeripheralClickLambda(
    private val adapter: PicDetailActivity2.PicDetailAdapter,
    private val activity: PicDetailActivity2,
) : () -> Unit {
    override fun invoke() {
        Mob.click(
            adapter.context, false, "peripheral_products_click"
        )
        activity.toast("感谢您的支持，当前功能尚未完成，敬请期待")
    }
}
