/*
 * Serves as the collect-button click handler for a charging item and toggles the item's collected
 * state. It logs an analytics click and adjusts collectNum by one. It then calls the adapter's
 * onCollect callback with wall type, id, category id and the new state, and swaps the icon.
 * isCollect is flipped last because each branch is selected by its prior value. For example, count
 * 4 while collected becomes 3 and not collected.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.SourceItemChargeBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

internal class OnBindChargeClickListener(
    private val item: SourceListResult, private val holder: SourceItemAdapter.SourceItemHolder,
    private val binding: SourceItemChargeBinding, private val adapter: SourceItemAdapter
) : () -> Unit {
    override fun invoke() {
        onCollectClick()
    }

    private fun onCollectClick() {
        if (item.isCollect) {
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            // A null id bypasses the count and the callback, but the icon and the flag still
            // switch.
            item.id?.let { id ->
                item.apply {
                    collectNum--
                    adapter.onCollect?.invoke(this.wallType, id, this.cateId!!, false)
                }
            }
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        } else {
            Mob.click(holder.itemView.context, "dynamic_collect")
            item.id?.let { id ->
                item.apply {
                    collectNum++
                    adapter.onCollect?.invoke(this.wallType, id, this.cateId!!, true)
                }
            }
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }
        item.isCollect = !item.isCollect
    }
}
