package com.welsatec.cloudwpfun

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL

/**
 * Runs the app the way Android would under Robolectric: the launcher activity from the manifest,
 * then every activity it starts, with the main looper idled while the app's background work (the
 * server replacement answers on this machine) comes back.
 */
object AppHost {
    val started = ArrayList<ActivityController<out Activity>>()
    private val answered = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>())

    fun awaitServer() {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            try {
                Socket("127.0.0.1", 80).close()
                Socket("127.0.0.1", 443).close()
                return
            } catch (e: Exception) {
                if (System.currentTimeMillis() > end) throw IllegalStateException("server replacement is not running", e)
                Thread.sleep(200)
            }
        }
    }

    /** A call only a test makes to the server replacement (admin.stub). */
    fun admin(path: String): String {
        val c = URL("http://admin.stub/admin/$path").openConnection() as HttpURLConnection
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    /** Runs [block] with the server's ads and the given switches on, and turns them off after. */
    fun withAds(vararg switches: String, block: () -> Unit) {
        admin("ads?on=1")
        for (s in switches) admin("switch?name=$s&on=1")
        try {
            block()
        } finally {
            admin("ads?on=0")
            for (s in switches) admin("switch?name=$s&on=0")
        }
    }

    /**
     * A fresh install: the app keeps its preferences in Kotlin objects that outlive one test's
     * application, so their files are cleared here.
     */
    fun reset() {
        refusePushBinds()
        started.clear()
        for (name in listOf("config.AppEnterConfig", "config.FzPref", "config.PermissionPref", "config.ReportPref", "http.Repo_maoKtKt")) {
            val holder = Class.forName("com.welsatec.cloudwpfun.$name")
            val field = holder.declaredFields.firstOrNull { it.name == "sp\$delegate" || it.name == "sp_mao\$delegate" } ?: continue
            field.isAccessible = true
            val owner = if (java.lang.reflect.Modifier.isStatic(field.modifiers)) null else holder.getField("INSTANCE").get(null)
            val lazy = field.get(owner) as Lazy<*>
            if (lazy.isInitialized()) (lazy.value as android.content.SharedPreferences).edit().clear().commit()
        }
    }

    /** Starts the launcher activity from the manifest. */
    fun launch(): Activity {
        awaitServer()
        val app = RuntimeEnvironment.getApplication()
        refusePushBinds()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    /** Launches, agrees to the notice and waits for MainActivity. */
    fun startMain(): com.welsatec.cloudwpfun.ui.main.MainActivity {
        val splash = launch() as androidx.fragment.app.FragmentActivity
        run(500)
        val notice = splash.supportFragmentManager.findFragmentByTag("permissionNotice") as androidx.fragment.app.DialogFragment?
        notice?.dialog?.findViewById<View>(com.welsatec.cloudwpfun.R.id.btn_accept)?.performClick()
        check(until(30_000) {
            answerPermissions(splash)
            current() is com.welsatec.cloudwpfun.ui.main.MainActivity
        }) { "MainActivity did not open" }
        return current() as com.welsatec.cloudwpfun.ui.main.MainActivity
    }

    /** The user grants what the activity asked for in the system's permission dialog. */
    fun answerPermissions(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (!answered.add(request)) return
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
    }

    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        started.add(controller)
        return controller.get()
    }

    /** Runs the main looper for [millis] of real time, starting the activities the app starts. */
    fun run(millis: Long = 1500): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // The app's clock moves with real time, so its delays and timers run out.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val next = app.nextStartedActivity
            if (next != null && next.component != null) start(next)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return current()
    }

    /** The newest activity that is not finishing. */
    fun current(): Activity? = started.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    /** Waits (idling the looper) until [check] holds, at most [millis]. */
    fun until(millis: Long = 15_000, check: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            run(100)
            if (check()) return true
        }
        return false
    }

    /** Draws the activity and the dialog over it into target/screens/[name].png. */
    fun screenshot(activity: Activity, name: String): File {
        val w = 720
        val h = 1280
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val views = mutableListOf<View>(activity.window.decorView)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) views.add(dialog.window!!.decorView)
        for (view in views) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, w, h)
            view.draw(canvas)
        }
        val out = File(System.getProperty("screenshot.dir", "target/screens"), "$name.png")
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}

