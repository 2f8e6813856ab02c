/*
 * Persists six permission status flags in their own private SharedPreferences file, opened from
 * FzApp.instance. Every flag defaults to false, so a fresh install reads as nothing recorded. Each
 * setter writes only its own key. The values are whatever callers last stored; nothing here checks
 * the system's actual permission state.
 */
package com.welsatec.cloudwpfun.config

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.welsatec.cloudwpfun.FzApp

object PermissionPref {
    private const val SP_NAME = "fz_cloudwp_permission_sp"
    /**
     * Lazy, so the file is opened on the first property access.
     */
    private val sp: SharedPreferences by lazy {
        FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 无障碍权限
     */
    var accessibilityStatus: Boolean
        get() = sp.getBoolean("accessibilityStatus", false)
        set(value) {
            sp.edit { putBoolean("accessibilityStatus", value) }
        }

    /**
     * 悬浮窗权限
     */
    var floatingStatus: Boolean
        get() = sp.getBoolean("floatingStatus", false)
        set(value) {
            sp.edit { putBoolean("floatingStatus", value) }
        }

    /**
     * 后台弹窗
     */
    var powerStatus: Boolean
        get() = sp.getBoolean("powerStatus", false)
        set(value) {
            sp.edit { putBoolean("powerStatus", value) }
        }

    /**
     * 锁屏显示
     */
    var lockStatus: Boolean
        get() = sp.getBoolean("lockStatus", false)
        set(value) {
            sp.edit { putBoolean("lockStatus", value) }
        }

    /**
     * 后台运行
     */
    var backgroundStatus: Boolean
        get() = sp.getBoolean("backgroundStatus", false)
        set(value) {
            sp.edit { putBoolean("backgroundStatus", value) }
        }

    /**
     * 保活
     */
    var aliveStatus: Boolean
        get() = sp.getBoolean("aliveStatus", false)
        set(value) {
            sp.edit { putBoolean("aliveStatus", value) }
        }
}
