/*
 * Shows a full-screen dialog that cannot be cancelled. It offers a rewarded-video unlock or one of
 * three paid tiers, and passes the user's choice back through callback properties. newInstance
 * packs the arguments into a Bundle, and onViewCreated reads them back. It shows the video row
 * only when three ad conditions hold, and fills each tier's price from the product whose
 * memberType is 8, 9 or 10. The tier buttons later read the matched products to build the value
 * they pass on. Callers must set the callbacks before any click, because every button dismisses
 * the dialog after firing its own.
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
import android.view.Window
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.xqyDetailFunAdStatus
import com.welsatec.cloudwpfun.databinding.DialogUnlockBinding
import com.welsatec.cloudwpfun.gro.RewardProxy
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.umeng.analytics.MobclickAgent

/**
 * @func  解锁得会员弹框
 */
class UnlockDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView. The view setup and click handlers in onViewCreated rely on it
     * having run first.
     */
    private lateinit var binding: DialogUnlockBinding

    /**
     * Fired when the video row is tapped, before the rewarded ad is created and started.
     */
    var onVideoUnlock: (() -> Unit)? = null     // 视频解锁

    /**
     * Receives a new SourceListResult holding only the productId and orderTypeId of the memberType
     * 8 product. The two callbacks below do the same for types 9 and 10.
     */
    var onOpenVipOne: ((SourceListResult) -> Unit)? = null

    var onOpenVipTwo: ((SourceListResult) -> Unit)? = null

    var onOpenVipThree: ((SourceListResult) -> Unit)? = null

    /**
     * Fallback for a tier button whose product was never matched, for example when no source or an
     * empty list was passed.
     */
    var onPushMoneyUnlock: (() -> Unit)? = null

    /**
     * Forwarded from the rewarded ad's close event, which comes after this dialog has already been
     * dismissed.
     */
    var onAdClose: (() -> Unit)? = null

    private val TAG = "UnlockDialog"

    /**
     * Null unless onViewCreated finds the matching memberType. A null here sends that tier's
     * button to onPushMoneyUnlock.
     */
    private var vipOneProductResult: ProductsResult? = null
    private var vipTwoProductResult: ProductsResult? = null
    private var vipThreeProductResult: ProductsResult? = null


    companion object {
        /**
         * source and productList default to null. Without a source, onViewCreated ignores
         * productList even if one is given.
         */
        fun newInstance(
            adWallType: Int,
            qpAdsCode: String,
            jlAdsCode: String,
            source: SourceListResult? = null,
            productList: ArrayList<ProductsResult>? = null
        ): UnlockDialog {
            val bundle = Bundle()
            bundle.putInt("adWallType", adWallType)
            bundle.putString("qpAdsCode", qpAdsCode)
            bundle.putString("jlAdsCode", jlAdsCode)
            bundle.putSerializable("source", source)
            bundle.putParcelableArrayList("productList", productList)
            val fragment = UnlockDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps are ignored, so only the dialog's own buttons close it.
        isCancelable = false
        binding = DialogUnlockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Removes the decor padding so content reaches the edges. Sets the width to the device's
        // full pixel width from the system metrics, and clears the window background so only the
        // inflated layout is drawn.
        dialog?.window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val dm = Resources.getSystem().displayMetrics
            val window = it.apply {
                val wl = attributes.apply {
                    gravity = Gravity.CENTER
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                attributes = wl
                this.setWindowAnimations(R.style.splash_dialog_style)
            }
            window.setLayout(dm.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MobclickAgent.onEvent(mContext, "unlock_dialog_show")

        // The video option is visible only when all three ad conditions hold. Any other
        // combination hides it with gone.
        if (commonAdEnabled() && adVersionEnabled() && xqyDetailFunAdStatus == 1) {
            binding.llVideoUnlockCardview.visible()
        } else {
            binding.llVideoUnlockCardview.gone()
        }

        // Falls back to fixed codes when the arguments or keys are missing.
        var qpAdsCode = arguments?.getString("qpAdsCode") ?: "qy_unlock_dt_qpsp_code_ks"
        var jlAdsCode = arguments?.getString("jlAdsCode") ?: "qy_unlock_dt_jlsp_code_ks"
        Log.d(TAG, "qpAdsCode: $qpAdsCode jlAdsCode: $jlAdsCode")


        // The nullable cast turns a missing key into null, which skips all price filling below.
        val sourceDTO = arguments?.getSerializable("source") as SourceListResult?

        // product prices are only filled in when a source was passed
        if (sourceDTO != null) {
            val productList = arguments?.getParcelableArrayList<ProductsResult>("productList")
            if (!productList.isNullOrEmpty()) {
                // Every product is checked against all three types. If several share a type, the
                // last one in the list overwrites both the field and the shown text.
                for (pro in productList) {
                    if (pro.memberType == 8) {
                        vipOneProductResult = pro
                        binding.tvVipOnePrice.text = pro.price.toString()
                        binding.tvVipOneDate.text = "/${pro.productName}"
                    }
                    if (pro.memberType == 9) {
                        vipTwoProductResult = pro
                        binding.tvVipTwoPrice.text = pro.price.toString()
                        binding.tvVipTwoDate.text = "/${pro.productName}"
                    }
                    if (pro.memberType == 10) {
                        vipThreeProductResult = pro
                        binding.tvVipThreePrice.text = pro.price.toString()
                        binding.tvVipThreeDate.text = "/${pro.productName}"

                        // Per-day price over 365 days. For example, a price of 365 gives "1.00/天"
                        // and a price of 99 gives 0.2712, shown as "0.27/天". The format uses the
                        // default locale, so the decimal separator can vary.
                        val averagePrice = pro.price / 365.0f
                        Log.d(TAG, "averagePrice: ${"%.2f".format(averagePrice)}")
                        binding.tvVipThreeAverage.text = "%.2f".format(averagePrice) + "/天"
                    }
                }
            }
        }


        binding.llVideoUnlock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View?) {
                MobclickAgent.onEvent(mContext, "unlock_dialog_video")
                onVideoUnlock?.invoke()

                // activity!! throws if the fragment is no longer attached. The close callback is
                // registered before loadAndShow so it is in place before the ad appears.
                val adProxy = RewardProxy(activity!!, "947090022")
                adProxy.apply {
                    onRewardedAdClose = {
                        onAdClose?.invoke()
                    }
                    loadAndShow()
                }

                // The dialog closes right after the ad is started, without waiting for it to
                // finish.
                dismissAllowingStateLoss()
            }
        })


        binding.btnVipOne.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View?) {
                MobclickAgent.onEvent(mContext, "buy_vip_3_click")
                // Builds a fresh SourceListResult rather than reusing the one passed in, so only
                // the product's two ids reach the callback.
                if (vipOneProductResult != null) {
                    val sourceDTO = SourceListResult()
                    sourceDTO.productId = vipOneProductResult!!.productId
                    sourceDTO.orderTypeId = vipOneProductResult!!.orderTypeId

                    onOpenVipOne?.invoke(sourceDTO)
                    dismissAllowingStateLoss()
                } else {
                    onPushMoneyUnlock?.invoke()
                    dismissAllowingStateLoss()
                }

            }
        })

        // Same flow as btnVipOne, for the memberType 9 product, wired through onSingleClick.
        binding.btnVipTwo.onSingleClick {
            MobclickAgent.onEvent(mContext, "buy_vip_6_click")
            if (vipTwoProductResult != null) {
                val sourceDTO = SourceListResult()
                sourceDTO.productId = vipTwoProductResult!!.productId
                sourceDTO.orderTypeId = vipTwoProductResult!!.orderTypeId

                onOpenVipTwo?.invoke(sourceDTO)
                dismissAllowingStateLoss()
            } else {
                onPushMoneyUnlock?.invoke()
                dismissAllowingStateLoss()
            }
        }

        // Same flow, for the memberType 10 product.
        binding.btnVipThree.onSingleClick {
            MobclickAgent.onEvent(mContext, "buy_vip_12_click")
            if (vipThreeProductResult != null) {
                val sourceDTO = SourceListResult()
                sourceDTO.productId = vipThreeProductResult!!.productId
                sourceDTO.orderTypeId = vipThreeProductResult!!.orderTypeId

                onOpenVipThree?.invoke(sourceDTO)
                dismissAllowingStateLoss()
            } else {
                onPushMoneyUnlock?.invoke()
                dismissAllowingStateLoss()
            }
        }

        // Closing fires no callback, so the caller is not told the dialog was dismissed.
        binding.btnClose.setOnClickListener {
            MobclickAgent.onEvent(mContext, "unlock_dialog_close")
            dismissAllowingStateLoss()
        }
    }
}
