/*
 * A full-screen dialog that cannot be cancelled, asking the user to pay for a cached discount or
 * decline it. When its view is created it reads WsHelper.cachedDiscountBean and dismisses itself
 * at once if there is none. Otherwise the pay button passes that bean to the parent
 * MemberDiscountDialog's checkLogin, and cancel dismisses and then fires onDismiss. While shown,
 * it copies each value from WsHelper.discountFlow into the countdown label. It must be shown as a
 * child of a MemberDiscountDialog, since the pay click casts parentFragment to that type.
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
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.welsatec.cloudwpfun.databinding.DialogConfirmBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ConfirmDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: DialogConfirmBinding

    companion object {
        fun newInstance(): ConfirmDialog {
            val bundle = Bundle()
            val df = ConfirmDialog()
            // Back presses and outside taps cannot close it, so only the cancel button or a
            // missing bean dismisses it.
            df.isCancelable = false
            df.arguments = bundle
            return df
        }
    }

    /**
     * Invoked only by the cancel button, not when the dialog closes for lack of a cached bean.
     */
    var onDismiss: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window ->
            val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
            val wlp: WindowManager.LayoutParams = window.attributes
            wlp.gravity = Gravity.CENTER //设置对齐方式
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = wlp
            window.setWindowAnimations(R.style.splash_dialog_style)
            // Replaces the MATCH_PARENT width with the screen's pixel width from system metrics,
            // while keeping the height already set.
            window.setLayout(metrics.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cacheBean = WsHelper.cachedDiscountBean
        if (null == cacheBean) {
            dismissAllowingStateLoss()
            return
        }
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
            onDismiss?.invoke()
        }
        binding.tvPay.onSingleClick {
            val parentDF = parentFragment as MemberDiscountDialog
            // Passes the bean captured when the view was created, not a fresh read of the cache.
            parentDF.checkLogin(cacheBean)
        }
        buildExpireTime()
    }

    /**
     * 构造过期底标
     */
    private fun buildExpireTime() {
        // 更新倒计时
        lifecycleScope.launch {
            // The collection runs in the fragment's lifecycleScope, so it stops when the fragment
            // is destroyed; each emitted string replaces the label text.
            WsHelper.discountFlow.collect {
                binding.tvCountDown.text = it
            }
        }
    }
}
