/*
 * Same post-payment refresh as PayReceiverOrderStatusListener, except that the 2000 ms delayed
 * refetch is posted on the PayResultHandler that started the query.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log

class PayResultOrderStatusListener(private val fragment: MemberFragment, private val handler: PayResultHandler) :
    MemberFragment.OrderStatusListener {

    override fun orderStatusSucc() {

        fragment.getUserInfo()
        handler.postDelayed({
            Log.d(
                fragment.TAG,
                "支付成功后，延迟两个秒后，再次获取用户信息: "
            )
            fragment.getUserInfo()
            fragment.vipFragment?.getMemberListInfo()
        }, 2 * 1000)

        //支付成功后，调用了相应的回调
        fragment.onPaySucc?.invoke()
        fragment.sendPayNotification()
    }

}
