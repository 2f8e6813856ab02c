/*
 * Next-button action for the payment success dialog. It clicks the desktop control only when
 * userFocusedType is 1 or 2, and does nothing for other values.
 */
package com.welsatec.cloudwpfun.ui.main

/**
 * 支付成功弹窗点击下一步后，userFocusedType为1或2时触发设置桌面壁纸
 */
internal class DynamicPayReceiverFocusAction(private val activity: DynamicDetailActivity) :
    () -> Unit {
    override fun invoke() {
        if (activity.userFocusedType == 1 || activity.userFocusedType == 2) {
            activity.binding.llDesktop.performClick()
        }
    }
}
