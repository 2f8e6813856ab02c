/*
 * Shows a full-screen dialog that the user cannot cancel, which grants a membership once the user
 * has watched a set number of rewarded video ads. When the view is created it reads the cached
 * discount data and uses its discount value as the number of videos still to watch; if no data is
 * cached it dismisses itself. Each closed ad lowers the count and updates the labels. At zero it
 * asks PayRepo to redeem the membership, then closes after a success or failure status or a
 * request error. The cancel button opens a child confirmation dialog that can either start another
 * video or switch to ad mode and close this dialog.
 */
package com.welsatec.cloudwpfun

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import com.welsatec.cloudwpfun.ad.RewardVideoAdWrapper
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.DialogRewardVideoBinding
import com.welsatec.cloudwpfun.http.PayRepo
import com.welsatec.cloudwpfun.http.bean.DiscountBean
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.ui.dialog.StudioProgressDialog
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils

/**
 * @Description 会员视频弹窗
 *
 */
class MemberVideoDialog: BaseDialogFragment() {

    /**
     * Set in onCreateView; being lateinit, any use before inflation throws.
     */
    private lateinit var binding: DialogRewardVideoBinding

    /**
     * Holds the current progress dialog so showProgressDialog can replace it and
     * hideProgressDialog can dismiss it; null until the first ad load.
     */
    private var pDialog: StudioProgressDialog? = null

    //看激励视频领取会员次数
    var remainVideoCount: Int = 0;

    companion object {
        /**
         * The argument bundle stays empty because the discount data is read from WsHelper. Turning
         * off cancel stops the back key and outside touches from closing the dialog.
         */
        fun newInstance(): MemberVideoDialog {
            val args = Bundle()
            val fragment = MemberVideoDialog()
            fragment.isCancelable = false
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRewardVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The window exists only after the dialog is created, so sizing happens here. setLayout
     * replaces the match-parent width with the system screen width and keeps the match-parent
     * height. The transparent background lets the layout draw its own shape.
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
        val discountData = WsHelper.cachedDiscountBean
        if (discountData == null) {
            dismissAllowingStateLoss()
            return
        }
        // For example, a discount of 3 produces the label "免费领会员(3)", while a value of 1 produces
        // the label without a number.
        remainVideoCount = discountData.discount.toInt()
        if (remainVideoCount == 1) {
            binding.tvObtainMember.text = "免费领会员"
        } else {
            binding.tvObtainMember.text = "免费领会员($remainVideoCount)"
        }

        // This is a plain click listener, so repeated taps can open more than one confirmation
        // dialog.
        binding.tvCancel.setOnClickListener {
            showVideoConfirmDialog(discountData)
        }

        //显示激励视频
        binding.llShowVideo.onSingleClick {
            showVideo(discountData)
        }

    }

    /**
     * Returns without any feedback if the config for the key or the ad parameter built from it is
     * null. Otherwise it covers the load with a progress dialog. VideoConfirmDialog also calls
     * this through its parent fragment.
     */
    fun showVideo(discountData: DiscountBean) {
        "qy_member_jlsp_code".toAdConfig {
            it ?: return@toAdConfig
            val adParam = it.toAdParam()
            adParam ?: return@toAdConfig
            showProgressDialog()
            val rewardVideoAdWrapper = RewardVideoAdWrapper(adParam)
            rewardVideoAdWrapper.onAdShowSucceed = {
                //广告展示成功
                hideProgressDialog()
            }
            rewardVideoAdWrapper.onAdLoadFailed = {
                // 激励视频加载失败，隐藏加载对话框
                Toast.makeText(mContext,"激励视频加载失败",Toast.LENGTH_SHORT).show()
                hideProgressDialog()
            }
            // The count drops every time an ad is closed. Starting from 2, the first close leaves
            // 1 and shows "免费领会员(1)" with "再看1次即可领取". The next close reaches 0, hides the hint and
            // sends the redeem request.
            rewardVideoAdWrapper.onAdClosed = {
                // 激励视频广告被关闭
                remainVideoCount--
                if (remainVideoCount == 0) {
                    binding.tvObtainMember.text = "免费领会员"
                    binding.tvVideoCount.gone()
                    //兑换会员
                    val disposable = PayRepo.obtainVideoMember(discountData.orderNo,discountData.productId,BaseHttpParamUtils.getVersionCode())
                        .subscribe({
                            // If the code is non-zero or the data is null, no toast appears and
                            // the dialog stays open.
                            if (it.code == 0) {
                                it.data?.let {
                                    if (it.status) {
                                        Toast.makeText(mContext,"会员领取成功",Toast.LENGTH_SHORT).show()
                                        Log.d(TAG, "showVideo: 看激励视频兑换会员成功")
                                        dismiss2()
                                    } else {
                                        Toast.makeText(mContext,"会员领取失败",Toast.LENGTH_SHORT).show()
                                        Log.d(TAG, "showVideo: 看激励视频兑换会员失败")
                                        dismiss2()
                                    }
                                }
                            }

                        },{
                            Toast.makeText(mContext,"会员领取失败",Toast.LENGTH_SHORT).show()
                            dismiss2()
                        })
                    addRequest(disposable)
                } else {
                    binding.tvObtainMember.text = "免费领会员($remainVideoCount)"
                    binding.tvVideoCount.visible()
                    binding.tvVideoCount.text = "再看${remainVideoCount}次即可领取"
                }
            }
            rewardVideoAdWrapper.loadAndShowAd(mActivity)
        }
    }

    /**
     * Showing the dialog on childFragmentManager makes this dialog its parentFragment, which
     * VideoConfirmDialog casts back to MemberVideoDialog. The onDismiss callback runs only from
     * the confirmation dialog's cancel button, and it ends the flow by entering ad mode and
     * closing this dialog.
     */
    private fun showVideoConfirmDialog(discountData: DiscountBean) {
        val dialog = VideoConfirmDialog.newInstance(discountData)
        dialog.onDismiss = {
            FzPref.enterAdModel = true
            AdHelper.showCPAd()
            AdHelper.noActionCountDown()
            dismiss2()
        }
        dialog.show(childFragmentManager, "videoConfirm")
    }

    /**
     * dismissAllowingStateLoss lets the asynchronous ad and network callbacks close the dialog
     * even after the host state has been saved.
     */
    fun dismiss2() {
        dismissAllowingStateLoss()
    }

    private fun showProgressDialog() {
        // Any earlier progress dialog is dismissed before the new one is shown.
        if (pDialog != null) { pDialog?.dismissAllowingStateLoss(); pDialog = null }
        pDialog = StudioProgressDialog()
        pDialog!!.show(childFragmentManager, "progress")
    }

    /**
     * pDialog still references the dismissed dialog afterwards. The next showProgressDialog
     * dismisses that reference again before creating a new one.
     */
    fun hideProgressDialog() {
        pDialog?.dismissAllowingStateLoss()
    }
}
