package com.welsatec.cloudwpfun.ui.avatar

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.mediaImages
import com.welsatec.cloudwpfun.returnResult
import com.welsatec.cloudwpfun.ui.main.BzFragment
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.template.CompositePicActivity
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.await
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.photo
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.pick
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.saved
import com.welsatec.cloudwpfun.ui.template.TemplateTest.Companion.v
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A DIY avatar made from a photo, and the best avatars by category down to one picture. */
@RunWith(RobolectricTestRunner::class)
class AvatarTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @After
    fun noConsentLeftBehind() {
        AppHost.reset()
    }

    private fun list(fragment: androidx.fragment.app.Fragment?): RecyclerView? = fragment?.view?.findViewById(R.id.rv)

    @Test
    fun diyAvatarIsSavedWholeAndBestAvatarsLeadToThePicture() {
        AppHost.mediaImages(photo("green.png", Color.GREEN))
        val main = AppHost.startMain()
        (main.supportFragmentManager.findFragmentByTag("t_bz_main") as BzFragment).requireView()
            .findViewById<View>(R.id.btnB4)!!.performClick()
        val avatars = await<AvatarMainActivity>()
        val diy = { list(avatars.supportFragmentManager.fragments.firstOrNull { it is AvatarDIYFragment }) }
        assertTrue(AppHost.until { (diy()?.adapter?.itemCount ?: 0) > 0 })
        AppHost.run(300)
        diy()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = await<AvatarDIYDetailActivity>()
        detail.v<View>(R.id.tv_save).performClick()
        AppHost.answerPermissions(detail)
        pick(0)
        val composite = await<CompositePicActivity>()
        assertEquals(View.GONE, composite.v<View>(R.id.line1).visibility)
        assertTrue(AppHost.until { composite.v<ImageView>(R.id.iv_gesture).drawable != null && composite.v<ImageView>(R.id.iv_foreground).drawable != null })
        composite.v<View>(R.id.tv_save).performClick()
        assertTrue(AppHost.until(20_000) { composite.isFinishing })
        AppHost.returnResult(composite)
        await<AvatarDIYCropSuccActivity>().finish()
        assertEquals(1, saved().size)
        assertEquals(12, detail.userFocusedType)
        detail.finish()

        // The best avatars: one row per category, at most 5 in a row; "more" lists them all.
        avatars.v<ViewPager>(R.id.view_pager).currentItem = 1
        val best = { avatars.supportFragmentManager.fragments.firstOrNull { it is AvatarBestFragment } as AvatarBestFragment? }
        assertTrue(AppHost.until { ((list(best())?.adapter as AvatarBestFragment.LinearAdapter?)?.data?.size ?: 0) == 3 })
        val rows = list(best())!!
        val at = (rows.adapter as AvatarBestFragment.LinearAdapter).data.indexOfFirst { it.categoryData?.category == "Avatar 3" }
        rows.scrollToPosition(at)
        AppHost.run(300)
        val row = rows.findViewHolderForAdapterPosition(at)!!.itemView
        assertEquals("Avatar 3", row.findViewById<TextView>(R.id.tv_category)!!.text)
        assertEquals(5, row.findViewById<RecyclerView>(R.id.rv)!!.adapter!!.itemCount)
        row.findViewById<View>(R.id.tv_more)!!.performClick()
        val all = await<AvatarListActivity>().v<RecyclerView>(R.id.rv)
        assertTrue(AppHost.until { all.adapter?.itemCount == 6 })
        AppHost.run(300)
        all.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await<PicDetailActivity2>()
    }
}
