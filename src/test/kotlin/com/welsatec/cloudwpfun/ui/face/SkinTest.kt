package com.welsatec.cloudwpfun.ui.face

import android.accessibilityservice.AccessibilityService
import android.graphics.Color
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.mediaImages
import com.welsatec.cloudwpfun.returnResult
import com.welsatec.cloudwpfun.service.WeFaceDialog
import com.welsatec.cloudwpfun.service.WeFaceService
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.TabMainFaceFragment
import com.welsatec.cloudwpfun.ui.main.WallpaperHomeTest.Companion.pageRequests
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.all
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.await
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.photo
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.pick
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.v
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.io.File

/** A skin from the list or from a local photo, shown over WeChat by the accessibility service. */
@RunWith(RobolectricTestRunner::class)
class SkinTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @After
    fun noConsentLeftBehind() {
        AppHost.reset()
    }

    private fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun event(pkg: String) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg; className = "$pkg.ui.Main" }

    private fun <T : AccessibilityService> connect(cls: Class<T>): T {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(cls).create().bind().get()
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        return service
    }

    @Test
    fun theQqEntranceOnHomeOpensTheQqSkins() {
        val main = AppHost.startMain()
        main.v<View>(R.id.btnA3).performClick()
        val tab = { fragments(main.supportFragmentManager).filterIsInstance<TabMainFaceFragment>().firstOrNull { it.isResumed } }
        val pager = { tab()?.view?.findViewById<ViewPager>(R.id.viewPager) }
        assertTrue(AppHost.until { pager()?.currentItem == 2 })
        val page = tab()!!.childFragmentManager.findFragmentByTag("android:switcher:${pager()!!.id}:2") as FaceMainFragment
        assertEquals(5, page.requireArguments().getInt("wall_type"))
    }

    @Test
    fun wechatSkinFromTheListOrALocalPhotoShowsOverWechatAtTheStoredAlpha() {
        val gif = File(photo("me.png", Color.MAGENTA).parent, "moving.gif").apply { writeBytes(byteArrayOf(71, 73, 70, 56, 57, 97)) }
        AppHost.mediaImages(photo("me.png", Color.MAGENTA), gif)
        val main = AppHost.startMain()
        val tabs = main.v<RecyclerView>(R.id.rv_tab)
        AppHost.run(1500)
        val asked = pageRequests()
        tabs.findViewHolderForAdapterPosition(tabs.adapter!!.itemCount - 1)!!.itemView.performClick()
        val wechat = { fragments(main.supportFragmentManager).filterIsInstance<FaceMainFragment>().firstOrNull { it.arguments?.getInt("wall_type") == 4 } }
        var list: RecyclerView? = null
        assertTrue("WeChat skins", AppHost.until {
            list = wechat()?.childFragmentManager?.fragments?.firstOrNull { it is FaceListFragment && it.isResumed }?.view?.findViewById(R.id.rv)
            (list?.adapter?.itemCount ?: 0) > 0
        })
        AppHost.run(1500)
        val skinLists = fragments(main.supportFragmentManager).filter { it is FaceListFragment && it.view != null }
        assertEquals("each skin list asks for its first page once", skinLists.size, pageRequests() - asked)
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = await<PicDetailActivity2>()
        detail.v<View>(R.id.ll_wechat).performClick()
        AppHost.answerPermissions(detail)
        assertEquals(3, await<PermissionActivity>().intent.getIntExtra("serviceType", 0))
        val fromList = QingService.getTargetWechatFaceFile()
        assertTrue(File(fromList).isFile)
        AppHost.current()!!.finish()
        detail.finish()

        wechat()!!.binding.btnUseLocal.performClick()
        pick(0)
        await<PermissionActivity>()
        val local = QingService.getTargetWechatFaceFile()
        assertNotEquals(fromList, local)
        assertTrue("compressed by Tiny", File(local).isFile && !local.endsWith("me.png"))
        assertTrue(FzPref.wechatFaceSwitch)
        AppHost.current()!!.let { it.finish(); AppHost.returnResult(it) }
        AppHost.run(600)
        wechat()!!.binding.btnUseLocal.performClick()
        pick(1)
        await<PermissionActivity>()
        assertEquals("a gif is kept as it is", gif.path, QingService.getTargetWechatFaceFile())
        QingService.setTargetWechatFaceFile(local)

        FzPref.wechatFaceAlpha = 0.4f
        val service = connect(QingService::class.java)
        service.onAccessibilityEvent(event("com.tencent.mm"))
        val face = all((ShadowDialog.getLatestDialog() as FaceOverlay).contentView).filterIsInstance<ImageView>().single()
        assertEquals(View.VISIBLE, face.visibility)
        assertEquals(0.4f, face.alpha)
        service.onAccessibilityEvent(event("com.android.launcher3"))
        assertEquals(View.INVISIBLE, face.visibility)
    }

    @Test
    fun weFaceServiceShowsItsSkinOverWechatAndQqOnly() {
        WeFaceService.targetFile = photo("face.png", Color.CYAN).path
        FzPref.qqFaceSwitch = false
        val service = connect(WeFaceService::class.java)
        service.onAccessibilityEvent(event("com.tencent.mm"))
        val img = (ShadowDialog.getLatestDialog() as WeFaceDialog).img!!
        assertEquals(View.VISIBLE, img.visibility)
        AppHost.run(500)
        service.onAccessibilityEvent(event("com.android.launcher3"))
        assertEquals(View.INVISIBLE, img.visibility)
        AppHost.run(500)
        service.onAccessibilityEvent(event("com.tencent.mobileqq"))
        assertEquals("QQ's switch is off", View.INVISIBLE, img.visibility)
    }
}
