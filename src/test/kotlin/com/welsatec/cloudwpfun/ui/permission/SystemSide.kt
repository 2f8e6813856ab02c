package com.welsatec.cloudwpfun.ui.permission

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ui.face.QingService
import com.welsatec.cloudwpfun.utils.wallpaper.VideoWallpaperService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!

/** What the user and the system do around the app's screens in these tests. */
object SystemSide {
    /** The texts of the toasts shown so far (the app's own toasts carry a custom view). */
    fun toasts(): List<String> = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map {
        it.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() ?: shadowOf(it).let { t -> t.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(t)?.toString() }.orEmpty()
    }

    /** Taps [id] in the dialog fragment [tag] once it shows. */
    fun tapInDialog(activity: FragmentActivity, tag: String, id: Int) {
        check(AppHost.until(5_000) { (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }) { "$tag did not show" }
        (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView().findViewById<View>(id)!!.performClick()
    }

    /** The system screen [action] that [activity] has asked for with a request code. */
    fun asked(activity: Activity, action: String): ShadowActivity.IntentForResult =
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.last { it.intent.action == action }

    /** The user comes back from the system screen [asked] (it gives no answer of its own). */
    fun back(activity: Activity, asked: ShadowActivity.IntentForResult) {
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        AppHost.run(300)
    }

    /** The screen [done] has finished: the system hands its result to [asker]. */
    fun returnResult(asker: Activity, done: Activity) {
        shadowOf(asker).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        AppHost.run(300)
    }

    /** The user picks the app's live wallpaper in the system picker. */
    fun liveWallpaperChosen() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, VideoWallpaperService::class.java))
    }

    /** The user turns the app's accessibility service on: the system connects QingService. */
    fun accessibilityOn(): QingService {
        val service = Robolectric.setupService(QingService::class.java)
        QingService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        return service
    }

    fun accessibilityOff(service: QingService) {
        service.onUnbind(null)
    }
}
