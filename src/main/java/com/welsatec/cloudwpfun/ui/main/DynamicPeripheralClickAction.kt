/*
 * Click action for the peripheral products entry. It records a click statistic with the adapter's
 * context, then shows a toast saying the feature is not ready, without opening any screen.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.utils.Mob

/**
 * 周边商品点击，统计后提示功能尚未完成
 */
internal class DynamicPeripheralClickAction(
    private val adapter: DynamicDetailActivity.VideoAdapter,
    private val activity: DynamicDetailActivity,
) :
    () -> Unit {
    override fun invoke() {
        Mob.click(adapter.context, false, "peripheral_products_click")
        activity.toast("感谢您的支持，当前功能尚未完成，敬请期待")
    }
}
