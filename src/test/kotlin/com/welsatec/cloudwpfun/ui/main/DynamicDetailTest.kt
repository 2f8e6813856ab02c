package com.welsatec.cloudwpfun.ui.main

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.Constants
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.db.VideoHelper
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.wallpaper.VideoWallpaperService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The live wallpaper detail plays through the cache proxy, downloads in HD, sets the live wallpaper. */
@RunWith(RobolectricTestRunner::class)
class DynamicDetailTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
        // The device's live wallpaper picker.
        val picker = ComponentName("com.android.wallpaper.livepicker", "com.android.wallpaper.livepicker.LiveWallpaperChange")
        shadowOf(app.packageManager).addActivityIfNotPresent(picker)
        shadowOf(app.packageManager).addIntentFilterForActivity(picker,
                IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    @After
    fun switchesOff() {
        AppHost.admin("switch?name=qy_general_switch&on=0")
        AppHost.admin("switch?name=qy_ad_version_switch_code&on=0")
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** launcher -> MainActivity -> live tab -> the first video of the first category. */
    private fun openDetail(): DynamicDetailActivity {
        val main = AppHost.startMain()
        all(main.supportFragmentManager).filterIsInstance<BzFragment>().first().view!!.findViewById<View>(R.id.btnPic)!!.performClick()
        var list: RecyclerView? = null
        assertTrue("live list", AppHost.until {
            list = all(main.supportFragmentManager).filterIsInstance<DynamicListFragment>().firstOrNull { it.isResumed }?.view?.findViewById(R.id.rv)
            (list?.adapter?.itemCount ?: 0) > 0
        })
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue("detail opens", AppHost.until { AppHost.current() is DynamicDetailActivity })
        return AppHost.current() as DynamicDetailActivity
    }

    private fun tap(detail: Activity, id: Int) {
        detail.findViewById<View>(id)!!.performClick()
        AppHost.run(300)
        AppHost.answerPermissions(detail)
    }

    /** The system picker was asked for VideoWallpaperService; the user applies it there. */
    private fun applyInPicker(detail: Activity) {
        var request: ShadowActivity.IntentForResult? = null
        assertTrue("picker asked", AppHost.until(20_000) {
            request = generateSequence { shadowOf(detail).nextStartedActivityForResult }
                    .firstOrNull { it.intent.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER }
            request != null
        })
        val component = request!!.intent.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!
        assertEquals(VideoWallpaperService::class.java.name, component.className)
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(component)
        shadowOf(detail).receiveResult(request!!.intent, Activity.RESULT_OK, null)
        AppHost.run(1000)
    }

    private fun switchBroadcasts() = shadowOf(app).broadcastIntents.count {
        it.action == Constants.ACTION && it.getIntExtra(Constants.BROADCAST_SET_VIDEO_PARAM, -1) == Constants.ACTION_SET_VIDEO
    }

    @Test
    fun videoPlaysThroughTheCacheDownloadsInHdAndBecomesTheLiveWallpaper() {
        val detail = openDetail()
        val item = detail.videoAdapter!!.getItem(0)
        val video = detail.findViewById<RecyclerView>(R.id.rv)!!.getChildAt(0).findViewById<FrameLayout>(R.id.video_layout)!!.getChildAt(0) as VideoView
        assertTrue("played through the cache proxy", AppHost.until { FzApp.instance.getProxy(app).isCached(item.thumbVideoUrl) })
        assertEquals(item.thumbVideoUrl, shadowOf(video).videoPath)

        tap(detail, R.id.ll_original_pic)
        val hd = HttpDownFileUtils.getInstance().getFile(item.videoUrl, Environment.DIRECTORY_MOVIES)
        assertTrue("HD download", AppHost.until { hd.exists() })

        tap(detail, R.id.ll_desktop)
        applyInPicker(detail)
        assertTrue(FzPref.isUseDtWallpaper)
        assertEquals(hd.absolutePath, FzPref.videoWpUrl)
        assertEquals(VideoWallpaperService::class.java.name, WallpaperManager.getInstance(app).wallpaperInfo!!.serviceName)

        // Now running: the desktop action tells the service to switch; the lock action asks first.
        tap(detail, R.id.ll_desktop)
        assertEquals(1, switchBroadcasts())
        tap(detail, R.id.ll_lock)
        val tip = detail.supportFragmentManager.findFragmentByTag("WallpaperTipDialog") as DialogFragment
        tip.dialog!!.findViewById<View>(R.id.tv_confirm)!!.performClick()
        applyInPicker(detail)
    }

    @Test
    fun withAdsOnAVideoUnlockedByARewardAdIsRecordedInVideoDbAndThenLetThrough() {
        AppHost.admin("switch?name=qy_general_switch&on=1")
        AppHost.admin("switch?name=qy_ad_version_switch_code&on=1")
        val detail = openDetail()
        val url = detail.videoAdapter!!.getItem(0).videoUrl!!

        tap(detail, R.id.ll_desktop)
        assertTrue("unlock asked", AppHost.until { detail.supportFragmentManager.findFragmentByTag("UnlockDialog") != null })
        assertNull(VideoHelper(app).use { it.getVideo(url) })
        assertNull(shadowOf(detail).peekNextStartedActivityForResult()?.takeIf { it.intent.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER })
        val unlock = detail.supportFragmentManager.findFragmentByTag("UnlockDialog") as DialogFragment
        unlock.dialog!!.findViewById<View>(R.id.ll_video_unlock)!!.performClick()
        applyInPicker(detail)
        assertEquals(1, VideoHelper(app).use { it.getVideo(url) }!!.isLock)

        // The record lets the next use straight through to the running service.
        tap(detail, R.id.ll_desktop)
        assertEquals(1, switchBroadcasts())
        assertTrue(detail.supportFragmentManager.fragments.none { it.tag == "UnlockDialog" })
    }
}
