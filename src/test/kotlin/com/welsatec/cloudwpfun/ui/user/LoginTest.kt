package com.welsatec.cloudwpfun.ui.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.welsatec.cloudwpfun.ui.main.MemberFragment
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.wxapi.WXEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Log in from the VIP tab by WeChat or by phone and SMS code. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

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

    @Test
    fun weChatSignInFromTheVipTabStoresTheTokenAndUserInfo() {
        val main = AppHost.startMain()
        val guestToken = FzPref.token
        val login = signInByWeChat(main, "wx15-signin")
        assertTrue(AppHost.until { login.isFinishing && getCacheUserInfo()?.userType == 2 })
        assertTrue(FzPref.token != guestToken)
    }

    @Test
    fun phoneLoginRefusesABadNumberAndAWrongCode() {
        val login = openLogin(vipTab(AppHost.startMain()))
        login.findViewById<View>(R.id.tv_phone_login)!!.performClick()
        AppHost.run(300)
        (login.supportFragmentManager.findFragmentByTag("accept_tip") as UserAcceptDialog)
            .requireView().findViewById<View>(R.id.btnOk)!!.performClick()
        assertTrue(AppHost.until { AppHost.current() is PhoneLoginActivity })
        val phone = AppHost.current() as PhoneLoginActivity
        val number = phone.findViewById<EditText>(R.id.et_phone)!!
        val obtain = phone.findViewById<TextView>(R.id.tv_obtain_code)!!

        number.setText("23800000015")
        obtain.performClick()
        AppHost.run(300)
        assertEquals("请输入正确格式的手机号", toastText())
        AppHost.run(1000)
        number.setText("13800000015")
        obtain.performClick()
        assertTrue("60 s countdown", AppHost.until { obtain.text.matches(Regex("\\d+s")) })
        assertFalse(obtain.isClickable)
        val code = AppHost.admin("smsCode?phone=13800000015")

        phone.findViewById<EditText>(R.id.et_code)!!.setText(if (code == "000000") "111111" else "000000")
        phone.findViewById<View>(R.id.rl_phone_login)!!.performClick()
        assertTrue(AppHost.until { toastText() == "wrong code" })
        assertEquals(0, getCacheUserInfo()!!.userType)

        AppHost.run(1000)
        phone.findViewById<EditText>(R.id.et_code)!!.setText(code)
        phone.findViewById<View>(R.id.rl_phone_login)!!.performClick()
        assertTrue(AppHost.until { phone.isFinishing && login.isFinishing && getCacheUserInfo()?.userType == 1 })
    }

    companion object {
        /** VIP tab -> LoginActivity -> terms -> SendAuth to WeChat, which answers with [code]. */
        fun signInByWeChat(main: MainActivity, code: String): LoginActivity = signInByWeChat(openLogin(vipTab(main)), code)

        /** On the open [login] screen: terms -> SendAuth to WeChat, which answers with [code]. */
        fun signInByWeChat(login: LoginActivity, code: String): LoginActivity {
            login.findViewById<View>(R.id.tv_wechat_login)!!.performClick()
            AppHost.run(300)
            (login.supportFragmentManager.findFragmentByTag("accept_tip") as UserAcceptDialog)
                .requireView().findViewById<View>(R.id.btnOk)!!.performClick()
            assertEquals("SendAuth went to WeChat", "com.tencent.mm", WeChatApp.takeRequest()!!.component!!.packageName)
            WeChatApp.answer(WXEntryActivity::class.java, SendAuth.Resp().apply { this.code = code; errCode = 0 })
            return login
        }

        fun vipTab(main: MainActivity): MemberFragment {
            WeChatApp.install()
            main.findViewById<RecyclerView>(R.id.rv_tab)!!.layoutManager!!.getChildAt(1)!!.performClick()
            AppHost.run(500)
            return main.supportFragmentManager.findFragmentByTag("t_tab_vip") as MemberFragment
        }

        fun openLogin(member: MemberFragment): LoginActivity {
            member.requireView().findViewById<View>(R.id.tv_nickname)!!.performClick()
            check(AppHost.until { AppHost.current() is LoginActivity })
            return AppHost.current() as LoginActivity
        }
    }
}
