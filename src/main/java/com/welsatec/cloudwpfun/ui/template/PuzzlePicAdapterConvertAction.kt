/*
 * Toggles a picture item's collected state. It logs a Mob click, adjusts collectNum, tells the
 * adapter's onCollect callback the new state, swaps the icon, and finally inverts isCollect.
 */
package com.welsatec.cloudwpfun.ui.template

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

class PuzzlePicAdapterConvertAction(
    private val item: SourceListResult,
    private val holder: BaseViewHolder,
    private val btnCollect: ImageView,
    private val adapter: PuzzleDetailActivity.PuzzlePicAdapter,
) :()->Unit {
    override fun invoke() {
        if (item.isCollect) {// 收藏，变成取消收藏
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            // The count and callback change only when id is non-null, yet the icon and isCollect
            // flip regardless. cateId must be non-null.
            item.id?.let {
                item.collectNum--
                adapter.onCollect?.invoke(item.wallType, it, item.cateId!!, false)
            }
            btnCollect.setImageResource(R.drawable.ic_collect_0)
        } else {
            Mob.click(holder.itemView.context, "dynamic_collect")
            item.id?.let {
                item.collectNum++
                adapter.onCollect?.invoke(item.wallType, it, item.cateId!!, true)
            }
            btnCollect.setImageResource(R.drawable.ic_collect_1)
        }
        // For example, a collected item with count 5 becomes 4, onCollect gets false, and
        // isCollect becomes false.
        item.isCollect = !item.isCollect
    }
}
