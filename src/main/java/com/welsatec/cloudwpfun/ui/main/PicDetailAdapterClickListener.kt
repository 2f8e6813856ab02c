/*
 * Bundles the data and views of one adapter item into a View.OnClickListener, so that a click is
 * forwarded, together with the clicked view, to the adapter's shared handleItemClick function.
 */
package com.welsatec.cloudwpfun.ui.main

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.widget.IconFontTextView

/**
 * Every field is captured at construction, so the listener keeps referring to the result it was
 * created with until a new listener replaces it.
 */
class PicDetailAdapterClickListener(
    private val result: SourceListResult,
    private val holder: BaseViewHolder,
    private val lottieView: LottieAnimationView,
    private val iconView: IconFontTextView,
    private val activity: PicDetailActivity2,
    private val layout: RelativeLayout,
    private val textView: TextView,
    private val adapter: PicDetailActivity2.PicDetailAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        PicDetailActivity2.PicDetailAdapter.handleItemClick(
            result,
            holder,
            lottieView,
            iconView,
            activity,
            layout,
            textView,
            adapter,
            view
        )
    }
}
