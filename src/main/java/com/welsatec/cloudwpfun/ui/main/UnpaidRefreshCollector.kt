/*
 * Collects unpaid-order strings and decides when to reload. An empty value always reloads and sets
 * needRefreshUnpaid; a non-empty value reloads only while the flag is set, then clears it, so
 * consecutive values "a", "b" reload once. Every reload hides payLayout.
 */
package com.welsatec.cloudwpfun.ui.main

import android.util.Log
import android.view.View

import kotlinx.coroutines.flow.FlowCollector

class UnpaidRefreshCollector(private val fragment: MemberFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        if (value.isEmpty()) {
            Log.d(fragment.TAG, "重置刷新状态: ")
            fragment.needRefreshUnpaid = true
            fragment.getUnpaidOrder()
            fragment.binding.payLayout.visibility = View.GONE
        } else if (fragment.needRefreshUnpaid) {
            Log.d(fragment.TAG, "刷新待支付订单: ")
            fragment.getUnpaidOrder()
            fragment.needRefreshUnpaid = false
            fragment.binding.payLayout.visibility = View.GONE
        }
    }
}
