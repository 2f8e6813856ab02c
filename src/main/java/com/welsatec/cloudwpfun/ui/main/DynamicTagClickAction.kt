/*
 * Passes this tag's text to the adapter's onTagClick; if no callback is set, the click does
 * nothing.
 */
package com.welsatec.cloudwpfun.ui.main

/**
 * TagAdapter处理点击事件
 */
internal class DynamicTagClickAction(private val adapter: DynamicDetailActivity.VideoAdapter.TagAdapter, private val item: String) :
    () -> Unit {
    override fun invoke() {
        adapter.onTagClick?.invoke(item)
    }
}
