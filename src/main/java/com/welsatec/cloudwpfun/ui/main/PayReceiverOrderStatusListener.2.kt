package com.welsatec.cloudwpfun.ui.main

import android.app.Activity.RESULT_OK
import android.util.Log
import com.welsatec.cloudwpfun.ui.base.BaseActivity

class PayReceiverOrderStatusListener(
    private val activity: PicDetailActivity2,
) : BaseActivity.OrderStatusListener {
    override fun orderStatusSucc() {
        activity.getMemberListInfo()
        // Member info is fetched at once and again 2000 ms later on mHandler.
        activity.mHandler.postDelayed({
            Log.d(activity.TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
            activity.getMemberListInfo()
        }, 2000)
        // Marks the selected photo bought before the adapter refresh, so the redraw sees it.
        activity.selectedPhotoResult?.haveBuyWall = true
        activity.picDetailAdapter?.notifyDataSetChanged()
        activity.setResult(RESULT_OK)
        activity.sendPayNotification()
    }
}
