/*
 * Builds and posts a custom-layout notification from a cached JSON list of search results, and
 * sets up its silent channel on Android 8 and later. The init block creates the channel through
 * the lazily cached NotificationManager, so the channel exists before showCustomNotification posts
 * to it. showCustomNotification parses the cached list with Gson and attaches one randomly chosen
 * entry to a tap intent for MainActivity. It fills small and large RemoteViews and posts only when
 * at least five entries exist. Glide then loads the first five thumbnails into both layouts.
 */
package com.welsatec.cloudwpfun.utils

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.NotificationTarget
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlin.random.Random

/**
 * Passes the given context to ContextWrapper, so getSystemService and packageName resolve against
 * it; the same context also feeds Glide and every NotificationTarget.
 */
class NotificationUtil constructor(val context: Context) : ContextWrapper(context) {
    private val TAG = NotificationUtil::class.java.simpleName
    /**
     * Shared by createNotificationChannel and the API 26+ builder; it is declared above init, so
     * it is already set when init creates the channel, while moving init above these fields would
     * leave them null at that point.
     */
    private val CHANNEL_ID = "custom_notification_id"
    private val CHANNEL_NAME = "custom notification channel"

    private var mManager: NotificationManager? = null

    /**
     * Because this request code never changes, FLAG_UPDATE_CURRENT makes each call replace the
     * extras of the existing PendingIntent rather than create a second one.
     */
    private val CUSTOM_NOTIFICATION_REQUEST_CODE = 999

    companion object {
        fun newInstance(context: Context): NotificationUtil {
            return NotificationUtil(context)
        }

        val CUSTOM_NOTIFICATION_ACTION = "com.welsatec.cloudwpfun.custom.action"
        /**
         * Used both to post the notification and by every Glide NotificationTarget, so finished
         * image loads update this same notification instead of posting new ones.
         */
        val CUSTOM_NOTIFY_ID = 1001
    }

    init {
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
        // High importance lets the notification pop up, while lights, vibration and sound are all
        // switched off below so it arrives silently.
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.vibrationPattern = longArrayOf(0)
        channel.setSound(null, null)
        getManager().createNotificationChannel(channel)
    }

