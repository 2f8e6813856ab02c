/*
 * DiscountDialog shows a cached coupon offer and lets the user either open the discounted product
 * or buy it at the coupon price through WeChat Pay or Alipay. Tapping the buy button opens a child
 * PayDialog, whose callbacks call wechatPay or alipay. Each asks PayRepo for an order, records its
 * id and pay type, and hands the signed payload to the matching SDK. The WeChat result comes back
 * as a local broadcast to PayReceiver, and the Alipay result as a message to mHandler. Both
 * success paths call getOrderStatus, whose listener closes the dialog, cancels WsHelper.job, emits
 * an empty string into WsHelper.discountFlow and flags the purchase in the shared PicViewModel.
 */
package com.welsatec.cloudwpfun

import android.annotation.SuppressLint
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
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alipay.sdk.app.PayTask
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.CuponDialogBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.charge.ChargePicDetailActivity
import com.welsatec.cloudwpfun.ui.avatar.AvatarDIYDetailActivity
import com.welsatec.cloudwpfun.ui.dialog.PayDialog
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.pay.MemberActivity
import com.welsatec.cloudwpfun.ui.template.PuzzleDetailActivity
import com.welsatec.cloudwpfun.ui.template.TemplateDetailActivity
import com.welsatec.cloudwpfun.ui.vm.PicViewModel
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.density
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * All offer data is read from WsHelper.cachedDiscountBean when the view is created, so the
 * fragment carries no arguments of its own.
 */
class DiscountDialog : BaseDialogFragment() {

    /**
     * These are set only after a successful order response, and getOrderStatus reads both of them.
     * While mOrderPayType is empty, getOrderStatus does nothing.
     */
    private var mOrderId: String? = null
    private var mOrderPayType: String? = null
    private var mOrderTypeId: Int = 1

    /**
     * Tags the message posted from the Alipay worker thread so that mHandler can tell it apart
     * from other messages.
     */
    private val SDK_PAY_FLAG: Int = 1
    /**
     * Set to true when a pay method is picked and reset when the order request fails. While it is
     * true, an empty value on discountFlow closes only the PayDialog and leaves this dialog open.
     */
    internal var isPaying = false

