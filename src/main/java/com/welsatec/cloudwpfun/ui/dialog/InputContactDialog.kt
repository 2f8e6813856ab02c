package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.welsatec.cloudwpfun.databinding.DialogInputContactBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * Asks for a contact (phone, QQ or WeChat id) for an upload; an empty entry is refused.
 */
class InputContactDialog : BaseDialogFragment() {

    private lateinit var binding: DialogInputContactBinding

    var onConfirm: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogInputContactBinding.inflate(inflater, container, false)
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
        binding.tvConfirm.setOnClickListener {
            val contact = binding.etContact.text.toString().trim()
            if (contact.isEmpty()) {
                Toast.makeText(requireContext(), "请输入联系方式", Toast.LENGTH_SHORT).show()
            } else {
                onConfirm?.invoke(contact)
                dismissAllowingStateLoss()
            }
        }
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }
}
