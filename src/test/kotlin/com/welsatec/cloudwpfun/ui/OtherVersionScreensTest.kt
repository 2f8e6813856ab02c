package com.welsatec.cloudwpfun.ui

import android.app.Activity
import android.content.Intent
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Issue 13: the screens of other versions, which nothing routes to, open from an intent. */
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

    private fun requests(path: String?): Int =
            if (path == null) 0 else Regex("\"${Regex.escape(path)}\":\"(\\d+)\"").find(AppHost.admin("requests"))?.groupValues?.get(1)?.toInt() ?: 0
}
