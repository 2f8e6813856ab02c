/*
 * Base DialogFragment that gives its window a transparent background, shows itself without
 * throwing after state is saved, and forwards lifecycle events to the analytics fragment tracker.
 * Subclasses call showLoading before fetch. fetch runs the request on a background dispatcher and
 * always dismisses the shared Loading fragment afterwards. RxJava requests registered through
 * addRequest are disposed together in onDestroy. mContext is only set in onAttach, so any helper
 * that uses it needs an attached fragment.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.welsatec.cloudwpfun.http.bean.NetworkError
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

abstract class AbsDialog : DialogFragment() {

    /**
     * Reading this before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * A single Loading instance per dialog, created on first use. The isAdded checks in
     * showLoading and dismissLoading stop it from being added twice or dismissed while not shown.
     */
    private val loading by lazy { Loading() }

    /**
     * After dispose in onDestroy, CompositeDisposable disposes any later additions at once.
     */
    private var reqContainer: CompositeDisposable? = CompositeDisposable()

    var onDismiss: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

    }

    /**
     * commitAllowingStateLoss avoids an IllegalStateException when shown after
     * onSaveInstanceState, but the dialog may be missing after state restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ColorDrawable(0) is fully transparent, so only the content view's own background is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0));
    }

    // Runs the request off the main thread; network failures show a toast and post NetworkError,
    // any failure yields null and only the loading dialog is dismissed.
    fun <T> fetch(request: suspend ()->T, result: (value: T)->Unit): Job {
        return lifecycleScope.launch {
            val value = withContext(Dispatchers.Default) {
                try {
                    request()
                } catch (e: SocketTimeoutException) {
                    // Toasts and fragment transactions need the main thread, so this work is
                    // launched on lifecycleScope rather than run on the Default dispatcher.
                    lifecycleScope.launch {
                        dismissLoading()
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show()
                        EventBus.getDefault().post(NetworkError())
                    }

                    null
                } catch (e: ConnectException) {
                    lifecycleScope.launch {
                        dismissLoading()
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show()
                        EventBus.getDefault().post(NetworkError())
                    }

                    null
                } catch (e: java.lang.Exception) {
                    null
                }

            }
            // A request that legitimately returns null is treated like a failure, and result is
            // not called.
            value?.let {
                dismissLoading()
                result(it)
            } ?: run {
                dismissLoading()
            }
        }
    }

    fun showLoading(cancelable: Boolean = false) {
        if (!loading.isAdded) {
            // With no host activity, nothing is shown.
            activity?.let {
                loading.isCancelable = cancelable
                loading.show(it.supportFragmentManager, "loading")
            }
        }
    }

    private fun dismissLoading() {
        if (loading.isAdded) {
            loading.dismissAllowingStateLoss()
        }
    }

    fun addRequest(disposable: Disposable) {
        reqContainer?.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        reqContainer?.dispose()

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The tracking calls from here to the end only forward each lifecycle callback to
        // FragmentTrackHelper after the superclass runs.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
