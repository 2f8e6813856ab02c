/*
 * Binds one tag string to its adapter so that a tap forwards it to onTagClick. Nothing happens
 * while that callback is null.
 */
package com.welsatec.cloudwpfun.ui.main

/**
 * 处理标签点击事件
 */
internal class TagClickLambda(
    private val adapter: PicDetailActivity2.PicDetailAdapter.TagAdapter,
    private val item: String,
) : () -> Unit {
    override fun invoke() {
        adapter.onTagClick?.invoke(item)
    }
}
