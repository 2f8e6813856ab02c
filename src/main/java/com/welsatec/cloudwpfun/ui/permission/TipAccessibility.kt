/*
 * Shows a tip dialog that the user can only leave through the OK button. Closing it with
 * dismissAllowingStateLoss also runs the optional onDismiss callback, so the caller can start its
 * next step once the tip is acknowledged.
 */
package com.welsatec.cloudwpfun.ui.permission

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.cloudwpfun.databinding.DialogTipAccessibilityBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick

class TipAccessibility : BaseDialogFragment() {

    private lateinit var binding: DialogTipAccessibilityBinding

    /**
     * Only dismissAllowingStateLoss invokes this, so a dismiss through any other path does not
     * fire it.
     */
    var onDismiss: (() -> Unit)? = null

    override fun dismissAllowingStateLoss() {
        // Super runs first, so the dialog is already being removed when the callback runs.
        super.dismissAllowingStateLoss()
        onDismiss?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTipAccessibilityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog.
        isCancelable = false
        binding.btnOk.onSingleClick {
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

}
