/*
 * Handles the Alipay SDK result that is posted to the detail screen's Handler. A message whose
 * what equals the activity's SDK_PAY_FLAG carries a string map, which is wrapped in AlipayResult
 * and branched on its resultStatus. On success it clears the stored unpaid type, records
 * statistics, and shows either a toast or a PaySucDialog. It then asks the activity to confirm the
 * order status. Only after that confirmation does it refresh member info, mark the wallpaper as
 * bought and set RESULT_OK. Any other status shows a failure toast.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity.RESULT_OK
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.utils.Mob

/**
 * 支付宝支付回调
 */
class DynamicDetailHandler(private val activity: DynamicDetailActivity) :
    Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            activity.SDK_PAY_FLAG -> {
                // The sender must put a Map<String, String> in msg.obj, because the cast is
                // unchecked.
                val payResult = AlipayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // TextUtils.equals returns false for a null status, so a null resultStatus falls
                // through to the final else branch.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.d(activity.TAG, "支付宝支付成功: ")
                    FzPref.unpaidType = ""
                    Mob.paySuccStatistics(activity)
                    // A userFocusedType of 0 gets only a toast. Any other value opens the dialog,
                    // whose next button checks again for 1 or 2, so a value of 3 shows the dialog
                    // but does nothing on next.
                    if (activity.userFocusedType == 0) {
                        activity.toast("支付成功")
                    } else {
                        val paySuc = PaySucDialog.newInstance(activity.userFocusedType)
                        paySuc.onNext = {
                            if (activity.userFocusedType == 1 || activity.userFocusedType == 2) {
                                activity.binding.llDesktop.performClick()
                            }
                        }
                        paySuc.show(activity.supportFragmentManager, "paysuc")
                    }
                    activity.getOrderStatus(object : BaseActivity.OrderStatusListener {
                        override fun orderStatusSucc() {
                            activity.getMemberListInfo()
                            // Member info is fetched once right away and again 2000 ms later
                            // through this Handler's own postDelayed.
                            postDelayed({
                                Log.d(
                                    activity.TAG,
                                    "支付成功后，延迟两个秒后，再次获取用户信息: "
                                )
                                activity.getMemberListInfo()
                            }, 2000)
                            // If selectedPhotoResult is null, nothing is marked, but the adapter
                            // is still notified and the result is still set.
                            activity.selectedPhotoResult?.haveBuyWall = true
                            activity.videoAdapter?.notifyDataSetChanged()
                            activity.setResult(RESULT_OK)
                            //发送支付通知
                            activity.sendPayNotification()
                        }

                    })
                } else if (TextUtils.equals(resultStatus, "6001")) {//取消支付
                    //上报支付数据
                    activity.reportPayStatus()
                    // The cancel case (6001) reports pay status first. The toast and failure
                    // statistics that follow are the same as for any other code.
                    activity.toast("支付失败")
                    Mob.payFailStatistics(activity)
                } else {
                    activity.toast("支付失败")
                    Mob.payFailStatistics(activity)
                }
            }
            else -> {}
        }
    }
}
