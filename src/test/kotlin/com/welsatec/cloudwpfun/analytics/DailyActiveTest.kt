package com.welsatec.cloudwpfun.analytics

import android.content.Intent
import com.eldatix.bigdata.clientanaytics.lib.AggAgent
import com.eldatix.bigdata.clientanaytics.lib.RequestInfo
import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao
import com.google.gson.JsonParser
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The daily-active entrances reach the server in the lib's format; failures are kept by the hour. */
@RunWith(RobolectricTestRunner::class)
class DailyActiveTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        AppHost.reset()
        // The lib's DAO outlives one test's application and its database: a fresh install has none.
        FailRequestDao::class.java.getDeclaredField("mSingleton").apply { isAccessible = true }.set(null, null)
        earlier = actives().size
        AppEnterConfig.showNewGuideBanner = false
    }

    private var earlier = 0

    /** The reports the server kept since this test began. */
    private fun actives() = JsonParser.parseString(AppHost.admin("actives")).asJsonArray.drop(earlier).map { it.asJsonObject }

    private fun seen(from: String, type: String) =
        actives().any { it.get("activeFrom")?.asString == from && it.get("activeType")?.asString == type }

    @Test
    fun theLaunchAndTheShortcutReportToTheServer() {
        // An earlier run drew "report right away" (AppEnterConfig keeps the draw).
        AppEnterConfig.activeRandomNum = 5000f
        AppEnterConfig.rightNowReport = true
        AppHost.startMain()
        val launched = AppHost.until { actives().any { it.get("activeType").asString == "1" } && seen("desktop_icon", "2") }
        assertTrue("the lib's daily report, then the icon launch: " + actives().map { it.get("activeFrom").asString + "/" + it.get("activeType").asString }, launched)
        assertTrue("after the union id", AppHost.until { actives().map { it.get("activeType").asString }.containsAll(listOf("5", "6")) })
        val forced = actives().last { it.get("activeType").asString == "6" }
        assertTrue("device facts when forced", forced.get("deviceModel").asString.isNotEmpty())
        assertTrue("the device ids travel encrypted", actives().all { it.get("overTls").asBoolean })

        // The shortcut reaches the running MainActivity (singleTask) as a new intent.
        AppHost.started.last { it.get() is MainActivity }.newIntent(Intent(app, MainActivity::class.java).putExtra("type", "wallpaper"))
        assertTrue("long-press icon", AppHost.until { seen("long_click_icon", "2") })
    }

    @Test
    fun withTheServerDownAReportIsKeptAsFailedOncePerHour() {
        AppHost.startMain()
        assertTrue(AppHost.until { seen("desktop_icon", "2") })
        val dao = FailRequestDao.getSingleton(app)
        val before = dao.findAllFail().size
        AppHost.admin("down?on=1")
        try {
            AggAgent.onDesktopIconStart(app)
            AggAgent.onLongClickIconStart(app)
            assertTrue(AppHost.until { dao.countAllMessage() > 0 && dao.findAllFail().size > before })
            AppHost.run(2000)
        } finally {
            AppHost.admin("down?on=0")
        }
        val fails = dao.findAllFail()
        assertEquals("one a hour", before + 1, fails.size)
        assertEquals(RequestInfo.STATUS_FAIL, fails[0].failRetryStatus)
        assertTrue(fails[0].timePeriod.endsWith(":00:00"))

        // Another hour gets its own row; a row found again by id is updated in place.
        val next = RequestInfo().apply {
            id = "next-hour"; activeType = "2"; activeFrom = "desktop_icon"
            time = System.currentTimeMillis() + 3_600_000; failRetryStatus = RequestInfo.STATUS_FAIL
        }
        dao.inserOrUpdate(next)
        assertEquals(before + 2, dao.findAllFail().size)
        next.failRetryStatus = RequestInfo.STATUS_SUCCESS
        dao.inserOrUpdate(next)
        assertEquals(before + 1, dao.findAllFail().size)
        assertEquals(1, dao.countFailById("next-hour"))
    }
}
