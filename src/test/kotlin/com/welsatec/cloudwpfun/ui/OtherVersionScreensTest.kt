package com.welsatec.cloudwpfun.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.db.PictureHelper
import com.welsatec.cloudwpfun.db.VideoHelper
import com.welsatec.cloudwpfun.db.VipHelper
import com.welsatec.cloudwpfun.ui.find.FindActivity
import com.welsatec.cloudwpfun.ui.main.OpenVipActivity
import com.welsatec.cloudwpfun.ui.main.UnlockListFragment
import com.welsatec.cloudwpfun.ui.main.UnlockWpActivity
import com.welsatec.cloudwpfun.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The screens of other versions, which nothing routes to, open from an intent. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionScreensTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
    }

    @Test
    fun eachScreenOpensAndShowsItsContent() {
        AppHost.startMain()
        val app = RuntimeEnvironment.getApplication()
        val picture = SourceListResult().apply {
            id = "1"; cateId = "101"; wallType = 1
            thumbUrl = "http://wallpaper-api.example/files/1_s.png"; oriImage = "http://wallpaper-api.example/files/1.png"
        }
        val screens = listOf(
                "ui.find.FindActivity", "ui.ksfeed.KsFeedActivity", "ui.test.TestNativeAdActivity",
                "ui.test.TestPexelsActivity", "ui.test.TestVideoWpActivity", "ui.search.SearchActivity",
                "ui.main.OpenVipActivity", "ui.main.SaleActivity", "ui.main.UnlockWpActivity",
                "ui.main.WechatFaceActivity", "ui.main.PicDetailActivity", "ui.face.FaceListActivity")
        // What a screen asks the server replacement for when it shows its content.
        val content = mapOf(
                "ui.main.SaleActivity" to "wallpaper-api.example/newWallper/v2/getWallTypeListByPage",
                "ui.test.TestPexelsActivity" to "api.pexels.com/videos/search",
                "ui.main.WechatFaceActivity" to "wallpaper-api.example/newWallper/getNewCatesBysource")
        val failures = ArrayList<String>()
        for (name in screens) {
            val before = requests(content[name])
            val intent = Intent(app, Class.forName("com.welsatec.cloudwpfun.$name"))
            intent.putExtra("category", CategoryData("101", 1, "Picture 1"))
            intent.putExtra("result", picture)
            try {
                val screen: Activity = AppHost.start(intent)
                AppHost.run(800)
                if (screen.isDestroyed) failures.add("$name closed")
                if (content[name] != null && requests(content[name]) <= before) failures.add("$name asked nothing of ${content[name]}")
            } catch (e: Throwable) {
                failures.add("$name: ${generateSequence(e) { it.cause }.last()}")
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }

    @Test
    fun findTabsUnlockListsAndTheLocal30DayMembership() {
        AppHost.startMain()
        val app = RuntimeEnvironment.getApplication()

        val find = AppHost.start(Intent(app, FindActivity::class.java)) as FindActivity
        AppHost.run(500)
        val tabs = find.supportFragmentManager.findFragmentByTag("findFragment")!!.requireView()
                .findViewById<RecyclerView>(R.id.rv_tab)!!.adapter as BaseQuickAdapter<*, *>
        assertEquals(listOf("t_novel", "t_ks_anime", "t_ks_game"), tabs.data)
        // The 动漫 tab adds the Kuaishou content page into its container.
        val find1 = find.supportFragmentManager.findFragmentByTag("findFragment")!!
        find1.requireView().findViewById<RecyclerView>(R.id.rv_tab)!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppHost.run(500)
        assertNotNull(find1.childFragmentManager.findFragmentByTag("t_ks_anime")!!.childFragmentManager.findFragmentByTag("ks-page")!!.view)

        VideoHelper(app).insertVideo("201", "21", "t", "c", "tv", "http://wallpaper-api.example/files/video.mp4", 1, "20261214")
        PictureHelper(app).insertPicture("101", "1", "t", "d", "http://wallpaper-api.example/files/1.png", 1, "20261214")
        PictureHelper(app).insertPicture("101", "2", "t", "d", "http://wallpaper-api.example/files/2.png", 1, "20261214")
        val unlocks = AppHost.start(Intent(app, UnlockWpActivity::class.java)) as UnlockWpActivity
        AppHost.run(800)
        val counts = unlocks.supportFragmentManager.fragments.filterIsInstance<UnlockListFragment>()
                .map { it.requireView().findViewById<RecyclerView>(R.id.rv)!!.adapter!!.itemCount }
        assertEquals("one video, two pictures", listOf(1, 2), counts.sorted())

        val vip = AppHost.start(Intent(app, OpenVipActivity::class.java)) as OpenVipActivity
        vip.findViewById<View>(R.id.tv_open_vip)!!.performClick()
        AppHost.run(300)
        assertEquals(DateUtils.getYearMonthDay(), VipHelper(app).getVip()!!.dateTime)
        assertEquals("已免费为您开通 30 天会员", vip.findViewById<TextView>(R.id.tv_vip_text)!!.text.toString())
        val started = VipHelper(app).getVip()!!
        started.dateTime = SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(Date(System.currentTimeMillis() - 31 * 86_400_000L))
        VipHelper(app).updateVip(started)
        val expired = AppHost.start(Intent(app, OpenVipActivity::class.java)) as OpenVipActivity
        AppHost.run(300)
        assertEquals("免费会员到期啦，可开通超级会员", expired.findViewById<TextView>(R.id.tv_vip_text)!!.text.toString())
    }

    private fun requests(path: String?): Int =
            if (path == null) 0 else Regex("\"${Regex.escape(path)}\":\"(\\d+)\"").find(AppHost.admin("requests"))?.groupValues?.get(1)?.toInt() ?: 0
}
