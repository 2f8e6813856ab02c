/*
 * Shows a non-cancelable, full-width, centered dialog that offers two ways to unlock content (a
 * paid route and a rewarded video ad), plus a close button and an embedded native express ad.
 * newInstance packs the ad codes and an optional SourceListResult into the fragment arguments.
 * onViewCreated reads them back, relabels the buttons from the source's wallType, and wires each
 * button to log an analytics event, call the matching host callback and dismiss. Hosts assign the
 * callback properties before showing the dialog; any left null is skipped.
 */
package com.welsatec.cloudwpfun.ui.dialog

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
import android.view.WindowManager
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.CNativeExpressAdWrapper
import com.welsatec.cloudwpfun.ad.RewardVideoAdWrapper
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.databinding.DialogVideoUnlockBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.umeng.analytics.MobclickAgent

class VideoUnlockDialog : BaseDialogFragment() {
    lateinit var binding: DialogVideoUnlockBinding
    private val TAG = "VideoUnlockDialog"
    /**
     * Host-supplied hooks; each one runs at most once per button tap, and only the one tied to the
     * tapped button.
     */
    var onMoneyUnlock: (() -> Unit)? = null
    var onVideoUnlock: (() -> Unit)? = null
    var onAdClose: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With cancel disabled, back presses and outside touches do nothing, so the dialog closes
        // only through its three buttons.
        isCancelable = false
        binding = DialogVideoUnlockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window tweaks run here because the dialog window exists by now. setLayout uses the
        // system display width in pixels, so the dialog spans the whole screen.
        dialog?.window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            val dm: DisplayMetrics = Resources.getSystem().displayMetrics
            val winParams: WindowManager.LayoutParams = attributes
            winParams.gravity = Gravity.CENTER
            winParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            winParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = winParams
            setWindowAnimations(R.style.splash_dialog_style)
            setLayout(dm.widthPixels, attributes.height)
            // A transparent window background lets only the inflated layout's own shapes show.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val wallType = arguments?.getInt("wallType")
        val qpAdsCode = arguments?.getString("qpAdsCode")
        // If no reward code was passed, a fixed default code is used, so the video path always has
        // a code to look up.
        val jlAdsCode = arguments?.getString("jlAdsCode") ?: "qy_unlock_dt_jlsp_code_ks"
        val sourceListResult =
            arguments?.getSerializable("source")
        if (sourceListResult != null) {
            val result = sourceListResult as SourceListResult
            // Labels change only when a source was passed and its wallType is 3, 1 or 2. Any other
            // value keeps the layout's default text.
            if(result.wallType == 3){
                binding.tvMoneyUnlock.text = "会员解锁全部充电秀"
                binding.tvVideoUnlock.text = "免费解锁充电秀"
            }else if(result.wallType == 1 || result.wallType == 2){
                binding.tvMoneyUnlock.text = "会员解锁全部壁纸"
                binding.tvVideoUnlock.text = "免费解锁壁纸"
            }
        }
        MobclickAgent.onEvent(mContext,"unlock_dialog_show")
        binding.moneyUnlock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View?) {
                MobclickAgent.onEvent(mContext,"unlock_dialog_money")
                onMoneyUnlock?.invoke()
                dismissAllowingStateLoss()
            }
        })

        binding.videoUnlock.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(view: View?) {
                MobclickAgent.onEvent(mContext,"unlock_dialog_video")
                onVideoUnlock?.invoke()
                // The dialog dismisses right after this request starts, so the reward ad is shown
                // through mActivity rather than the dialog's views. onAdClose is triggered by the
                // ad's close event, not by the dialog.
                jlAdsCode.toAdConfig { adConfig ->
                    val params = adConfig?.toAdParam()
                    // If no config or no params come back, no ad loads and onAdClose is never
                    // invoked.
                    params?.let {
                        RewardVideoAdWrapper(params).apply {
                            onAdClosed = {
                                onAdClose?.invoke()
                            }
                        }.loadAndShowAd(mActivity)
                    }
                }
                dismissAllowingStateLoss()
            }
        })

        // Unlike the two unlock buttons, close uses a plain listener with no double-tap guard.
        binding.llCha.setOnClickListener {
            MobclickAgent.onEvent(mContext,"unlock_dialog_close")
            onClose?.invoke()
            dismissAllowingStateLoss()
        }


        // Posting defers the work until after layout, so the container width is its measured size
        // rather than 0. For example, a 1080 px container at density 3 gives 360 dp.
        binding.adContainer.post(Runnable {
            val adContainerWidth = binding.adContainer.width
            val density = Resources.getSystem().displayMetrics.density
            // container width in dp; height 0 lets the ad size itself
            val width_DP_EXPRESS = adContainerWidth / density

            "qy_popup_inside_xxl_code".toAdConfig { adConfig ->
                val param = adConfig?.toAdParam()
                param?.let {
                    CNativeExpressAdWrapper(
                        mContext,
                        mActivity
                    ).loadNativeExpressAd(
                        it,
                        width_DP_EXPRESS,
                        0f,
                        binding.adContainer
                    )
                }
            }
        })


    }


    companion object {
        fun newInstance(
            wallType: Int,
            qpAdsCode: String,
            jlAdsCode: String,
            source: SourceListResult? = null
        ): VideoUnlockDialog {
            val bundle = Bundle()
            bundle.putInt("wallType", wallType)
            bundle.putString("qpAdsCode", qpAdsCode)
            bundle.putString("jlAdsCode", jlAdsCode)
            // A null source is stored as null, so onViewCreated skips the relabeling.
            bundle.putSerializable("source", source)
            val dialog = VideoUnlockDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
