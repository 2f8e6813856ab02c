/*
 * Shows a centered, full-width dialog with a close icon, a leave action, a go action and a slot
 * for a native express ad. Both actions report through lambdas set by the caller, and every button
 * dismisses the dialog; only the go button is guarded against repeated taps. After the ad
 * container is laid out, an ad is requested only when both ad switches are on and the key resolves
 * to a config and then to request parameters.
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
import android.view.Window
import android.view.WindowManager

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.CNativeExpressAdWrapper
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.databinding.DialogDontGoBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.utils.PreventDoubleListener

class DontGoDialog : BaseDialogFragment() {

    /**
     * Called from the go button before dismissal; if it is null, the button only dismisses.
     */
    var goWeface : (() -> Unit)? = null

    /**
     * Called from the leave button before dismissal; the close icon never calls it.
     */
    var onLeave : (() -> Unit)? = null

    internal lateinit var binding : DialogDontGoBinding

    private val TAG = "DontGoDialog"

    companion object{
        fun newInstance(): DontGoDialog {
            val bundle = Bundle()
            val dialog = DontGoDialog()
            dialog.arguments = bundle
            return dialog
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDontGoBinding.inflate(inflater,container,false)
        return binding.root
    }


    /**
     * Same window setup as a full-width, wrap-content window, but centered and without clearing
     * the decor view's padding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            val window: Window = it
            val dm = Resources.getSystem().displayMetrics
            val lp: WindowManager.LayoutParams = window.getAttributes()
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
            window.setWindowAnimations(R.style.splash_dialog_style)
            window.setLayout(dm.widthPixels, window.attributes.height)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismisses without invoking either callback.
        binding.imgDismiss.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.tvLeave.setOnClickListener {
            onLeave?.invoke()
            dismissAllowingStateLoss()
        }

        binding.tvGoWeface.setOnClickListener(object : PreventDoubleListener(){
            override fun onPreventDoubleClick(view: View?) {
                goWeface?.invoke()
                dismissAllowingStateLoss()
            }

        })

        // Posted so the container has been measured; read earlier, its width could still be 0.
        binding.adContainer.post {
            if (commonAdEnabled() && adVersionEnabled()) {
                // Converts pixels to dp by the system density: a 1080 px container at density 3.0
                // gives 360 dp, passed on as the ad width.
                val pxToDp =
                    binding.adContainer.width / Resources.getSystem().displayMetrics.density
                pxToDp?.let { dp ->
                    "qy_quit_app_xxl_code".toAdConfig { adConfig ->
                        adConfig?.let { config ->
                            config.toAdParam()
                                ?.let {
                                    // A null from toAdConfig or toAdParam skips loading with no
                                    // further action.
                                    CNativeExpressAdWrapper(
                                        mContext,
                                        mActivity
                                    ).apply {
                                        loadNativeExpressAd(
                                            it, dp, 0f,
                                            binding.adContainer
                                        )
                                    }
                                }
                        }
                    }
                }
            }
        }
    }
}
