/*
 * Keeps a report date string and one report flag in a separate private SharedPreferences file,
 * opened on first access.
 */
package com.welsatec.cloudwpfun.config

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.welsatec.cloudwpfun.FzApp

object ReportPref {
    private const val SP_NAME = "fz_cloudwp_report_sp"
    private val sp: SharedPreferences by lazy {
        FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 打点日期
     */
    var reportDate: String
        get() = sp.getString("reportDate", "")!!
        set(value) {
            // The getter's !! relies on getString returning the supplied non-null default when the
            // key is absent.
            sp.edit { putString("reportDate", value) }
        }

    var reportJtDetail: Boolean
        get() = sp.getBoolean("reportJtDetail", false)
        set(value) {
            sp.edit { putBoolean("reportJtDetail", value) }
        }
}
