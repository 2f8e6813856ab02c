/*
 * Shows a success dialog after payment whose action button names the kind of content to set up
 * next. newInstance stores the content type in the arguments, and onViewCreated reads it back to
 * build the button label and to wire both buttons. The action button dismisses the dialog and then
 * runs onNext if the host has set it, while the close button only dismisses. onActivityCreated
 * centres the window, stretches it to the full screen width and gives it a transparent background
 * and a custom animation.
 */
package com.welsatec.cloudwpfun.ui.pay

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.PaySucDialogBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick

class PaySucDialog : BaseDialogFragment() {
    private lateinit var binding: PaySucDialogBinding
    /**
     * Set by the host before showing. It is not stored in the arguments, so a recreated instance
     * starts with it null.
     */
    var onNext : (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val window = dialog?.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)

            // System metrics give the whole display width, which sizes the window below.
            val dm: DisplayMetrics = Resources.getSystem().displayMetrics;

            val params: WindowManager.LayoutParams = window.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params

            window.setWindowAnimations(R.style.splash_dialog_style)
            // Replaces the MATCH_PARENT width with the display's pixel width and keeps the
            // WRAP_CONTENT height.
            window.setLayout(
                dm.widthPixels,
                window.attributes.height
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaySucDialogBinding.inflate(inflater, container, false)
        // Back presses and outside touches do not close the dialog; only the two buttons do.
        isCancelable = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments the dialog dismisses itself, no case below matches, and the label gets
        // an empty name.
        val wallType = arguments?.getInt("wallType")
            ?: dismissAllowingStateLoss()

        // Types 1 and 2 share a label, while 8 and unknown values fall to an empty name, leaving
        // just "立即设置".
        val name = when (wallType) {
            1, 2 -> "壁纸"
            3 -> "充电秀"
            4 -> "微信皮肤"
            5 -> "QQ皮肤"
            6 -> "精选头像"
            7 -> "微信来电秀"
            9 -> "九宫格"
            10 -> "QQ来电秀"
            11 -> "拼图模板"
            12 -> "DIY头像"
            13 -> "全局皮肤"
            else -> ""
        }
        binding.btnGo.text = "立即设置$name"

        binding.btnGo.onSingleClick {
            dismissAllowingStateLoss()
            onNext?.invoke()
        }
        binding.btnClose.onSingleClick {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(wallType: Int): PaySucDialog {
            val b = Bundle()
            b.putInt("wallType", wallType)
            return PaySucDialog().apply {
                arguments = b
            }
        }
    }
}
