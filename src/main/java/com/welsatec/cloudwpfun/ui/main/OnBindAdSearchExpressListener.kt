/*
 * Handles interaction callbacks for one express ad shown in a search-result cell. Show and click
 * are logged under the adapter's tag, and they are reported only when the item carries ad
 * parameters. When rendering succeeds, the rendered view is placed into the binding's container. A
 * failed render is only logged, so the container keeps whatever it held before.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.welsatec.cloudwpfun.databinding.SourceItemAdSearchBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult

class OnBindAdSearchExpressListener(
    private val item: SourceListResult,
    private val binding: SourceItemAdSearchBinding
) : TTNativeExpressAd.ExpressAdInteractionListener {
    override fun onAdClicked(view: View, type: Int) {
        Log.d("SourceItemAdapter", item.adParam?.adsCode + " onAdClicked: ")
        item.adParam?.let {
            reportAdClick(it)
        }
    }

    override fun onAdShow(view: View, type: Int) {
        Log.d("SourceItemAdapter", item.adParam?.adsCode + " onAdShow: ")
        item.adParam?.let {
            reportAdShow(it)
        }
    }

    override fun onRenderSuccess(view: View, width: Float, height: Float) {
        Log.d("SourceItemAdapter", "onRenderSuccess: ")
        // Clearing first keeps exactly one ad view in the container, so a repeated render or a
        // reused cell never stacks a second ad.
        binding.container.removeAllViews()
        binding.container.addView(view)
    }

    override fun onRenderFail(view: View, msg: String, code: Int) {
        Log.d("SourceItemAdapter", "onRenderFail code: " + code + " message: " + msg);
    }
}
