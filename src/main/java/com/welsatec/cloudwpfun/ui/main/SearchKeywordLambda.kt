/*
 * A callback that opens SearchActivity2 with the tapped keyword passed as the "keyword" extra. It
 * builds the Intent from the item view's context and starts it from the activity.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Intent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.ui.search.SearchActivity2

/**
 * 处理关键词点击事件
 */
internal class SearchKeywordLambda(
    private val activity: PicDetailActivity2,
    private val holder: BaseViewHolder,
) : (String) -> Unit {
    override fun invoke(keyword: String) {
        activity.startActivity(
            Intent(
                holder.itemView.context, SearchActivity2::class.java
            ).putExtra("keyword", keyword)
        )
    }
}
