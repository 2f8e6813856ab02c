/*
 * Removes the shown ad from its container and runs the wrapper's onDislike hook, both when the
 * user picks a dislike reason and when they cancel the dialog.
 */
package com.welsatec.cloudwpfun.ad

import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdDislike

class ExpressAdDislikeCallback(
    private val container: FrameLayout,
    private val wrapper: ExpressAdWrapper
) : TTAdDislike.DislikeInteractionCallback {

    val dis = {
        container.removeAllViews()
        wrapper.onDislike?.invoke()
    }

    override fun onSelected(p0: Int, p1: String?, p2: Boolean) {
        dis.invoke()
    }

    override fun onShow() {}

    override fun onCancel() {
        dis.invoke()
    }
}
