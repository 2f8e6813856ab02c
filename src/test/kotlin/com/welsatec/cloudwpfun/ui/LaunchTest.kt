package com.welsatec.cloudwpfun.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.main.MainActivity
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The launcher, the consent notice, the start-up requests and the guest log-in. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
    }

    private fun notice(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("permissionNotice") as DialogFragment?

    private fun tap(dialog: DialogFragment, id: Int) {
        dialog.dialog!!.findViewById<View>(id)!!.performClick()
    }

    @Test
    fun firstLaunchAgreeingRunsStartUpAndOpensMain() {
        val splash = AppHost.launch() as SplashActivity
        AppHost.run(500)
        val notice = notice(splash)!!
        assertTrue(notice.dialog!!.isShowing)

        tap(notice, R.id.btn_accept)
        assertTrue("MainActivity opens", AppHost.until(30_000) { AppHost.current() is MainActivity })
        assertTrue(AppEnterConfig.isAgreePrivacy)
        assertTrue("union id from device/uid", AppHost.until { FzPref.reportInfoUnionId.isNotEmpty() })
        assertTrue("guest token from user/login", AppHost.until { FzPref.token.isNotEmpty() })
        assertTrue("user info from user/getUserInfo", AppHost.until { FzPref.userInfo.contains("\"userType\":0") })

        // A later launch goes straight on, without the notice.
        AppHost.started.clear()
        val again = AppHost.launch() as SplashActivity
        AppHost.run(500)
        assertNull(notice(again))
    }

    @Test
    fun withTheServerDownTheSplashStillOpensMain() {
        AppHost.admin("down?on=1")
        try {
            AppHost.startMain()
            assertEquals("", FzPref.reportInfoUnionId)
            assertEquals("", FzPref.token)
        } finally {
            AppHost.admin("down?on=0")
        }
    }

    @Test
    fun aTokenTheServerNoLongerKnowsIsReplacedByANewGuestLogin() {
        val main = AppHost.startMain()
        assertTrue(AppHost.until { FzPref.token.isNotEmpty() })
        val old = FzPref.token
        AppHost.admin("expireTokens")
        main.refreshUserInfo()
        assertTrue("guest log-in again", AppHost.until { FzPref.token.isNotEmpty() && FzPref.token != old })
    }

    @Test
    fun disagreeingClosesTheApp() {
        val splash = AppHost.launch() as SplashActivity
        AppHost.run(500)
        tap(notice(splash)!!, R.id.btn_reject)
        AppHost.run(500)
        assertTrue(splash.isFinishing)
        assertFalse(AppEnterConfig.isAgreePrivacy)
        assertEquals("", FzPref.token)
    }
}
