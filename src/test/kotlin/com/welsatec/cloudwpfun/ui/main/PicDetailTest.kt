package com.welsatec.cloudwpfun.ui.main

import android.app.WallpaperManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.db.PictureHelper
import com.welsatec.cloudwpfun.ui.user.LoginActivity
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
import java.io.File

/** J4: the picture detail sets lock and home wallpapers, downloads the original, and gates by useAccess. */
@RunWith(RobolectricTestRunner::class)
class PicDetailTest {

    private val wallpapers get() = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
        AppHost.admin("switch?name=qy_general_switch&on=1")
    }

    @After
    fun switchOff() {
        AppHost.admin("switch?name=qy_general_switch&on=0")
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** Taps the first picture of the home list with this useAccess and waits for its detail. */
    private fun open(main: MainActivity, useAccess: Int): PicDetailActivity2 {
        var rv: RecyclerView? = null
        assertTrue(AppHost.until {
            rv = all(main.supportFragmentManager).filterIsInstance<PicListFragment>().firstOrNull { it.isResumed }?.view?.findViewById(R.id.rv)
            (rv?.adapter?.itemCount ?: 0) >= 16
        })
        val position = (rv!!.adapter as SourceItemAdapter).data.indexOfFirst { it.useAccess == useAccess }
        rv!!.scrollToPosition(position)
        AppHost.run(300)
        rv!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(AppHost.until { AppHost.current() is PicDetailActivity2 })
        return AppHost.current() as PicDetailActivity2
    }

    private fun tap(detail: PicDetailActivity2, id: Int) {
        AppHost.run(1100)
        detail.findViewById<View>(id)!!.performClick()
        AppHost.answerPermissions(detail)
    }

    private fun dialog(detail: PicDetailActivity2, tag: String): DialogFragment? {
        AppHost.until(5000) { detail.supportFragmentManager.findFragmentByTag(tag) != null }
        return detail.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }

    @Test
    fun aFreePictureBecomesLockThenHomeWallpaperFromItsDownloadedOriginalAndItsUseIsReported() {
        val detail = open(AppHost.startMain(), 0)
        tap(detail, R.id.ll_lock)
        assertTrue("lock screen set", AppHost.until { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null })
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertTrue("original downloaded", File(FzPref.getValueByKey(detail.picDetailAdapter!!.data[0].oriImage)).isFile)
        tap(detail, R.id.ll_desktop)
        assertTrue("home screen set", AppHost.until { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null })
        assertTrue(AppHost.admin("requests").contains("wallUseExport"))
    }

    @Test
    fun anAdUnlockIsRecordedAndLetsTheActionThroughWhileVipOrBuyAsksForLoginAndStaysLocked() {
        val main = AppHost.startMain()
        var detail = open(main, 1)
        val picture = detail.picDetailAdapter!!.data[0]
        tap(detail, R.id.ll_original_pic)
        dialog(detail, "UnlockDialog")!!.dialog!!.findViewById<View>(R.id.ll_video_unlock)!!.performClick()
        assertTrue("original downloaded after the reward ad", AppHost.until { File(FzPref.getValueByKey(picture.oriImage)).isFile })
        assertEquals(1, PictureHelper(detail).getPicture(picture.oriImage!!)!!.isLock)
        // The record lets the next action through without asking again.
        tap(detail, R.id.ll_lock)
        assertTrue(AppHost.until { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null })
        assertNull(detail.supportFragmentManager.findFragmentByTag("UnlockDialog"))
        detail.finish()
        AppHost.run(500)

        detail = open(main, 3)
        tap(detail, R.id.ll_lock)
        dialog(detail, "vip_or_buy")!!.dialog!!.findViewById<View>(R.id.btn_buy)!!.performClick()
        assertTrue("a guest is asked to log in", AppHost.until { AppHost.current() is LoginActivity })
        AppHost.current()!!.finish()
        AppHost.run(500)
        tap(detail, R.id.ll_lock)
        assertTrue("still locked", dialog(detail, "vip_or_buy") != null)
        assertEquals("", FzPref.getValueByKey(detail.picDetailAdapter!!.data[0].oriImage))
    }
}
