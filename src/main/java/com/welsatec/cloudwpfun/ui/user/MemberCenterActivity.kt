/*
 * Shows the member center: the user's avatar, nickname and VIP badges, plus a list of sale
 * products that can be bought through WeChat Pay or Alipay. The screen draws from cached user info
 * in onCreate, then fetches fresh data in onResume through getUserInfo, which stores the result in
 * FzPref.userInfo and redraws. A buy tap goes through bugGoods to a PayDialog. wechatPay or alipay
 * then creates a server order and hands it to the payment app. WeChat results return as a local
 * broadcast to PayReceiver, and Alipay results return as a message to mHandler; both refresh user
 * info and products after the order status succeeds.
 */
package com.welsatec.cloudwpfun.ui.user

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityMemberCenterBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.AlipayResult
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.ui.dialog.PayDialog
import com.welsatec.cloudwpfun.ui.dialog.VipTipDialog
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.UIUtils
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.utils.loadCircleImage
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.mm.opensdk.modelpay.PayReq
import org.json.JSONObject

/**
 * Sets orderId and orderPayType, which the payment methods assign without declaring, so they must
 * come from BaseActivity along with toast, addRequest and TAG.
 */
class MemberCenterActivity : BaseActivity() {

    /**
     * Built lazily on first access, so the base class can read binding when it sets the content
     * view, and every later binding access reuses the same inflated view tree.
     */
    override val binding: ActivityMemberCenterBinding by lazy {
        ActivityMemberCenterBinding.inflate(
            LayoutInflater.from(this)
        )
    }

    /**
     * Written only inside refreshUI's privilege loop and never reset elsewhere, so a refresh whose
     * members list is null keeps the badge state from the previous refresh.
     */
    private var isOpenOneOfVip = false

    /**
     * Held in a field so that onDestroy can unregister the same instance that registerPayReceiver
     * added to LocalBroadcastManager.
     */
    private var payReceiver: PayReceiver? = null

