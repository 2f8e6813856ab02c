/*
 * Handles the payment result message: msg.obj is read as a string map and wrapped in AlipayResult,
 * and its resultStatus chooses between the success path and two failure paths. On success it
 * clears the unpaid type, records statistics, and shows either a toast or a PaySucDialog depending
 * on userFocusedType. It then asks the activity for the order status. Only when that check reports
 * success does it refresh member info, mark the selected photo as bought, set the activity result
 * and send the pay notification.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity.RESULT_OK
import android.os.Handler
import android.os.Message
import android.util.Log
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.pay.PaySucDialog
import com.welsatec.cloudwpfun.utils.Mob

class PicDetailHandler(
    private val activity: PicDetailActivity2,
) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages with any other what value get only the base handling.
        when (msg.what) {
            activity.SDK_PAY_FLAG -> {
                // msg.obj must be a Map, or this cast throws ClassCastException.
                @Suppress("UNCHECKED_CAST") val payResult =
                    AlipayResult((msg.obj as Map<String, String>))

                @Suppress("UNUSED_VARIABLE") val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                Log.d(activity.TAG, "resultStatus: $resultStatus")
                when {
                    // Only the exact status "9000" takes the success path; every other value goes
                    // to a failure branch.
                    resultStatus == "9000" -> {
                        Log.d(activity.TAG, "支付宝支付成功: ")
                        FzPref.unpaidType = ""

                        Mob.paySuccStatistics(activity)

                        // A userFocusedType of 0 gets a plain toast. Any other value opens the
                        // dialog, whose onNext replays a click through the type-to-view mapping
                        // below; unlisted types do nothing.
                        if (this@PicDetailHandler.activity.userFocusedType == 0) {
                            activity.toast("支付成功")
                        } else {
                            PaySucDialog.newInstance(
                                this@PicDetailHandler.activity.userFocusedType
                            ).apply {
                                // 按用户关注的功能类型重新触发对应按钮
                                this.onNext = {
                                    when (this@PicDetailHandler.activity.userFocusedType) {
                                        1, 2 -> this@PicDetailHandler.activity.binding.llDesktop.performClick()
                                        4, 5, 13 -> this@PicDetailHandler.activity.binding.llWechat.performClick()
                                        6 -> this@PicDetailHandler.activity.binding.tvDownload.performClick()
                                        7, 10 -> this@PicDetailHandler.activity.binding.llCallShow.performClick()
                                    }
                                }
                            }.show(activity.supportFragmentManager, "paysuc")
                        }

                        // The later state changes wait for the order status check, so if the check
                        // does not confirm the order, haveBuyWall and the activity result stay
                        // unchanged.
                        activity.getOrderStatus(object : BaseActivity.OrderStatusListener {
                            override fun orderStatusSucc() {
                                activity.getMemberListInfo()
                                // Member info is fetched twice: once at once, and again 2000 ms
                                // later through this Handler, as the log message states.
                                this@PicDetailHandler.postDelayed({
                                    Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    activity.getMemberListInfo()
                                }, 2000)
                                // Setting the flag before notifyDataSetChanged lets the rebound
                                // items show the bought state. A null selectedPhotoResult skips
                                // the flag, but the list is still refreshed.
                                activity.selectedPhotoResult?.haveBuyWall = true
                                activity.picDetailAdapter?.notifyDataSetChanged()
                                // RESULT_OK is passed back to whichever screen started this
                                // activity for a result.
                                activity.setResult(RESULT_OK)
                                activity.sendPayNotification()
                            }
                        })
                    }
                    // Status "6001" also calls reportPayStatus, then gets the same failure toast
                    // and statistics as any other non-success status.
                    resultStatus == "6001" -> {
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