/**
 * The push SDK's own services (its :channel process) can't run here: binding them fails. It starts in
 * FzApp.onCreate when the previous test left consent stored, before a test starts anything: refuses
 * its services, answers its dispatcher's binds by action (no component) with a named component, and
 * drops the connections it already had posted.
 */
fun AppHost.refusePushBinds() {
    val app = RuntimeEnvironment.getApplication()
    for (name in listOf("com.taobao.accs.ChannelService", "com.taobao.accs.ChannelService\$KernelService",
            "com.taobao.accs.data.MsgDistributeService", "com.taobao.accs.internal.AccsJobService",
            "org.android.agoo.accs.AgooService", "com.umeng.message.UmengIntentService",
            "com.umeng.message.UmengMessageIntentReceiverService", "com.umeng.message.UmengMessageCallbackHandlerService")) {
        shadowOf(app).declareComponentUnbindable(android.content.ComponentName(app.packageName, name))
    }
    for (action in listOf("com.taobao.accs.intent.action.SERVICE", "com.taobao.accs.intent.action.ELECTION",
            "com.taobao.accs.intent.action.RECEIVE", "org.agoo.android.intent.action.RECEIVE")) {
        shadowOf(app).declareActionUnbindable(action)
    }
    shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app.packageName, "unbound"), null)
    for (attempt in 1..20) {
        try {
            shadowOf(Looper.getMainLooper()).idle()
            return
        } catch (e: NullPointerException) {
            // a connection posted before the refusal, to a service that can't run here
        }
    }
}

/** Hands [child]'s result to the activity under it that started it for a result, as Android does when it finishes. */
fun AppHost.returnResult(child: Activity) {
    val below = started.map { it.get() }.takeWhile { it !== child }.last { !it.isFinishing && !it.isDestroyed }
    shadowOf(below).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}

/** The device's MediaStore holds only [images] (files of the test's own pictures): what an album lists and opens. */
fun AppHost.mediaImages(vararg images: File) {
    MediaImages.files = images.toList()
    val provider = MediaImages()
    provider.attachInfo(RuntimeEnvironment.getApplication(), android.content.pm.ProviderInfo().apply { authority = android.provider.MediaStore.AUTHORITY })
    org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, provider)
    // Opened as streams: closing a ParcelFileDescriptor needs java.io opened to Robolectric on this JVM.
    images.forEachIndexed { i, f ->
        val uri = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1L)
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { f.inputStream() }
    }
}

class MediaImages : android.content.ContentProvider() {
    companion object { var files = listOf<File>() }

    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): android.database.Cursor {
        val columns = projection ?: arrayOf(android.provider.BaseColumns._ID, android.provider.MediaStore.MediaColumns.DATA)
        val cursor = android.database.MatrixCursor(columns)
        files.forEachIndexed { i, f ->
            val gif = f.name.endsWith(".gif")
            cursor.addRow(columns.map { c ->
                when (c) {
                    android.provider.BaseColumns._ID -> i + 1L
                    android.provider.MediaStore.MediaColumns.DISPLAY_NAME -> f.name
                    android.provider.MediaStore.MediaColumns.DATA -> f.path
                    android.provider.MediaStore.MediaColumns.DATE_MODIFIED -> f.lastModified() / 1000
                    android.provider.MediaStore.MediaColumns.SIZE -> f.length()
                    android.provider.MediaStore.MediaColumns.MIME_TYPE -> if (gif) "image/gif" else "image/png"
                    android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE -> android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    else -> 0
                }
            }.toTypedArray())
        }
        return cursor
    }

    override fun onCreate() = true
    override fun getType(uri: android.net.Uri) = "image/png"
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? {
        // As the device's MediaStore from Android 11: a path may no longer be given.
        require(values?.containsKey(android.provider.MediaStore.MediaColumns.DATA) != true) { "Mutation of _data is not allowed." }
        return null
    }
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
}
