/*
 * Turns payment results posted to the activity's handler into UI feedback and statistics. Only
 * messages whose what equals the activity's SDK_PAY_FLAG are handled, and AlipayResult wraps their
 * obj. On status 9000 it clears the stored unpaid type and shows a toast or a success dialog. It
 * then requests the order status, and the success callback for that request refreshes member data
 * and the selected source. Every other status shows a failure toast and records failure
 * statistics.
 */
package com.welsatec.cloudwpfun.ui.template

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.util.Log
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.utils.Mob

class TemplateDetailHandler(templateDetailActivity: TemplateDetailActivity) : Handler() {
    private val activity: TemplateDetailActivity

    init {
        this.activity = templateDetailActivity
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == activity.SDK_PAY_FLAG) {
            // msg.obj must be a Map of strings, otherwise this cast throws.
            val payResult = AlipayResult(msg.obj as Map<String, String>)
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            val resultInfo = payResult.result
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (resultStatus == "9000") {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                Log.d(activity.TAG, "支付宝支付成功: ")
                FzPref.unpaidType = ""
                // ali pay
                Mob.paySuccStatistics(activity)
                // Type 0 gets a plain toast. Any other type gets a dialog whose next action taps
                // save only when the type is 9.
                if (activity.userFocusedType == 0) {
                    activity.toast("支付成功")
                } else {
                    PaySucDialog.newInstance(activity.userFocusedType).apply {
                        onNext = { if (this@TemplateDetailHandler.activity.userFocusedType == 9) this@TemplateDetailHandler.activity.binding.tvSave.performClick() }
                    }.show(activity.supportFragmentManager, "paysuc")
                }
                activity.getOrderStatus(object : BaseActivity.OrderStatusListener {
                    override fun orderStatusSucc() {
                        activity.run {
                            getMemberListInfo()
                            // The second member-info fetch is posted on this same handler, two
                            // seconds after the first.
                            this@TemplateDetailHandler.postDelayed({
                                Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                getMemberListInfo()
                            }, 2000)
                            selectedSourceResult?.let { refresh(it) }
                            setResult(Activity.RESULT_OK)
                            sendPayNotification()
                        }
                    }
                })
            } else if (resultStatus == "6001") {
                // 判断resultStatus 为非"9000"则代表可能支付失败
                activity.reportPayStatus()
                // For status 6001, reportPayStatus has already run before this shared failure
                // toast and statistic.
                activity.toast("支付失败")
                Mob.payFailStatistics(activity)
            } else {
                activity.toast("支付失败")
                Mob.payFailStatistics(activity)
            }
        }
    }

}
