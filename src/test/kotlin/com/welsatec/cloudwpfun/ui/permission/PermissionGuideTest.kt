package com.welsatec.cloudwpfun.ui.permission

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.face.FaceAlphaActivity
import com.welsatec.cloudwpfun.ui.face.QingService
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.search.SearchActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The permission guide a WeChat skin asks for: its rows, the preview, the result without accessibility. */
@RunWith(RobolectricTestRunner::class)
class PermissionGuideTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @Test
    fun wechatSkinGuideShowsItsRowsAndPreviewsTheSkin() {
        AppHost.startMain().v<View>(R.id.tvSearch).performClick()
        assertTrue(AppHost.until { AppHost.current() is SearchActivity2 })
        val search = AppHost.current()!!
        search.v<EditText>(R.id.et_search).setText("wechat skin")
        search.v<View>(R.id.tv_search_btn).performClick()
        val results = search.v<RecyclerView>(R.id.rvSearch)
        assertTrue(AppHost.until { (results.adapter?.itemCount ?: 0) > 0 && results.findViewHolderForAdapterPosition(0) != null })
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(AppHost.until { AppHost.current() is PicDetailActivity2 })
        val detail = AppHost.current()!!
        AppHost.run(500)
        detail.v<View>(R.id.ll_wechat).performClick()
        assertTrue(AppHost.until(30_000) { AppHost.answerPermissions(detail); AppHost.current() is PermissionActivity })
        assertTrue(FzPref.wechatFaceSwitch && QingService.getTargetWechatFaceFile() != null)

        val guide = AppHost.current() as PermissionActivity
        val shown = listOf(R.id.layoutAccessibility, R.id.layoutFloat, R.id.layoutAlive, R.id.btnPreview, R.id.layoutLock, R.id.layoutBackground, R.id.layoutPower)
                .map { guide.v<View>(it).visibility == View.VISIBLE }
        assertEquals(listOf(true, true, true, true, false, false, false), shown)

        guide.v<View>(R.id.btnPreview).performClick()
        assertTrue(AppHost.until { AppHost.current() is FaceAlphaActivity })
        val preview = AppHost.current()!!
        assertEquals(QingService.getTargetWechatFaceFile(), preview.intent.getStringExtra("source"))
        preview.v<SeekBar>(R.id.seek_bar).progress = 40
        preview.v<View>(R.id.tv_save).performClick()
        assertEquals(0.4f, FzPref.wechatFaceAlpha, 0.001f)
        assertTrue(preview.isFinishing)

        // Without the accessibility service the screen that asked gets no RESULT_OK.
        guide.v<View>(R.id.iv_back).performClick()
        SystemSide.returnResult(detail, guide)
        assertTrue(!SystemSide.toasts().contains("设置成功"))
    }
}