    /**
     * Both are created in onCreate before getProducts runs, and getProducts reaches them only
     * through null-safe calls.
     */
    private var saleAdapter: SaleAdapter? = null
    private var emptyView: EmptyView? = null
    /**
     * The order matters: the receiver is registered before any payment can start, and cached user
     * info is drawn at once so the header is not blank. The adapter is attached before getProducts
     * so its callback has a list to fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.apply {
            // Posted so the toolbar's layoutParams exist after the first layout pass; the height
            // is then set to the status bar height and assigned back so the change takes effect.
            post {
                layoutParams.height = UIUtils.getStatusBarHeightCompat(this@MemberCenterActivity)
                binding.toolbar.layoutParams = layoutParams
            }
        }

        // Paired with unregisterPayReceiver in onDestroy, so WeChat results are received only
        // while this activity exists.
        registerPayReceiver()
        val cacheUserInfo = getCacheUserInfo()
        if (cacheUserInfo != null) {
            refreshUI(cacheUserInfo)
        }
        binding.ivBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The avatar and nickname listeners run the same check: they act only when cached userType
        // is 0, and a missing cache does nothing.
        binding.ivAvatar.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                val userInfoResult = getCacheUserInfo()
                userInfoResult?.let { userInfo ->
                    if (userInfo.userType == 0) {
                        //未登录
                        Mob.click(
                            this@MemberCenterActivity,
                            false, "member_center_login"
                        )
                        // gotoLogin reads the cache again and opens LoginActivity only if userType
                        // is still 0.
                        gotoLogin()
                    }
                }
            }
        })
        binding.tvNickname.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                val userInfoResult = getCacheUserInfo()
                userInfoResult?.let { userInfo ->
                    if (userInfo.userType == 0) {
                        //未登录
                        Mob.click(
                            this@MemberCenterActivity,
                            false, "member_center_login"
                        )
                        gotoLogin()
                    }
                }
            }
        })
        binding.tvOrder.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(this@MemberCenterActivity, false, "member_center_buy_history")
                startActivity(Intent(this@MemberCenterActivity, OrderActivity::class.java))
            }
        })
        binding.ivPilipalaRights.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(this@MemberCenterActivity, false, "member_go_huddle_app_center")
                startActivity(
                    Intent(this@MemberCenterActivity, PilipalaActivity::class.java)
                )
            }
        })
        binding.ivActivitiesCenter.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(this@MemberCenterActivity, false, "member_go_activities_center")
                startActivity(Intent(this@MemberCenterActivity, ActivitiesCenterActivity::class.java))
            }
        })
        // Used by getProducts on every failure path, with its error text saying there are no sale
        // products.
        emptyView = EmptyView(this).apply {
            setErrorText("暂无特价商品")
        }
        binding.saleRv.layoutManager = LinearLayoutManager(this)
        saleAdapter = SaleAdapter(R.layout.item_sale_list)
        // The two price views must be registered as child-click ids, or
        // setOnItemChildClickListener below never fires for them.
        saleAdapter!!.addChildClickViewIds(R.id.tv_passerby_price, R.id.tv_vip_price)
        binding.saleRv.adapter = saleAdapter
        // Position indexes straight into the adapter's data list, so each tap maps to the
        // ProductsResult bound to that row.
        saleAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val productsResult = adapter.data[position] as ProductsResult
            when (view.id) {
                R.id.tv_passerby_price -> {
                    Mob.click(view.context, false, "sale_non_member_price_click")
                    bugGoods(view.context, false, productsResult)
                }
                R.id.tv_vip_price -> {
                    Mob.click(view.context, false, "sale_member_price_click")
                    bugGoods(view.context, true, productsResult)
                }
            }
        }
        getProducts()
    }

    /**
     * With no cached user nothing happens. userType 0 opens login. A member-price tap by a member,
     * or any non-member-price tap, opens the goods pay dialog. A member-price tap by a non-member
     * opens VipTipDialog instead.
     */
    private fun bugGoods(context: Context, isMemberPrice: Boolean, productsResult: ProductsResult) {
        val userInfoResult = getCacheUserInfo()
        userInfoResult?.let { userInfo ->
            if (userInfo.userType == 0) {
                //未登录
                startActivity(Intent(context, LoginActivity::class.java))
            } else if (isMemberPrice) {
                if (userInfo.isMember) {
                    showGoodsPayDialog(productsResult)
                } else {
                    //还不是会员
                    val vipTipDialog = VipTipDialog.newInstance()
                    // The dialog hands back a ProductsResult for a membership, which is paid with
                    // that product's own orderTypeId instead of the fixed goods type.
                    vipTipDialog.openVip = {
                        showMemberPayDialog(it)
                    }
                    vipTipDialog.show(supportFragmentManager, "VipTipDialog")
                }
            } else {
                showGoodsPayDialog(productsResult)
            }
        }
    }

