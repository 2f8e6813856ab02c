/*
 * Handles payment SDK result messages for MemberFragment, acting only when what equals
 * fragment.SDK_PAY_FLAG and obj is the raw result map. Status 9000 refreshes the unpaid order,
 * then starts an order-status query whose listener reuses this handler for its delayed refresh.
 * Status 6001 calls reportPayStatus; anything else counts as a failure.
 */
package com.welsatec.cloudwpfun.ui.main

import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.Toast

import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.utils.Mob

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so this must be
 * created on the main thread for the view and toast calls below.
 */
class PayResultHandler(private val fragment: MemberFragment) : Handler() {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == fragment.SDK_PAY_FLAG) {
            @Suppress("UNCHECKED_CAST")
            val rawResult = msg.obj as Map<String, String>
            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
            val payResult = AlipayResult(rawResult)
            val resultInfo = payResult.result// 同步返回需要验证的信息
            val resultStatus = payResult.resultStatus
            if (resultStatus == "9000") {
                // 判断resultStatus 为9000则代表支付成功
                Log.d(fragment.TAG, "支付宝支付成功: ")
                FzPref.unpaidType = "";
                // showSaleOrPay(true) runs only while the pay layout is showing; otherwise the
                // layout is left as it is.
                if (fragment.binding.payLayout.visibility == View.VISIBLE) {
                    fragment.showSaleOrPay(true)
                }
                fragment.getUnpaidOrder()
                fragment.toast("支付成功", Toast.LENGTH_LONG)
                //埋点上报
                Mob.paySuccStatistics(fragment.mContext)
                //支付完成后，再次查询订单状态
                fragment.getOrderStatus(PayResultOrderStatusListener(fragment, this))
            } else if (resultStatus == "6001") {
                //用户取消支付后，调用接口上报状态
                fragment.reportPayStatus()
                fragment.toast("支付失败")
                //埋点上报
                Mob.payFailStatistics(fragment.mContext)
            } else {
                // 其他状态值则为支付失败
                if (fragment.mOrderTypeId == 1) {
                    fragment.getUnpaidOrder()
                }
                fragment.toast("支付失败")
                //埋点上报
                Mob.payFailStatistics(fragment.mContext)
            }
        }
    }

}