    companion object {
        /**
         * The bundle stays empty because onViewCreated takes everything from
         * WsHelper.cachedDiscountBean.
         */
        fun newInstance(): DiscountDialog {
            val args = Bundle()
            val fragment = DiscountDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a dialog window there is nothing to size, so the setup stops here.
        val window = dialog?.window ?: return
        val dm = Resources.getSystem().displayMetrics
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT


        window.attributes = attributes
        window.setWindowAnimations(R.style.splash_dialog_style)
        // setLayout replaces the MATCH_PARENT width with the full pixel width of the system
        // display and keeps the MATCH_PARENT height.
        window.setLayout(dm.widthPixels, window.attributes.height)
        // A transparent background means only the layout's own drawing is visible around the
        // centered content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    lateinit var binding: CuponDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CuponDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with registerPayReceiver in onViewCreated, so the WeChat receiver is
        // registered only while the view exists.
        unregisterPayReceiver()
    }

    /**
     * Kept as a field so the discountFlow collector can dismiss the payment picker when the close
     * signal arrives.
     */
    internal var payDialog: PayDialog? = null
    /**
     * The view model is scoped to the host activity, so setting payStatusLiveData to true here is
     * visible to the activity and to its other fragments.
     */
    private val payStatusVm: PicViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val discountBean = WsHelper.cachedDiscountBean
        // With no cached offer the dialog closes at once. This happens before registerPayReceiver,
        // so no receiver is registered on this path.
        if (discountBean == null) {
            dismissAllowingStateLoss()
            return
        }
        discountBean!!
        // The receiver is registered before any payment can start, so a WeChat result broadcast
        // cannot arrive unheard.
        registerPayReceiver()
        // productType 1 picks the membership label and every other value picks the content label.
        // The label is reused in the description, the original-price text and the buy button.
        val module = if (discountBean.productType == 1) "会员" else "内容"
        buildTitle(discountBean.discount)
        binding.tvDesc.text = "仅限于当前$module"

        binding.btnJump.setOnClickListener {
            // Only product types 1 and 5 navigate anywhere. For any other type the jump button
            // does nothing.
            when (discountBean.productType) {
                1 -> {
                    startActivity(Intent(mContext, MemberActivity::class.java))
                }
                5 -> {
                    jumpSource(discountBean.productId)
                }
            }
        }

        binding.tvOriginPrice.text = "当前${module}价格：${discountBean.originAmount}元"
        binding.tvDiscountPrice.text = "优惠后价格：${discountBean.couponAmount}元"
        binding.btnOK.text = "立即捡漏 ${discountBean.couponAmount}元"

        binding.btnOK.setOnClickListener {

            // Each tap creates a fresh PayDialog. Its callbacks capture this offer's productId and
            // orderTypeId, so the chosen method always pays for the cached offer.
            lifecycleScope.launch {
                payDialog = PayDialog.newInstance()
                payDialog!!.setOnWechatPay {
                    isPaying = true
                    wechatPay(discountBean.productId, discountBean.orderTypeId)
                }
                payDialog!!.setOnAlipay {
                    isPaying = true
                    alipay(discountBean.productId, discountBean.orderTypeId)
                }
                payDialog!!.show(childFragmentManager, "PayDialog")
            }
        }

        binding.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        buildExpireTime()

        // An empty string on discountFlow is the close signal that the payment success paths emit.
        // It always closes the payment picker, and it closes this dialog only when no payment is
        // in progress.
        lifecycleScope.launch {
            WsHelper.discountFlow.collect {
                if (it.isEmpty() ){
                    payDialog?.dismissAllowingStateLoss()
                    if (!isPaying ){
                        Log.w(TAG,"收到空消息，关闭dialog")
                        dismissAllowingStateLoss()
                    }

                }
            }
        }
    }

