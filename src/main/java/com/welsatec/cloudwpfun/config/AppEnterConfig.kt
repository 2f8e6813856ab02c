/*
 * Persists app-entry flags, counters and a random number in a private SharedPreferences file,
 * opened from FzApp.instance. Each property reads its own key with a fixed default and writes only
 * that key back. Defaults differ: showUserPermissionNotice and showNewGuideBanner start true,
 * activeRandomNum starts at -1, and the rest start at false or 0. No property reads or updates
 * another.
 */
package com.welsatec.cloudwpfun.config

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.welsatec.cloudwpfun.FzApp

/**
 * App入口配置
 */
object AppEnterConfig {
    private const val SP_NAME = "fz_cloudwp_app_enter"
    /**
     * Lazy, so the file is opened on the first property access rather than when the object is
     * loaded.
     */
    private val sp: SharedPreferences by lazy {
        FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Defaults to true, so the notice counts as due until something stores false.
     */
    var showUserPermissionNotice: Boolean
        get() = sp.getBoolean("showUserPermissionNotice", true)
        set(value) {
            // The edit extension applies by default: a read right after sees the new value in
            // memory, while the disk write may complete later.
            sp.edit {
                putBoolean("showUserPermissionNotice", value)
            }
        }

    /**
     * False until set, so a fresh install or cleared data reads as not agreed.
     */
    var isAgreePrivacy: Boolean
        get() = sp.getBoolean("isAgreePrivacy", false)
        set(value) {
            sp.edit {
                putBoolean("isAgreePrivacy", value)
            }
        }

    /**
     * 是否显示新手引导
     */
    var showNewGuideBanner: Boolean
        get() = sp.getBoolean("showNewGuideBanner", true)
        set(value) {
            sp.edit { putBoolean("showNewGuideBanner", value) }
        }

    /**
     * 首页弹窗 展示日期
     */
    var homePopDate: Long
        get() = sp.getLong("homePopDate", 0)
        set(value) {
            // Stored as a raw Long; 0 is returned until a value is written, and nothing here fixes
            // its unit or format.
            sp.edit { putLong("homePopDate", value) }
        }

    /**
     * 首页弹窗 展示次数
     */
    var homePopTimes: Int
        get() = sp.getInt("homePopTimes", 0)
        set(value) {
            // Starts at 0; nothing here ties it to homePopDate, so any reset when the date changes
            // is up to callers.
            sp.edit { putInt("homePopTimes", value) }
        }

    /**
     * 是否进入过详情
     */
    var isEnterDetail: Boolean
        get() = sp.getBoolean("isEnterDetail", false)
        set(value) {
            sp.edit { putBoolean("isEnterDetail", value) }
        }

    /**
     * 是否点击过功能
     */
    var isClickFunc: Boolean
        get() = sp.getBoolean("isClickFunc", false)
        set(value) {
            sp.edit { putBoolean("isClickFunc", value) }
        }

    /**
     * 唤醒拉活随机数
     */
    var activeRandomNum: Float
        get() = sp.getFloat("activeRandomNum", -1f)
        set(value) {
            // Reads -1 until something is stored.
            sp.edit { putFloat("activeRandomNum", value) }
        }

    /**
     * 是否立即上报打点
     */
    var rightNowReport: Boolean
        get() = sp.getBoolean("rightNowReport", false)
        set(value) {
            sp.edit { putBoolean("rightNowReport", value) }
        }

    /**
     * 是否需要稍后上报权限打点
     */
    var needAfterReportPermission: Boolean
        get() = sp.getBoolean("needAfterReportPermission", false)
        set(value) {
            sp.edit { putBoolean("needAfterReportPermission", value) }
        }

    /**
     * 权限申请成功时的打点
     */
    var afterPermissionSucc: Boolean
        get() = sp.getBoolean("afterPermissionSucc", false)
        set(value) {
            sp.edit { putBoolean("afterPermissionSucc", value) }
        }

    /**
     * 权限申请失败时的打点
     */
    var afterPermissionFail: Boolean
        get() = sp.getBoolean("afterPermissionFail", false)
        set(value) {
            sp.edit { putBoolean("afterPermissionFail", value) }
        }

    /**
     * 是否需要稍后上报UnionId
     */
    var needAfterReportUnionId: Boolean
        get() = sp.getBoolean("needAfterReportUnionId", false)
        set(value) {
            sp.edit { putBoolean("needAfterReportUnionId", value) }
        }

    /**
     * 是否已请求过权限
     */
    var alreadyRequestPermission: Boolean
        get() = sp.getBoolean("alreadyRequestPermission", false)
        set(value) {
            sp.edit { putBoolean("alreadyRequestPermission", value) }
        }

}
