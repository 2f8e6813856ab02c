package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.databinding.DialogLogoutBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * Confirms logging out or deleting the account. "Yes" does not close the dialog: the caller closes
 * it once the server has answered.
 */
class LogoutDialog : BaseDialogFragment() {

    private lateinit var binding: DialogLogoutBinding

    @set:JvmName("assignOnYes")
    var onYes: (() -> Unit)? = null

    fun setOnYes(block: () -> Unit) {
        onYes = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLogoutBinding.inflate(inflater, container, false)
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
        binding.tvTitle.text = arguments?.getString("title") ?: ""
        binding.tvConfirm.setOnClickListener { onYes?.invoke() }
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance(title: String): LogoutDialog {
            return LogoutDialog().apply {
                arguments = Bundle().apply { putString("title", title) }
            }
        }
    }
}
