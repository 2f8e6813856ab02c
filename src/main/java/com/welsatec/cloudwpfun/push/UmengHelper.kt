/*
 * Sets up the Umeng analytics and push SDKs. preInit passes only the app key and install channel,
 * while startInit runs full init with the message secret and then initPush. initPush registers the
 * device and stores the token in FzPref. It installs a message handler that drives the launcher
 * badge through BadgeUtil and builds a custom notification for builder_id 1. It also installs a
 * click handler that reports clicks to the tracking helper and, when AppEnterConfig flags allow,
 * to AggAgent. Last, it registers the vendor system push channels. isMainProcess wraps the SDK's
 * own process check.
 */
package com.welsatec.cloudwpfun.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.eldatix.bigdata.clientanaytics.lib.AggAgent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import com.umeng.message.UmengMessageHandler
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class UmengHelper {
    private val TAG = "UmengHelper"
    /**
     * preInit and init both receive this key, so both identify the same app. init also receives
     * MESSAGE_SECRET, which push needs.
     */
    private var APP_KEY = "YOUR_UMENG_APP_KEY"
    private var MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"

    fun preInit(context: Context) {
        Log.d(TAG, "umeng preInit: ")
        // The install channel from BaseHttpParamUtils is passed here and again in startInit, so
        // data is tagged with the channel the app was installed from.
        UMConfigure.preInit(context, APP_KEY, BaseHttpParamUtils.getInstallChannel())
    }

    fun startInit(context: Context) {
        Log.d("adjust_log", "友盟SDK 初始化: ")
        // Logging is turned off before init is called, so the setting already applies during init.
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(
            context,
            APP_KEY,
            BaseHttpParamUtils.getInstallChannel(),
            UMConfigure.DEVICE_TYPE_PHONE,
            MESSAGE_SECRET
        )
        // Push setup runs only after init has received the app key and message secret.
        initPush(context)
        UMConfigure.setProcessEvent(true)
        // AUTO mode lets the analytics SDK record activities as pages without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    private fun initPush(context: Context) {
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.register(object : IUmengRegisterCallback {
            // A null token is ignored, which leaves any token already stored in FzPref.umengToken
            // in place.
            override fun onSuccess(deviceToken: String?) {
                if (deviceToken != null) {
                    FzPref.umengToken = deviceToken
                    Log.d("adjust_log", "友盟推送注册成功：deviceToken：$deviceToken")
                }

            }

            override fun onFailure(s: String?, s1: String?) {
                // A registration failure is only logged; nothing here retries it.
                Log.e("adjust_log", "友盟推送注册失败 s: $s s1: $s1")
            }
        })
        // 默认开启通知声音、呼吸灯和震动
        pushAgent.notificationPlaySound = 1
        pushAgent.notificationPlayLights = 1
        pushAgent.notificationPlayVibrate = 1
        //设置消息回调
        pushAgent.messageHandler = object : UmengMessageHandler() {
            // Sets the badge to exactly 1 for each notification message, not a running count,
            // before the SDK shows the notification.
            override fun dealWithNotificationMessage(context: Context?, uMessage: UMessage?) {
                Log.d(TAG, "dealWithNotificationMessage: ")
                context?.let { BadgeUtil.setBadgeNum(it, 1) }
                super.dealWithNotificationMessage(context, uMessage)
            }

            override fun dealWithCustomMessage(context: Context?, msg: UMessage?) {
                Log.d(TAG, "dealWithCustomMessage: ")
                // The work is posted to the main looper. For example, custom "5" sets the badge to
                // 5. Custom "abc" makes toInt throw NumberFormatException, which is caught and
                // leaves the badge unchanged.
                Handler(Looper.getMainLooper()).post {
                    //记录自定义消息的点击，并用消息内容更新角标数
                    UTrack.getInstance(context).trackMsgClick(msg)
                    if (msg != null) {
                        val custom = msg.custom
                        if (custom != null) {
                            try {
                                val badgeCount = custom.toInt()
                                if (context != null) {
                                    BadgeUtil.setBadgeNum(context, badgeCount)
                                }
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                    }
                }
            }

            /**
             * 自定义通知栏样式的回调方法，builder_id为1时使用自定义样式
             */
            override fun getNotification(context: Context?, msg: UMessage?): Notification? {
                Log.d(TAG, "getNotification: ${msg?.builder_id}")
                // A null message gives a null builder_id, which falls through to the SDK's default
                // notification.
                when (msg?.builder_id) {
                    1 -> {
                        var builder: Notification.Builder
                        var myNotify: Notification
                        Log.d(TAG, "getNotification title: ${msg.title} text: ${msg.text}")
                        // From API 26 a notification needs a channel. Creating "push" on every
                        // call is harmless, because re-creating an existing channel id does not
                        // reset an importance the user has changed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val mNotificationManager =
                                context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            val importance = NotificationManager.IMPORTANCE_HIGH
                            val mChannel = NotificationChannel(
                                "push", "default", importance
                            )
                            mNotificationManager.createNotificationChannel(mChannel)
                            builder = Notification.Builder(context, "push")
                            builder.setSmallIcon(R.mipmap.ic_launcher)
                                .setWhen(System.currentTimeMillis())
                                .setContentTitle(msg.title)
                                .setContentText(msg.text).setAutoCancel(true)
                            myNotify = builder.build()
                        } else {
                            // Below API 26 the constructor without a channel is used; the icon,
                            // time, title, text and auto-cancel match the branch above.
                            builder = Notification.Builder(context)
                            builder.setSmallIcon(R.mipmap.ic_launcher)
                                .setWhen(System.currentTimeMillis())
                                .setContentTitle(msg.title)
                                .setContentText(msg.text).setAutoCancel(true)
                            myNotify = builder.build()
                        }
                        return myNotify
                    }
                    else -> { // 其他builder_id使用默认样式
                        return super.getNotification(context, msg)
                    }
                }
            }
        }

        /**
         * 自定义行为的回调处理
         * */
        val notificationClickHandler: UmengNotificationClickHandler =
            object : UmengNotificationClickHandler() {
                // Every callback in this handler follows the same order. It reports the click to
                // the tracking helper first, then lets the SDK run its default action. Finally it
                // reports to AggAgent when any AppEnterConfig flag is set, the same check
                // OnlinePushActivity makes.
                override fun launchApp(
                    context: Context?,
                    uMessage: UMessage?
                ) {
                    PushAutoTrackHelper.onUMengNotificationClick(uMessage)
                    super.launchApp(context, uMessage)
                    if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                        Log.d("adjust_log", "onNotificationClickStart")
                        AggAgent.onNotificationClickStart(context)
                    }
                }

                override fun openUrl(
                    context: Context?,
                    uMessage: UMessage?
                ) {
                    PushAutoTrackHelper.onUMengNotificationClick(uMessage)
                    super.openUrl(context, uMessage)
                    if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                        Log.d("adjust_log", "onNotificationClickStart")
                        AggAgent.onNotificationClickStart(context)
                    }
                }

                override fun openActivity(
                    context: Context?,
                    uMessage: UMessage?
                ) {
                    PushAutoTrackHelper.onUMengNotificationClick(uMessage)
                    super.openActivity(context, uMessage)
                    // Only opening an activity clears the launcher badge; launchApp, openUrl and
                    // custom actions leave it as it is.
                    context?.let { BadgeUtil.hideBadgeNNumber(it) }
                    if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                        Log.d("adjust_log", "onNotificationClickStart")
                        AggAgent.onNotificationClickStart(context)
                    }
                }

                override fun dealWithCustomAction(
                    context: Context?,
                    uMessage: UMessage?
                ) {
                    PushAutoTrackHelper.onUMengNotificationClick(uMessage)
                    super.dealWithCustomAction(context, uMessage)
                    if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                        Log.d("adjust_log", "onNotificationClickStart")
                        AggAgent.onNotificationClickStart(context)
                    }
                }
            }

        // The click handler is installed before the vendor channels below are registered.
        pushAgent.notificationClickHandler =
            notificationClickHandler
        //小米通道
        MiPushRegistar.register(
            context,
            "YOUR_MIPUSH_APP_ID",
            "YOUR_MIPUSH_APP_KEY"
        )

        //华为通道
        HuaWeiRegister.register(FzApp.instance)
        //魅族通道
        MeizuRegister.register(
            context,
            "YOUR_MEIZU_APP_ID",
            "YOUR_MEIZU_APP_KEY"
        )
        // Like the registrars above, this vendor channel registrar takes the context plus its own
        // credentials. The registrar that follows takes only the context.
        OppoRegister.register(
            context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET"
        )
        VivoRegister.register(context)
    }


    /**
     * The check is delegated to UMUtils.isMainProgress.
     */
    fun isMainProcess(context: Context): Boolean { //判断当前是否为主进程
        return UMUtils.isMainProgress(context)
    }

}
