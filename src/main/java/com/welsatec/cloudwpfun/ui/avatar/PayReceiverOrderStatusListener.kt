/*
 * Reacts to a confirmed order on the detail activity. It refreshes user info at once and again two
 * seconds later, reloads the selected source if one exists, sets the result to OK and sends the
 * pay notification.
 */
package com.welsatec.cloudwpfun.ui.avatar

import android.app.Activity
import android.util.Log
import com.welsatec.cloudwpfun.ui.base.BaseActivity

class PayReceiverOrderStatusListener(  private val activity: AvatarDIYDetailActivity) : BaseActivity.OrderStatusListener {
    override fun orderStatusSucc() {
        activity.refreshUserInfo()
        activity.mHandler.postDelayed({
            Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
            activity.refreshUserInfo()
        }, 2000L)

        activity.selectedSourceResult?.let {
            activity.refresh(it)
        }
        activity.setResult(Activity.RESULT_OK)
        activity.sendPayNotification()
    }
}
