/*
 * Opens SearchActivity2 with the clicked tag text passed as the "keyword" extra. The intent is
 * built from the view holder's item view context, but the activity itself starts it.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Intent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.ui.search.SearchActivity2

/**
 * 点击标签后，带关键字跳转搜索页
 */
internal class DynamicSearchKeywordAction(
    private val activity: DynamicDetailActivity,
    private val holder: BaseViewHolder,
) : (String) -> Unit {
    override fun invoke(keyWord: String) {
        activity.startActivity(
            Intent(holder.itemView.context, SearchActivity2::class.java)
                .putExtra("keyword", keyWord)
        )
    }
}
