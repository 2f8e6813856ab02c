package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.welsatec.cloudwpfun.databinding.DialogPermissionConfirmBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * Back from a system settings page the app cannot read, the user says whether the permission is
 * now on. Type 0 is showing on the lock screen, 1 is starting from the background.
 */
class PermissionConfirmDialog : BaseDialogFragment() {

    private lateinit var binding: DialogPermissionConfirmBinding

    @set:JvmName("assignClose")
    var close: (() -> Unit)? = null

    @set:JvmName("assignOpen")
    var open: (() -> Unit)? = null

    fun setClose(block: () -> Unit) {
        close = block
    }

    fun setOpen(block: () -> Unit) {
        open = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        binding = DialogPermissionConfirmBinding.inflate(inflater, container, false)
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
        val name = if (arguments?.getInt("type") == 1) "后台弹出界面" else "锁屏显示"
        binding.tvTitle.text = "是否已开启「$name」权限？"
        binding.tvOpen.setOnClickListener {
            dismissAllowingStateLoss()
            open?.invoke()
        }
        binding.tvClose.setOnClickListener {
            dismissAllowingStateLoss()
            close?.invoke()
        }
    }

    companion object {
        fun newInstance(type: Int): PermissionConfirmDialog {
            return PermissionConfirmDialog().apply {
                arguments = Bundle().apply { putInt("type", type) }
            }
        }
    }
}
