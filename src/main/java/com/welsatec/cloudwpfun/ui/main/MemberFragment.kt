package com.welsatec.cloudwpfun.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.WsHelper
import com.welsatec.cloudwpfun.config.Constants
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentMemberBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.PayEvent
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.setting.FeedbackActivity
import com.welsatec.cloudwpfun.ui.setting.SettingActivity
import com.welsatec.cloudwpfun.ui.user.BoughtListFragment
import com.welsatec.cloudwpfun.ui.user.CollectionListFragment
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.user.ProductionFragment
import com.welsatec.cloudwpfun.ui.user.UsedListFragment
import com.welsatec.cloudwpfun.ui.user.VipFragment
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.getCacheUnpaidMemberProduct
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The VIP tab (and the page MemberActivity hosts): the user's header with membership badges, the
 * member plans of VipFragment as a page, and the bottom bars to open a plan (sale bar) and to pay
 * it by WeChat Pay or Alipay (pay bar). A payment counts only when the server reports the order
 * paid; an order left unpaid can be paid again while the server keeps it open.
 */
class MemberFragment : BaseFragment() {

    val TAG = "MemberFragment"

    lateinit var binding: FragmentMemberBinding

    var onBack: (() -> Unit)? = null

    var onPaySucc: (() -> Unit)? = null

    var needRefreshUnpaid = false

    var vipFragment: VipFragment? = null

    var mOrderTypeId = 0

    val SDK_PAY_FLAG = 1

    val mHandler = PayResultHandler(this)

    private var orderId: String? = null
    private var orderPayType: String? = null

    // The plan the pay bar pays: the super VIP chosen in a dialog, or the plan picked on the page.
    private var isOpenSuperVip = false
    private var superVipResult: ProductsResult? = null
    private var currProduct: ProductsResult? = null

    private var isAgree = true
    private var payReceiver: PayReceiver? = null
    private var unpaidTimer: CountDownTimer? = null

    interface OrderStatusListener {
        fun orderStatusSucc()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMemberBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opened from MemberActivity (type 1) the page has a back button; as a main tab it has none.
        binding.ivBack.visibility = if (arguments?.getInt("type") == 1) View.VISIBLE else View.GONE
        binding.ivBack.setOnClickListener { onBack?.invoke() }
        binding.ivSettings.setOnClickListener { startActivity(Intent(mContext, SettingActivity::class.java)) }
        binding.ivService.setOnClickListener { startActivity(Intent(mContext, FeedbackActivity::class.java)) }
        binding.ivAvatar.setOnClickListener { gotoLoginIfGuest() }
        binding.tvNickname.setOnClickListener { gotoLoginIfGuest() }

        initPages()

        binding.clOpenVip.setOnClickListener {
            Mob.click(mContext, "member_open_vip")
            setOpenSuperVip(false)
            showSaleOrPay(false)
        }
        binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.ivCheck.isSelected = isAgree
        binding.ivCheck.setOnClickListener {
            isAgree = !isAgree
            binding.ivCheck.isSelected = isAgree
        }
        binding.tvProtocolText.setOnClickListener {
            startActivity(
                Intent(mContext, WebActivity::class.java)
                    .putExtra("url", "http://admin.example/statics/cloudwpfun/memberNotice.html")
            )
        }
        binding.tvWechatPay.setOnClickListener {
            payProduct()?.let { wechatPay(it.productId, it.orderTypeId) }
        }
        binding.tvAlipay.setOnClickListener {
            payProduct()?.let { alipay(it.productId, it.orderTypeId) }
        }
        binding.tvPayAgain.setOnClickListener {
            getCacheUnpaidMemberProduct()?.let {
                setOpenSuperVip(false)
                currProduct = it
                showSaleOrPay(false)
            }
        }
        showSaleOrPay(true)
        binding.llPayAgain.visibility = View.GONE

        registerPayReceiver()
        // A coupon appearing or running out may change the open order, so the unpaid order is
        // looked up again then.
        lifecycleScope.launch {
            WsHelper.discountFlow.collect(UnpaidRefreshCollector(this@MemberFragment))
        }
        getUnpaidOrder()
    }

