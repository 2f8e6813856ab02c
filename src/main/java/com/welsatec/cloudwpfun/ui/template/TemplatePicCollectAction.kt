/*
 * Toggles the collect state of one source item each time it runs. It logs a click event, adjusts
 * the item's collect count and tells the adapter's onCollect callback the new state. It then swaps
 * the button icon to match.
 */
package com.welsatec.cloudwpfun.ui.template

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.Mob

class TemplatePicCollectAction(sourceWps: SourceListResult, holder: BaseViewHolder, btnCollect: ImageView, picAdapter: TemplateDetailActivity.TemplatePicAdapter) :
        () -> Unit {

    private val adapter: TemplateDetailActivity.TemplatePicAdapter
    private val btnCollect: ImageView
    private val item: SourceListResult
    private val holder: BaseViewHolder

    init {
        this.item = sourceWps
        this.holder = holder
        this.btnCollect = btnCollect
        this.adapter = picAdapter
    }

    override fun invoke() {
        if (item.isCollect) {
            Mob.click(holder.itemView.context, "dynamic_cancel_collect")
            // 取消收藏
            item.id?.let { id ->
                item.collectNum--
                adapter.onCollect?.invoke(item.wallType, id, item.cateId!!, false)
            }
            // The icon and the flag change even when id is null. The count and the onCollect call
            // happen only when there is an id.
            btnCollect.setImageResource(R.drawable.ic_collect_0)
        } else {
            Mob.click(holder.itemView.context, "dynamic_collect")
            // 收藏
            item.id?.let { id ->
                item.collectNum++
                adapter.onCollect?.invoke(item.wallType, id, item.cateId!!, true)
            }
            btnCollect.setImageResource(R.drawable.ic_collect_1)
        }
        // The flag flips last, so the branch above acts on the state from before the tap.
        item.isCollect = !item.isCollect
    }
}
