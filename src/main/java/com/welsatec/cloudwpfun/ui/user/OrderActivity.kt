/*
 * Shows the user's purchase records in a list, and lets each row copy its redeem code or open its
 * redeem tutorial in WebActivity. onCreate builds the empty view and the adapter first, then
 * starts a single PayRepo.getOrders request whose callbacks write into both. A non-zero code, a
 * null list or a stream error all clear the list and show the empty view. OrderAdapter binds each
 * GoodsOrderResult to one row.
 */
package com.welsatec.cloudwpfun.ui.user

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityOrderBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.bean.GoodsOrderBean
import com.welsatec.cloudwpfun.http.bean.GoodsOrderResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.Utils
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 订单界面
 */
class OrderActivity : BaseActivity() {

    /**
     * Inflated lazily on first use; the binding override returns this same instance every time.
     */
    private val viewBinding: ActivityOrderBinding by lazy { ActivityOrderBinding.inflate(LayoutInflater.from(this)) }

    private var emptyView: EmptyView? = null

    override val binding: ActivityOrderBinding
        get() = viewBinding

    private var orderAdapter: OrderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Closes the screen first, then reports the click to SensorsData tracking.
        binding.ivBack.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Created once and shared by every fallback branch in getGoodsOrders; its text says there
        // are no purchase records.
        emptyView = EmptyView(this).apply {
            setErrorText("暂无购买记录")
        }
        binding.orderRv.layoutManager = LinearLayoutManager(this)
        // Only ids registered here reach the child click listener below, so a new tappable view
        // must be added to this call too.
        orderAdapter = OrderAdapter(R.layout.item_order_list).apply {
            addChildClickViewIds(R.id.tv_copy, R.id.tv_exchange_link)
        }
        binding.orderRv.adapter = orderAdapter
        // The cast holds because OrderAdapter stores GoodsOrderResult items. Each branch logs a
        // Mob event first, so a row with a null field still counts the tap but does nothing else.
        orderAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as GoodsOrderResult
            when (view.id) {
                R.id.tv_exchange_link -> {
                    Mob.click(view.context, false, "order_list_link")
                    val redeemTutorial = data.redeemTutorial
                    if (redeemTutorial != null) {
                        // WebActivity receives the tutorial under the "url" extra key.
                        startActivity(Intent(view.context, WebActivity::class.java).putExtra("url", redeemTutorial))
                    }
                }
                R.id.tv_copy -> {
                    Mob.click(view.context, false, "order_list_copy")
                    val redeemCode = data.redeemCode
                    if (redeemCode != null) {
                        Utils.copyContentToClipboard(redeemCode, view.context)
                        // The toast is shown only when a code existed and was copied.
                        toast("复制成功")
                    }
                }
            }

        }

        // Runs last because its callbacks use the adapter and empty view set up above.
        getGoodsOrders()

    }

    private fun getGoodsOrders() {
        // The result is a list only when code is 0 and data is non-null; every other case falls
        // through to the empty view.
        addRequest(PayRepo.getOrders(2, 4, FzPref.reportInfoUnionId)
            .subscribe({ data: GoodsOrderBean ->
                if (data.code == 0) {
                    val orderBeans = data.data
                    if (orderBeans != null && orderAdapter != null) {
                        orderAdapter?.setList(orderBeans)
                    } else {
                        emptyView?.let {
                            // The list is cleared before the empty view is set, so stale rows from
                            // an earlier load cannot hide it.
                            orderAdapter?.setList(null)
                            orderAdapter?.setEmptyView(it)
                        }
                    }
                } else {
                    emptyView?.let {
                        orderAdapter?.setList(null)
                        orderAdapter?.setEmptyView(it)
                    }

                }
            }, {
                // A failed request ends in the same empty state as an empty result.
                Log.d(TAG, "获取订单列表失败: ")
                emptyView?.let {
                    orderAdapter?.setList(null)
                    orderAdapter?.setEmptyView(it)
                }
            })
        )
    }

    private inner class OrderAdapter(
        layoutResId: Int
    ) : BaseQuickAdapter<GoodsOrderResult, BaseViewHolder>(layoutResId) {
        /**
         * Each field gets a fixed Chinese label, for example realPayAmount 9.9 shows as "￥9.9".
         */
        override fun convert(holder: BaseViewHolder, item: GoodsOrderResult) {
            holder.getView<TextView>(R.id.tv_order_num).text = "订单编号:" + item.orderId
            holder.getView<TextView>(R.id.tv_order_pay_date).text = "购买时间:" + item.payTime
            holder.getView<TextView>(R.id.tv_order_name).text = item.orderName
            holder.getView<TextView>(R.id.tv_order_price).text = "￥${item.realPayAmount}"
            holder.getView<TextView>(R.id.tv_order_exchange_num).text = item.redeemCode
            // redeemEndTime is inserted as-is into the validity sentence, with no date formatting.
            holder.getView<TextView>(R.id.tv_order_exchange_timeout).text = "有效期：请在${item.redeemEndTime}前兑换"
        }

    }
}
