/*
 * Answers device-specific permission questions and opens the matching system settings screens.
 * isBackgroundStartAllowed chooses a check by manufacturer name: two vendors get their own probes,
 * a third uses the overlay permission on API 23+, and every other device counts as allowed. The
 * settings and battery helpers use startActivityForResult, so the caller receives the outcome
 * under the requestCode it passes.
 */
package com.welsatec.cloudwpfun.utils

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings

object RomUtils {
    val isXiaoMi: Boolean get() = checkManufacturer("xiaomi")
    val isOppo: Boolean get() = checkManufacturer("oppo")
    val isVivo: Boolean get() = checkManufacturer("vivo")
    val isSamsung: Boolean get() = checkManufacturer("samsung")

    /**
     * Compares case-insensitively with Build.MANUFACTURER, so "ABC" matches "abc".
     */
    private fun checkManufacturer(manufacturer: String?): Boolean {
        return manufacturer.equals(Build.MANUFACTURER, ignoreCase = true)
    }

    /**
     * The first matching manufacturer wins; isSamsung is not consulted here, so such devices
     * return true.
     */
    fun isBackgroundStartAllowed(context: Context): Boolean {
        return if (isXiaoMi) {
            isXiaomiBgStartPermissionAllowed(context)
        } else if (isVivo) {
            isVivoBgStartPermissionAllowed(context)
        } else if (isOppo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else {
            true
        }
    }

    /**
     * 检测小米后台弹出界面权限是否开启
     *
     */
    private fun isXiaomiBgStartPermissionAllowed(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            // This op code is not a public AppOpsManager constant, so checkOpNoThrow is reached by
            // reflection with this app's uid and package; any reflection or invocation failure is
            // logged and reported as not allowed.
            val op = 10021
            // checkOpNoThrow is called through reflection
            val method = ops.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val result = method.invoke(ops, op, Process.myUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun isVivoBgStartPermissionAllowed(context: Context): Boolean {
        // The provider reports 0 for enabled, so only an explicit 0 counts as allowed.
        return getVivoBgStartPermissionStatus(context) == 0
    }

    /**
     * 查询vivo后台弹出界面的权限
     *
     * @return 0:启用 1:禁用
     */
    private fun getVivoBgStartPermissionStatus(context: Context): Int {
        // Starts at 1, disabled, which is what callers get when the query returns no cursor, finds
        // no row for this package, or throws.
        var result = 1
        val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        val selection = "pkgname = ?"
        val selectionArgs = arrayOf<String?>(context.packageName)
        try {
            val cursor = context.contentResolver.query(uri, null, selection, selectionArgs, null)
                ?: return result
            // use closes the cursor on every path, including when reading the column throws.
            cursor.use {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("currentstate"))
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Opens this app's details page; if that launch throws, the general settings screen opens
     * instead with the same request code, and that fallback is not caught.
     */
    fun goSettings(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            activity.startActivityForResult(Intent(Settings.ACTION_SETTINGS), requestCode)
        }
    }

    fun isIgnoreBatteryOptimization(activity: Activity): Boolean {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below API 23 the optimization whitelist does not exist, so the app is treated as already
        // exempt.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else powerManager.isIgnoringBatteryOptimizations(
            activity.packageName
        )
    }

    fun reqIgnoreBatteryOptimization(activity: Activity, requestCode: Int) {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Starts the system request only when it could change something; on older versions or when
        // already exempt nothing launches and no result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
            val intent = Intent()
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
