package com.welsatec.cloudwpfun.utils.wallpaper

import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.View
import android.widget.FrameLayout
import com.google.gson.Gson
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.Constants
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.db.VideoCacheDb
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.utils.NotificationUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/** VideoWallpaperService plays the chosen video, switches on the broadcast, posts its notification. */
@RunWith(RobolectricTestRunner::class)
class VideoWallpaperServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val players = ArrayList<MediaPlayer>()

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
        // The device decodes whatever video the app hands to a MediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    private fun video(name: String) = File(app.filesDir, name).apply { writeBytes(ByteArray(16)) }.absolutePath

    private fun playing(path: String) = players.lastOrNull()?.let {
        shadowOf(it).dataSource == DataSource.toDataSource(app, Uri.parse(path)) && it.isPlaying
    } ?: false

    /** The system binds the chosen live wallpaper: the service makes an engine and its surface appears. */
    private fun showWallpaper(): WallpaperService.Engine {
        val service = Robolectric.buildService(VideoWallpaperService::class.java).create().get()
        val engine = service.onCreateEngine()
        // Android 14 refuses a receiver of app broadcasts without an export flag; Robolectric checks only when asked.
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        try {
            engine.onCreate(engine.surfaceHolder)
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }
        engine.onSurfaceCreated(engine.surfaceHolder)
        return engine
    }

    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun playsTheChosenVideoSwitchesOnTheBroadcastAndItsNotificationOpensTheDetail() {
        // Five wallpapers for the notification (config 74).
        val old = AppHost.admin("config?cateId=74&configInfo=7,8,9,10,27")
        try {
            AppHost.startMain()
            assertTrue(AppHost.until { FzPref.cachedSearchList.isNotEmpty() })
        } finally {
            AppHost.admin("config?cateId=74&configInfo=$old")
        }
        val a = video("a.mp4")
        FzPref.videoWpUrl = a
        showWallpaper()
        assertTrue(playing(a))
        val b = video("b.mp4")
        FzPref.videoWpUrl = b
        send(Intent(Constants.ACTION).putExtra(Constants.BROADCAST_SET_VIDEO_PARAM, Constants.ACTION_SET_VIDEO))
        assertTrue(playing(b))

        send(Intent(Intent.ACTION_TIME_TICK))
        val manager = app.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).getNotification(NotificationUtil.CUSTOM_NOTIFY_ID)!!
        notification.contentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.parent_layout)!!.performClick()
        assertTrue("detail opens", AppHost.until { AppHost.current() is DynamicDetailActivity || AppHost.current() is PicDetailActivity2 })
        val detail = AppHost.current()!!
        val result = detail.intent.getSerializableExtra("result") as SourceListResult
        assertEquals(if (result.wallType == 2) DynamicDetailActivity::class.java else PicDetailActivity2::class.java, detail.javaClass)
    }

    @Test
    fun theAutoSwitchMovesOnOnceADayThroughTheCachedVideos() {
        AppHost.startMain()
        FzPref.openAutoSwitchWp = true
        val videos = (1..3).map { SourceListResult().apply { videoUrl = "http://wallpaper-api.example/files/video.mp4" } }
        VideoCacheDb(app).use { it.insert(Gson().toJson(videos)) }
        Robolectric.buildService(VideoWallpaperService::class.java).create()
        val positions = ArrayList<Int>()
        repeat(4) {
            FzPref.autoUpdateWpDate = "20000101"
            send(Intent(Intent.ACTION_TIME_TICK))
            positions.add(FzPref.autoUpdateWpPosition)
            send(Intent(Intent.ACTION_TIME_TICK))
            positions.add(FzPref.autoUpdateWpPosition)
        }
        assertEquals(listOf(0, 0, 1, 1, 2, 2, 0, 0), positions)
    }
}
