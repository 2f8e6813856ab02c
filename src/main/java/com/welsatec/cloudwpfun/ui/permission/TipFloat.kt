/*
 * Shows a tip dialog with the same structure as the accessibility tip, but its title and
 * description come from fragment arguments set by newInstance. The window is widened to the full
 * screen width. The dialog cannot be cancelled, and pressing OK calls dismissAllowingStateLoss,
 * which then invokes onDismiss.
 */
package com.welsatec.cloudwpfun.ui.permission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.cloudwpfun.databinding.DialogTipFloatBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick

class TipFloat : BaseDialogFragment() {

    private lateinit var binding: DialogTipFloatBinding

    companion object {
        /**
         * The texts are kept in the arguments Bundle rather than in fields, so they are still
         * there when the system recreates the fragment.
         */
        fun newInstance(secName: String, desc: String): TipFloat {
            val args = Bundle()
            args.putString("secName", secName)
            args.putString("desc", desc)
            val fragment = TipFloat()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only dismissAllowingStateLoss invokes this callback.
     */
    var onDismiss: (() -> Unit)? = null

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        onDismiss?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTipFloatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        binding.btnOk.onSingleClick {
            dismissAllowingStateLoss()
        }
        // A missing or null key leaves the layout's default text in tvSecName or tvDesc.
        arguments?.getString("secName")?.let {
            binding.tvSecName.text = it
        }
        arguments?.getString("desc")?.let {
            binding.tvDesc.text = it
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            // Only the width is changed to MATCH_PARENT; the height attribute keeps its existing
            // value.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

}
