/*
 * Shows a consent prompt as a dialog window that is centered, as wide as the screen and has a
 * transparent background. Its text joins plain phrases with two colored, tappable links, and each
 * link opens a page in WebActivity through the "url" extra. The OK button dismisses the dialog and
 * then runs callback; the cancel button only dismisses it. onCreateView must assign binding before
 * onViewCreated and buildContentSpan read it.
 */
package com.welsatec.cloudwpfun.ui.user

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.UserAcceptDialogBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class UserAcceptDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: UserAcceptDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UserAcceptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only when both the dialog and its window exist; otherwise the default window
        // settings stay.
        dialog?.window?.also { dialogWin ->
            val decorView = Resources.getSystem().displayMetrics
            val attr = dialogWin.attributes
            attr.gravity = Gravity.CENTER
            attr.width = WindowManager.LayoutParams.MATCH_PARENT
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogWin.attributes = attr
            dialogWin.setWindowAnimations(R.style.splash_dialog_style)
            // Replaces the MATCH_PARENT width with the physical screen width in pixels from the
            // system metrics and keeps the WRAP_CONTENT height.
            dialogWin.setLayout(decorView.widthPixels, dialogWin.attributes.height)
            // The default window background is replaced with transparency, so only what the
            // inflated layout draws is visible.
            dialogWin.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog is dismissed before the callback runs; a null callback makes OK behave like
        // cancel.
        binding.btnOk.onSingleClick {
            dismiss()
            callback?.invoke()
        }
        binding.btnCancel.onSingleClick {
            dismiss()
        }
        // 构建文本内容
        this.buildContentSpan()
    }

    /**
     * Set by the caller before the user taps OK; it is invoked at most once per OK tap.
     */
    var callback: (() -> Unit)? = null

    /**
     * Appends five pieces in a fixed order: phrase, link, phrase, link, phrase. Each link piece
     * gets a ClickableSpan and a ForegroundColorSpan covering its whole length, and these spans
     * are carried into the builder when the piece is appended.
     */
    private fun buildContentSpan() {
        val stringBuilder = SpannableStringBuilder()
        val spannableString = SpannableString("是否同意")
        stringBuilder.append(spannableString)
        val spannableString2 = SpannableString("《用户须知》")
        spannableString2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // mContext comes from BaseDialogFragment; WebActivity reads the "url" extra.
                startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", "http://admin.example/statics/cloudwpfun/memberNotice.html"))
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, 0, spannableString2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString2.setSpan(
                ForegroundColorSpan(-0xAC1D2F), 0,
                spannableString2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        stringBuilder.append(spannableString2)
        val spannableString3 = SpannableString("和")
        stringBuilder.append(spannableString3)
        val spannableString4 = SpannableString("《隐私协议》")
        spannableString4.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startActivity(Intent(mContext, WebActivity::class.java).putExtra("url", "http://admin.example/statics/cloudwpfun/privacyExplain.html"))
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }, 0, spannableString4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString4.setSpan(
            ForegroundColorSpan(-0xAC1D2F), 0,
            spannableString4.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        stringBuilder.append(spannableString4)
        val spannableString5 = SpannableString("并继续登录")
        stringBuilder.append(spannableString5)
        binding.tvAccept.text = stringBuilder
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        binding.tvAccept.movementMethod = LinkMovementMethod.getInstance()
    }
}
