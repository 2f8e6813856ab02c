package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.databinding.DialogWallpaperTipBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * Asked before a running live wallpaper is re-chosen for the lock screen: the system picker opens
 * again, and the video set here also shows on the desktop.
 */
class WallpaperTipDialog : BaseDialogFragment() {

    private lateinit var binding: DialogWallpaperTipBinding

    var onConfirm: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogWallpaperTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTip.text = "动态壁纸会同时设置为锁屏和桌面壁纸，需在系统页面重新设置一次"
        binding.tvConfirm.setOnClickListener {
            onConfirm?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        fun newInstance(): WallpaperTipDialog {
            return WallpaperTipDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
