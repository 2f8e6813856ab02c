/*
 * Click listener for one video item. It keeps the item's data, holder, views, activity and
 * adapter, and passes all of them, plus the clicked view, to VideoAdapter.handleClick.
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
 * The values are captured when the listener is built, so it always acts on the item bound at that
 * time. Pointing it at another item needs a new instance.
 */
class DynamicVideoAdapterClickListener(
    val result: SourceListResult,
    val holder: BaseViewHolder,
    val lottieView: LottieAnimationView,
    val iconView: IconFontTextView,
    val activity: DynamicDetailActivity,
    val layout: RelativeLayout,
    val textView: TextView,
    val adapter: DynamicDetailActivity.VideoAdapter
) : View.OnClickListener {
    /**
     * onClick has no logic of its own. It passes the fields in constructor order, followed by the
     * clicked view.
     */
    override fun onClick(view: View){
        DynamicDetailActivity.VideoAdapter.handleClick(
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
