/*
 * Logs a peripheral_products_click event through Mob using the adapter's context, then shows a
 * toast message.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.utils.Mob

class PeripheralClickAction(private val adapter: PicDetailActivity.PicDetailAdapter,
                            private val activity: PicDetailActivity) : () -> Unit {

    override fun invoke() {
        Mob.click(adapter.context, false, "peripheral_products_click")
        activity.toast("感谢您的支持，当前功能尚未完成，敬请期待")
    }

}
