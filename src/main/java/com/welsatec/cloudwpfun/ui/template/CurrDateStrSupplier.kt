/*
 * A function object that returns the current date string from DateUtils.getYearMonthDay.
 */
package com.welsatec.cloudwpfun.ui.template

import com.welsatec.cloudwpfun.utils.DateUtils

object CurrDateStrSupplier : () -> String {
    override fun invoke() = DateUtils.getYearMonthDay()
}
