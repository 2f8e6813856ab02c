/*
 * Shows a purchase dialog with three membership tiers, filled from a product list passed in
 * through the fragment arguments. The view is inflated into a binding, and each product's
 * memberType picks which tier's price and name labels it fills. The third tier also shows a
 * per-day price. Each buy button logs its own analytics event, calls the shared onMemberBuy
 * callback and then closes the dialog.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.cloudwpfun.databinding.VipDialogBinding
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.umeng.analytics.MobclickAgent

class VipDialog : AbsDialog() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it is only usable after inflation.
     */
    private lateinit var binding: VipDialogBinding


    /**
     * All three buy buttons call this same callback with no argument, so the call itself does not
     * say which tier was tapped. When it is null, a tap only logs the event and dismisses the
     * dialog.
     */
    var onMemberBuy: (() -> Unit)? = null
    private val TAG = "VipDialog"


    companion object {
        /**
         * Stores the list under "productList", the key that onViewCreated reads back.
         */
        fun newInstance(productList: ArrayList<ProductsResult>): VipDialog {
            val args = Bundle()
            args.putParcelableArrayList(
                "productList",
                productList
            )
            val fragment = VipDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VipDialogBinding.inflate(inflater, container, false)
        return binding.root


    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { bundle ->
            val productList: ArrayList<ProductsResult>? = bundle.getParcelableArrayList("productList")
            productList?.let {
                for (product in productList) {
                    // A memberType missing from the list leaves that tier's layout text unchanged.
                    // If a type repeats, the later entry overwrites the earlier one.
                    if (product.memberType == 8) {
                        binding.tvVipOnePrice.text = product.price.toString()
                        binding.tvVipOneDate.text = "/" + product.productName
                    }
                    if (product.memberType == 9) {
                        binding.tvVipTwoPrice.text = product.price.toString()
                        binding.tvVipTwoDate.text = "/" + product.productName
                    }
                    if (product.memberType == 10) {
                        binding.tvVipThreePrice.text = product.price.toString()
                        binding.tvVipThreeDate.text = "/" + product.productName
                        // For example, a price of 198 gives 198 / 365 ≈ 0.5425, which is shown as
                        // "0.54/天".
                        val averagePrice =  product.price / 365f
                        Log.d(TAG, "averagePrice: " + String.format("%.2f", averagePrice))
                        binding.tvVipThreeAverage.text = String.format("%.2f", averagePrice) + "/天"
                    }


                }
            }

        }


        binding.btnClose.onSingleClick {

            dismissAllowingStateLoss()
        }

        binding.btnVipOne.onSingleClick {
            // The event is logged before the callback runs, and the dialog is dismissed whether or
            // not a callback is set.
            MobclickAgent.onEvent(mContext, "buy_vip_3_click")
            onMemberBuy?.let {
                it()
            }
            dismissAllowingStateLoss()
        }

        binding.btnVipTwo.onSingleClick {
            MobclickAgent.onEvent(mContext, "buy_vip_6_click")
            onMemberBuy?.let {
                it()
            }
            dismissAllowingStateLoss()
        }

        binding.btnVipThree.onSingleClick {
            MobclickAgent.onEvent(mContext, "buy_vip_12_click")
            onMemberBuy?.let {
                it()
            }
            dismissAllowingStateLoss()
        }
    }
}
