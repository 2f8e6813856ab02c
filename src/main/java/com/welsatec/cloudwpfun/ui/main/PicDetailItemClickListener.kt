/*
 * Turns a click on a detail-list item into a call to the top-level onItemClick. The result,
 * holder, Lottie view, icon, layout, text view, activity and adapter are captured when the
 * listener is built and passed along with the clicked view.
 */
package com.welsatec.cloudwpfun.ui.main

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.widget.IconFontTextView

class PicDetailItemClickListener(
    private val result: SourceListResult,
    private val holder: BaseViewHolder,
    private val lottie: LottieAnimationView,
    private val icon: IconFontTextView,
    private val activity: PicDetailActivity,
    private val layout: RelativeLayout,
    private val text: TextView,
    private val adapter: PicDetailActivity.PicDetailAdapter
) : View.OnClickListener {

    override fun onClick(v: View?) {
        onItemClick(result, holder, lottie, icon, activity, layout, text, adapter, v)
    }

}
