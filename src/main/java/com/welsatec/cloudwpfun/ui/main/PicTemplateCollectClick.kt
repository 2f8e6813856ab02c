/*
 * Collect toggle for a SourceItemPicTemplateBinding row, used as a () -> Unit. The old isCollect
 * decides whether to cancel or collect, and adapter.onCollect receives wallType, id, cateId and
 * the new state. collectNum, the icon and isCollect are all updated locally.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.SourceItemPicTemplateBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

internal class PicTemplateCollectClick(
    private val item: SourceListResult,
    private val holder: SourceItemAdapter.SourceItemHolder,
    private val binding: SourceItemPicTemplateBinding,
    private val adapter: SourceItemAdapter
) : () -> Unit {

    override fun invoke() {
        if (item.isCollect) {
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            item.id?.let {
                item.collectNum -= 1
                // If adapter.onCollect is null, nothing is reported, yet the count, icon and flag
                // still change.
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
