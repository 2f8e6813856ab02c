package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.databinding.DialogPayBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * Bottom sheet to choose WeChat Pay or Alipay; the choice runs its callback, then closes
 * the dialog (VipFragment reads the dialog's parent fragment inside the callback).
 */
class PayDialog : BaseDialogFragment() {

    private lateinit var binding: DialogPayBinding

    // Callers use both `onX = {}` and `setOnX {}`, so the setters are also plain functions.
    @set:JvmName("assignOnWechatPay")
    var onWechatPay: (() -> Unit)? = null

    @set:JvmName("assignOnAlipay")
    var onAlipay: (() -> Unit)? = null

    fun setOnWechatPay(block: () -> Unit) {
        onWechatPay = block
    }

    fun setOnAlipay(block: () -> Unit) {
        onAlipay = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvWechatPay.setOnClickListener {
            onWechatPay?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvAlipay.setOnClickListener {
            onAlipay?.invoke()
            dismissAllowingStateLoss()
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun newInstance(): PayDialog {
            return PayDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
