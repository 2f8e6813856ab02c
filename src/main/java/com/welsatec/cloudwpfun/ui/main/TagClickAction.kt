/*
 * Passes the bound tag string to the adapter's onTagClick, doing nothing when unset.
 */
package com.welsatec.cloudwpfun.ui.main

class TagClickAction(private val adapter: PicDetailActivity.PicDetailAdapter.TagAdapter, private val item: String) : () -> Unit {

    override fun invoke() {
        adapter.onTagClick?.invoke(item)
    }

}
