/*
 * Wraps android.util.Log with one method per level, each writing only when the fixed string
 * "proFeed" contains "dev", ignoring case.
 */
package com.welsatec.cloudwpfun.ui.face

import android.util.Log

object SecLogger {
    fun v(tag: String?, msg: String) {
        // This test compares two constants and evaluates to false, so none of these methods
        // reaches Log.
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.v(tag, msg)
        }
    }

    fun d(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.d(tag, msg)
        }
    }

    fun i(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.i(tag, msg)
        }
    }

    fun w(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.w(tag, msg)
        }
    }

    fun e(tag: String?, msg: String) {
        if ("proFeed".contains("dev", ignoreCase = true)) {
            Log.e(tag, msg)
        }
    }
}
