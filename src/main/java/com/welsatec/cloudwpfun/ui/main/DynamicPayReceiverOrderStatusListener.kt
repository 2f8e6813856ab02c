/*
 * Runs once the order status is confirmed. It refreshes member info right away and again 2000 ms
 * later, marks the selected photo as bought, refreshes the adapter, sets RESULT_OK and sends the
 * pay notification.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity.RESULT_OK
import android.util.Log
import com.welsatec.cloudwpfun.ui.base.BaseActivity

/**
 * 支付成功后，获取订单状态，成功后，获取用户信息
 */
class DynamicPayReceiverOrderStatusListener(private val activity: DynamicDetailActivity) : BaseActivity.OrderStatusListener {
    override fun orderStatusSucc() {
        activity.getMemberListInfo()
        // The second fetch goes through the activity's mHandler, so it runs on that handler's
        // looper.
        activity.mHandler.postDelayed({
            Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
            activity.getMemberListInfo()
        }, 2000)
        activity.selectedPhotoResult?.haveBuyWall = true
        activity.videoAdapter?.notifyDataSetChanged()
        activity.setResult(RESULT_OK)
        //发送支付通知
        activity.sendPayNotification()
    }

}
