/*
 * Shows a full-screen dialog that offers either three membership plans or a single purchase of one
 * content item, and reports the user's choice through the host-assigned callbacks. newInstance
 * stores the item and an optional product list as arguments, and onViewCreated reads them back.
 * onViewCreated fills up to three plan slots chosen by memberType, sets the title and buy label by
 * wallType, and wires the buttons. Each plan button sends a new SourceListResult carrying only
 * productId and orderTypeId. The buy button sends the original item, and each handled choice
 * dismisses the dialog.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.VipOrBuyDialogBinding
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.umeng.analytics.MobclickAgent

/**
 * 会员或价格，看应该使用哪一个
 */
class VipOrBuyDialog : AbsDialog() {
    /**
     * Receives the unchanged source item from arguments; the host must assign these callbacks
     * before the user clicks, since a null callback is skipped silently.
     */
    var onClickBuy: ((source: SourceListResult) -> Unit)? = null
    var onOpenVipOne: ((source: SourceListResult) -> Unit)? = null
    var onOpenVipTwo: ((source: SourceListResult) -> Unit)? = null
    var onOpenVipThree: ((source: SourceListResult) -> Unit)? = null

    private val TAG = "VipOrBuyDialog"

    private lateinit var binding: VipOrBuyDialogBinding

    /**
     * Set in onViewCreated from memberType 8, 9 and 10; if the list has no match the slot stays
     * null and its button only logs the analytics event; with duplicates the last matching product
     * wins.
     */
    private var vipOneProductResult: ProductsResult? = null
    private var vipTwoProductResult: ProductsResult? = null
    private var vipThreeProductResult: ProductsResult? = null

    companion object {
        fun newInstance(
            source: SourceListResult,
            productList: ArrayList<ProductsResult>? = null
        ): VipOrBuyDialog {
            // Keys here must match those read in onViewCreated; a null productList is stored as
            // null, and then onViewCreated sets neither prices nor title nor buy label.
            val args = Bundle()
            args.putSerializable("source", source)
            args.putParcelableArrayList("productList", productList)
            val fragment = VipOrBuyDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog?.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            // System display metrics give the full display width, which the setLayout call below
            // uses instead of MATCH_PARENT while keeping the MATCH_PARENT height.
            val metrics = Resources.getSystem().displayMetrics
            val lp: WindowManager.LayoutParams = window.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp
            window.setWindowAnimations(R.style.splash_dialog_style)
            window.setLayout(metrics.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = VipOrBuyDialogBinding.inflate(inflater, container, false)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null cast requires the dialog to be built through newInstance; missing arguments
        // or a missing "source" make this cast throw.
        var source = arguments?.getSerializable("source") as SourceListResult
        // The single-purchase button appears only when useAccess is 3; the other plan buttons stay
        // visible regardless.
        binding.btnBuyCardview.visibility = if (source.useAccess == 3) View.VISIBLE else View.GONE
        arguments?.let { bundle ->
            val productList = bundle.getParcelableArrayList<ProductsResult>("productList")
            // The wallType title and buy label below also sit inside this block, so they keep
            // their layout defaults when no product list was passed.
            productList?.let { list ->
                for (productsResult in list) {
                    if (productsResult.memberType == 8) {
                        vipOneProductResult = productsResult
                        binding.tvVipOnePrice.text = productsResult.price.toString()
                        binding.tvVipOneDate.text = "/" + productsResult.productName
                    }
                    if (productsResult.memberType == 9) {
                        vipTwoProductResult = productsResult
                        binding.tvVipTwoPrice.text = productsResult.price.toString()
                        binding.tvVipTwoDate.text = "/" + productsResult.productName
                    }
                    if (productsResult.memberType == 10) {
                        vipThreeProductResult = productsResult
                        binding.tvVipThreePrice.text = productsResult.price.toString()
                        binding.tvVipThreeDate.text = "/" + productsResult.productName
                        // Daily average over 365 days, shown to two decimals: a price of 365 shows
                        // 1.00/天 and a price of 128 shows 0.35/天.
                        val averagePrice = productsResult.price / 365f
                        Log.d(TAG, "averagePrice: ${java.lang.String.format("%.2f", averagePrice)}")
                        binding.tvVipThreeAverage.text =
                            String.format("%.2f", averagePrice) + "/天"
                    }
                }
                // Several wallType values share one label, for example 4, 5 and 13 all read as
                // skins; any unlisted value leaves the title and button text unchanged.
                when (source.wallType) {
                    1, 2 -> {
                        binding.tTitle.text = "会员专属壁纸"
                        binding.btnBuy.text = "购买单张壁纸¥" + source.wallPrice
                    }
                    3 -> {
                        binding.tTitle.text = "会员专属充电秀"
                        binding.btnBuy.text = "购买单张充电秀¥" + source.wallPrice
                    }
                    4, 5, 13 -> {
                        binding.tTitle.text = "会员专属皮肤"
                        binding.btnBuy.text = "购买单张皮肤¥" + source.wallPrice
                    }
                    6, 12 -> {
                        binding.tTitle.text = "会员专属头像"
                        binding.btnBuy.text = "购买单张头像¥" + source.wallPrice
                    }
                    7, 10 -> {
                        binding.tTitle.text = "会员专属来电秀"
                        binding.btnBuy.text = "购买单张来电秀¥" + source.wallPrice
                    }
                    8, 9, 11 -> {
                        binding.tTitle.text = "会员专属朋友圈模板"
                        binding.btnBuy.text = "购买单张朋友圈模板¥" + source.wallPrice
                    }
                }
            }
        }

        binding.btnClose.onSingleClick {
            dismissAllowingStateLoss()
        }

        binding.btnVipOne.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // The event is logged before the product check, so it is recorded even when this
                // plan has no product and the click does nothing else.
                MobclickAgent.onEvent(mContext, "buy_vip_3_click")
                vipOneProductResult?.let {
                    // A fresh SourceListResult is sent rather than the source argument, so the
                    // receiver gets only the plan's productId and orderTypeId with every other
                    // field at its default.
                    val sourceListResult = com.welsatec.cloudwpfun.http.bean.SourceListResult()
                    sourceListResult.productId = it.productId
                    sourceListResult.orderTypeId = it.orderTypeId
                    onOpenVipOne?.invoke(sourceListResult)
                    dismissAllowingStateLoss()
                }
            }

        })
        binding.btnVipTwo.onSingleClick {
            MobclickAgent.onEvent(mContext, "buy_vip_6_click")
            vipTwoProductResult?.let {
                val sourceListResult = com.welsatec.cloudwpfun.http.bean.SourceListResult()
                sourceListResult.productId = it.productId
                sourceListResult.orderTypeId = it.orderTypeId
                onOpenVipTwo?.invoke(sourceListResult)
                dismissAllowingStateLoss()
            }
        }
        binding.btnVipThree.onSingleClick {
            MobclickAgent.onEvent(mContext, "buy_vip_12_click")
            vipThreeProductResult?.let {
                val sourceListResult = com.welsatec.cloudwpfun.http.bean.SourceListResult()
                sourceListResult.productId = it.productId
                sourceListResult.orderTypeId = it.orderTypeId
                onOpenVipThree?.invoke(sourceListResult)
                dismissAllowingStateLoss()
            }

        }
        // Unlike the plan buttons, this always invokes the callback and dismisses, because it
        // needs no product lookup.
        binding.btnBuy.onSingleClick {
            MobclickAgent.onEvent(mContext, "buy_single_wp_click")
            onClickBuy?.invoke(source)
            dismissAllowingStateLoss()
        }
    }
}
