/*
 * Reports exposure and click events for one ad item in the list, but only when the item has ad
 * parameters. A click also hands the item's ad to the adapter's onAdClick callback. Error and
 * status-change events are accepted and ignored, so they change nothing and report nothing.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError

class OnBindAdEventListener(private val item: SourceListResult, private val adapter: SourceItemAdapter) : NativeADEventListener {

    override fun onADExposed() {
        item.adParam?.let {
            reportAdShow(it, item.ad!!.title, item.ad!!.desc)
        }
    }

    override fun onADClicked() {
        item.adParam?.let {
            reportAdClick(it, item.ad!!.title, item.ad!!.desc)
        }
        // The adapter callback runs on every click with an ad, even without adParam.
        item.ad?.let { adapter.onAdClick?.invoke(it) }
    }

    override fun onADError(p0: AdError?) {
    }

    override fun onADStatusChanged() {
    }
}
