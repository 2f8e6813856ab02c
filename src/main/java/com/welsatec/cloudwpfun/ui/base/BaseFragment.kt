/*
 * Supplies a fragment base that keeps its host context, ties RxJava requests to the view's
 * lifetime, shows toasts and one progress dialog at a time, and forwards lifecycle and visibility
 * changes to the Sensors analytics tracker. Requests passed to addRequest go into a container that
 * each onViewCreated replaces and onDestroy disposes, so they should be added after the view is
 * created.
 */
package com.welsatec.cloudwpfun.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welsatec.cloudwpfun.ui.dialog.StudioProgressDialog
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment() {

    lateinit var mContext: Context

    lateinit var mActivity: Activity

    private var reqContainer: CompositeDisposable? = null

    private var pDialog: StudioProgressDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // The cast throws ClassCastException if the fragment is attached with a context that is
        // not an Activity.
        this.mActivity = context as Activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Disposing the previous container cancels requests left over from an earlier view when
        // the view is recreated.
        reqContainer?.dispose()
        reqContainer = CompositeDisposable()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    fun addRequest(disposable: Disposable) {
        // Before the first onViewCreated the container is null and the request is dropped without
        // being disposed; after onDestroy the container is already disposed, so RxJava disposes
        // the added request at once.
        reqContainer?.add(disposable)
    }

    fun toast(msg: String?) {
        // Runs in the lifecycle scope on the main thread, so callers may invoke it from any
        // thread; a null message shows nothing.
        lifecycleScope.launch {
            msg?.let { Toast.makeText(mContext, it, Toast.LENGTH_SHORT).show() }
        }
    }

    fun toast(msg: String?, duration: Int) {
        lifecycleScope.launch {
            msg?.let { Toast.makeText(mContext, it, duration).show() }
        }
    }

    fun showProgressDialog() {
        if (pDialog != null) {
            pDialog?.dismissAllowingStateLoss()
            pDialog = null
        }
        // Each call creates a new dialog; the previous one is dismissed first, so
        // hideProgressDialog closes just the latest.
        pDialog = StudioProgressDialog()
        pDialog?.show(childFragmentManager, "progress")
    }

    fun hideProgressDialog() {
        // The reference is kept, so a later showProgressDialog dismisses it again before it
        // creates a new dialog.
        pDialog?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        reqContainer?.dispose()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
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

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
