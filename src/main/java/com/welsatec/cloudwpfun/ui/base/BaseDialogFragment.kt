package com.welsatec.cloudwpfun.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * Base of the app's dialogs: the host context and activity, toasts, and requests disposed with
 * the dialog. Subclasses inflate their binding in onCreateView and size the window in
 * onActivityCreated.
 */
open class BaseDialogFragment : DialogFragment() {

    lateinit var mContext: Context

    lateinit var mActivity: Activity

    private var reqContainer: CompositeDisposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
        reqContainer = CompositeDisposable()
    }

    fun addRequest(disposable: Disposable) {
        reqContainer?.add(disposable)
    }

    fun toast(msg: String?) {
        lifecycleScope.launch {
            msg?.let { Toast.makeText(mContext, it, Toast.LENGTH_SHORT).show() }
        }
    }

    fun toast(msg: String?, duration: Int) {
        lifecycleScope.launch {
            msg?.let { Toast.makeText(mContext, it, duration).show() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        reqContainer?.dispose()
    }
}
