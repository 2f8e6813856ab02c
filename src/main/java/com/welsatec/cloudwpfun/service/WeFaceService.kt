package com.welsatec.cloudwpfun.service

import android.accessibilityservice.AccessibilityService
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.annotation.RequiresApi
import java.util.HashMap
import java.util.Objects

/**
 * weFACE
 */
class WeFaceService : AccessibilityService() {

    private var dialog: WeFaceDialog? = null

    var protectTime: Long = 0

    override fun onServiceConnected() {
        super.onServiceConnected()
        instance = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // Every event, from any package, is dropped until the protection window set below has
        // passed.
        if (System.currentTimeMillis() < protectTime) return
        val list = arrayListOf(
            "TYPE_VIEW_CLICKED",
            "TYPE_VIEW_LONG_CLICKED",
            "TYPE_VIEW_SELECTED",
            "TYPE_VIEW_FOCUSED",
            "TYPE_VIEW_TEXT_CHANGED",
            "TYPE_WINDOW_STATE_CHANGED",
            "TYPE_NOTIFICATION_STATE_CHANGED",
            "TYPE_VIEW_HOVER_ENTER",
            "TYPE_VIEW_HOVER_EXIT",
            "TYPE_TOUCH_EXPLORATION_GESTURE_START",
            "TYPE_TOUCH_EXPLORATION_GESTURE_END",
            "TYPE_WINDOW_CONTENT_CHANGED",
            "TYPE_VIEW_SCROLLED",
            "TYPE_VIEW_TEXT_SELECTION_CHANGED",
            "TYPE_ANNOUNCEMENT",
            "TYPE_VIEW_ACCESSIBILITY_FOCUSED",
            "TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED",
            "TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY",
            "TYPE_GESTURE_DETECTION_START",
            "TYPE_GESTURE_DETECTION_END",
            "TYPE_TOUCH_INTERACTION_START",
            "TYPE_TOUCH_INTERACTION_END",
            "TYPE_WINDOWS_CHANGED",
            "TYPE_VIEW_CONTEXT_CLICKED",
            "TYPE_ASSIST_READING_CONTEXT"
        )
        // Event types are single bits in list order, so key 1 shl i names entry i, e.g. 1 →
        // TYPE_VIEW_CLICKED, 32 → TYPE_WINDOW_STATE_CHANGED.
        val map = HashMap<Int, String>()
        var k = 1
        for (i in list) {
            map[k] = i
            k = k shl 1
        }
        if (null != event) {
            var eventTypeString = ""
            val packageName = event.packageName
            val eventType = event.eventType
            // Content changes fire very often; they return before logging and do not start the
            // protection window.
            if (eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED
            ) {
                return
            } else if (packageName == "com.tencent.mm" || packageName == "com.tencent.mobileqq") {
                eventTypeString = "[ " + packageName + " ] -- [ " + map[eventType] + "]"
                Log.i(TAG, eventTypeString)
                // 保护时间 : 400毫秒(0.4秒)
                protectTime = System.currentTimeMillis() + 400
            } else if (packageName == "com.miui.home") {
                eventTypeString = "[ " + packageName + " ] -- [ " + map[eventType] + "]"
                Log.d(TAG, eventTypeString)
            } else if (packageName == "com.android.systemui") {
                eventTypeString = "[ " + packageName + " ] -- [ " + map[eventType] + "]"
                Log.w(TAG, eventTypeString)
            }
            if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                if (packageName == "com.tencent.mm") {
                    Log.v(TAG, "show")
                    // The dialog is created once and reused; without overlay permission it stays
                    // null and the show calls do nothing.
                    if (dialog == null) {
                        // 有悬浮窗权限时才创建覆盖层
                        if (isOverlayEnabled(applicationContext)) {
                            Log.d(TAG, "onServiceConnected() -- 无障碍服务开启")
                            setupWeFace()
                        }
                    }
                    dialog?.showFace()

                } else if (packageName == "com.tencent.mobileqq") {
                    Log.v(TAG, "show")
                    if (dialog == null) {
                        // 有悬浮窗权限时才创建覆盖层
                        if (isOverlayEnabled(applicationContext)) {
                            Log.d(TAG, "onServiceConnected() -- 无障碍服务开启")
                            setupWeFace()
                        }
                    }
                    dialog?.showFaceQQ()

                } else {
                    Log.v(TAG, "hide")
                    // Window changes in this app leave the overlay as it is; any other package
                    // hides it.
                    if (packageName != "com.welsatec.cloudwpfun") {
                        dialog?.hideFace()
                    }
                }

            }
        }
    }

    override fun onInterrupt() {
        Log.d(TAG, "onInterrupt()")

    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        Log.i(TAG, intent?.getStringExtra("path").toString())
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    private fun setupWeFace() {
        // Only API levels above 26 use TYPE_APPLICATION_OVERLAY; 26 and below use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT > 26) {
            pop_O()
        } else if (Build.VERSION.SDK_INT >= 23) {
            pop_M()
        } else {
            pop_M()
        }
    }

    /**
     * API 26 及以下
     */
    private fun pop_M() {
        // applicationContext is used because a service has no activity to attach the dialog to.
        dialog = WeFaceDialog(applicationContext)
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        dialog?.show()
    }

    /**
     * API 26 以上
     */
    private fun pop_O() {
        dialog = WeFaceDialog(applicationContext)

        // 新系统上的系统级悬浮窗需使用 TYPE_APPLICATION_OVERLAY
        dialog?.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        dialog?.show()
    }

    companion object {
        private const val TAG = "WeFaceService"

        var instance: WeFaceService? = null

        /**
         * Setting this while the service runs clears the loaded image, so the next show loads the
         * new path.
         */
        var targetFile: String? = null
            set(value) {
                field = value
                // With no connected instance there is no dialog to reset; the first show then
                // reads the path.
                instance?.let {
                    // 图片路径变更后清空,下次显示时重新加载
                    it.dialog?.img = null
                }
            }

        /**
         * 用户设置无障碍权限
         */
        fun userAccessibility(context: Context) {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @SuppressLint("ServiceCast")
        fun isAccessibilityEnabled(context: Context): Boolean {
            // A null accessibility service throws here with this message instead of failing at the
            // cast.
            val accessibilityManager = Objects.requireNonNull(
                context.getSystemService(Context.ACCESSIBILITY_SERVICE),
                "null cannot be cast to non-null type android.view.accessibility.AccessibilityManager"
            ) as AccessibilityManager
            // Reports whether any accessibility service is enabled, not this one in particular.
            return accessibilityManager.isEnabled
        }

        /**
         * 用户设置悬浮窗权限
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun userOverlay(context: Context) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun isOverlayEnabled(context: Context): Boolean {
            // Before API 23 overlay permission is granted at install, so it is always treated as
            // enabled.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                true
            } else Settings.canDrawOverlays(context)
        }
    }
}
