/*
 * Shows a full-screen, non-cancelable dialog fragment that offers a cached discount and lets a
 * logged-in user pay for it with WeChat or Alipay. On view creation it registers a local broadcast
 * receiver for WeChat results, shows the cached discount's amount, and collects
 * WsHelper.discountFlow twice: once to write each emitted string into the countdown view, and once
 * to close the dialog when an empty string arrives while no payment is running. Tapping buy checks
 * the stored user info, then opens PayDialog, whose callbacks set isPaying and ask PayRepo for an
 * order; the returned order id and pay type are kept in fields for a later order-status query. A
 * payment result arrives either as a WeChat broadcast or as an Alipay Handler message. On success
 * the code refreshes user info and queries order status, then closes the dialog and emits an empty
 * string to the flow.
 */
package com.welsatec.cloudwpfun

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast.LENGTH_LONG
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.DialogMemberDiscountBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.http.bean.DiscountBean
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.PayDialog
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

class MemberDiscountDialog : BaseDialogFragment() {

    companion object {
        /**
         * Because the fragment is not cancelable, back presses and outside taps do not close it.
         * It closes only through the dismiss calls in this class. The arguments bundle is empty.
         */
        fun newInstance(): MemberDiscountDialog {
            val args = Bundle()
            val fragment = MemberDiscountDialog()
            fragment.isCancelable = false
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The receiver is kept in a field so that unregisterPayReceiver can remove the same instance
     * it registered.
     */
    private var payReceiver: PayReceiver? = null

    /**
     * The binding is assigned in onCreateView and is read by onViewCreated and by both flow
     * collectors.
     */
    private lateinit var binding: DialogMemberDiscountBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogMemberDiscountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        // Runs only when the dialog has a window. The background is made transparent so only the
        // layout's own drawing shows.
        dialog?.window?.let { window ->
            val dm = Resources.getSystem().displayMetrics
            val params: WindowManager.LayoutParams = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setWindowAnimations(R.style.splash_dialog_style)
            // setLayout replaces the width with the system screen width in pixels, for example
            // 1080 on a 1080-pixel-wide display. It keeps the MATCH_PARENT height assigned just
            // above.
            window.setLayout(dm.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    /**
     * payDialog is kept so an empty flow emission can close it. isPaying becomes true when a pay
     * option is chosen and goes back to false on a server error code or a failed request; while it
     * is true, an empty emission closes only payDialog.
     */
    internal var payDialog: PayDialog? = null
    internal var isPaying = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver is registered before the cached-discount check, so it is in place before
        // any early dismissal.
        registerPayReceiver()
        binding.ivClose.setOnClickListener {
            // The close icon does not dismiss this dialog directly. This dialog closes only when
            // ConfirmDialog invokes the onDismiss callback set here.
            ConfirmDialog.newInstance().apply {
                onDismiss = {
                    dismiss2()
                }
            }.show(childFragmentManager, "confirm")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val value = WsHelper.cachedDiscountBean
        // With no cached discount there is nothing to offer, so the dialog closes at once and no
        // listeners are attached.
        if (value == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.tvPrice.text = value.couponAmount

        // The click handler captures value, so the buy path uses the bean read at creation even if
        // the cache changes later.
        binding.tvBuy.onSingleClick {
            checkLogin(value)
        }

        buildExpireTime()

        // An empty string on discountFlow marks the end of the offer. This collector keeps running
        // for as long as the fragment's lifecycleScope is active.
        lifecycleScope.launch {
            WsHelper.discountFlow.collect {
                if (it.isEmpty()) {
                    payDialog?.dismissAllowingStateLoss()
                    // Example: an empty emission arrives while the user is in the WeChat app.
                    // isPaying is true, so only payDialog closes, and this dialog stays open to
                    // handle the result broadcast.
                    if (!isPaying) {
                        Log.w(TAG, "收到空消息，关闭dialog")
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }


    /**
     * This is a second collector on the same flow. Every emission, including the empty closing
     * one, is written into tvCountDown.
     */
    private fun buildExpireTime() {
        lifecycleScope.launch {
            WsHelper.discountFlow.collect {
                binding.tvCountDown.text = it
            }
        }
    }


    fun checkLogin(discountData: DiscountBean) {
        val value = FzPref.userInfo
        val userInfoResult = Gson().fromJson(value, UserInfoResult::class.java)
        // userType 0 is treated as not logged in, and so is no stored user info (a null parse
        // result). Malformed JSON still makes the parse throw.
        if (userInfoResult == null || userInfoResult.userType == 0) {
            // User is not logged in
            // Navigate to LoginActivity
            val intent = Intent(mActivity, LoginActivity::class.java)
            // The buy flow stops here. After logging in, the user must tap buy again, which runs
            // checkLogin again.
            startActivity(intent)
        } else {
            showPayDialog(discountData)
        }
    }

    private fun showPayDialog(discountData: DiscountBean) {
        // The pay dialog is created and shown inside lifecycleScope, which runs on the main
        // dispatcher.
        lifecycleScope.launch {
            payDialog = PayDialog.newInstance()
            payDialog?.apply {
                setOnWechatPay {
                    // isPaying is set before the order request starts, so an empty emission during
                    // the request or while the user is in the pay app does not close this dialog.
                    isPaying = true
                    wechatPay(discountData.productId, discountData.orderTypeId, discountData.orderNo)
                }
                setOnAlipay {
                    isPaying = true
                    alipay(discountData.productId, discountData.orderTypeId, discountData.orderNo)
                }
            }?.show(childFragmentManager, "PayDialog")
        }
    }


    /**
     * This plain dismiss wrapper is passed to ConfirmDialog as its onDismiss callback.
     */
    fun dismiss2() {
        dismissAllowingStateLoss()
    }


    /**
     * mOrderPayType and mOrderId are filled from a successful pay response. getOrderStatus reads
     * them, and it does nothing while mOrderPayType is empty.
     */
    private var mOrderPayType: String? = null
    private var mOrderTypeId = 1
    private var mOrderId: String? = null

    /**
     * This method returns without a toast or a request when the WeChat API object is null. It only
     * shows a toast when WeChat is not installed.
     */
    fun wechatPay(
        productId: Int,
        orderTypeId: Int,
        orderNo: String
    ) {
        mOrderTypeId = orderTypeId
        val api = FzApp.instance.api
        if (api != null) {
            if (api.isWXAppInstalled) {
                // The order is created on the server with the pay type WECHAT. The resulting
                // disposable is handed to addRequest.
                val disposable = PayRepo.pay(
                    productId,
                    orderTypeId,
                    FzPref.reportInfoUnionId,
                    "WECHAT",
                    orderNo
                ).subscribe({
                    it?.let { data ->
                        //0 成功
                        if (data.code == 0) {
                            data.data?.let { result ->
                                mOrderId = result.orderId
                                mOrderPayType = "WECHAT"
                                // The flags are stored before WeChat opens. wechatPayType 0 is the
                                // value PayReceiver requires before it handles a WeChat broadcast.
                                FzPref.alreadyInitiatePayment = true
                                FzPref.unpaidType = "WECHAT"
                                FzApp.instance.wechatPayType = 0

                                result.body?.let {
                                    // The body is a JSON object with WeChat payment fields.
                                    // getString throws if any of the seven keys is missing.
                                    val jsonObject = JSONObject(it)
                                    val appId = jsonObject.getString("appid")
                                    val partnerId = jsonObject.getString("partnerid")
                                    val prepayId = jsonObject.getString("prepayid")
                                    val nonceStr = jsonObject.getString("noncestr")
                                    val timeStamp = jsonObject.getString("timestamp")
                                    val packageValue = jsonObject.getString("package")
                                    val sign = jsonObject.getString("sign")
                                    Log.d(
                                        TAG,
                                        "appid: $appId partnerid:$partnerId prepayid:$prepayId noncestr:$nonceStr timestamp:$timeStamp packageStr:$packageValue sign:$sign"
                                    )
                                    val req: PayReq = PayReq()
                                    req.appId = appId
                                    req.partnerId = partnerId
                                    req.prepayId = prepayId
                                    req.nonceStr = nonceStr
                                    req.timeStamp = timeStamp
                                    req.packageValue = packageValue
                                    req.sign = sign
                                    // sendReq hands the request to the WeChat app. The outcome
                                    // returns later as the local broadcast that PayReceiver
                                    // handles.
                                    FzApp.instance.api?.sendReq(req)
                                }
                            }
                        } else {
                            // isPaying is reset on a non-zero code so that an empty emission can
                            // close the dialog again.
                            isPaying = false
                            toast("微信支付异常: ${data.code}")
                        }
                    }
                }, {
                    isPaying = false
                    Log.d(
                        TAG,
                        "微信支付接口调用失败: ${it.message}"
                    )
                })
                addRequest(disposable)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }


    /**
     * PayReceiver is declared inner so it can call this fragment's toast, dismiss and order
     * methods.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            val action = intent.action

            Log.d(TAG, "action: ${intent.action}")
            // The broadcast is ignored unless its action matches and wechatPayType is still 0, the
            // value wechatPay sets.
            if (action == "com.welsatec.cloudwpfun.wechat.pay" && FzApp.instance.wechatPayType == 0) {
                // A broadcast without errCode reads as 100, which falls into the else branch and
                // closes the dialog.
                val errorCode = intent.getIntExtra("errCode", 100)
                when (errorCode) {
                    0 -> {
                        FzPref.unpaidType = ""
                        toast("支付成功", LENGTH_LONG)
                        getUserInfo()
                        // On success the dialog stays open until the order-status request answers,
                        // because the close happens in orderStatusSucc.
                        getOrderStatus(object : OrderStatusListener {
                            override fun orderStatusSucc() {
                                getUserInfo()
                                dismissAllowingStateLoss()
                                WsHelper.job?.cancel()
                                Log.d(
                                    TAG,
                                    "分享流发送空值，通知界面关闭优惠券按钮: "
                                )
                                // The emit is launched in GlobalScope, not lifecycleScope, so it
                                // does not depend on this fragment's lifecycle, which the
                                // dismissal above ends.
                                GlobalScope.launch() {
                                    WsHelper.discountFlow.emit("")
                                }
                            }
                        })
                    }

                    -1 -> {
                        // On failure or cancel the dialog closes at once, without an order-status
                        // check.
                        dismissAllowingStateLoss()
                        toast("支付异常", LENGTH_LONG)
                    }

                    -2 -> {
                        dismissAllowingStateLoss()
                        toast("取消支付", LENGTH_LONG)
                    }

                    else -> {
                        dismissAllowingStateLoss()
                        toast("支付异常", LENGTH_LONG)
                    }
                }
            }
        }
    }

    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        // Registered with LocalBroadcastManager, so only in-process broadcasts with this action
        // reach the receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        payReceiver?.let {
            Log.d(TAG, "unregisterPayReceiver: ")
            // The null check skips unregistering when the receiver was never created.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it)
        }
    }


    private val SDK_PAY_FLAG = 1
    /**
     * The no-argument Handler binds to the looper of the thread that built the fragment. It brings
     * the Alipay result from the worker thread in alipay back to that thread, where toasts and
     * dismissal run.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj holds the Map returned by payV2, which is wrapped to read resultStatus.
                val result = AlipayResult(msg.obj as Map<String, String>)
                /*for支付宝支付结果*/
                val resultInfo = result.result // 同步返回需要验证的信息
                val resultStatus = result.resultStatus //判断resultStatus 为9000则代表支付成功
                // The success path runs the same steps as the WeChat code 0 branch: clear
                // unpaidType, refresh user info, then close after the order-status answer.
                if (resultStatus == "9000") {
                    //该笔订单是否真实支付成功，需要依赖服务端的异步通知
                    Log.d(TAG, "支付宝支付成功: ")
                    FzPref.unpaidType = ""
                    toast("支付成功", LENGTH_LONG)
                    getUserInfo()
                    getOrderStatus(object : OrderStatusListener {
                        override fun orderStatusSucc() {
                            getUserInfo()
                            dismissAllowingStateLoss()
                            WsHelper.job?.cancel()
                            Log.d(
                                TAG,
                                "分享流发送空值，通知界面关闭优惠券按钮: "
                            )
                            GlobalScope.launch() {
                                WsHelper.discountFlow.emit("")
                            }
                        }
                    })

                } else {
                    //该笔订单真实的支付结果，需要依赖服务端的异步通知
                    dismissAllowingStateLoss()
                    toast("支付失败")
                }
            }
        }
    }

    /**
     * When Alipay is not installed, only a toast is shown and no order is requested.
     */
    fun alipay(productId: Int, orderTypeId: Int, orderNo: String) {
        mOrderTypeId = orderTypeId
        if (!PhoneUtils.isAliPayInstalled(mContext)) {
            toast("请先安装支付宝")
            return
        }

        val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY", orderNo)
            .subscribe({
                it?.let { data ->
                    if (data.code == 0) {
                        data.data?.let { result ->
                            mOrderId = result.orderId
                            mOrderPayType = "ALIPAY"
                            FzPref.alreadyInitiatePayment = true
                            FzPref.unpaidType = "ALIPAY"
                            // The body is the order string handed unchanged to payV2.
                            result.body?.let { payInfoBean ->
                                //异步处理
                                val runnable = Runnable {
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread. Its result is posted to mHandler rather than handled
                                    // on that thread.
                                    val alipay = PayTask(mActivity)
                                    // 调用SDK支付
                                    val result = alipay.payV2(payInfoBean, true)
                                    //構造一個msg
                                    val msg = Message()
                                    //what、RESULT (任意)
                                    msg.what = SDK_PAY_FLAG
                                    //object  ( 携带内容)
                                    msg.obj = result
                                    //發送
                                    mHandler.sendMessage(msg)
                                }
                                // 必须异步调用
                                val payThread = Thread(runnable)
                                payThread.start()
                            }
                        }
                    } else {
                        isPaying = false
                        toast("支付宝支付异常: ${data.code}")
                    }
                }
            }, {
                isPaying = false
                Log.d(
                    TAG,
                    "支付宝支付接口调用失败: ${it.message}"
                )
            })
        addRequest(disposable)
    }

    /**
     * The listener is called for any successful response, including a non-zero code or a false
     * status. It is not called when the request errors, and nothing is requested when
     * mOrderPayType is null or empty.
     */
    fun getOrderStatus(orderStatusListener: OrderStatusListener) {
        if (!TextUtils.isEmpty(mOrderPayType)) {
            val disposable = PayRepo.getOrderStatus(
                FzPref.reportInfoUnionId,
                mOrderPayType!!,
                mOrderId!!
            ).subscribe({
                if (it.code == 0) {
                    it.data?.let {
                        if (it.status) {
                            Log.d(
                                TAG,
                                "订单支付成功: "
                            )
                        } else {
                            Log.d(
                                TAG,
                                "订单支付失败: "
                            )
                        }
                    }
                } else {
                    Log.d(
                        TAG,
                        "获取订单状态失败 错误码: ${it.code}"
                    )
                }
                orderStatusListener.orderStatusSucc()
            }, {
                Log.d(
                    TAG,
                    "获取订单状态接口异常: "
                )
            })
            addRequest(disposable)
        }
    }

    interface OrderStatusListener {
        fun orderStatusSucc()
    }

    /**
     * A non-null result is saved as JSON in FzPref.userInfo, which checkLogin parses later.
     * Request errors are ignored.
     */
    fun getUserInfo() {
        val disposable = UserRepo.getUserInfo()
            .subscribe({
                it?.let {
                    it.result?.let {
                        FzPref.userInfo = Gson().toJson(it)
                    }
                }
            }, {})
        addRequest(disposable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The receiver is unregistered here, pairing with the registration in onViewCreated.
        unregisterPayReceiver()
    }

}
