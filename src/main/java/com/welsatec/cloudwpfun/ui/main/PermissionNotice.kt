/*
 * A consent dialog that cannot be cancelled shows the terms text with two tappable links, each
 * opening WebActivity on a notice page. The caller sets the callback properties before showing it.
 * The accept button calls onRequestPermission(true), the reject button calls onDisagree, and both
 * close the dialog. Window size, gravity and animation are set in onActivityCreated, after the
 * dialog and its window exist. Showing and dismissing both skip the saved-state check.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.PermissionNoticeBinding
import com.welsatec.cloudwpfun.ui.web.WebActivity

class PermissionNotice : DialogFragment() {

	lateinit var binding: PermissionNoticeBinding
	/**
	 * Set in onAttach and used by the link spans to build their intents.
	 */
	lateinit var mContext: Context
	/**
	 * The callbacks are nullable and are called with ?.invoke, so an unset callback makes a button
	 * only close the dialog.
	 */
	var onRequestPermission:((isOk: Boolean) -> Unit)? = null
	var onDismiss:((isOk: Boolean) -> Unit)? = null
	var onDisagree:(() -> Unit)? = null

	private val checks0 = SparseIntArray().apply { put(0, 1) }
	private val checks1 = SparseIntArray().apply { put(0, 1) }

	override fun onAttach(context: Context) {
		super.onAttach(context)
		mContext = context
	}
	
	/**
	 * The fragment is added with commitAllowingStateLoss, so calling show after the host's state
	 * is saved does not throw.
	 */
	override fun show(manager: FragmentManager, tag: String?) {
		val ft = manager.beginTransaction()
		ft.add(this, tag)
		ft.commitAllowingStateLoss()
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		// dialog is null until the dialog is created, hence the null check before touching the
		// window.
		val window: Window? = dialog?.window
		if (window != null) with(window) {
			decorView.setPadding(0, 0, 0, 0)
			val dm = Resources.getSystem().displayMetrics
			attributes.gravity = Gravity.CENTER
			attributes.width = WindowManager.LayoutParams.MATCH_PARENT
			attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
			setAttributes(attributes);
			setWindowAnimations(R.style.splash_dialog_style)
			// Sets the width from the system display metrics, so the dialog spans the whole screen
			// width.
			setLayout(dm.widthPixels, attributes.height)
			setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		}
		// Back presses and outside taps do not close the dialog, so only the two buttons can end
		// it.
		isCancelable = false
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Passing false leaves attaching the root to the fragment framework.
		binding = PermissionNoticeBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		contentSpan()

		binding.btnAccept.setOnClickListener {
			onRequestPermission?.invoke(true)
			// Pairs with the show override, so dismissing after the state is saved also does not
			// throw.
			dismissAllowingStateLoss()
		}

		binding.btnReject.setOnClickListener {
			onDisagree?.invoke()
			dismissAllowingStateLoss()
		}
	}

	private fun contentSpan() {
		val builder = SpannableStringBuilder().apply {
			val tvOne = SpannableString("为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读")
			append(tvOne)
			val tvTwo = SpannableString("《用户须知》").apply {
				// The clickable span covers the whole bracketed title, from 0 to its length.
				setSpan(object: ClickableSpan() {
					override fun onClick(textView: View) {
						startActivity(Intent(mContext, WebActivity::class.java).putExtra(
							"url",
							"http://notice.example/statics/memberNotice.html"))

					}

				}, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				setSpan(ForegroundColorSpan(0xFFFC832C.toInt()), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			append(tvTwo)
			val tvThree = SpannableString("与")
			append(tvThree)
			// Built the same way as the first link, with its own page.
			val tvFour = SpannableString("《隐私协议》").apply {
				setSpan(object: ClickableSpan() {
					override fun onClick(textView: View) {
						startActivity(Intent(mContext, WebActivity::class.java).putExtra(
							"url",
							"http://notice.example/statics/privacyExplain.html"))
					}

				}, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				setSpan(ForegroundColorSpan(0xFFFC832C.toInt()), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			append(tvFour)
			val tvFive = SpannableString(
				"内的所有条款。我们非常重视您的个人信息和隐私保护。\n" +
						"若您同意以上内容，请点击“同意并继续”，开始使用我们的产品服务。")
			append(tvFive)
		}
		binding.tvContent.text = builder
		// Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpan
		// objects.
		binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
	}

	/**
	 * Builds a two-line title whose middle segment gets its own colour and a 20 size. The true
	 * flag in AbsoluteSizeSpan makes that size in dp rather than pixels.
	 */
	private fun titleSpan() {
		val builder = SpannableStringBuilder().apply {
			val tvOne = SpannableString("想要解锁").apply {
				setSpan(ForegroundColorSpan(0xFF181C23.toInt()), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			append(tvOne)
			val tvTwo = SpannableString("全部功能").apply {
				setSpan(ForegroundColorSpan(0xFF48E0CE.toInt()), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
				setSpan(AbsoluteSizeSpan(20, true), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			append(tvTwo)
			append("\n")
			val tvThree = SpannableString("以下选择可是必备姿势哦！").apply {
				setSpan(ForegroundColorSpan(0xFF181C23.toInt()), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
			append(tvThree)
		}
		binding.tvTitle.text = builder
	}
}
