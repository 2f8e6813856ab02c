package com.welsatec.cloudwpfun.ui.charge

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Today as "yyyy-MM-dd", the date kept with an ad unlock record.
 */
internal fun currentDateStr(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
