/*
 * Flips the collected state of one item shown in a SourceItemFaceGlobalBinding row and keeps the
 * model, listener and icon in step. collectNum and the onCollect callback move together, the
 * btnCollect image follows, and isCollect changes last.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.SourceItemFaceGlobalBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

internal class FaceGlobalCollectClick(
    private val item: SourceListResult,
    private val holder: SourceItemAdapter.SourceItemHolder,
    private val binding: SourceItemFaceGlobalBinding,
    private val adapter: SourceItemAdapter
): () -> Unit {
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
                item.collectNum += 1
                adapter.onCollect?.invoke(item.wallType, it, item.cateId!!, true)
            }
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        }
        // Toggled after the branch so the branch reads the old value. A second invoke undoes the
        // first, taking collectNum from 7 to 8 and back to 7.
        item.isCollect = !item.isCollect
    }
}
