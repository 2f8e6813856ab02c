/*
 * Shows an exchange code in a centered, screen-wide dialog, with buttons to copy the code and to
 * open a linked course page. newInstance puts the goods name and the ExchangeCodeResult into the
 * arguments bundle. onViewCreated reads them back, fills the text views and keeps the result in a
 * field that the copy and link handlers read when tapped. onActivityCreated then resizes the
 * window and makes its background transparent. Showing, closing, copying and link taps each send
 * an event through Mob.click.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.DialogExchangeCodeBinding
import com.welsatec.cloudwpfun.http.bean.ExchangeCodeResult
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.Utils

class ExchangeCodeDialog : BaseDialogFragment() {

    private lateinit var binding: DialogExchangeCodeBinding
    /**
     * Filled from arguments in onViewCreated; while it is null, the copy and link handlers do
     * nothing.
     */
    private var exchangeCodeResult: ExchangeCodeResult? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogExchangeCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.run {
            decorView.setPadding(0, 0, 0, 0)
            // System display metrics give the full device screen width in pixels, which is used
            // below as the window width.
            val metrics = Resources.getSystem().displayMetrics
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = layoutParams
            setWindowAnimations(R.style.splash_dialog_style)
            // Width becomes the screen width in pixels, and height stays the WRAP_CONTENT just put
            // into the attributes.
            setLayout(metrics.widthPixels, attributes.height)
            //设置window背景为透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Mob.click(mContext, false, "exchange_dialog_show")
        binding.ivClose.setOnClickListener {
            // Dismissing with state loss allowed means a tap that comes after state is saved does
            // not throw.
            dismissAllowingStateLoss()
            Mob.click(mContext, false, "exchange_dialog_close")
        }
        binding.tvCopy.setOnClickListener(object :PreventDoubleListener(){
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(v?.context, false, "exchange_dialog_copy")
                exchangeCodeResult?.run {
                    Utils.copyContentToClipboard(code, v?.context)
                    Toast.makeText(v?.context,"复制成功",Toast.LENGTH_SHORT).show()
                }
            }
        })
        binding.tvExchangeLink.setOnClickListener(object :PreventDoubleListener(){
            override fun onPreventDoubleClick(v: View?) {
                Mob.click(v?.context, false, "exchange_dialog_link")
                exchangeCodeResult?.run {
                    // Opens the course URL in WebActivity, passed under the extra key "url".
                    startActivity(
                        Intent(mContext, WebActivity::class.java).putExtra(
                            "url",
                            courseUrl
                        )
                    )
                }
            }
        })
        binding.tvGoodsName.text = arguments?.getString("goodsName").toString()
        // The handlers above read this field only when tapped, so it is fine to set it after
        // registering them; a missing key leaves it null.
        exchangeCodeResult = arguments?.getParcelable("exchangeCodeResult")
        exchangeCodeResult?.let {
            binding.tvExchangeCode.text = it.code
            binding.tvExchangeTimeout.text = "有效期：请在${it.effectiveTo}前兑换"
        }

    }

    companion object {
        fun newInstance(
            goodsName: String,
            exchangeCodeResult: ExchangeCodeResult
        ): ExchangeCodeDialog {
            // The values travel in arguments, so they come back when the system recreates the
            // fragment.
            return ExchangeCodeDialog().apply {
                arguments = Bundle().apply {
                    putString("goodsName", goodsName)
                    putParcelable("exchangeCodeResult", exchangeCodeResult)
                }
            }
        }
    }

}
