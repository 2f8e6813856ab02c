package com.welsatec.cloudwpfun.ui.main

import android.util.Log

class PayReceiverOrderStatusListener(private val fragment: MemberFragment) :
    MemberFragment.OrderStatusListener {

    override fun orderStatusSucc() {

        // User info is fetched immediately and then again after 2000 ms, giving the server time to
        // reflect the purchase.
        fragment.getUserInfo()
        fragment.mHandler.postDelayed({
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
