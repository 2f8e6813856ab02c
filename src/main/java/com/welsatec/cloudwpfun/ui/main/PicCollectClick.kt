/*
 * Handles a tap on btnCollect of a SourceItemPicBinding row by toggling the item between collected
 * and not. It records a Mob click, changes collectNum by one, notifies adapter.onCollect, shows
 * ic_collect_1 or ic_collect_0, then inverts isCollect.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.SourceItemPicBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

internal class PicCollectClick(
    private val item: SourceListResult,
    private val holder: SourceItemAdapter.SourceItemHolder,
    private val binding: SourceItemPicBinding,
    private val adapter: SourceItemAdapter
) : () -> Unit {

    override fun invoke() {
        if (item.isCollect) {
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            item.id?.let {
                item.collectNum -= 1
                adapter.onCollect?.invoke(item.wallType, it, item.cateId!!, false)
            }
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        } else {
            Mob.click(holder.itemView.context, "dynamic_collect")
            item.id?.let {
                // Example: isCollect false with collectNum 0 gives a count of 1, an onCollect call
                // passing true, and the icon ic_collect_1.
                item.collectNum += 1
                adapter.onCollect?.invoke(item.wallType, it, item.cateId!!, true)
            }
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }
        item.isCollect = !item.isCollect
    }
}
