/*
 * Toggles the collect state of one list item when invoked. It logs an analytics click, adjusts the
 * item's local collect count, reports the new state through the adapter's onCollect callback and
 * swaps the button icon. The item's isCollect flag is flipped last, so each branch reads the state
 * from before the click.
 */
package com.welsatec.cloudwpfun.ui.avatar

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

internal class CollectToggleAction(  private val item: SourceListResult,
                                     private val holder: BaseViewHolder,
                                     private val btnCollect: ImageView,
                                     private val adapter: AvatarDIYDetailActivity.AvatarDIYPicAdapter) : () -> Unit {
  override fun invoke() {
    if (item.isCollect) {
        Mob.click(holder.itemView.context, "dynamic_cancel_collect")
        val wallId = item.id
        // When the item has no id, the count change and the callback are skipped, but the icon and
        // the flag still change.
        wallId?.let {
            item.collectNum--
            adapter.onCollect?.invoke(
                item.wallType, wallId,item.cateId!!,false
            )
        }
        btnCollect.setImageResource(R.drawable.ic_collect_0)
    } else {
        Mob.click(holder.itemView.context, "dynamic_collect")
        val wallId = item.id
        wallId?.let {
            item.collectNum++
            adapter.onCollect?.invoke(
                item.wallType, wallId,item.cateId!!,  true
            )
        }
        btnCollect.setImageResource(R.drawable.ic_collect_1)
    }
    item.isCollect = !item.isCollect
}
}