    /**
     * Goods purchases always send order type 2, whatever the product's orderTypeId is.
     */
    private fun showGoodsPayDialog(productsResult: ProductsResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.setOnWechatPay {
            wechatPay(productsResult.productId, 2)
        }
        payDialog.setOnAlipay {
            alipay(productsResult.productId, 2)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Membership purchases send the product's orderTypeId, so the same PayRepo.pay call can create
     * a different kind of order.
     */
    private fun showMemberPayDialog(productsResult: ProductsResult) {
        val payDialog = PayDialog.newInstance()
        payDialog.setOnWechatPay {
            wechatPay(productsResult.productId, productsResult.orderTypeId)
        }
        payDialog.setOnAlipay {
            alipay(productsResult.productId, productsResult.orderTypeId)
        }
        payDialog.show(supportFragmentManager, "PayDialog")
    }

    /**
     * Callers already check userType; this re-reads the cache so that login opens only for a
     * still-logged-out user.
     */
    private fun gotoLogin() {
        val userInfo = getCacheUserInfo()

        userInfo?.let {
            if (it.userType == 0) {
                //未登录
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
    }

    /**
     * Acts only on the wechat.pay action and only when FzApp.instance.wechatPayType is 1, which
     * wechatPay sets just before launching WeChat.
     */
    inner class PayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(TAG, "action: ${intent.action}")
            if (intent.action == "com.welsatec.cloudwpfun.wechat.pay" && FzApp.instance.wechatPayType == 1) {
                // A missing errCode defaults to 100, which falls through to the generic failure
                // branch.
                when (intent.getIntExtra("errCode", 100)) {
                    0 -> {
                        //支付成功
                        toast("支付成功", Toast.LENGTH_LONG)
                        Mob.paySuccStatistics(this@MemberCenterActivity)
                        // User info is fetched at once and again after 2000 ms, together with the
                        // product list, so membership badges and haveBuy flags update once the
                        // server catches up.
                        getOrderStatus(object : OrderStatusListener {
                            override fun orderStatusSucc() {
                                getUserInfo()
                                mHandler.postDelayed({
                                    Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                    getUserInfo()
                                    getProducts()
                                }, 2000)
                                sendPayNotification()
                            }
                        })
                    }
                    -2 -> {
                        //取消支付
                        reportPayStatus()
                        toast("取消支付", Toast.LENGTH_LONG)
                        Mob.payFailStatistics(this@MemberCenterActivity)
                    }
                    -1 -> {
                        //支付异常
                        toast("支付异常", Toast.LENGTH_LONG)
                        Mob.payFailStatistics(this@MemberCenterActivity)
                    }
                    else -> {
                        toast("支付异常", Toast.LENGTH_LONG)
                        Mob.payFailStatistics(this@MemberCenterActivity)
                    }
                }
            }
        }
    }

    /**
     * Requests products with type "2" and the stored union id. Only code 0 with non-null data
     * fills the list; a non-zero code, null data or a request error all clear the list and show
     * emptyView.
     */
    fun getProducts() {
        val disposable = PayRepo.getProducts("2", FzPref.reportInfoUnionId)
            .subscribe({
                        if (it.code == 0) {
                            val data = it.data
                            if (data != null && saleAdapter != null) {
                                saleAdapter?.setList(data)
                            } else {
                                emptyView?.let {
                                    saleAdapter?.setList(null)
                                    saleAdapter?.setEmptyView(it)
                                }
                            }
                        } else {
                            emptyView?.let {
                                saleAdapter?.setList(null)
                                saleAdapter?.setEmptyView(it)
                            }
                        }
                    },
                {
                    emptyView?.let {
                        saleAdapter?.setList(null)
                        saleAdapter?.setEmptyView(it)
                    }
                })
        // The disposable is handed to the base class through addRequest, like every request in
        // this screen.
        addRequest(disposable)
    }

    /**
     * Runs on each return to the screen, for example after LoginActivity or a payment app, so the
     * header reflects the latest login and membership state.
     */
    override fun onResume() {
        super.onResume()
        getUserInfo()
    }

    /**
     * Saves the result as Gson JSON into FzPref.userInfo before redrawing, so later
     * getCacheUserInfo reads in this screen see fresh data; errors are ignored and the UI keeps
     * its current state.
     */
    fun getUserInfo() {
        val disposable = UserRepo.getUserInfo()
            .subscribe({
                           it?.let {
                               val result = it.result
                               result?.let {
                                   FzPref.userInfo = Gson().toJson(it)
                                   refreshUI(it)
                               }
                           }
                       }, {
                       })
        addRequest(disposable)
    }

    /**
     * Only privilege subtypes 1, 8, 9 and 10 count. The first effective one shows the super flag
     * and stops the loop. For example, [8 not effective, 1 effective] first hides the flag, then
     * shows it and breaks.
     */
    private fun refreshUI(result: UserInfoResult) {
        if (result.userPrivileges?.members != null) {
            for (it in result.userPrivileges?.members!!) {
                if (it.privilegeSubType == 1 || it.privilegeSubType == 8 || it.privilegeSubType == 9
                    || it.privilegeSubType == 10) {
                    isOpenOneOfVip = it.isEffective
                    if (isOpenOneOfVip) {
                        binding.ivSuperVipFlag.visible()
                        Log.d(TAG, "是超级会员，跳出循环: ")
                        break
                    } else {
                        binding.ivSuperVipFlag.gone()
                    }
                }
            }
        }
        // The no-VIP flag appears only for a logged-in user with no effective counted privilege;
        // it is hidden both for logged-out users and for super members.
        if (isOpenOneOfVip) {
            //是超级会员
            binding.ivNoVipFlag.gone()
        } else {
            if (result.userType == 0) {
                //未登录
                binding.ivNoVipFlag.gone()
            } else {
                binding.ivNoVipFlag.visible()
            }
        }
        if (result.userType == 0) {
            //未登录
            binding.tvNickname.text = "点击登录"
            binding.ivAvatar.loadCircleImage(R.drawable.default_avatar)
        } else {
            result.nickname?.let {
                // For userType 1 the nickname goes through PhoneUtils.changPhoneNumber; other
                // logged-in types show it unchanged.
                if (result.userType == 1) {
                    binding.tvNickname.text = PhoneUtils.changPhoneNumber(it)
                } else {
                    binding.tvNickname.text = it
                }
            }
            // The avatar is replaced only when headimgurl is non-null, so a logged-in user without
            // one keeps whatever image is already shown.
            result.headimgurl?.let {
                binding.ivAvatar.loadCircleImage(it)
            }
        }
    }

    /**
     * Requires a non-null WeChat API from FzApp and an installed WeChat client. It creates a
     * "WECHAT" order on the server, and on code 0 with data it reads the seven PayReq fields from
     * the JSON body.
     */
    private fun wechatPay(productId: Int, orderTypeId: Int) {
        val api = FzApp.instance.api
        api?.let { wxapi ->
            if (wxapi.isWXAppInstalled) {
                val disposable = PayRepo.pay(
                    productId,
                    orderTypeId,
                    FzPref.reportInfoUnionId,
                    "WECHAT"
                )
                    .subscribe(
                        {
                            it?.let {bean->
                                if (bean.code == 0) {
                                    val data = it.data
                                    data?.let {
                                        // This state is written before WeChat launches, because
                                        // the result comes back asynchronously and PayReceiver
                                        // ignores broadcasts unless wechatPayType is 1.
                                        FzPref.alreadyInitiatePayment = true
                                        orderId = it.orderId
                                        orderPayType = "WECHAT"
                                        FzPref.unpaidType = "WECHAT"
                                        FzApp.instance.wechatPayType = 1

                                        val body = it.body
                                        body?.let {
                                            val jsonResult = JSONObject(body)
                                            val appid = jsonResult.getString("appid")
                                            val partnerid = jsonResult.getString("partnerid")
                                            val prepayid = jsonResult.getString("prepayid")
                                            val noncestr = jsonResult.getString("noncestr")
                                            val timestamp = jsonResult.getString("timestamp")
                                            val packageStr = jsonResult.getString("package")
                                            val sign = jsonResult.getString("sign")
                                            Log.d(
                                                TAG,
                                                "appid: $appid partnerid:$partnerid noncestr:$noncestr timestamp:$timestamp packageStr:$packageStr"
                                            )

                                            val req = PayReq()
                                            req.appId = appid
                                            req.partnerId = partnerid
                                            req.prepayId = prepayid//预支付交易会话ID
                                            req.nonceStr = noncestr//微信返回的随机字符串
                                            req.timeStamp = timestamp//时间戳
                                            req.packageValue = packageStr
                                            req.sign = sign //签名
                                            // sendReq only starts the WeChat app. The outcome
                                            // arrives later as the
                                            // "com.welsatec.cloudwpfun.wechat.pay" broadcast handled
                                            // by PayReceiver.
                                            FzApp.instance.api?.sendReq(req)
                                        }
                                    }
                                } else {
                                    // A non-zero server code only shows a toast; no order state is
                                    // saved and WeChat is not launched.
                                    toast("微信支付异常: ${it.code}")
                                }
                            }
                        },
                        {
                            Log.d(TAG, "微信支付接口调用失败: ${it.message}")
                        }
                    )
                addRequest(disposable)
            } else {
                toast("请先安装微信客户端")
            }
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach
     * PayReceiver.
     */
    private fun registerPayReceiver() {
        payReceiver = PayReceiver()
        val filter = IntentFilter()
        filter.addAction("com.welsatec.cloudwpfun.wechat.pay")
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver!!, filter)
    }

    /**
     * Safe to call when registration never happened, since a null payReceiver is skipped.
     */
    private fun unregisterPayReceiver() {
        payReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
    }

    //适配器
    private inner class SaleAdapter(layoutResId: Int) :
        BaseQuickAdapter<ProductsResult, BaseViewHolder>(layoutResId) {

        /**
         * The has-bought mark follows haveBuy on every bind, so recycled rows never keep a
         * previous item's mark. The non-member label is written only when memPrice is non-null.
         */
        override fun convert(holder: BaseViewHolder, item: ProductsResult) {
            GlideApp.with(holder.itemView.context).load(item.banner).into(holder.getView<ImageView>(R.id.iv_bg))
            if (item.haveBuy) {
                holder.getView<ImageView>(R.id.iv_has_buy).visibility = View.VISIBLE
            } else {
                holder.getView<ImageView>(R.id.iv_has_buy).visibility = View.GONE
            }
            item.memPrice?.let {
                holder.getView<TextView>(R.id.tv_passerby_price).text = "非会员价${item.price}"
            }
            holder.getView<TextView>(R.id.tv_vip_price).text = "会员价${item.memPrice}"
        }
    }

    /**
     * Checks that Alipay is installed, then creates an "ALIPAY" order; on code 0 the body is used
     * as the order string for PayTask.
     */
    private fun alipay(productId: Int, orderTypeId: Int) {
        if (!PhoneUtils.isAliPayInstalled(this)) {
            toast("请先安装支付宝")
            return
        }
        val disposable = PayRepo.pay(
            productId,
            orderTypeId,
            FzPref.reportInfoUnionId,
            "ALIPAY"
        )
            .subscribe({
                           it?.let {bean->
                               if (bean.code == 0) {
                                   val data = it.data
                                   data?.let {
                                       FzPref.alreadyInitiatePayment = true
                                       orderId = it.orderId
                                       orderPayType = "ALIPAY"
                                       FzPref.unpaidType = "ALIPAY"
                                       val payUrl = it.body
                                       payUrl?.let {
                                           // payV2 blocks until the user finishes in Alipay, so it
                                           // runs on a new thread, and its result map is sent to
                                           // mHandler tagged with SDK_PAY_FLAG.
                                           val payRunnable = Runnable {
                                               val alipay = PayTask(this@MemberCenterActivity)
                                               val result = alipay.payV2(payUrl, true)
                                               val msg = Message()
                                               msg.what = SDK_PAY_FLAG
                                               msg.obj = result
                                               mHandler.sendMessage(msg)
                                           }
                                           val payThread = Thread(payRunnable)
                                           payThread.start()
                                       }
                                   }
                               } else {
                                   toast("支付宝支付异常: ${bean.code}")
                               }
                           }
                       }, {
                           Log.d(TAG, "支付宝支付接口调用失败: ${it.message}")
                       })
        addRequest(disposable)
    }

    /**
     * Message tag that lets mHandler tell Alipay results apart from other messages.
     */
    val SDK_PAY_FLAG = 1

    /**
     * Handler() with no looper argument binds to the thread that creates the activity, so Alipay
     * results and their UI updates run on the main thread.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The worker thread always puts payV2's Map result in obj, so this cast
                    // matches what alipay sends.
                    val resultBean =
                        AlipayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo: String = resultBean.getResult()// 同步返回需要验证的信息
                    val resultStatus = resultBean.getResultStatus()
                    // "9000" is treated as success and clears unpaidType; "6001" is treated as a
                    // cancellation and reported; any other status counts as a failure.
                    when (resultStatus) {
                        "9000" -> {
                            //支付成功
                            Log.d(TAG, "支付宝支付成功: ")
                            FzPref.unpaidType = ""
                            toast("支付成功", Toast.LENGTH_LONG)
                            Mob.paySuccStatistics(this@MemberCenterActivity)
                            getOrderStatus(object : OrderStatusListener {
                                override fun orderStatusSucc() {
                                    getUserInfo()
                                    // Here postDelayed is the handler's own method, which gives
                                    // the same 2000 ms second refresh as the WeChat path.
                                    postDelayed({
                                        Log.d(TAG, "支付成功后，延迟两个秒后，再次获取用户信息: ")
                                        getUserInfo()
                                        getProducts()
                                    }, 2000)
                                    sendPayNotification()
                                }
                            })
                        }
                        "6001" -> {
                            //取消支付
                            reportPayStatus()
                            toast("支付失败")
                            Mob.payFailStatistics(this@MemberCenterActivity)
                        }
                        else -> {
                            //支付失败
                            toast("支付失败")
                            Mob.payFailStatistics(this@MemberCenterActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the receiver so that broadcasts after destruction cannot reach this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
    }

    /**
     * False tells BaseActivity not to use the dark status bar style for this screen.
     */
    override val isDarkStatus: Boolean
        get() = false
}
