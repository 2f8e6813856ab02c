package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.content.DialogInterface
import com.welsatec.cloudwpfun.databinding.DialogGuideBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * First-visit guide over the detail screens: swipe to switch. A tap anywhere closes it, and
 * onDismiss tells the screen it was seen.
 */
class GuideDialog : BaseDialogFragment() {

    private lateinit var binding: DialogGuideBinding

    // Callers use both `onDismiss = {}` and `setOnDismiss {}`.
    @set:JvmName("assignOnDismiss")
    var onDismiss: (() -> Unit)? = null

    fun setOnDismiss(block: () -> Unit) {
        onDismiss = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.parseColor("#99000000")))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setOnClickListener { dismissAllowingStateLoss() }
        binding.tvKnow.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
