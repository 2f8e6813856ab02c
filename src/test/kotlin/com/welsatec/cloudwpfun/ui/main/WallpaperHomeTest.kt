package com.welsatec.cloudwpfun.ui.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.search.SearchActivity2
import com.welsatec.cloudwpfun.ui.setting.SettingActivity
import com.welsatec.cloudwpfun.ui.web.ExternalWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The wallpaper home's tabs, pages of 16 with load more up to the last page, collect, banner and header buttons. */
@RunWith(RobolectricTestRunner::class)
class WallpaperHomeTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @After
    fun noSpecialEntry() {
        AppHost.admin("drainage?cateId=87")
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The picture list of the tab on screen. */
    private fun shownList(main: MainActivity): RecyclerView? =
        all(main.supportFragmentManager).filterIsInstance<PicListFragment>().firstOrNull { it.isResumed }?.view?.findViewById(R.id.rv)

    companion object {
        /** How many wallpaper pages the server was asked for so far. */
        fun pageRequests() = Regex("getNewWallPapersByPage\":\"(\\d+)").find(AppHost.admin("requests"))!!.groupValues[1].toInt()
    }

    @Test
    fun picturesComePageBySixteenUntilTheLastPageAndCollectReachesTheServer() {
        val main = AppHost.startMain()
        var fragment: PicListFragment? = null
        assertTrue("first page of the first tab", AppHost.until {
            fragment = all(main.supportFragmentManager).filterIsInstance<PicListFragment>().firstOrNull { it.isResumed }
            (fragment?.view?.findViewById<RecyclerView>(R.id.rv)?.adapter?.itemCount ?: 0) >= 16
        })
        // The first server category is the hot one; the tabs start with the second (20 pictures).
        assertEquals("102", (fragment!!.arguments!!.getSerializable("category") as CategoryData).id)
        val rv = fragment!!.view!!.findViewById<RecyclerView>(R.id.rv)!!
        assertEquals(16, rv.adapter!!.itemCount)

        rv.scrollToPosition(0)
        AppHost.run(300)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCollect)!!.performClick()
        assertTrue("the server took the collect", AppHost.until { ShadowToast.getTextOfLatestToast() == "收藏成功" })
        assertTrue(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCollect)!!.isSelected)

        // Reaching the end loads the next page; after the last page it asks no more.
        rv.scrollBy(0, 100_000)
        assertTrue("second page", AppHost.until { rv.adapter!!.itemCount == 20 })
        val asked = pageRequests()
        rv.scrollBy(0, -2_000)
        AppHost.run(300)
        rv.scrollBy(0, 100_000)
        AppHost.run(1500)
        assertEquals(asked, pageRequests())
        assertEquals(20, rv.adapter!!.itemCount)
    }

    @Test
    fun aPictureCollectedBeforeIsUncollectedByItsFirstTap() {
        var collected: String? = null
        for (expected in listOf("收藏成功", "取消收藏")) {
            val main = AppHost.startMain()
            var rv: RecyclerView? = null
            assertTrue(AppHost.until {
                rv = shownList(main)
                (rv?.adapter?.itemCount ?: 0) >= 16
            })
            val data = (rv!!.adapter as SourceItemAdapter).data
            if (collected != null) {
                // The order may differ from the last visit, so both pages are loaded to find it.
                rv!!.scrollBy(0, 100_000)
                assertTrue(AppHost.until { data.size == 20 })
            }
            val at = collected?.let { id -> data.indexOfFirst { it.id == id } } ?: 0
            collected = data[at].id
            rv!!.scrollToPosition(at)
            AppHost.run(300)
            rv!!.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.btnCollect)!!.performClick()
            assertTrue(expected, AppHost.until { ShadowToast.getTextOfLatestToast() == expected })
            main.finish()
            AppHost.run(300)
        }
    }

    @Test
    fun withListAdsOnThePicturesStillShow() {
        AppHost.withAds("qy_general_switch", "qy_ad_version_switch_code", "page_xxl_switch_code") {
            val main = AppHost.startMain()
            assertTrue(AppHost.until { (shownList(main)?.adapter?.itemCount ?: 0) >= 16 })
        }
    }

    @Test
    fun theBannerAndTheHeaderButtonsOpenTheirScreens() {
        val main = AppHost.startMain()
        val bz = all(main.supportFragmentManager).filterIsInstance<BzFragment>().first()
        val opens = listOf(R.id.tvSearch to SearchActivity2::class.java,
                R.id.iv_settings2 to SettingActivity::class.java, R.id.btnB3 to ChargeAnimActivity::class.java)
        for ((id, screen) in opens) {
            bz.view!!.findViewById<View>(id)!!.performClick()
            assertTrue(screen.simpleName, AppHost.until { screen.isInstance(AppHost.current()) })
            AppHost.current()!!.finish()
            AppHost.run(300)
        }
        val banner = bz.view!!.findViewById<RecyclerView>(R.id.rvHot)!!
        assertTrue("banner pictures", AppHost.until { banner.childCount > 0 && bz.myBannerAdapter.data.isNotEmpty() })
        banner.getChildAt(0).performClick()
        assertTrue(AppHost.until { AppHost.current() is PicDetailActivity2 })
    }

    @Test
    fun aSpecialEntryOfJumpType5OpensTheOutsidePage() {
        AppHost.admin("drainage?cateId=87&jumpType=5&jumpUrl=http://static.example/pop.html")
        val main = AppHost.startMain()
        var rv: RecyclerView? = null
        assertTrue(AppHost.until {
            rv = shownList(main)
            (rv?.adapter?.itemCount ?: 0) == 17
        })
        assertTrue((rv!!.adapter as SourceItemAdapter).data[0].isSpecial)
        rv!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.until { AppHost.current() is ExternalWebActivity })
        assertEquals("http://static.example/pop.html", AppHost.current()!!.intent.getStringExtra("url"))
    }
}