    private fun initPages() {
        val vip = VipFragment()
        vipFragment = vip
        // The user's own lists are the tab's further pages (pictures: wallType 1).
        val pages = arrayListOf<Fragment>(vip, CollectionListFragment.newInstance(1), UsedListFragment.newInstance(1),
            BoughtListFragment.newInstance(1), ProductionFragment())
        val tabList = arrayListOf("会员特权", "我的收藏", "我的使用", "我的购买", "我的作品")
        binding.viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size

            override fun getItem(position: Int) = pages[position]
        }
        val navigator = CommonNavigator(mContext)
        navigator.adapter = TabIndicatorAdapter(tabList, this)
        binding.magicIndicator.navigator = navigator
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    private fun gotoLoginIfGuest() {
        val userInfo = FzPref.userInfo
        if (userInfo.isEmpty() || Gson().fromJson(userInfo, UserInfoResult::class.java).userType == 0) {
            startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }

    fun getUserInfo() {
        val disposable = UserRepo.getUserInfo().subscribe({
            it.result?.let { result ->
                FzPref.userInfo = Gson().toJson(result)
                refreshUserUI(result)
            }
        }, {
            Log.d(TAG, "获取用户信息失败: ${it.message}")
        })
        addRequest(disposable)
    }

    private fun refreshUserUI(result: UserInfoResult) {
        if (!this::binding.isInitialized || view == null) return
        val members = result.userPrivileges?.members ?: arrayListOf()
        fun effective(vararg subTypes: Int) = members.any { it.isEffective && it.privilegeSubType in subTypes }
        val isSuper = effective(1, 8, 9, 10)
        binding.ivSuperVipFlag.visibility = if (isSuper) View.VISIBLE else View.GONE
        binding.ivWpAvatarVipFlag.visibility = if (effective(2)) View.VISIBLE else View.GONE
        binding.ivSkinChargeVipFlag.visibility = if (effective(3)) View.VISIBLE else View.GONE
        binding.ivCallTemplateVipFlag.visibility = if (effective(5)) View.VISIBLE else View.GONE
        val anyVip = isSuper || effective(2, 3, 5)
        binding.ivNoVipFlag.visibility = if (!anyVip && result.userType != 0) View.VISIBLE else View.GONE
        if (result.userType == 0) {
            binding.tvNickname.text = "点击登录"
            binding.ivAvatar.setImageDrawable(null)
        } else {
            binding.tvNickname.text = if (result.userType == 1) PhoneUtils.changPhoneNumber(result.nickname ?: "") else result.nickname
            result.headimgurl?.let {
                Glide.with(this).load(it).apply(RequestOptions.circleCropTransform()).into(binding.ivAvatar)
            }
        }
    }

    /** Open orders are kept by the server for a while; one that is still open shows a pay-again bar. */
    fun getUnpaidOrder() {
        val disposable = PayRepo.getUnpaidOrder(FzPref.reportInfoUnionId).subscribe({
            val data = it.data
            if (it.code == 0 && data != null && !data.orderId.isNullOrEmpty() && data.expiresInSeconds > 0
                && getCacheUnpaidMemberProduct() != null
            ) {
                showUnpaid(data.expiresInSeconds)
            } else {
                hideUnpaid()
            }
        }, {
            Log.d(TAG, "获取待支付订单失败: ${it.message}")
        })
        addRequest(disposable)
    }

    private fun showUnpaid(seconds: Int) {
        if (view == null) return
        unpaidTimer?.cancel()
        binding.llPayAgain.visibility = View.VISIBLE
        binding.tvOrderTimeout.text = "订单待支付，剩余"
        unpaidTimer = object : CountDownTimer(seconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val s = millisUntilFinished / 1000
                binding.tvCountDown.text = String.format("%02d:%02d", s / 60, s % 60)
            }

            override fun onFinish() {
                hideUnpaid()
            }
        }.start()
    }

    private fun hideUnpaid() {
        unpaidTimer?.cancel()
        unpaidTimer = null
        if (view != null) {
            binding.llPayAgain.visibility = View.GONE
        }
    }

    /** true: the sale bar (open a plan); false: the pay bar (WeChat Pay / Alipay for the plan). */
    fun showSaleOrPay(isSale: Boolean) {
        binding.saleLayout.visibility = if (isSale) View.VISIBLE else View.GONE
        binding.payLayout.visibility = if (isSale) View.GONE else View.VISIBLE
        if (!isSale) {
            payProduct()?.let {
                binding.tvTip.text = "${it.productName ?: ""} 实付￥${it.price}"
            }
        }
    }

    fun setOpenSuperVip(isOpenSuperVip: Boolean) {
        this.isOpenSuperVip = isOpenSuperVip
    }

    fun setOpenSuperVipResult(productsResult: ProductsResult) {
        superVipResult = productsResult
    }

