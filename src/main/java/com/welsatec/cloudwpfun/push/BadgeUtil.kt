/*
 * Sets the unread-count badge on the launcher icon according to the phone brand. setBadgeNum reads
 * the brand and, for Honor or Huawei, passes the count to huaweiBadgeNum, which calls the Huawei
 * launcher's badge content provider. OPPO, vivo and all other brands fall into empty branches, so
 * nothing happens for them. xiaomiBadgeNum is a separate entry point with its own brand check, and
 * it posts a notification that carries the count. The object keeps no state beyond its log tag.
 */
package com.welsatec.cloudwpfun.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationCompat

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

object BadgeUtil {
    const val TAG = "BadgeUtil"

    /**
     * Passes zero through setBadgeNum, so it clears only an Honor or Huawei badge; a count posted
     * by xiaomiBadgeNum stays.
     */
    fun hideBadgeNNumber(context: Context) {
        setBadgeNum(context, 0)
    }

    fun setBadgeNum(context: Context, num: Int) {
        val brand = BaseHttpParamUtils.getPhoneBrand()
        if (!TextUtils.isEmpty(brand)) {
            when {
                // The infix or evaluates both comparisons, and a case-insensitive match on either
                // brand name routes to the Huawei provider.
                brand.equals("honor", ignoreCase = true) or brand.equals("huawei", ignoreCase = true) -> huaweiBadgeNum(context, num)
                brand.equals("oppo", ignoreCase = true) -> {
                }
                brand.equals("vivo", ignoreCase = true) -> {
                }
                else -> {
                }
            }
        }
    }

    private fun huaweiBadgeNum(context: Context, num: Int) {
        // Any exception from building or making the provider call, for example when the launcher
        // provider is missing, is only logged as a warning, so callers see no exception.
        try {
            Log.d(TAG, "setBadgeNum: $num ${PhoneUtils.getPackageName(context)}")
            val localBundle = Bundle()
            localBundle.putString("package", PhoneUtils.getPackageName(context)) // 包名
            localBundle.putString("class", "SplashActivity") // 类名(启动页)
            // The launcher receives the count exactly as given; hideBadgeNNumber sends 0 here.
            localBundle.putInt("badgenumber", num)  //数字
            val result = context.contentResolver
                .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge",
                    null, localBundle)
            if (result == null) {
                Log.i(TAG, "call result is null")
            } else
                Log.i(TAG, "result: $result")
        } catch (e: Exception) {
            Log.w(TAG, "exception: $e")
        }
    }

    fun xiaomiBadgeNum(context: Context, count: Int) {
        val brand = PhoneUtils.getDeviceBrand()
        if (!TextUtils.isEmpty(brand)) {
            if (brand.equals("xiaomi", ignoreCase = true) || brand.equals("redmi", ignoreCase = true)) {
                val notificationManager = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from API 26; below that the builder's channel
                // id is ignored and the notification posts without one.
                if (Build.VERSION.SDK_INT >= 26) {
                    val channel =
                        NotificationChannel("badge", "badge", NotificationManager.IMPORTANCE_DEFAULT)
                    channel.setShowBadge(true)
                    notificationManager.createNotificationChannel(channel)
                }
                val intent = Intent(context, MainActivity::class.java)
                // Each analytics hook gets the same context, request code, intent and flags as the
                // PendingIntent call next to it.
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0)
                val pIntent = PendingIntent.getActivity(context, 0, intent, 0)
                PushAutoTrackHelper.hookPendingIntentGetActivity(pIntent, context, 0, intent, 0)
                val notification = NotificationCompat.Builder(context, "badge")
                    .setContentTitle("应用角标")
                    .setContentText("您有" + count + "条未读消息")
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.ic_launcher
                        )
                    )
                    .setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true)
                    .setContentIntent(pIntent).setChannelId("badge")
                    .setNumber(count)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL).build()

                // MIUI keeps the badge count on a hidden extraNotification object
                try {
                    // On ROMs without this field or method the reflection throws and the stack
                    // trace is printed. The notification is still posted, with only setNumber
                    // carrying the count.
                    val field = notification.javaClass.getDeclaredField("extraNotification")
                    val extraNotification = field.get(notification)
                    val method = extraNotification.javaClass.getDeclaredMethod(
                        "setMessageCount",
                        Integer.TYPE
                    )
                    method.invoke(extraNotification, count)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The fixed id 10086 makes each call replace the previous badge notification
                // instead of adding another; onNotify gets the same id.
                notificationManager.notify(10086, notification)
                PushAutoTrackHelper.onNotify(notificationManager, 10086, notification)
            }
        }
    }
}
