/*
 * Uses the same type-to-button mapping as HandlerClickAction. For example, type 10 performs a
 * click on llCallShow, and type 3 triggers nothing.
 */
package com.welsatec.cloudwpfun.ui.main

class PayReceiverClickAction(private val activity: PicDetailActivity) : () -> Unit {

    override fun invoke() {
        when (activity.userFocusedType) {
            1, 2 -> {
                activity.binding.llDesktop.performClick()
            }

            4, 5, 13 -> {
                activity.binding.llWechat.performClick()
            }

            6 -> {
                activity.binding.tvDownload.performClick()
            }

            7, 10 -> {
                activity.binding.llCallShow.performClick()
            }
        }
    }

}
