package com.welsatec.cloudwpfun.ui.main

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J3 (part): the wallpaper home lists a tab's first page of 16 pictures and collects one. */
@RunWith(RobolectricTestRunner::class)
class WallpaperHomeTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun picturesComePageBySixteenAndCollectReachesTheServer() {
        AppEnterConfig.showNewGuideBanner = false
        val main = AppHost.startMain()
        var list: RecyclerView? = null
        // The first category is the hot one; the tabs start with the second, 20 pictures here.
        assertTrue("first page of the first tab", AppHost.until {
            list = all(main.supportFragmentManager).filterIsInstance<PicListFragment>().firstOrNull { it.isResumed }
                    ?.view?.findViewById(R.id.rv)
            (list?.adapter?.itemCount ?: 0) >= 16
        })
        val rv = list!!
        assertEquals(16, rv.adapter!!.itemCount)

        val before = AppHost.admin("requests")
        rv.scrollToPosition(0)
        AppHost.run(300)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCollect)!!.performClick()
        assertTrue("collect reaches the server", AppHost.until { AppHost.admin("requests") != before && AppHost.admin("requests").contains("wallCollectExport") })
        assertTrue(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCollect)!!.isSelected)
    }
}