    /**
     * Fetches the wallpaper record for the product and opens the detail screen that matches its
     * wallType, passing the record as the "result" extra. A null id, a non-zero errorCode or an
     * unlisted wallType leaves the user where they are.
     */
    private fun jumpSource(productId: Int?) {
        if (productId == null)
            return

        lifecycleScope.launch {
            val result = PicRepo.pictureApi
                .getWallpapaerInfoByProductId(productId.toString())
            if (result.errorCode == 0) {
                val wallpaper = result.result
                // Several wallType values share PicDetailActivity2, and each of the others has its
                // own screen. Values that are not listed fall into the empty else branch.
                when (wallpaper.wallType) {
                    1, 4, 5, 6, 7, 10, 13 -> {
                        startActivity(
                            Intent(
                                mContext,
                                PicDetailActivity2::class.java
                            ).putExtra("result", wallpaper)
                        )
                    }

                    2 -> {
                        startActivity(
                            Intent(
                                mContext,
                                DynamicDetailActivity::class.java
                            ).putExtra("result", wallpaper)
                        )
                    }

                    3 -> {
                        startActivity(
                            Intent(
                                mContext,
                                ChargePicDetailActivity::class.java
                            ).putExtra("result", wallpaper)
                        )
                    }

                    9 -> {
                        startActivity(
                            Intent(
                                mContext,
                                TemplateDetailActivity::class.java
                            ).putExtra("result", wallpaper)
                        )
                    }

                    11 -> {
                        startActivity(
                            Intent(
                                mContext,
                                PuzzleDetailActivity::class.java
                            ).putExtra("result", wallpaper)
                        )
                    }

                    12 -> {
                        startActivity(
                            Intent(
                                mContext,
                                AvatarDIYDetailActivity::class.java
                            ).putExtra("result", wallpaper)
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }


    /**
     * Builds the title as a prefix, the enlarged discount figure and a suffix. The figure is
     * discount times ten, rounded with "%.0f". For example, 0.8 gives "8", and 0.75 gives 7.5,
     * which is shown as "8" because Java's formatter rounds half up.
     */
    private fun buildTitle(discount: Float) {
        val stringBuilder = SpannableStringBuilder()
        val span1 = SpannableString("送")
        stringBuilder.append(span1)

        val d = String.format("%.0f", (discount * 10))
        val span2 = SpannableString(d)
        // Only the number is enlarged, to 36 times density pixels. The prefix and suffix keep the
        // TextView's own size.
        span2.setSpan(
            AbsoluteSizeSpan((36 * density).toInt()),
            0,
            span2.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        stringBuilder.append(span2)

        val span3 = SpannableString("折优惠券")
        stringBuilder.append(span3)

        binding.tvTitle.text = stringBuilder
    }

    /**
     * Starts a second collector on discountFlow, independent of the close-signal collector in
     * onViewCreated. Every emitted string is shown in red between the fixed prefix and suffix, and
     * an empty string leaves only the fixed text.
     */
    private fun buildExpireTime() {
        lifecycleScope.launch {
            WsHelper.discountFlow.collect {
                val stringBuilder = SpannableStringBuilder()

                val span1 = SpannableString("当前优惠券将于")
                stringBuilder.append(span1)

                val span2 = SpannableString(it)
                span2.setSpan(
                    ForegroundColorSpan(0xFFFF4B4B.toInt()),
                    0,
                    span2.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                stringBuilder.append(span2)

                val span3 = SpannableString("后失效")
                stringBuilder.append(span3)

                binding.tvExpireTime.text = stringBuilder
            }
        }
    }


    /**
     * Creates a WeChat order and launches the WeChat app with the signed request. When
     * FzApp.instance.api is null nothing happens, not even a toast. When WeChat is not installed,
     * only a toast is shown.
     */
    fun wechatPay(productId: Int, orderTypeId: Int) {
        mOrderTypeId = orderTypeId
        if (FzApp.instance.api != null) {
            if (FzApp.instance.api!!.isWXAppInstalled) {
                val request = PayRepo.pay(
                    productId,
                    orderTypeId,
                    FzPref.reportInfoUnionId,
                    "WECHAT"
                )
                    .subscribe({ payBeanWrapper ->
                        if (null != payBeanWrapper) {
                            // Order id, pay type and the unpaid flags are recorded only for code 0
                            // with data present. getOrderStatus depends on mOrderId and
                            // mOrderPayType being set here.
                            if (payBeanWrapper.code == 0) {
                                if (null != payBeanWrapper.data) {
                                    mOrderId = payBeanWrapper.data!!.orderId
                                    mOrderPayType = "WECHAT"
                                    FzPref.alreadyInitiatePayment = true
                                    FzPref.unpaidType = "WECHAT"
                                    // PayReceiver acts on a broadcast only while wechatPayType is
                                    // 0, so this marks the coming WeChat result as one this dialog
                                    // should handle.
                                    FzApp.instance.wechatPayType = 0

                                    val wechatPayInfo = payBeanWrapper.data!!.body

                                    if (null != wechatPayInfo) {
                                        // The body must be a JSON object containing all seven keys
                                        // read below, because getString throws JSONException when
                                        // a key is missing.
                                        val wechatPayResult = JSONObject(wechatPayInfo)

                                        val appId = wechatPayResult.getString("appid")
                                        val partnerId = wechatPayResult.getString("partnerid")
                                        val prepayId = wechatPayResult.getString("prepayid")
                                        val nonceStr = wechatPayResult.getString("noncestr")
                                        val timeStamp = wechatPayResult.getString("timestamp")
                                        val packageValue = wechatPayResult.getString("package")
                                        val sign = wechatPayResult.getString("sign")

                                        Log.d(
                                            TAG, "appid: $appId" +
                                                    " partnerid:" + partnerId +
                                                    " prepayid:" + prepayId +
                                                    " noncestr:" + nonceStr +
                                                    " timestamp:" + timeStamp +
                                                    " packageStr:" + packageValue +
                                                    " sign:" + sign
                                        )

                                        //调用微信App
                                        val request = PayReq()

                                        request.appId = appId
                                        request.partnerId = partnerId
                                        request.prepayId = prepayId
                                        request.nonceStr = nonceStr
                                        request.timeStamp = timeStamp
                                        request.packageValue = packageValue
                                        request.sign = sign

                                        FzApp.instance.api?.sendReq(request)
                                    }
                                }
                            } else {
                                // Resetting isPaying lets a later empty value on discountFlow
                                // close this dialog again after a rejected order.
                                isPaying = false
                                toast("微信支付异常: " + payBeanWrapper.code)
                            }
                        }
                    }, { throwable ->
                        isPaying = false
                        Log.d(TAG, "微信支付接口调用失败: " + throwable.message)
                    })
                // The returned subscription is handed to addRequest, as every PayRepo call in this
                // class is.
                addRequest(request)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * Created in registerPayReceiver and used to unregister in onDestroyView.
     */
    private var payReceiver: PayReceiver? = null

    // 微信回调注册和取消
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        // The action string must match the one used by the sender of the WeChat pay broadcast, and
        // PayReceiver checks for the same string again.
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(mContext).registerReceiver(payReceiver!!, filter)
    }

    private fun unregisterPayReceiver() {
        if (payReceiver != null) {

            Log.d(TAG, "unregisterPayReceiver: ")
            // LocalBroadcastManager delivers only within this app process, so this receiver hears
            // only broadcasts sent through it.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(payReceiver!!)
        }
    }

    /**
     * Handles the WeChat pay result broadcast. A missing errCode defaults to 100, which matches
     * none of the three BaseResp codes and falls to the generic error branch.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "action: " + intent.action)
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay" && FzApp.instance.wechatPayType == 0
            ) {
                when (intent.getIntExtra("errCode", 100)) {
                    BaseResp.ErrCode.ERR_OK -> {
                        //支付成功
                        //告诉服务器 -查询一下

                        FzPref.unpaidType = ""
                        toast("支付成功", Toast.LENGTH_LONG)
                        // Success closes the dialog only through the getOrderStatus listener. If
                        // the status request fails, the listener is not called and the dialog
                        // stays open.
                        getOrderStatus(object : OrderStatusListener {
                            override fun orderStatusSucc() {
                                dismissAllowingStateLoss()
                                // Cancelling WsHelper.job and emitting an empty string sends the
                                // close signal to every discountFlow collector. GlobalScope is
                                // used because this dialog's lifecycleScope is ending as it is
                                // dismissed.
                                WsHelper.job?.cancel()
                                GlobalScope.launch {
                                    WsHelper.discountFlow.emit("")
                                }
                                payStatusVm.payStatusLiveData.value = true
                            }

                        })
                    }
                    BaseResp.ErrCode.ERR_COMM -> {
                        //支付失败
                        dismissAllowingStateLoss()
                        toast("支付异常", Toast.LENGTH_LONG)
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        //支付取消
                        dismissAllowingStateLoss()
                        toast("取消支付", Toast.LENGTH_LONG)
                    }
                    else -> {
                        //支付异常
                        dismissAllowingStateLoss()
                        toast("支付异常", Toast.LENGTH_LONG)
                    }
                }
            }
        }
    }

    /**
     * Creates an Alipay order after checking that Alipay is installed. The SDK call runs on its
     * own thread and its result comes back through mHandler.
     */
    fun alipay(productId: Int, orderTypeId: Int) {
        mOrderTypeId = orderTypeId
        if (!PhoneUtils.isAliPayInstalled(mContext)) {
            toast("请先安装支付宝");
            return
        }
        val request = PayRepo.pay(
            productId,
            orderTypeId,
            FzPref.reportInfoUnionId,
            "ALIPAY"
        )
            .subscribe({ payBeanWrapper ->
                if (null != payBeanWrapper) {
                    if (payBeanWrapper.code == 0) {
                        if (null != payBeanWrapper.data) {
                            // As in wechatPay, these fields must be set before getOrderStatus can
                            // run for this order.
                            mOrderId = payBeanWrapper.data!!.orderId
                            mOrderPayType = "ALIPAY"
                            FzPref.alreadyInitiatePayment = true
                            FzPref.unpaidType = "ALIPAY"
                            val alipayInfo = payBeanWrapper.data!!.body

                            if (null != alipayInfo) {
                                val payRunnable = Runnable {
                                    val alipay = PayTask(mActivity)
                                    // payV2 returns its result map directly, so it blocks the
                                    // calling thread. That is why it runs inside a new Thread, and
                                    // the result is passed back to mHandler.
                                    val result = alipay.payV2(alipayInfo, true)
                                    val msg = Message()
                                    msg.what = SDK_PAY_FLAG
                                    msg.obj = result
                                    // The no-argument Handler is bound to the Looper of the thread
                                    // that created the fragment, so handleMessage runs there and
                                    // not on the worker thread.
                                    mHandler.sendMessage(msg)
                                }
                                Thread(payRunnable).start()
                            }
                        }
                    } else {
                        isPaying = false
                        toast("支付宝支付异常: " + payBeanWrapper.code)
                    }
                }
            }, { throwable ->
                isPaying = false
                Log.d(TAG, "支付宝支付接口调用失败: " + throwable.message)
            })
        addRequest(request)
    }

    /**
     * 处理支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> run {
                    // msg.obj is the map that payV2 returned in the worker thread above, wrapped
                    // here to read its status and result.
                    val payResult = AlipayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    var resultInfo = payResult.result; //同步返回需要验证的信息
                    val resultStatus: String = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.d(TAG, "支付宝支付成功: ")
                        FzPref.unpaidType = ""
                        toast("支付成功", Toast.LENGTH_LONG)
                        // Same follow-up as the WeChat success path: the status check comes first,
                        // and the close signal is sent only from its listener.
                        getOrderStatus(object : OrderStatusListener {
                            override fun orderStatusSucc() {
                                dismissAllowingStateLoss()
                                WsHelper.job?.cancel()
                                GlobalScope.launch {
                                    WsHelper.discountFlow.emit("")
                                }
                                payStatusVm.payStatusLiveData.value = true
                            }

                        })
                    } else {

                        // No order status check is made on this path, and isPaying is not reset
                        // here.
                        dismissAllowingStateLoss()
                        toast("支付失败")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Queries the server for the recorded order and then calls the listener. The query is skipped
     * entirely when mOrderPayType is empty, and mOrderId is expected to be set whenever
     * mOrderPayType is.
     */
    fun getOrderStatus(orderStatusListener: OrderStatusListener) {
        if (!TextUtils.isEmpty(mOrderPayType)) {
            val request = PayRepo.getOrderStatus(
                FzPref.reportInfoUnionId,
                mOrderPayType!!,
                mOrderId!!
            )
                .subscribe({ orderStatusBeanWrapper ->
                    if (orderStatusBeanWrapper.code == 0) {
                        if (null != orderStatusBeanWrapper.data) {
                            if (orderStatusBeanWrapper.data!!.status) {
                                Log.d(TAG, "订单支付成功: ")
                            } else {
                                Log.d(TAG, "订单支付失败: ")
                            }
                        }
                    } else {
                        Log.d(TAG, "获取订单状态失败 错误码: " + orderStatusBeanWrapper.code)
                    }
                    // The listener runs on any successful response, whatever the response code or
                    // the reported status. Those values are only logged.
                    orderStatusListener.orderStatusSucc()
                }, { throwable ->
                    Log.d(TAG, "获取订单状态接口异常: ")
                })
            addRequest(request)
        }
    }

    /**
     * Callback used by getOrderStatus once a status response has arrived.
     */
    interface OrderStatusListener {
        fun orderStatusSucc()
    }

}
