package com.welsatec.cloudwpfun.ui.template

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.widget.GridView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.mediaImages
import com.welsatec.cloudwpfun.returnResult
import com.welsatec.cloudwpfun.ui.main.BzFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Nine-grid templates and puzzles: a template, the album's photos, the saved result. */
@RunWith(RobolectricTestRunner::class)
class TemplateTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    @After
    fun noConsentLeftBehind() {
        AppHost.reset()
    }

    @Test
    fun nineGridPutsThePhotoUnderTheTemplateAndSavesNineCells() {
        AppHost.mediaImages(photo("red.png", Color.RED))
        val detail = openFirst(0) as TemplateDetailActivity
        detail.v<View>(R.id.tv_save).performClick()
        AppHost.answerPermissions(detail)
        pick(0)
        val composite = await<CompositePicActivity>()
        assertTrue("photo and template loaded", AppHost.until {
            composite.v<android.widget.ImageView>(R.id.iv_gesture).drawable != null &&
                composite.v<android.widget.ImageView>(R.id.iv_foreground).drawable != null
        })
        composite.v<View>(R.id.tv_save).performClick()
        assertTrue(AppHost.until(20_000) { composite.isFinishing })
        AppHost.returnResult(composite)
        val succ = await<TemplatePicCropSuccActivity>()

        assertEquals(9, saved().size)
        assertEquals(9, detail.userFocusedType)

        succ.v<View>(R.id.tv_go_on).performClick()
        await<EasyPhotosActivity>()
    }

    @Test
    fun puzzlePlacesEachPhotoByHandAndSavesTheResult() {
        AppHost.mediaImages(photo("red.png", Color.RED), photo("blue.png", Color.BLUE))
        val detail = openFirst(1) as PuzzleDetailActivity
        detail.v<View>(R.id.tv_save).performClick()
        AppHost.answerPermissions(detail)
        pick(0, 1)
        val gesture = await<GestureImageActivity>()
        val view = gesture.v<com.welsatec.cloudwpfun.widget.gesture.GestureImageView>(R.id.iv_gesture)
        assertTrue(AppHost.until { view.drawable != null && view.width > 0 })
        drag(view, 40f, 30f)
        val rv = gesture.v<RecyclerView>(R.id.rv)
        rv.scrollToPosition(1)
        AppHost.run(300)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The first photo, cut as placed, stays over the template; the second one is in the editor.
        val placed = all(gesture.v(R.id.container)).filterIsInstance<android.widget.ImageView>()[3]
        assertTrue(AppHost.until { placed.drawable != null && view.drawable != null })
        assertEquals(40, (placed.layoutParams as android.widget.FrameLayout.LayoutParams).leftMargin)
        AppHost.run(300)
        val fitted = view.currentScale
        pinch(view)
        assertTrue("scaled and rotated", view.currentScale > fitted * 1.2f && view.currentAngle != 0f)
        gesture.v<View>(R.id.tv_save).performClick()
        assertTrue(AppHost.until(20_000) { gesture.isFinishing })
        AppHost.returnResult(gesture)
        await<PuzzleSuccActivity>()
        assertEquals(1, saved().size)
        assertEquals(11, detail.userFocusedType)
    }

    private fun drag(view: View, dx: Float, dy: Float) {
        val t = android.os.SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    @Test
    fun aCollectFromTheListReachesTheServerUnderTheTemplatesOwnTypeAndCategory() {
        list(0).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnCollect)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("collects").contains("\"209\"") })
    }

    @Test
    fun withTheAdSwitchOnTemplatesAreGatedByUseAccess() {
        AppHost.admin("switch?name=qy_general_switch&on=1")
        try {
            AppHost.mediaImages(photo("red.png", Color.RED))
            val detail = openFirst(0, 1) as TemplateDetailActivity
            val item = detail.selectedSourceResult!!
            assertEquals(1, item.useAccess)
            detail.v<View>(R.id.tv_save).performClick()
            AppHost.answerPermissions(detail)
            // An ad unlocks it once and for all (picture.db), then the album opens.
            assertTrue(AppHost.until { detail.supportFragmentManager.findFragmentByTag("VideoUnlockDialog")?.isResumed == true })
            (detail.supportFragmentManager.findFragmentByTag("VideoUnlockDialog") as androidx.fragment.app.DialogFragment)
                .requireDialog().findViewById<View>(R.id.ll_video_unlock)!!.performClick()
            await<EasyPhotosActivity>().finish()
            assertTrue(com.welsatec.cloudwpfun.db.PictureHelper(detail).getPicture(item.oriImage!!) != null)
            AppHost.run(1000)
            detail.v<View>(R.id.tv_save).performClick()
            await<EasyPhotosActivity>().finish()
            AppHost.run(1000)

            // useAccess 2: membership or a purchase, no album.
            val thumbs = detail.v<RecyclerView>(R.id.rv_thumb)
            val paid = (0 until thumbs.adapter!!.itemCount).first { (thumbs.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data[it].let { d -> (d as com.welsatec.cloudwpfun.http.bean.SourceListResult).useAccess == 2 } }
            thumbs.scrollToPosition(paid)
            AppHost.run(300)
            thumbs.findViewHolderForAdapterPosition(paid)!!.itemView.performClick()
            detail.v<View>(R.id.tv_save).performClick()
            assertTrue(AppHost.until { detail.supportFragmentManager.findFragmentByTag("vip_or_buy") != null })
            assertTrue(AppHost.current() is TemplateDetailActivity)
        } finally {
            AppHost.admin("switch?name=qy_general_switch&on=0")
        }
    }

    /** Two fingers move apart and turn. */
    private fun pinch(view: View) {
        val t = android.os.SystemClock.uptimeMillis()
        val cy = view.height / 2f
        fun event(time: Long, action: Int, vararg xy: Float): android.view.MotionEvent {
            val n = xy.size / 2
            val props = Array(n) { i -> android.view.MotionEvent.PointerProperties().apply { id = i; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(n) { i -> android.view.MotionEvent.PointerCoords().apply { x = xy[2 * i]; y = xy[2 * i + 1]; pressure = 1f; size = 1f } }
            return android.view.MotionEvent.obtain(t, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0)
        }
        view.dispatchTouchEvent(event(t, android.view.MotionEvent.ACTION_DOWN, 60f, cy))
        view.dispatchTouchEvent(event(t + 10, android.view.MotionEvent.ACTION_POINTER_DOWN or (1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60f, cy, 260f, cy))
        for (step in 1..5) {
            val d = step * 12f
            view.dispatchTouchEvent(event(t + 10 + step * 20L, android.view.MotionEvent.ACTION_MOVE, 60f - d, cy - d, 260f + d, cy + d))
        }
        view.dispatchTouchEvent(event(t + 150, android.view.MotionEvent.ACTION_POINTER_UP or (1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0f, cy - 60, 320f, cy + 60))
        view.dispatchTouchEvent(event(t + 160, android.view.MotionEvent.ACTION_UP, 0f, cy - 60))
    }

    /** From the launcher to the templates (BzFragment), the tab [tab], its template at [position]. */
    private fun openFirst(tab: Int, position: Int = 0): Activity {
        list(tab).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return await<Activity> { it is TemplateDetailActivity || it is PuzzleDetailActivity }
    }

    private fun list(tab: Int): RecyclerView {
        val main = AppHost.startMain()
        (main.supportFragmentManager.findFragmentByTag("t_bz_main") as BzFragment).requireView()
            .findViewById<View>(R.id.btnB2)!!.performClick()
        val list = await<TemplateListActivity>()
        list.v<androidx.viewpager.widget.ViewPager>(R.id.view_pager).currentItem = tab
        var rv: RecyclerView? = null
        assertTrue("the first category's templates", AppHost.until {
            val fragment = list.supportFragmentManager.fragments.firstOrNull { it.isResumed && it.view != null }
            rv = fragment?.view?.findViewById(R.id.rv)
            (rv?.adapter?.itemCount ?: 0) > 0
        })
        AppHost.run(300)
        return rv!!
    }

    companion object {
        /** The album lists the test's images; the user picks [positions] and comes back. */
        fun pick(vararg positions: Int) {
            val album = await<EasyPhotosActivity>()
            AppHost.answerPermissions(album)
            val grid = all(album.window.decorView).filterIsInstance<GridView>().first()
            assertTrue(AppHost.until { (grid.adapter?.count ?: 0) > positions.max() })
            for (p in positions) grid.performItemClick(null, p, p.toLong())
            if (!album.isFinishing) all(grid.parent as View).filterIsInstance<android.widget.TextView>().first { it.text.startsWith("完成") }.performClick()
            assertTrue(album.isFinishing)
            AppHost.returnResult(album)
        }

        inline fun <reified T : Activity> await(crossinline match: (Activity) -> Boolean = { it is T }): T {
            assertTrue("${T::class.java.simpleName} opens", AppHost.until(20_000) { AppHost.current()?.let(match) == true })
            return AppHost.current() as T
        }

        fun photo(name: String, color: Int): File {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
            val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file
        }

        /** The pictures the app saved into the gallery, in the order it saved them. */
        fun saved(): List<File> = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .listFiles { f -> f.name.startsWith("cloudwp_") }!!.sortedBy { it.lastModified() }

        fun <V : View> Activity.v(id: Int): V = findViewById<V>(id)!!

        fun all(view: View): List<View> =
            listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf()
    }
}
