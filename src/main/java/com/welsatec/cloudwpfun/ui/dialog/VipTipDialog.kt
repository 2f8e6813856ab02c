/*
 * Shows a centred, full-width prompt that offers a membership upgrade, and logs an analytics event
 * when it is shown, closed and confirmed. When the view is created, it requests the plan list,
 * keeps the first plan whose memberType is 1 and writes that plan's price into the layout. On
 * confirm, the stored plan is handed to the openVip callback and the dialog then dismisses itself.
 * The plan request is passed to addRequest in the base class.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.DialogVipTipBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener

class VipTipDialog : BaseDialogFragment() {

    companion object {
        /**
         * Attaches an empty argument bundle; no arguments are read anywhere in this dialog.
         */
        fun newInstance(): VipTipDialog {
            val args = Bundle()
            val fragment = VipTipDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private val TAG: String = "VipTipDialog"

    private lateinit var binding: DialogVipTipBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Called before the content view is returned, because a window feature cannot be requested
        // once the dialog's content has been installed.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogVipTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Window sizing waits until here, when the dialog already has its window; if there is no
        // window, nothing is adjusted.
        val win = dialog?.window
        win ?: return
        win.decorView.setPadding(0, 0, 0, 0)
        // System display metrics give the full screen width, which setLayout applies below so the
        // dialog spans edge to edge.
        val dm = Resources.getSystem().displayMetrics
        val params = win.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        win.attributes = params
        win.setWindowAnimations(R.style.splash_dialog_style)
        // Width comes from the metrics in pixels, while height keeps the WRAP_CONTENT just written
        // into the attributes.
        win.setLayout(dm.widthPixels, win.attributes.height)
        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Mob.click(mContext, false, "open_vip_dialog_show")

        binding.ivClose.setOnClickListener {
            Mob.click(mContext, false, "open_vip_dialog_close")
            dismissAllowingStateLoss()
        }
        binding.llOpenVip.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(mContext, false, "open_vip_dialog_click")
                // Until the plans have come back the click only dismisses the dialog.
                superVipProductResult?.let { openVip?.invoke(it) }
                dismissAllowingStateLoss()
            }
        })

        // The super-VIP plan (memberType 1) of the plan list, with its price.
        PayRepo.getProducts("1", FzPref.reportInfoUnionId)
            .subscribe({
                if (it.code == 0) {
                    // If data is null or no plan has memberType 1, the field becomes null and the
                    // price text is left untouched.
                    superVipProductResult = it.data?.firstOrNull { product -> product.memberType == 1 }
                    superVipProductResult?.let { product -> binding.tvVipPrice.text = product.price.toString() }
                }
            }, {
            }).also {
                addRequest(it)
            }
    }

    /**
     * Written only by a response with code 0; a failed request leaves it null.
     */
    private var superVipProductResult: ProductsResult? = null

    /**
     * Assigned by the host before the user confirms; it receives the stored plan, and the dialog
     * dismisses right after calling it.
     */
    var openVip: ((super_vip: ProductsResult) -> Unit)? = null

}
