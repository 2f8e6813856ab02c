/*
 * Runs when an order-status check succeeds. It fetches member info at once and again 2000 ms
 * later, and refreshes the selected source if one exists.
 */
package com.welsatec.cloudwpfun.ui.template

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.welsatec.cloudwpfun.ui.base.BaseActivity

class PayReceiverOrderStatusListener(
    private val activity: PuzzleDetailActivity,
) : BaseActivity.OrderStatusListener {
    override fun orderStatusSucc() {

        activity.getMemberListInfo()
        activity.mHandler.postDelayed({
            Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
            activity.getMemberListInfo()
        }, 2000)

        val result = activity.selectedSourceResult
        if (result != null) {
            activity.refresh(result)
        }
        // RESULT_OK is set even when no source is selected, before the pay notification is sent.
        activity.setResult(AppCompatActivity.RESULT_OK)
        activity.sendPayNotification()
    }
}
