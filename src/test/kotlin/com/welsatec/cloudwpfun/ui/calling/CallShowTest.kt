package com.welsatec.cloudwpfun.ui.calling

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.face.QingService
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.ui.permission.SystemSide
import com.welsatec.cloudwpfun.ui.permission.v
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings
import java.io.File

/** A WeChat call show set from the home header through QingService and the permission guide. */
@RunWith(RobolectricTestRunner::class)
class CallShowTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @Test
    fun wechatCallShowIsSetThroughThePermissionGuide() {
        AppHost.startMain().v<View>(R.id.btnA1).performClick()
        assertTrue(AppHost.until { AppHost.current() is CallingMainActivity })
        assertEquals("微信来电秀", (AppHost.current() as CallingMainActivity).binding.tvTitle.text.toString())
        val list = AppHost.current()!!.v<RecyclerView>(R.id.rv)
        assertTrue(AppHost.until { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.until { AppHost.current() is PicDetailActivity2 })
        AppHost.run(500)
        // One detail screen for an item with both a picture and a video.
        assertEquals(1, AppHost.started.count { it.get() is PicDetailActivity2 })
        val detail = AppHost.current() as PicDetailActivity2

        ShadowSettings.setCanDrawOverlays(true)
        SystemSide.liveWallpaperChosen()
        detail.v<View>(R.id.ll_call_show).performClick()
        assertTrue(AppHost.until(30_000) { AppHost.answerPermissions(detail); AppHost.current() is PermissionActivity })
        val file = QingService.getTargetWechatCallingFile()
        assertTrue(File(file).exists() && FzPref.wechatCallingSwitch)

        val guide = AppHost.current() as PermissionActivity
        guide.v<View>(R.id.tv_open_accessibility).performClick()
        SystemSide.tapInDialog(guide, "tip_accessibility", R.id.btnOk)
        val settings = SystemSide.asked(guide, Settings.ACTION_ACCESSIBILITY_SETTINGS)
        val service = SystemSide.accessibilityOn()
        try {
            SystemSide.back(guide, settings)
            assertEquals("已开启", guide.v<TextView>(R.id.tv_open_accessibility).text.toString())
            // The top-left arrow: Robolectric's back press would skip PermissionActivity.finish().
            guide.v<View>(R.id.iv_back).performClick()
            SystemSide.returnResult(detail, guide)
            assertTrue(SystemSide.toasts().contains("设置成功"))
        } finally {
            SystemSide.accessibilityOff(service)
        }
    }
}
