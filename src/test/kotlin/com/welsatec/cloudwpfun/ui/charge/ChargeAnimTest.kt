package com.welsatec.cloudwpfun.ui.charge

import android.Manifest
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.config.PermissionPref
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.main.ChargeAnimActivity
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.ui.permission.SystemSide
import com.welsatec.cloudwpfun.ui.permission.v
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File

/** A charging animation chosen from the home header shows while the phone charges. */
@RunWith(RobolectricTestRunner::class)
class ChargeAnimTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @Test
    fun chosenAnimationShowsOnPowerConnectedAndClosesOnDisconnectOrScreenOff() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.startMain().v<View>(R.id.btnB3).performClick()
        assertTrue(AppHost.until { AppHost.current() is ChargeAnimActivity })
        val list = AppHost.current()!!.v<RecyclerView>(R.id.rv)
        assertTrue(AppHost.until { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.until { AppHost.current() is ChargePicDetailActivity })
        val detail = AppHost.current() as ChargePicDetailActivity

        // Storage is asked for (request 999) and the answer goes on to the set-up.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        detail.v<View>(R.id.ll_charge_anim).performClick()
        AppHost.answerPermissions(detail)
        assertTrue(AppHost.until { AppHost.current() is PermissionActivity })
        val guide = AppHost.current() as PermissionActivity
        assertEquals(View.VISIBLE, guide.v<View>(R.id.layoutLock).visibility)

        guide.v<View>(R.id.tv_open_floating).performClick()
        SystemSide.tapInDialog(guide, "tip_float", R.id.btnOk)
        val overlay = SystemSide.asked(guide, Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        ShadowSettings.setCanDrawOverlays(true)
        SystemSide.back(guide, overlay)
        assertTrue(PermissionPref.floatingStatus)

        guide.v<View>(R.id.tv_open_lock_screen).performClick()
        SystemSide.tapInDialog(guide, "tip_float", R.id.btnOk)
        SystemSide.back(guide, SystemSide.asked(guide, Settings.ACTION_APPLICATION_DETAILS_SETTINGS))
        SystemSide.tapInDialog(guide, "PermissionConfirmDialog0", R.id.tv_open)
        assertTrue(PermissionPref.lockStatus)

        SystemSide.liveWallpaperChosen()
        guide.v<View>(R.id.btnOk).performClick()
        SystemSide.returnResult(detail, guide)
        assertTrue(SystemSide.toasts().contains("设置成功"))
        val chosen = Gson().fromJson(FzPref.chargeAnimData, SourceListResult::class.java)
        assertEquals(detail.intent.getSerializableExtra("result").let { (it as SourceListResult).id }, chosen.id)

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        assertTrue(AppHost.until { AppHost.current() is DesktopChargeActivity })
        val charging = AppHost.current() as DesktopChargeActivity
        assertEquals(View.VISIBLE, charging.v<View>(R.id.iv_charge).visibility)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        assertTrue(AppHost.until { charging.isFinishing })

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        assertTrue(AppHost.until { AppHost.current() is DesktopChargeActivity && AppHost.current() !== charging })
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        assertTrue(AppHost.until { AppHost.current() !is DesktopChargeActivity })
    }

    @Test
    fun withAdsOnAFreeChargingPictureIsDownloaded() {
        AppHost.admin("switch?name=qy_general_switch&on=1")
        try {
            AppHost.startMain().v<View>(R.id.btnB3).performClick()
            assertTrue(AppHost.until { AppHost.current() is ChargeAnimActivity })
            val list = AppHost.current()!!.v<RecyclerView>(R.id.rv)
            val free = { (list.adapter as SourceItemAdapter).data.indexOfFirst { it.useAccess == 0 } }
            assertTrue(AppHost.until { free() >= 0 })
            list.scrollToPosition(free())
            AppHost.run(300)
            list.findViewHolderForAdapterPosition(free())!!.itemView.performClick()
            assertTrue(AppHost.until { AppHost.current() is ChargePicDetailActivity })
            val detail = AppHost.current() as ChargePicDetailActivity
            val picture = detail.intent.getSerializableExtra("result") as SourceListResult
            AppHost.run(1100)
            detail.v<View>(R.id.ll_original_pic).performClick()
            AppHost.answerPermissions(detail)
            assertTrue("original saved", AppHost.until { File(FzPref.getValueByKey(picture.oriImage)).isFile })
        } finally {
            AppHost.admin("switch?name=qy_general_switch&on=0")
        }
    }
}
