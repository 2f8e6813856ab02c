package com.welsatec.cloudwpfun.push

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.adui.SplashAllDialog
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.mediaImages
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.welsatec.cloudwpfun.ui.user.toastText
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** The push SDK set up after consent; a notification click opens the pushed wallpaper or the splash. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString()

    private fun message(extra: String) = UMessage(JSONObject("""{"msg_id":"m1","display_type":"notification",
        "body":{"title":"New wallpaper","text":"Tap to see it","after_open":"go_activity",
        "activity":"com.welsatec.cloudwpfun.push.OnlinePushActivity"},"extra":$extra}""")).apply { clickOrDismiss = true }

    @Test
    fun aClickOnAPictureNotificationOpensItAndSetsItAsWallpaper() {
        AppHost.startMain()
        val clicks = { Regex("\"activeFrom\":\"notification\"").findAll(AppHost.admin("actives")).count() }
        val before = clicks()
        val agent = PushAgent.getInstance(app)
        assertTrue(agent.notificationClickHandler.javaClass.name.startsWith(UmengHelper::class.java.name))

        agent.notificationClickHandler.handleMessage(app, message("""{"type":"1","goActivity":"MultiMediaPushActivity",
            "mediaType":"picture","picId":"1","categoryId":"101","thumbUrl":"http://wallpaper-api.example/files/1_s.png",
            "detailUrl":"http://wallpaper-api.example/files/1_d.png","oriImage":"http://wallpaper-api.example/files/1.png"}"""))
        assertTrue(AppHost.until { AppHost.current() is MultiMediaPushActivity })
        // The SDK's click handler and the landing screen each report the entrance.
        assertTrue("the click is a daily-active entrance", AppHost.until { clicks() == before + 2 })
        val push = AppHost.current() as MultiMediaPushActivity
        push.findViewById<View>(R.id.ll_desktop)!!.performClick()
        assertTrue("set as desktop wallpaper", AppHost.until { toast() == "设置成功" })
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun aPushedVideosOriginalIsSavedToMovies() {
        AppHost.mediaImages()
        AppHost.startMain()
        val video = "http://wallpaper-api.example/files/video.mp4"
        PushAgent.getInstance(app).notificationClickHandler.handleMessage(app, message("""{"type":"1","goActivity":"MultiMediaPushActivity",
            "mediaType":"video","picId":"28","coverUrl":"http://wallpaper-api.example/files/28_d.png","thumbVideoUrl":"$video","videoUrl":"$video"}"""))
        assertTrue(AppHost.until { AppHost.current() is MultiMediaPushActivity })
        val push = AppHost.current() as MultiMediaPushActivity
        AppHost.run(1100)
        push.findViewById<View>(R.id.ll_original_pic)!!.performClick()
        assertTrue("downloaded", AppHost.until { toastText()?.startsWith("已下载到") == true })
        assertTrue(HttpDownFileUtils.getInstance().getFile(video, Environment.DIRECTORY_MOVIES).isFile)
    }

    @Test
    fun aVendorChannelClickOfTypeTwoShowsTheSplashOnMain() {
        AppHost.withAds("qy_general_switch", "qy_ad_version_switch_code") {
            AppHost.startMain()
            val offline = AppHost.start(Intent(app, OfflinePushActivity::class.java)) as OfflinePushActivity
            offline.onMessage(Intent().putExtra("body", """{"msg_id":"m2","body":{"title":"t","text":"x"},"extra":{"type":"2"}}"""))
            assertTrue(AppHost.until { offline.isFinishing })
            assertTrue(AppHost.until { (AppHost.current() as? MainActivity)?.supportFragmentManager?.findFragmentByTag("splashAll") is SplashAllDialog })
        }
    }

    @Test
    fun aVendorMessageWithAnEmptyBodyClosesThePage() {
        val offline = AppHost.start(Intent(app, OfflinePushActivity::class.java)) as OfflinePushActivity
        // The vendor SDK delivers on its own thread.
        thread { offline.onMessage(Intent().putExtra("body", "")) }.join()
        assertTrue(AppHost.until { offline.isFinishing })
    }

    @Test
    fun withAdsOnTheOriginalIsSavedAfterTheRewardVideo() {
        AppHost.admin("switch?name=qy_general_switch&on=1")
        try {
            AppHost.startMain()
            PushAgent.getInstance(app).notificationClickHandler.handleMessage(app, message("""{"type":"1",
                "goActivity":"MultiMediaPushActivity","mediaType":"picture","picId":"2","thumbUrl":"http://wallpaper-api.example/files/2_s.png",
                "detailUrl":"http://wallpaper-api.example/files/2_d.png","oriImage":"http://wallpaper-api.example/files/2.png"}"""))
            assertTrue(AppHost.until { AppHost.current() is MultiMediaPushActivity })
            val push = AppHost.current() as MultiMediaPushActivity
            push.findViewById<View>(R.id.ll_original_pic)!!.performClick()
            AppHost.run(300)
            push.unlockDialog!!.dialog!!.findViewById<View>(R.id.ll_video_unlock)!!.performClick()
            assertTrue("GroMore reward video, then the save", AppHost.until { toast() == "下载原图成功" })
        } finally {
            AppHost.admin("switch?name=qy_general_switch&on=0")
        }
    }

    class Launcher : ContentProvider() {
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            calls.add("$method ${extras?.getString("package")} ${extras?.getInt("badgenumber")}")
            return Bundle()
        }
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        companion object { val calls = ArrayList<String>() }
    }

    @Test
    fun aNotificationSetsTheHuaweiBadgeAndMeizuMessagesReachTheReceiver() {
        AppHost.startMain()
        ShadowBuild.setBrand("HUAWEI")
        Robolectric.setupContentProvider(Launcher::class.java, "com.huawei.android.launcher.settings")
        Launcher.calls.clear()
        (PushAgent.getInstance(app).messageHandler as com.umeng.message.UmengMessageHandler).dealWithNotificationMessage(app, message("{}"))
        assertEquals(listOf("change_badge ${app.packageName} 1"), Launcher.calls)

        val meizu = app.packageManager.queryBroadcastReceivers(
                Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.packageName), 0)
        assertEquals(listOf(MeizuReceiver::class.java.name), meizu.map { it.activityInfo.name })
    }
}
