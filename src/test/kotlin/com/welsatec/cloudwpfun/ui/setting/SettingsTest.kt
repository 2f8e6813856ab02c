package com.welsatec.cloudwpfun.ui.setting

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.db.VipHelper
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.ui.permission.SystemSide
import com.welsatec.cloudwpfun.ui.permission.v
import com.welsatec.cloudwpfun.ui.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The settings screen from the home header, its pages, feedback and logging out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        AppEnterConfig.showNewGuideBanner = false
    }

    /** A phone user signed in (as PhoneLoginActivity does: SMS code, login type 1, token kept). */
    private fun phoneUser(phone: String): String {
        var token: String? = null
        UserRepo.getVerCode(phone, 1).subscribe({}, {})
        check(AppHost.until { AppHost.admin("smsCode?phone=$phone").isNotEmpty() })
        UserRepo.login(phone, AppHost.admin("smsCode?phone=$phone"), "", 1).subscribe({ token = it.result }, {})
        check(AppHost.until { token != null })
        FzPref.token = token!!
        return token!!
    }

    private fun openSettings(): SettingActivity {
        AppHost.run(600)
        AppHost.current()!!.v<View>(R.id.iv_settings2).performClick()
        check(AppHost.until { AppHost.current() is SettingActivity })
        return AppHost.current() as SettingActivity
    }

    @Test
    fun settingsPagesFeedbackAndLogout() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.startMain()
        val token = phoneUser("13800000020")
        val day = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
        VipHelper(app).insertVip(day.format(Calendar.getInstance().time))
        var settings = openSettings()
        assertTrue(AppHost.until { settings.v<View>(R.id.tv_exit).visibility == View.VISIBLE })
        assertEquals("Wallpaper 3.3.0", settings.v<TextView>(R.id.tvNameAndVersion).text.toString())
        val expiry = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 30) }
        assertEquals("会员截止到: ${expiry.get(Calendar.YEAR)}年${expiry.get(Calendar.MONTH) + 1}月${expiry.get(Calendar.DAY_OF_MONTH)}日",
                settings.v<TextView>(R.id.tv_vip_date).text.toString())

        val id = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java).id.toString()
        settings.v<View>(R.id.tv_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(id, clip.getItemAt(0).text.toString())

        val wasOn = FzPref.chargeAnimSwitch
        settings.v<View>(R.id.switch_charge_anim).performClick()
        assertEquals(!wasOn, FzPref.chargeAnimSwitch)

        // The terms page, and its packaged copy when the server answers with an error.
        settings.v<View>(R.id.btnUser).performClick()
        assertTrue(AppHost.until { AppHost.current() is WebActivity })
        val web = AppHost.current()!!.v<WebView>(R.id.webView)
        assertEquals("http://static.example/statics/cloudwpfun/memberNotice.html", shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onReceivedHttpError(web, null, null)
        assertEquals("file:android_asset/memberNotice.html", shadowOf(web).lastLoadedUrl)
        AppHost.current()!!.finish()

        settings.v<View>(R.id.btnFeedback).performClick()
        assertTrue(AppHost.until { AppHost.current() is FeedbackActivity })
        val feedback = AppHost.current()!!
        feedback.v<View>(R.id.tv_commit).performClick()
        AppHost.run(1100)
        assertTrue(SystemSide.toasts().contains("请留下您的宝贵意见或建议"))
        feedback.v<EditText>(R.id.et_feedback).setText("Charging screen is lovely")
        feedback.v<EditText>(R.id.et_contact).setText("me@example.com")
        feedback.v<View>(R.id.tv_commit).performClick()
        assertTrue(AppHost.until { SystemSide.toasts().contains("反馈成功") })
        assertTrue(AppHost.admin("feedback").contains("Charging screen is lovely / me@example.com"))
        feedback.finish()

        // Six taps on the logo open the hidden page.
        repeat(6) { settings.v<View>(R.id.ivLogo).performClick() }
        assertTrue(AppHost.until { AppHost.current() is MysteriousActivity })
        AppHost.current()!!.finish()

        settings.v<View>(R.id.tv_exit).performClick()
        SystemSide.tapInDialog(settings, "LogoutDialog", R.id.tv_confirm)
        assertTrue(AppHost.until { settings.isFinishing && SystemSide.toasts().contains("退出登录成功") })

        // The old token is refused now, and the app goes on as a guest.
        settings = openSettings()
        assertTrue(AppHost.until { FzPref.token != token && Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)?.userType == 0 })
    }
}
