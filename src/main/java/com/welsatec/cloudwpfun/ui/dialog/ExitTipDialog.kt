/*
 * Shows a confirm/cancel prompt in a centered, screen-wide dialog with a transparent window
 * background. The caller sets onConfirm after newInstance and before showing. The confirm button
 * runs onConfirm and then dismisses, while cancel only dismisses. onActivityCreated sizes the
 * window once the dialog exists.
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
import android.view.WindowManager
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.DialogExitTipBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.utils.PreventDoubleListener

class ExitTipDialog : BaseDialogFragment() {

    private lateinit var binding: DialogExitTipBinding

    /**
     * Held only on this instance, not in arguments, so a dialog recreated by the system starts
     * with it null.
     */
    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogExitTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            val metrics = Resources.getSystem().displayMetrics
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            setWindowAnimations(R.style.splash_dialog_style)
            // Window width becomes the full device screen width in pixels, and height stays
            // WRAP_CONTENT.
            setLayout(metrics.widthPixels, attributes.height)
            //设置window背景为透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvConfirm.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // The callback runs before dismissal; when it is null, confirm acts the same as
                // cancel.
                onConfirm?.invoke()
                dismissAllowingStateLoss()
            }
        })
        binding.tvCancel.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
    }

    companion object {
        fun newInstance(): ExitTipDialog {
            return ExitTipDialog().apply {
                // An empty bundle, because this dialog takes no parameters.
                arguments = Bundle()
            }
        }
    }
}
