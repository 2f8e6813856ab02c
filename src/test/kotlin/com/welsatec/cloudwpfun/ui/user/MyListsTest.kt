package com.welsatec.cloudwpfun.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.main.MemberFragment
import com.welsatec.cloudwpfun.ui.main.PicListFragment
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The VIP tab's pages of the user's own lists, and an upload that lands in my works. */
@RunWith(RobolectricTestRunner::class)
class MyListsTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppHost.admin("switch?name=qy_general_switch&on=1")
        AppEnterConfig.showNewGuideBanner = false
    }

    @After
    fun switchesOff() {
        AppHost.admin("switch?name=qy_general_switch&on=0")
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun data(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data

    private inline fun <reified T : Fragment> page(member: MemberFragment, index: Int): T {
        member.requireView().findViewById<ViewPager>(R.id.view_pager)!!.currentItem = index
        AppHost.run(500)
        return member.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun aPictureCollectedAtHomeIsInMyCollectionsUntilItIsUncollectedThere() {
        val main = AppHost.startMain()
        var home: RecyclerView? = null
        assertTrue(AppHost.until {
            home = all(main.supportFragmentManager).filterIsInstance<PicListFragment>().firstOrNull { it.isResumed }?.view?.findViewById(R.id.rv)
            (home?.adapter?.itemCount ?: 0) > 0
        })
        val picture = (home!!.adapter as SourceItemAdapter).data[0]
        home!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCollect)!!.performClick()
        AppHost.run(1000)

        val collections = page<CollectionListFragment>(LoginTest.vipTab(main), 1)
        val rv = collections.requireView().findViewById<RecyclerView>(R.id.collection_rv)!!
        assertTrue(AppHost.until { data(rv).map { (it as SourceListResult).id } == listOf(picture.id) })
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rlLike)!!.performClick()
        assertTrue("un-collected and reloaded", AppHost.until { data(rv).isEmpty() })
    }

    @Test
    fun anUploadNeedsEveryFieldAndThenAppearsInMyWorks() {
        val main = AppHost.startMain()
        val works = page<ProductionFragment>(LoginTest.vipTab(main), 4)
        val rv = works.requireView().findViewById<RecyclerView>(R.id.production_rv)!!
        assertTrue("only the add tile", AppHost.until { data(rv).size == 1 })
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.add_production_layout)!!.performClick()
        val album = shadowOf(main).nextStartedActivityForResult
        assertTrue(album.intent.component!!.className.endsWith("EasyPhotosActivity"))
        AppHost.run(300) // the album opens before it answers
        // The user picks one image in the album.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "mine.png")
        file.outputStream().use { Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val photo = Photo("mine.png", null, file.absolutePath, 0, 60, 90, file.length(), 0, "image/png")
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, arrayListOf(photo)))
        assertTrue(AppHost.until { AppHost.current() is UploadPicActivity })
        val upload = AppHost.current() as UploadPicActivity
        val commit = upload.findViewById<View>(R.id.tv_commit)!!

        upload.findViewById<EditText>(R.id.et_keywords)!!.setText("blue sky")
        commit.performClick()
        AppHost.run(300)
        assertEquals("请先阅读并同意服务条款", toastText())
        upload.findViewById<View>(R.id.iv_check)!!.performClick()
        AppHost.run(1100)
        commit.performClick()
        AppHost.run(300)
        assertEquals("请先选择壁纸分类", toastText())

        upload.findViewById<View>(R.id.wp_categories_layout)!!.performClick()
        assertTrue("categories from the server", AppHost.until { (ShadowDialog.getLatestDialog() as? OptionPicker)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as OptionPicker).okView.performClick()
        AppHost.run(300)
        assertTrue(upload.findViewById<TextView>(R.id.tv_category)!!.text.isNotEmpty())
        upload.findViewById<View>(R.id.contact_layout)!!.performClick()
        AppHost.run(300)
        val contact = upload.supportFragmentManager.findFragmentByTag("InputContactDialog") as DialogFragment
        contact.requireView().findViewById<EditText>(R.id.et_contact)!!.setText("13800000019")
        contact.requireView().findViewById<View>(R.id.tv_confirm)!!.performClick()
        AppHost.run(1100)
        commit.performClick()
        AppHost.run(300)
        assertTrue(AppHost.until { upload.supportFragmentManager.findFragmentByTag("UploadSuccDialog") != null })

        (upload.supportFragmentManager.findFragmentByTag("UploadSuccDialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertTrue(AppHost.until { upload.isFinishing })
        AppHost.started.first { it.get() === main }.pause().resume()
        assertTrue("in my works", AppHost.until { data(rv).size == 2 })
    }
}
