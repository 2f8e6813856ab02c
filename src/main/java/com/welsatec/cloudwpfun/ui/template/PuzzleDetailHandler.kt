/*
 * Handles the Alipay result message that PuzzleDetailActivity posts under its SDK_PAY_FLAG code,
 * and ignores all other message codes. The message object is wrapped in AlipayResult, and its
 * status string picks one of three branches: "9000" for success, "6001", or any other status. On
 * success, userFocusedType (set by OnCreatePermissionCallback from the selected source) chooses
 * between a plain toast and a PaySucDialog. The activity is then asked for the order status.
 */
package com.welsatec.cloudwpfun.ui.template

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.utils.Mob

class PuzzleDetailHandler @SuppressLint("HandlerLeak") constructor(
    private val activity: PuzzleDetailActivity
) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            activity.SDK_PAY_FLAG -> {
                // The payload is cast without a type check to a string map, and AlipayResult
                // builds its status and result from it.
                val map = msg.obj as Map<String, String>
                val payResult = AlipayResult(map)
                val resultInfo = payResult.result
                when (payResult.getResultStatus()) {
                    "9000" -> {
                        Log.d(activity.TAG, "支付宝支付成功: ")
                        // Only the success branch resets FzPref.unpaidType, setting it to an empty
                        // string.
                        FzPref.unpaidType = ""
                        Mob.paySuccStatistics(activity)
                        // Type 0 gets just a toast. Every other type gets the dialog, whose onNext
                        // re-clicks save only for type 11.
                        if (activity.userFocusedType == 0) {
                            activity.toast("支付成功")
                        } else {
                            val dialog = PaySucDialog.newInstance(activity.userFocusedType)
                            dialog.onNext = {
                                if (activity.userFocusedType == 11) {
                                    // 这里关联保存的壁纸
                                    activity.binding.tvSave.performClick()
                                }
                            }
                            dialog.show(activity.supportFragmentManager, "paysuc")
                        }
                        // This listener repeats the steps of PayReceiverOrderStatusListener and
                        // runs whenever the activity calls orderStatusSucc.
                        activity.getOrderStatus(object : BaseActivity.OrderStatusListener {
                            override fun orderStatusSucc() {

                                /**
                                 * 支付成功后，再次获取用户信息
                                 */
                                activity.getMemberListInfo()
                                activity.mHandler.postDelayed({
                                    Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    activity.getMemberListInfo()
                                }, 2000)

                                val result = activity.selectedSourceResult
                                if (result != null) {
                                    activity.refresh(result)
                                }
                                activity.setResult(AppCompatActivity.RESULT_OK)
                                activity.sendPayNotification()
                            }
                        })
                    }
                    "6001" -> {
                        // Only status 6001 also calls reportPayStatus, ahead of the same toast and
                        // failure statistics as the default branch.
                        activity.reportPayStatus()
                        activity.toast("支付失败")
                        Mob.payFailStatistics(activity)
                    }
                    else -> {
                        activity.toast("支付失败")
                        Mob.payFailStatistics(activity)
                    }
                }
            }
        }
    }
}
