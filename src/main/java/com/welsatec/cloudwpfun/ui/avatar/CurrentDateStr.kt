/*
 * Returns today's date string from DateUtils.getYearMonthDay on every invocation.
 */
package com.welsatec.cloudwpfun.ui.avatar

import com.welsatec.cloudwpfun.utils.DateUtils

internal object CurrentDateStr : () -> String {
  override fun invoke() = DateUtils.getYearMonthDay()
}
