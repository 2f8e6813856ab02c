package com.welsatec.cloudwpfun.ui.search

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.welsatec.cloudwpfun.ui.permission.SystemSide
import com.welsatec.cloudwpfun.ui.permission.v

/** Search from the home header, history, hot words and wallpapers, paged results, detail. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    private fun openSearch(): SearchActivity2 {
        val main = AppHost.current()!!
        main.v<View>(R.id.tvSearch).performClick()
        check(AppHost.until { AppHost.current() is SearchActivity2 })
        return AppHost.current() as SearchActivity2
    }

    /** The user's finger drags the list up past its end. */
    private fun pullUp(layout: View) {
        for ((i, y) in listOf(1000f, 900f, 0f, 0f).withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 3) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 10f, y, 0))
        }
    }

    private fun count(screen: SearchActivity2, id: Int) = screen.v<RecyclerView>(id).adapter?.itemCount ?: 0

    @Test
    fun searchSavesHistoryPagesResultsAndOpensTheDetail() {
        AppHost.startMain()
        var search = openSearch()
        // Hot words (config 21) and hot wallpapers (config 74's ids).
        assertTrue(AppHost.until { count(search, R.id.rv_hot_search) == 3 && count(search, R.id.rv_hot_wp) == 4 })
        val box = search.v<EditText>(R.id.et_search)
        assertEquals("blue", box.text.toString())

        box.setText("   ")
        search.v<View>(R.id.tv_search_btn).performClick()
        AppHost.run(1100)
        assertTrue(SystemSide.toasts().contains("请输入关键字"))
        assertEquals(View.GONE, search.v<View>(R.id.rv_history).visibility)

        box.setText("sample")
        search.v<View>(R.id.tv_search_btn).performClick()
        val results = search.v<RecyclerView>(R.id.rvSearch)
        assertTrue("first page", AppHost.until { results.adapter!!.itemCount == 16 })
        pullUp(search.v(R.id.refreshLayout))
        assertTrue("second page", AppHost.until { results.adapter!!.itemCount == 32 })

        results.scrollToPosition(0)
        AppHost.run(300)
        val before = AppHost.admin("requests")
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCollect)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("requests") != before })
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.until { AppHost.current() is PicDetailActivity2 })
        AppHost.current()!!.finish()
        search.finish()
        AppHost.run(300)

        // The history is kept in SQLite and shown the next time; clearing empties it.
        search = openSearch()
        val history = search.v<RecyclerView>(R.id.rv_history)
        assertTrue(AppHost.until { history.adapter!!.itemCount == 1 })
        assertEquals(View.VISIBLE, history.visibility)
        search.v<View>(R.id.btn_history_clear).performClick()
        AppHost.run(300)
        assertEquals(View.GONE, history.visibility)
        search.finish()
        AppHost.run(300)
        assertEquals(0, count(openSearch(), R.id.rv_history))
    }

    @Test
    fun withAdsOnAWordThatMatchesNothingClearsTheResults() {
        AppHost.withAds("qy_general_switch", "qy_ad_version_switch_code") {
            AppHost.startMain()
            val search = AppHost.start(Intent(RuntimeEnvironment.getApplication(), SearchActivity2::class.java)) as SearchActivity2
            val output = search.supportFragmentManager.findFragmentByTag("search_output") as SearchOutputFragment
            assertTrue("ads cached", AppHost.until { output.gdtNativeCachedAds.size > 0 || output.ttNativeCachedAds.size > 0 })
            val results = search.v<RecyclerView>(R.id.rvSearch)
            for (word in listOf("sample", "nothing matches this")) {
                search.v<EditText>(R.id.et_search).setText(word)
                search.v<View>(R.id.tv_search_btn).performClick()
                AppHost.run(1500)
            }
            // The first word's results and ad are gone; no picture is left on screen.
            assertTrue((0 until results.childCount).none { results.getChildAt(it).findViewById<View>(R.id.btnCollect) != null })
        }
    }
}
