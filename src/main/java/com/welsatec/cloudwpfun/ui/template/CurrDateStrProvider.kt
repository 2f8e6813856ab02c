/*
 * Returns DateUtils.getYearMonthDay() afresh on every invocation, never a cached value.
 */
package com.welsatec.cloudwpfun.ui.template

import com.welsatec.cloudwpfun.utils.DateUtils

object CurrDateStrProvider : () -> String {
    override fun invoke(): String = DateUtils.getYearMonthDay()
}
