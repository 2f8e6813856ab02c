/*
 * Toggles one item's collected state when invoked as a no-argument function, for a row bound to
 * SourceItemDynamicBinding. It logs a Mob click event, shifts collectNum by one, reports the new
 * state via adapter.onCollect, swaps the button icon, then flips isCollect.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.SourceItemDynamicBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

/**
 * 动态壁纸收藏/取消收藏
 */
internal class DynamicCollectClick(
    private val item: SourceListResult,
    private val holder: SourceItemAdapter.SourceItemHolder,
    private val binding: SourceItemDynamicBinding,
    private val adapter: SourceItemAdapter
) : () -> Unit {

    override fun invoke() {
        if (item.isCollect) {
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            // With a null id the count and callback are skipped, but the icon and flag still
            // change. With an id, collectNum 5 becomes 4 here.
            item.id?.let {
                item.collectNum -= 1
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
