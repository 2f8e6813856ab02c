/*
 * Refreshes payment state after an order is confirmed paid, with one listener for MemberFragment
 * and one for PicDetailActivity2. Both fetch data at once and again 2000 ms later on the screen's
 * mHandler, then send the pay notification.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity.RESULT_OK
import android.util.Log
import com.welsatec.cloudwpfun.ui.base.BaseActivity

class PayReceiverOrderStatusListener(private val fragment: MemberFragment) :
    MemberFragment.OrderStatusListener {

    override fun orderStatusSucc() {

        // The first fetch is immediate; the delayed block repeats it and also reloads the VIP
        // page's member list when vipFragment is not null.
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

/**
 * The same refresh for PicDetailActivity2, once the order of a single picture is confirmed: the
 * picture is marked bought and the screen returns RESULT_OK.
 */
class PicPayReceiverOrderStatusListener(
    private val activity: PicDetailActivity2,
) : BaseActivity.OrderStatusListener {
    override fun orderStatusSucc() {
        activity.getMemberListInfo()
        activity.mHandler.postDelayed({
            Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
            activity.getMemberListInfo()
        }, 2000)
        // The flag is set before notifyDataSetChanged so the adapter rebinds with the updated
        // value; if no picture is selected, nothing is marked.
        activity.selectedPhotoResult?.haveBuyWall = true
        activity.picDetailAdapter?.notifyDataSetChanged()
        activity.setResult(RESULT_OK)
        activity.sendPayNotification()
    }
}
