package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.databinding.DialogTipBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * A message with one confirm button; the close mark and the button both just dismiss it.
 */
class TipDialog : BaseDialogFragment() {

    private lateinit var binding: DialogTipBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTipBinding.inflate(inflater, container, false)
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
        binding.tvTip.text = arguments?.getString("tip") ?: ""
        binding.tvConfirm.setOnClickListener { dismissAllowingStateLoss() }
        binding.ivCha.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance(tip: String): TipDialog {
            return TipDialog().apply {
                arguments = Bundle().apply { putString("tip", tip) }
            }
        }
    }
}
