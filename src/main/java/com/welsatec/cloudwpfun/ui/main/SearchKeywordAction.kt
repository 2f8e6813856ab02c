/*
 * Opens SearchActivity2 with the keyword passed as the "keyword" extra. The intent uses the item
 * view's context, while the activity starts it.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Intent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.ui.search.SearchActivity2

class SearchKeywordAction(private val activity: PicDetailActivity,
                          private val holder: BaseViewHolder) : (String) -> Unit {

    override fun invoke(keyword: String) {
        activity.startActivity(
            Intent(holder.itemView.context, SearchActivity2::class.java)
                .putExtra("keyword", keyword)
        )
    }

}
