package com.welsatec.cloudwpfun.ui

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.ui.dialog.HomePopDialog
import com.welsatec.cloudwpfun.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainActivity's tabs, first-run guide, home pop and the way out through DontGoDialog. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
    }

    @After
    fun switchesOff() {
        AppHost.admin("switch?name=qy_general_switch&on=0")
    }

    private fun tabs(main: MainActivity) =
        (main.findViewById<RecyclerView>(R.id.rv_tab)!!.adapter as BaseQuickAdapter<*, *>).data

    private fun dialog(main: MainActivity, tag: String) =
        main.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun withTheAdSwitchOnTheShellShowsVipTabGuidePopAndAsksBeforeLeaving() {
        AppHost.admin("switch?name=qy_general_switch&on=1")
        val main = AppHost.startMain()

        val guide = dialog(main, "WPGuideDialog")!!
        assertTrue(guide.dialog!!.isShowing)
        val guideList = guide.dialog!!.findViewById<RecyclerView>(R.id.guide_rv)
        assertTrue("guide wallpapers from config 73", AppHost.until { (guideList?.adapter?.itemCount ?: 0) > 0 })
        guide.dismissAllowingStateLoss()
        AppHost.run(500)

        assertEquals(listOf("t_bz_main", "t_tab_vip", "t_face"), tabs(main))
        assertTrue("home pop from drainage 31", AppHost.until { main.supportFragmentManager.fragments.any { it is HomePopDialog } })
        val pop = dialog(main, "pop_home")!!
        pop.dialog!!.findViewById<View>(R.id.btn_close)!!.performClick()
        AppHost.run(300)
        assertEquals(1, AppEnterConfig.homePopTimes)

        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppHost.run(300)
        val dontGo = dialog(main, "DontGoDialog")!!
        dontGo.dialog!!.findViewById<View>(R.id.tv_leave)!!.performClick()
        AppHost.run(300)
        assertTrue(main.isFinishing)
    }

    @Test
    fun withTheAdSwitchOffThereIsNoVipTabNoPopAndBackLeaves() {
        AppEnterConfig.showNewGuideBanner = false
        val main = AppHost.startMain()
        assertEquals(listOf("t_bz_main", "t_face"), tabs(main))
        AppHost.run(1000)
        assertTrue(main.supportFragmentManager.fragments.none { it is HomePopDialog })
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    @Test
    fun thePopShowsAtMostThreeTimesADay() {
        AppHost.admin("switch?name=qy_general_switch&on=1")
        AppEnterConfig.showNewGuideBanner = false
        AppHost.startMain()
        AppEnterConfig.homePopTimes = 3
        AppHost.started.clear()
        val again = AppHost.launch()
        val main = (if (AppHost.until { AppHost.current() is MainActivity }) AppHost.current() else again) as MainActivity
        AppHost.run(1500)
        assertTrue(main.supportFragmentManager.fragments.none { it is HomePopDialog })
        assertEquals(3, AppEnterConfig.homePopTimes)
    }
}
