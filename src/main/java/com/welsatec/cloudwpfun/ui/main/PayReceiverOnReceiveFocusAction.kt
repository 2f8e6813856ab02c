/*
 * A callback that replays a click on one of the activity's action views, chosen by
 * userFocusedType. Types that are not listed, such as 0 or 3, do nothing.
 */
package com.welsatec.cloudwpfun.ui.main

internal class PayReceiverOnReceiveFocusAction(
    private val activity: PicDetailActivity2,
) : () -> Unit {
    override fun invoke() {
        // 按用户关注的功能类型重新触发对应按钮
        when (activity.userFocusedType) {
            1, 2 -> activity.binding.llDesktop.performClick()
            4, 5, 13 -> activity.binding.llWechat.performClick()
            6 -> activity.binding.tvDownload.performClick()
            7, 10 -> activity.binding.llCallShow.performClick()
        }
    }
}
