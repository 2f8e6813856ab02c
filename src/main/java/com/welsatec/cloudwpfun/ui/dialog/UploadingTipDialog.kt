package com.welsatec.cloudwpfun.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welsatec.cloudwpfun.databinding.DialogUploadingTipBinding
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment

/**
 * Progress of a running transfer in percent; it cannot be cancelled, the owner dismisses it.
 */
class UploadingTipDialog : BaseDialogFragment() {

    private var binding: DialogUploadingTipBinding? = null

    // Progress can arrive before the view exists; it is kept and shown once the view is made.
    private var progress = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        val b = DialogUploadingTipBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.progressBar?.max = 100
        refreshProgress(progress)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun refreshProgress(progress: Int) {
        this.progress = progress
        binding?.let {
            it.progressBar.progress = progress
            it.tvProgress.text = "$progress%"
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