    /** Shown while the page's own "open" button is scrolled away, and only with the sale bar. */
    fun showBottomOpenVipLayout(show: Boolean) {
        binding.openVipLayout.visibility =
            if (show && binding.payLayout.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun refreshMemberCurrPrice(productsResult: ProductsResult) {
        currProduct = productsResult
        binding.tvOpenVipTitle.text = productsResult.productName
        binding.tvVipPrice.text = productsResult.price.toString()
        binding.tvOriginalPrice.text = "￥${productsResult.rawPrice}"
    }

    private fun payProduct(): ProductsResult? {
        val product = if (isOpenSuperVip) superVipResult else currProduct
        if (product == null) {
            toast("请先选择会员套餐")
            return null
        }
        if (!isAgree) {
            toast("请先阅读并同意会员服务协议")
            return null
        }
        return product
    }

    private fun rememberPayment(productId: Int, orderTypeId: Int, payType: String, newOrderId: String?) {
        FzPref.alreadyInitiatePayment = true
        orderId = newOrderId
        orderPayType = payType
        mOrderTypeId = orderTypeId
        FzPref.unpaidType = payType
        // Kept so that an order left unpaid can be paid again from the pay-again bar.
        val product = if (isOpenSuperVip) superVipResult else currProduct
        if (product != null && product.productId == productId) {
            FzPref.unpaidMemberProduct = Gson().toJson(product)
        }
    }

    fun wechatPay(productId: Int, orderTypeId: Int) {
        val api = FzApp.instance.api
        if (api == null || !api.isWXAppInstalled) {
            toast("请先安装微信客户端")
            return
        }
        val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "WECHAT").subscribe({ bean ->
            val data = bean.data
            if (bean.code == 0 && data != null) {
                rememberPayment(productId, orderTypeId, "WECHAT", data.orderId)
                FzApp.instance.wechatPayType = 1
                data.body?.let {
                    val json = JSONObject(it)
                    val req = PayReq()
                    req.appId = json.getString("appid")
                    req.partnerId = json.getString("partnerid")
                    req.prepayId = json.getString("prepayid")
                    req.nonceStr = json.getString("noncestr")
                    req.timeStamp = json.getString("timestamp")
                    req.packageValue = json.getString("package")
                    req.sign = json.getString("sign")
                    // The result comes back as the Constants.WECHAT_PAY broadcast.
                    api.sendReq(req)
                }
            } else {
                toast("微信支付异常: ${bean.code}")
            }
        }, {
            Log.d(TAG, "微信支付接口调用失败: ${it.message}")
        })
        addRequest(disposable)
    }

    fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(mContext)) {
            toast("请先安装支付宝")
            return
        }
        val disposable = PayRepo.pay(productId, orderTypeId, FzPref.reportInfoUnionId, "ALIPAY").subscribe({ bean ->
            val data = bean.data
            if (bean.code == 0 && data != null) {
                rememberPayment(productId, orderTypeId, "ALIPAY", data.orderId)
                data.body?.let { orderInfo ->
                    // payV2 blocks until Alipay returns, so it runs on its own thread; the result
                    // goes to PayResultHandler on the main thread.
                    Thread {
                        val result = PayTask(mActivity).payV2(orderInfo, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }.start()
                }
            } else {
                toast("支付宝支付异常: ${bean.code}")
            }
        }, {
            Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
        })
        addRequest(disposable)
    }

    fun reportPayStatus() {
        if (!TextUtils.isEmpty(orderPayType) && orderId != null) {
            val disposable = PayRepo.reportPayStatus(FzPref.reportInfoUnionId, orderPayType!!, orderId!!).subscribe({
                Log.d(TAG, "reportPayStatus: ${it.code}")
            }, {
                Log.d(TAG, "reportPayStatus: 上报失败")
            })
            addRequest(disposable)
        }
    }

    /** Asks the server about this page's order; the listener runs only when it is paid. */
    fun getOrderStatus(listener: OrderStatusListener) {
        if (TextUtils.isEmpty(orderPayType) || orderId == null) return
        val disposable = PayRepo.getOrderStatus(FzPref.reportInfoUnionId, orderPayType!!, orderId!!).subscribe({
            if (it.code == 0 && it.data?.status == true) {
                listener.orderStatusSucc()
            } else {
                Log.d(TAG, "订单未支付: ${it.code}")
                toast("订单未支付")
            }
        }, {
            Log.d(TAG, "获取订单状态接口异常: ")
        })
        addRequest(disposable)
    }

    fun sendPayNotification() {
        EventBus.getDefault().post(PayEvent())
    }

    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        LocalBroadcastManager.getInstance(mContext).registerReceiver(payReceiver!!, IntentFilter(Constants.WECHAT_PAY))
    }

    /** WeChat Pay results; only an order this page started (and the member pay type 1) counts. */
    private inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (orderPayType != "WECHAT" || FzApp.instance.wechatPayType != 1) return
            when (intent.getIntExtra("errCode", 100)) {
                0 -> {
                    FzPref.unpaidType = ""
                    toast("支付成功", Toast.LENGTH_LONG)
                    Mob.paySuccStatistics(mContext)
                    if (binding.payLayout.visibility == View.VISIBLE) {
                        showSaleOrPay(true)
                    }
                    getUnpaidOrder()
                    getOrderStatus(PayReceiverOrderStatusListener(this@MemberFragment))
                }
                -2 -> {
                    reportPayStatus()
                    toast("取消支付", Toast.LENGTH_LONG)
                    Mob.payFailStatistics(mContext)
                    getUnpaidOrder()
                }
                else -> {
                    toast("支付异常", Toast.LENGTH_LONG)
                    Mob.payFailStatistics(mContext)
                }
            }
        }
    }

    override fun onDestroyView() {
        unpaidTimer?.cancel()
        payReceiver?.let { LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it) }
        payReceiver = null
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        fun newInstance(type: Int): MemberFragment {
            return MemberFragment().apply {
                arguments = Bundle().apply { putInt("type", type) }
            }
        }
    }
}
