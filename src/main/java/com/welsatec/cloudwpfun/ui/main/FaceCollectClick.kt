/*
 * Collect-button handler for a SourceItemFaceBinding row. The item's current isCollect selects
 * cancel or collect, and each path logs a Mob event, adjusts collectNum, calls adapter.onCollect
 * with wallType, id and cateId, and sets the icon.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.SourceItemFaceBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

internal class FaceCollectClick(
    private val item: SourceListResult,
    private val holder: SourceItemAdapter.SourceItemHolder,
    private val binding: SourceItemFaceBinding,
    private val adapter: SourceItemAdapter
) : () -> Unit {

    override fun invoke() {
        if (item.isCollect) {
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            item.id?.let {
                item.collectNum -= 1
                // Once id is non-null, cateId must also be non-null, or the !! throws before the
                // icon and flag change.
                adapter.onCollect?.invoke(item.wallType, it, item.cateId!!, false)
            }
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        } else {
            Mob.click(holder.itemView.context, "dynamic_collect")
            item.id?.let {
                item.collectNum += 1
                adapter.onCollect?.invoke(item.wallType, it, item.cateId!!, true)
            }
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }
        item.isCollect = !item.isCollect
    }
}
