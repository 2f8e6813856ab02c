/*
 * Handles a confirmed order status. It fetches member info twice, the second time two seconds
 * later, reloads the selected source, marks the result OK and sends a pay notification.
 */
package com.welsatec.cloudwpfun.ui.template

import android.app.Activity
import android.util.Log
import com.welsatec.cloudwpfun.ui.base.BaseActivity

class OrderStatusCallback(val activity: TemplateDetailActivity) : BaseActivity.OrderStatusListener {
    override fun orderStatusSucc() {
        activity.run {
            getMemberListInfo()
            mHandler.postDelayed({
                Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                getMemberListInfo()
            }, 2000)
            selectedSourceResult?.let { refresh(it) }
            setResult(Activity.RESULT_OK)
            sendPayNotification()
        }
    }
}
