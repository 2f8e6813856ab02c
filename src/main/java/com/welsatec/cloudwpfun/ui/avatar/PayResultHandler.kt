/*
 * Handles Alipay payment result messages posted to the detail activity's handler. A message whose
 * what matches SDK_PAY_FLAG carries a map that AlipayResult parses, and its status selects the
 * success, cancel or failure path. On success the unpaid marker is cleared and a toast or
 * PaySucDialog is shown. The order status is then queried before member info and the selected
 * source are refreshed.
 */
package com.welsatec.cloudwpfun.ui.avatar

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.utils.Mob

class PayResultHandler(  private val activity: AvatarDIYDetailActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what== activity.SDK_PAY_FLAG){
          // The message object must be a map; any other object makes this cast throw.
          val launchInfo= msg.obj as Map<String?,String?>
            val payResult = AlipayResult(launchInfo)
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Log.d(activity.TAG, "支付宝支付成功: ")
                FzPref.unpaidType = ""
                Mob.paySuccStatistics( activity)
                // A userFocusedType of 0 gets only a toast. Any other value opens PaySucDialog,
                // whose onNext clicks save again only when the type is 12.
                if ( activity.userFocusedType == 0) {
                    activity.toast("支付成功")
                } else {
                    PaySucDialog.newInstance( activity.userFocusedType).apply {
                        this.onNext = {
                            if ( this@PayResultHandler.activity.userFocusedType ==12){
                                this@PayResultHandler.activity.binding.tvSave.performClick()
                            }

                        }

                    }.show( activity.supportFragmentManager, "paysuc")
                }
                // Once the order is confirmed, member info is fetched at once and again two
                // seconds later through this handler's own postDelayed.
                activity.getOrderStatus(object : BaseActivity.OrderStatusListener {
                    override fun orderStatusSucc() {
                        activity.getMemberListInfo()
                        postDelayed({
                            Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                            activity.getMemberListInfo()
                        }, 2000L)

                        activity.selectedSourceResult?.let {
                            activity.refresh(it)
                        }
                        activity.setResult(Activity.RESULT_OK)
                        activity.sendPayNotification()
                    }
                })

            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 取消支付
                activity.reportPayStatus()
                // Status 6001 first reports the pay status, then shows the same failure toast and
                // statistics as any other non-success code.
                activity.toast("支付失败")
                Mob.payFailStatistics( activity)
            } else {
                activity.toast("支付失败")
                Mob.payFailStatistics( activity)
            }
        }
    }
}
