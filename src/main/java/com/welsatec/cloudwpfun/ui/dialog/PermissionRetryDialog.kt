package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.databinding.DialogPermissionRetryBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * Storage permission was asked for before and is still missing: explains why it is needed and
 * asks again on "yes".
 */
class PermissionRetryDialog : BaseDialogFragment() {

    private lateinit var binding: DialogPermissionRetryBinding

    @set:JvmName("assignOnYes")
    var onYes: (() -> Unit)? = null

    fun setOnYes(block: () -> Unit) {
        onYes = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogPermissionRetryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvYes.setOnClickListener {
            dismissAllowingStateLoss()
            onYes?.invoke()
        }
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance(): PermissionRetryDialog {
            return PermissionRetryDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
