package com.welsatec.cloudwpfun.ui.main

import android.app.WallpaperManager
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.mediaImages
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.db.PictureHelper
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.user.PhoneLoginActivity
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

/** The picture detail sets lock and home wallpapers from the downloaded original and gates by useAccess. */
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

    /** Taps the first picture of the home list that matches and waits for its detail. */
    private fun open(main: MainActivity, which: (SourceListResult) -> Boolean): PicDetailActivity2 {
        var rv: RecyclerView? = null
        assertTrue(AppHost.until {
            rv = all(main.supportFragmentManager).filterIsInstance<PicListFragment>().firstOrNull { it.isResumed }?.view?.findViewById(R.id.rv)
            (rv?.adapter as SourceItemAdapter?)?.data?.any(which) == true
        })
        val position = (rv!!.adapter as SourceItemAdapter).data.indexOfFirst(which)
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
        val detail = open(AppHost.startMain()) { it.useAccess == 0 }
        tap(detail, R.id.ll_lock)
        assertTrue("lock screen set", AppHost.until { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null })
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertTrue("original downloaded", File(FzPref.getValueByKey(detail.picDetailAdapter!!.data[0].oriImage)).isFile)
        tap(detail, R.id.ll_desktop)
        assertTrue("home screen set", AppHost.until { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null })
        assertTrue(AppHost.admin("requests").contains("wallUseExport"))
    }

    @Test
    fun withAdsOnAFreePicturesOriginalIsDownloadedWithoutAsking() {
        val detail = open(AppHost.startMain()) { it.useAccess == 0 }
        tap(detail, R.id.ll_original_pic)
        assertTrue("original downloaded", AppHost.until { File(FzPref.getValueByKey(detail.picDetailAdapter!!.data[0].oriImage)).isFile })
        assertNull(detail.supportFragmentManager.findFragmentByTag("UnlockDialog"))
    }

    @Test
    fun anAdUnlockIsRecordedInPictureDbAndLetsTheNextActionThrough() {
        val main = AppHost.startMain()
        val detail = open(main) { it.useAccess == 1 }
        val picture = detail.picDetailAdapter!!.data[0]
        tap(detail, R.id.ll_original_pic)
        dialog(detail, "UnlockDialog")!!.dialog!!.findViewById<View>(R.id.ll_video_unlock)!!.performClick()
        assertTrue("original downloaded after the reward ad", AppHost.until { File(FzPref.getValueByKey(picture.oriImage)).isFile })
        assertEquals(1, PictureHelper(detail).getPicture(picture.oriImage!!)!!.isLock)
        // The record lets the next action through without asking again.
        tap(detail, R.id.ll_lock)
        assertTrue(AppHost.until { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null })
        assertNull(detail.supportFragmentManager.findFragmentByTag("UnlockDialog"))
    }

    @Test
    fun aPictureToBuyAsksForLoginThenPaymentStaysLockedUnpaidAndIsBoughtOnceTheOrderIsPaidThenSavedToDownloads() {
        val main = AppHost.startMain()
        val detail = open(main) { it.id == "10" }
        assertEquals(3, detail.picDetailAdapter!!.data[0].useAccess)
        tap(detail, R.id.ll_original_pic)
        dialog(detail, "vip_or_buy")!!.dialog!!.findViewById<View>(R.id.btn_buy)!!.performClick()
        assertTrue("a guest is asked to log in", AppHost.until { AppHost.current() is LoginActivity })
        logIn("13800000010")
        assertTrue(AppHost.until { AppHost.current() === detail && FzPref.userInfo.contains("\"userType\":1") })

        shadowOf(detail.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        tap(detail, R.id.ll_original_pic)
        dialog(detail, "vip_or_buy")!!.dialog!!.findViewById<View>(R.id.btn_buy)!!.performClick()
        dialog(detail, "PayDialog")!!.dialog!!.findViewById<View>(R.id.tv_alipay)!!.performClick()
        assertTrue("an order", AppHost.until { detail.orderId != null })
        AppHost.run(1500)
        assertEquals("unpaid stays locked", "", FzPref.getValueByKey(detail.picDetailAdapter!!.data[0].oriImage))

        AppHost.admin("markPaid?orderId=${detail.orderId}")
        detail.finish()
        // Back on the home list, which resumes and reloads (the host does not pause the screen below):
        // the server now counts the picture as bought, and its card says so.
        AppHost.started.first { it.get() === main }.pause().resume()
        assertTrue(AppHost.until {
            val rv = all(main.supportFragmentManager).filterIsInstance<PicListFragment>().first { it.isResumed }.view!!.findViewById<RecyclerView>(R.id.rv)!!
            val position = (rv.adapter as SourceItemAdapter).data.indexOfFirst { it.id == "10" && it.haveBuyWall }
            if (position >= 0) rv.scrollToPosition(position)
            position >= 0 && rv.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.tv_bought)?.visibility == View.VISIBLE
        })
        // Bought, its original is saved into the public Downloads folder (the host's MediaStore
        // takes no insert, so it is written there as a File).
        AppHost.mediaImages()
        val bought = open(main) { it.id == "10" && it.haveBuyWall }
        tap(bought, R.id.ll_original_pic)
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        assertTrue("original saved publicly", AppHost.until {
            File(FzPref.getValueByKey(bought.picDetailAdapter!!.data[0].oriImage)).let { it.isFile && it.length() > 0 && it.parentFile == downloads }
        })
    }

    private fun logIn(phone: String) {
        AppHost.current()!!.findViewById<View>(R.id.btn_accept)!!.performClick()
        AppHost.current()!!.findViewById<View>(R.id.tv_phone_login)!!.performClick()
        assertTrue(AppHost.until { AppHost.current() is PhoneLoginActivity })
        val screen = AppHost.current()!!
        screen.findViewById<EditText>(R.id.et_phone)!!.setText(phone)
        screen.findViewById<View>(R.id.tv_obtain_code)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("smsCode?phone=$phone").isNotEmpty() })
        screen.findViewById<EditText>(R.id.et_code)!!.setText(AppHost.admin("smsCode?phone=$phone"))
        screen.findViewById<View>(R.id.rl_phone_login)!!.performClick()
    }
}

