/*
 * Toggles whether one item in a SourceItemPuzzleBinding row is collected. The current isCollect
 * picks the branch, which logs a Mob click, moves collectNum by one, passes the new state to
 * adapter.onCollect and sets the button icon; isCollect is inverted last.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.SourceItemPuzzleBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

internal class PuzzleCollectClick(
    private val item: SourceListResult,
    private val holder: SourceItemAdapter.SourceItemHolder,
    private val binding: SourceItemPuzzleBinding,
    private val adapter: SourceItemAdapter
) : () -> Unit {

    override fun invoke() {
        if (item.isCollect) {
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            // The id check guards only the count and callback. A null id leaves collectNum at,
            // say, 3 while the icon and isCollect still flip.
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
