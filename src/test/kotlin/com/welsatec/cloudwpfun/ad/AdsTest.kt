package com.welsatec.cloudwpfun.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.adui.SplashAllDialog
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.sp_mao
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.MemberVideoDialog
import com.welsatec.cloudwpfun.ui.pay.CouponTest
import com.welsatec.cloudwpfun.ui.pay.MembershipTest
import com.welsatec.cloudwpfun.ui.user.LoginTest
import com.welsatec.cloudwpfun.ui.user.WeChatApp
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The server's switches and slot configs decide which ads the stand-ins show, and shows are reported. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val switches = listOf("qy_general_switch", "qy_ad_version_switch_code", "qy_main_cp_switch",
            "qy_exit_detail_switch_code", "qy_no_action_switch_code")

    @Before
    fun adsOn() {
        AppHost.reset()
        AppHost.admin("ads?on=1")
        for (s in switches) AppHost.admin("switch?name=$s&on=1")
    }

    @After
    fun adsOff() {
        AppHost.admin("ads?on=0")
        for (s in switches) AppHost.admin("switch?name=$s&on=0")
        AppHost.admin("baseConfig?name=倒计时&value=35")
        AppHost.admin("adFail?slot=qy_kp_splash_code_ks&on=0")
    }

    /** Shows of the slot [code] reported to the server, on any network or on [source]'s. */
    private fun shows(code: String, source: Int? = null) =
        Regex("\"$code/show${source?.let { "/$it" } ?: ""}\":(\\d+)").find(AppHost.admin("adReports"))?.groupValues?.get(1)?.toInt() ?: 0

    private fun hasAd(view: View?): Boolean = when (view) {
        is TextView -> view.text == "AD"
        is ViewGroup -> (0 until view.childCount).any { hasAd(view.getChildAt(it)) }
        else -> false
    }

    private fun adDialogShowing() = ShadowDialog.getShownDialogs().any { it.isShowing && hasAd(it.window?.decorView) }

    /** Every started activity goes to the background (finished ones are destroyed), as on the home key. */
    private fun toBackground() {
        for (c in AppHost.started) {
            val a = c.get() as ComponentActivity
            if (a.lifecycle.currentState == Lifecycle.State.DESTROYED) continue
            if (a.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) c.pause()
            if (a.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) c.stop()
            if (a.isFinishing) c.destroy()
        }
    }

    @Test
    fun adsFromTheServerShowAtLaunchOnDetailEntryAndOnReturnToTheForeground() {
        val splash = AppHost.launch() as FragmentActivity
        AppHost.run(500)
        (splash.supportFragmentManager.findFragmentByTag("permissionNotice") as DialogFragment)
                .dialog!!.findViewById<View>(R.id.btn_accept)!!.performClick()
        assertTrue("GroMore splash", AppHost.until { AppHost.answerPermissions(splash); hasAd(splash.window.decorView) })
        assertTrue(AppHost.until(30_000) { AppHost.current() is MainActivity })
        val main = AppHost.current() as MainActivity

        // The first-run guide's set-up button opens the picture detail: the interstitial on entry.
        val guide = main.supportFragmentManager.findFragmentByTag("WPGuideDialog") as DialogFragment
        val list = guide.dialog!!.findViewById<RecyclerView>(R.id.guide_rv)!!
        assertTrue(AppHost.until { list.findViewHolderForAdapterPosition(0) != null })
        val before = shows("qy_enter_popup_cp_code")
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_setup)!!.performClick()
        assertTrue(AppHost.until { AppHost.current() is PicDetailActivity2 })
        assertTrue("interstitial reported", AppHost.until { shows("qy_enter_popup_cp_code") == before + 1 })
        assertEquals(1, FzPref.showEnterCpCount)

        // Home, then back: the splash dialog shows over the detail and closes by itself.
        AppHost.run(2000)
        val detail = AppHost.current() as PicDetailActivity2
        toBackground()
        val c = AppHost.started.first { it.get() === detail }
        c.restart().start().resume()
        val dialog = { detail.supportFragmentManager.findFragmentByTag("splashall") as SplashAllDialog? }
        assertTrue("splash on return", AppHost.until { dialog() != null })
        assertTrue("closes by itself", AppHost.until(15_000) { dialog() == null })
    }

    @Test
    fun mainShowsItsInterstitialAfterThePopAndAFullVideoAfterTheIdleTime() {
        AppHost.admin("baseConfig?name=倒计时&value=20")
        AppEnterConfig.showNewGuideBanner = false
        val main = AppHost.startMain()
        closePopThenInterstitial(main)

        val before = shows("qy_stop_qpsp_code_ks")
        assertTrue("full video after 20 s idle", AppHost.until(40_000) { shows("qy_stop_qpsp_code_ks") == before + 1 })
        assertTrue(FzPref.noActionAdShow)
    }

    @Test
    fun withAdsOffTheAppShowsNone() {
        for (s in switches) AppHost.admin("switch?name=$s&on=0")
        AppEnterConfig.showNewGuideBanner = false
        val main = AppHost.startMain()
        AppHost.run(3000)
        assertFalse(adDialogShowing())
        main.showEnterDetailCpAd()
        AppHost.run(1000)
        assertFalse(adDialogShowing())
        assertEquals(0, FzPref.showEnterCpCount)
    }

    @Test
    fun aMemberGetsNoDetailEntryAd() {
        AppEnterConfig.showNewGuideBanner = false
        val main = AppHost.startMain()
        AppHost.admin("markPaid?orderId=" + MembershipTest().payFirstPlan(LoginTest.vipTab(main)))
        WeChatApp.answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        assertTrue(AppHost.until { isMember() })
        val before = shows("qy_enter_popup_cp_code")
        main.showEnterDetailCpAd()
        AppHost.run(1500)
        assertFalse(adDialogShowing())
        assertEquals(0, FzPref.showEnterCpCount)
        assertEquals(before, shows("qy_enter_popup_cp_code"))
    }

    /** The user closes the home pop; the interstitial that follows it shows, then goes. */
    private fun closePopThenInterstitial(main: MainActivity) {
        val pop = { main.supportFragmentManager.findFragmentByTag("pop_home") as DialogFragment? }
        assertTrue(AppHost.until { pop() != null })
        pop()!!.dialog!!.findViewById<View>(R.id.btn_close)!!.performClick()
        assertTrue("GroMore interstitial", AppHost.until { adDialogShowing() })
        assertTrue(AppHost.until { !adDialogShowing() })
    }

    /** On [source]'s network: the idle full video, then a video coupon's reward video, each shown and reported. */
    private fun videosShowAndAreReportedOn(source: Int) {
        AppHost.admin("ads?on=1&source=$source")
        AppHost.admin("baseConfig?name=倒计时&value=5")
        AppHost.admin("switch?name=video_exchange_member_switch_code&on=1")
        CouponTest.freshSocket()
        try {
            AppEnterConfig.showNewGuideBanner = false
            val main = AppHost.startMain()
            closePopThenInterstitial(main)
            val full = shows("qy_stop_qpsp_code_ks", source)
            assertTrue("full video", AppHost.until(30_000) { shows("qy_stop_qpsp_code_ks", source) == full + 1 })

            val reward = shows("qy_member_jlsp_code", source)
            CouponTest.push(getCacheUserInfo()!!.id, 3, 600)
            assertTrue(AppHost.until { main.supportFragmentManager.findFragmentByTag("video") is MemberVideoDialog })
            AppHost.run(1100)
            (main.supportFragmentManager.findFragmentByTag("video") as DialogFragment).requireView()
                    .findViewById<View>(R.id.ll_show_video)!!.performClick()
            assertTrue("reward video", AppHost.until { shows("qy_member_jlsp_code", source) == reward + 1 })
        } finally {
            AppHost.admin("switch?name=video_exchange_member_switch_code&on=0")
            CouponTest.freshSocket()
        }
    }

    @Test
    fun fullAndRewardVideosShowOnPangle() = videosShowAndAreReportedOn(10)

    @Test
    fun fullAndRewardVideosShowOnKuaishou() = videosShowAndAreReportedOn(20)

    @Test
    fun whenSplashAFailsOnReturnItsBackupShows() = splashBackupOnReturn(2)

    @Test
    fun whenSplashAFailsOnPangleItsBackupShows() = splashBackupOnReturn(10)

    private fun splashBackupOnReturn(source: Int) {
        AppHost.admin("ads?on=1&source=$source")
        AppHost.admin("adFail?slot=qy_kp_splash_code_ks&on=1")
        AppEnterConfig.showNewGuideBanner = false
        val main = AppHost.startMain()
        AppHost.run(1000)
        val (a, backup) = shows("qy_kp_splash_code_ks") to shows("qy_kp_xxl_code1", source)
        toBackground()
        AppHost.started.first { it.get() === main }.restart().start().resume()
        val dialog = { main.supportFragmentManager.findFragmentByTag("splashall") as SplashAllDialog? }
        assertTrue("splash on return", AppHost.until { dialog() != null })
        assertTrue("backup shown", AppHost.until { shows("qy_kp_xxl_code1", source) == backup + 1 })
        assertEquals(View.VISIBLE, dialog()!!.binding.vNa1.root.visibility)
        assertEquals(a, shows("qy_kp_splash_code_ks"))
        assertTrue("closes after its countdown", AppHost.until(15_000) { dialog() == null })
    }

    @Test
    fun theDetailEntryAdShowsOnOddEntriesAtMostThreeTimesADay() {
        AppEnterConfig.showNewGuideBanner = false
        val main = AppHost.startMain()
        val before = shows("qy_enter_popup_cp_code")
        repeat(8) {
            main.showEnterDetailCpAd()
            AppHost.run(300)
        }
        assertTrue(AppHost.until { FzPref.showEnterCpCount == 3 })
        AppHost.run(1000)
        assertEquals(3, FzPref.showEnterCpCount)
        assertEquals(before + 3, shows("qy_enter_popup_cp_code"))
        // A new day starts the count again.
        FzPref.showEnterCpDate = "19700101"
        main.showEnterDetailCpAd()
        assertTrue(AppHost.until { FzPref.showEnterCpCount == 1 })
    }

    @Test
    fun aSlotConfigIsCachedForThirtyMinutes() {
        AppEnterConfig.showNewGuideBanner = false
        AppHost.startMain()
        val count = { Regex("\"adswh.service.example/AdsSwitch/GetSwitch\":\"(\\d+)\"").find(AppHost.admin("requests"))?.groupValues?.get(1)?.toInt() ?: 0 }
        var got: com.welsatec.cloudwpfun.http.AdConfig? = null
        val fetch = {
            got = null
            "qy_cache_probe".toAdConfig { got = it }
            assertTrue(AppHost.until { got != null })
        }
        val start = count()
        fetch()
        assertEquals(start + 1, count())
        fetch()
        assertEquals("from sp_mao", start + 1, count())
        assertEquals("slot-qy_cache_probe", got!!.detail!!.adsId)
        sp_mao.edit { putLong("qy_cache_probe_request_time", System.currentTimeMillis() - 31 * 60 * 1000) }
        fetch()
        assertEquals("stale after 30 minutes", start + 2, count())
        // The switch list is stored per name.
        assertEquals(1, sp_mao.getInt("qy_general_switch", 0))
        assertEquals(0, sp_mao.getInt("give_up_video_switch_code", -1))
    }
}
