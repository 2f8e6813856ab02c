/*
 * Shows a full-screen confirmation dialog that the user cannot cancel. MemberVideoDialog opens it
 * as a child when its cancel button is pressed. The discount data travels as a serializable
 * argument. Cancel runs the onDismiss callback and closes the dialog. Confirm has the parent
 * MemberVideoDialog start a rewarded video with the same data and then closes.
 */
package com.welsatec.cloudwpfun

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.welsatec.cloudwpfun.databinding.DialogVideoConfirmBinding
import com.welsatec.cloudwpfun.http.bean.DiscountBean
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick

class VideoConfirmDialog : BaseDialogFragment() {

    /**
     * Set by the parent and invoked only by the cancel button; closing through confirm does not
     * call it.
     */
    var onDismiss: (() -> Unit)? = null

    private lateinit var binding: DialogVideoConfirmBinding

    companion object {
        /**
         * The data is stored under "discountData", the key that onViewCreated reads back.
         */
        fun newInstance(discountData: DiscountBean): VideoConfirmDialog {
            val args = Bundle()
            args.putSerializable("discountData", discountData)
            val fragment = VideoConfirmDialog()
            fragment.arguments = args
            fragment.isCancelable = false
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogVideoConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Uses the same window setup as MemberVideoDialog: centered, screen-wide, match-parent height
     * and a transparent background.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let { dlg ->
            val window: Window = dlg.window ?: return
            // 获取屏幕宽、高用
            val dm: DisplayMetrics = Resources.getSystem().displayMetrics
            // 获取对话框当前的参数值
            window.attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = this
            }
            window.setWindowAnimations(R.style.splash_dialog_style)
            // set宽度
            window.setLayout(dm.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key return before any listener is set, so neither button
        // responds.
        val bundle = arguments ?: return
        val discountData = bundle.getSerializable("discountData")
        discountData ?: return
        // Throws ClassCastException if the stored value is not a DiscountBean; after this line it
        // is smart-cast for the listeners.
        discountData as DiscountBean
        binding.tvCancel.setOnClickListener {
            onDismiss?.invoke()
            dismissAllowingStateLoss()
        }
        // The cast requires the dialog to have been shown as a child of MemberVideoDialog; any
        // other parent, or none, throws. The parent shows the video before this dialog closes.
        binding.tvConfirm.onSingleClick {
            (parentFragment as MemberVideoDialog).showVideo(discountData)
            dismissAllowingStateLoss()
        }
    }
}