    /**
     * Fetches the service on first use and reuses it afterwards; on API 26+ init reaches this
     * first, so the cache is filled during construction.
     */
    fun getManager(): NotificationManager {
        if (mManager == null) {
            mManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return mManager!!
    }

    fun showCustomNotification() {
        val customSearchList = FzPref.cachedSearchList

        // An empty preference string means nothing is cached, so nothing is shown or tracked.
        if (customSearchList.isNotEmpty()) {
            Mob.click(AppUtils.getAppContext(), "custom_notification_show")
            val gs = Gson()
            // Gson throws on malformed JSON and the cast fails on anything that is not a list, so
            // the cached value must be a JSON array of SourceListResult.
            val customSearchListBean = gs.fromJson(customSearchList, object : TypeToken<ArrayList<SourceListResult>>() {}.type) as ArrayList<SourceListResult>
            val builder: NotificationCompat.Builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = NotificationCompat.Builder(context.applicationContext, CHANNEL_ID)
            } else {
                builder = NotificationCompat.Builder(context.applicationContext)
                builder.priority = NotificationCompat.PRIORITY_DEFAULT
            }


            // The custom action lets MainActivity tell a launch from this notification apart from
            // a normal start.
            val intent = Intent(context.applicationContext, MainActivity::class.java)
            intent.action = CUSTOM_NOTIFICATION_ACTION
            var index = 0
            if (customSearchListBean.size > 0) {
                // Picks one entry uniformly, for example 0 to 6 for seven entries; that entry
                // travels as extras regardless of which five thumbnails are shown.
                index = Random.nextInt(customSearchListBean.size)
                val customCategory = CategoryData(
                    customSearchListBean[index].cateId,
                    customSearchListBean[index].wallType,
                    customSearchListBean[index].category
                )
                intent.putExtra("category", customCategory)
                intent.putExtra("result", customSearchListBean[index])
            }

            val requestCode = CUSTOM_NOTIFICATION_REQUEST_CODE
            // The helper calls before and after getActivity repeat its exact arguments, so a
            // change to the request code, intent or flags has to be made in all three calls.
            PushAutoTrackHelper.hookIntentGetActivity(context.applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val pendingIntent =
                PendingIntent.getActivity(context.applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context.applicationContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            // Both layouts get the same title and the same tap target on parent_layout, so tapping
            // the collapsed or the expanded view opens MainActivity with the extras above.
            val viewSmall = RemoteViews(packageName, R.layout.custom_notification_guide_small)
            viewSmall.setTextViewText(R.id.tv_title, "青云壁纸")
            viewSmall.setOnClickPendingIntent(R.id.parent_layout, pendingIntent)

            val viewLarge = RemoteViews(packageName, R.layout.custom_notification_guide_large)
            viewLarge.setTextViewText(R.id.tv_title, "青云壁纸")
            viewLarge.setOnClickPendingIntent(R.id.parent_layout, pendingIntent)

            builder.setAutoCancel(true)
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setContent(viewSmall)
            builder.setCustomBigContentView(viewLarge)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            builder.priority = NotificationCompat.PRIORITY_MAX //设置通知的重要程度
            builder.setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
            builder.setVibrate(LongArray(0))
            builder.setSound(null)
            builder.setWhen(System.currentTimeMillis())

            // Built before the image loads start, because each NotificationTarget needs the
            // finished Notification object to re-post it.
            val notification = builder.build()

            // With fewer than five entries the five thumbnail slots cannot all be filled, so
            // nothing is posted; entries after the fifth are never shown.
            if (customSearchListBean.size >= 5) {
                val target1 = NotificationTarget(
                    context,
                    R.id.iv_small_one,
                    viewSmall,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                // Each load sets its bitmap into one image view of one layout and re-posts the
                // notification under CUSTOM_NOTIFY_ID; entry i fills slot i in both the small and
                // the large layout.
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[0].thumbUrl)
                    .into(target1)
                val target11 = NotificationTarget(
                    context,
                    R.id.iv_large_one,
                    viewLarge,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[0].thumbUrl)
                    .into(target11)

                val target2 = NotificationTarget(
                    context,
                    R.id.iv_small_two,
                    viewSmall,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[1].thumbUrl)
                    .into(target2)
                val target21 = NotificationTarget(
                    context,
                    R.id.iv_large_two,
                    viewLarge,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[1].thumbUrl)
                    .into(target21)

                val target3 = NotificationTarget(
                    context,
                    R.id.iv_small_three,
                    viewSmall,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[2].thumbUrl)
                    .into(target3)
                val target31 = NotificationTarget(
                    context,
                    R.id.iv_large_three,
                    viewLarge,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[2].thumbUrl)
                    .into(target31)

                val target4 = NotificationTarget(
                    context,
                    R.id.iv_small_four,
                    viewSmall,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[3].thumbUrl)
                    .into(target4)
                val target41 = NotificationTarget(
                    context,
                    R.id.iv_large_four,
                    viewLarge,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[3].thumbUrl)
                    .into(target41)

                val target5 = NotificationTarget(
                    context,
                    R.id.iv_small_five,
                    viewSmall,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[4].thumbUrl)
                    .into(target5)
                val target51 = NotificationTarget(
                    context,
                    R.id.iv_large_five,
                    viewLarge,
                    notification,
                    CUSTOM_NOTIFY_ID
                )
                GlideApp.with(context)
                    .asBitmap()
                    .load(customSearchListBean[4].thumbUrl)
                    .into(target51)

                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
                // Loads still pending at this point fill in their images later by re-posting, so
                // the first post may show empty image slots.
                getManager().notify(CUSTOM_NOTIFY_ID, notification)

                PushAutoTrackHelper.onNotify(getManager(), CUSTOM_NOTIFY_ID, notification)
            }

        }
    }
}
