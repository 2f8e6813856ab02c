package com.welsatec.cloudwpfun.res

import android.app.Application
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.welsatec.cloudwpfun.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Every layout of the app inflates, with the views its binding class looks up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesAndBinds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = ArrayList<String>()
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        for (name in names) {
            try {
                val id = R.layout::class.java.getField(name).getInt(null)
                val root = inflater.inflate(id, FrameLayout(context), false)
                val binding = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
                val cls = try {
                    Class.forName("com.welsatec.cloudwpfun.databinding.$binding")
                } catch (e: ClassNotFoundException) {
                    null
                }
                cls?.getMethod("bind", android.view.View::class.java)?.invoke(null, root)
            } catch (e: Throwable) {
                val cause = generateSequence(e) { it.cause }.last()
                failures.add("$name: $cause")
            }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
