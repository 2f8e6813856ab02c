package com.welsatec.cloudwpfun.ui.pay

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.ConfirmDialog
import com.welsatec.cloudwpfun.DiscountDialog
import com.welsatec.cloudwpfun.MemberDiscountDialog
import com.welsatec.cloudwpfun.MemberVideoDialog
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.VideoConfirmDialog
import com.welsatec.cloudwpfun.WsHelper
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.user.LoginTest
import com.welsatec.cloudwpfun.ui.user.WeChatApp
import com.welsatec.cloudwpfun.ui.user.toastText
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The coupon socket opens for the stored user when a screen resumes (the guest here); what the
 * server pushes opens the coupon dialogs.
 */
@RunWith(RobolectricTestRunner::class)
class CouponTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        freshSocket()
        AppHost.admin("switch?name=qy_general_switch&on=1")
        AppEnterConfig.showNewGuideBanner = false
    }

    @After
    fun switchesOff() {
        AppHost.admin("switch?name=qy_general_switch&on=0")
        AppHost.admin("switch?name=video_exchange_member_switch_code&on=0")
        freshSocket()
    }

    @Test
    fun aDiscountCouponOpensItsDialogAndTheCountdownButtonUntilItExpires() {
        val main = AppHost.startMain()
        push(getCacheUserInfo()!!.id, 1, 4)
        assertTrue(AppHost.until { main.supportFragmentManager.findFragmentByTag("discount") is DiscountDialog })
        val dialog = main.supportFragmentManager.findFragmentByTag("discount") as DialogFragment
        assertEquals("立即捡漏 6元", dialog.requireView().findViewById<TextView>(R.id.btnOK)!!.text.toString())
        assertEquals("送5折优惠券", dialog.requireView().findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val button = main.findViewById<View>(R.id.btn_coupon)!!
        assertTrue(AppHost.until { button.visibility == View.VISIBLE })

        assertTrue("expired", AppHost.until(8000) { button.visibility == View.GONE && dialog.dialog?.isShowing != true })
    }

    @Test
    fun aMemberCouponAsksBeforeItCloses() {
        val main = AppHost.startMain()
        push(getCacheUserInfo()!!.id, 2, 600)
        assertTrue(AppHost.until { main.supportFragmentManager.findFragmentByTag("member") is MemberDiscountDialog })
        val dialog = main.supportFragmentManager.findFragmentByTag("member") as DialogFragment
        assertEquals("6", dialog.requireView().findViewById<TextView>(R.id.tv_price)!!.text.toString())
        dialog.requireView().findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(AppHost.until { dialog.childFragmentManager.findFragmentByTag("confirm") is ConfirmDialog })
        val confirm = dialog.childFragmentManager.findFragmentByTag("confirm") as DialogFragment
        confirm.requireView().findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertTrue(AppHost.until { dialog.dialog?.isShowing != true })
    }

    @Test
    fun aMemberCouponPushedWhileTheAppIsAwayOpensWhenItComesBack() {
        val main = AppHost.startMain()
        val controller = AppHost.started.last { it.get() === main }
        controller.pause().stop()
        push(getCacheUserInfo()!!.id, 2, 600)
        AppHost.run(2000)
        assertNull(main.supportFragmentManager.findFragmentByTag("member"))
        controller.start().resume()
        assertTrue(AppHost.until { main.supportFragmentManager.findFragmentByTag("member") is MemberDiscountDialog })
    }

    @Test
    fun aMemberCouponsOrderMakesTheUserAMemberOnlyOnceItIsPaid() {
        val main = AppHost.startMain()
        WeChatApp.install()
        push(getCacheUserInfo()!!.id, 2, 600)
        assertTrue(AppHost.until { main.supportFragmentManager.findFragmentByTag("member") is MemberDiscountDialog })
        val dialog = main.supportFragmentManager.findFragmentByTag("member") as DialogFragment
        AppHost.run(1100)
        // A guest is sent to log in first, then buys.
        dialog.requireView().findViewById<View>(R.id.tv_buy)!!.performClick()
        assertTrue(AppHost.until { AppHost.current() is LoginActivity })
        val login = LoginTest.signInByWeChat(AppHost.current() as LoginActivity, "wx18-coupon")
        assertTrue(AppHost.until { login.isFinishing && getCacheUserInfo()?.userType == 2 })
        AppHost.run(1100)
        dialog.requireView().findViewById<View>(R.id.tv_buy)!!.performClick()
        assertTrue(AppHost.until { dialog.childFragmentManager.findFragmentByTag("PayDialog") != null })
        val before = AppHost.admin("lastOrder")
        (dialog.childFragmentManager.findFragmentByTag("PayDialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.tv_wechat_pay)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("lastOrder") != before })
        val orderId = AppHost.admin("lastOrder")
        WeChatApp.answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        AppHost.run(2000)
        assertFalse("unpaid", getCacheUserInfo()!!.isMember)

        AppHost.admin("markPaid?orderId=$orderId")
        LoginTest.vipTab(main)
        assertTrue("paid: a member", AppHost.until { getCacheUserInfo()!!.isMember })
    }

    @Test
    fun aVideoCouponConfirmsADeclineThenItsWatchedVideosGiveMembershipOnTheServer() {
        AppHost.admin("switch?name=video_exchange_member_switch_code&on=1")
        AppHost.admin("ads?on=1")
        try {
            val main = AppHost.startMain()
            push(getCacheUserInfo()!!.id, 3, 600)
            assertTrue(AppHost.until { main.supportFragmentManager.findFragmentByTag("video") is MemberVideoDialog })
            val dialog = main.supportFragmentManager.findFragmentByTag("video") as DialogFragment
            val label = dialog.requireView().findViewById<TextView>(R.id.tv_obtain_member)!!
            assertEquals("免费领会员(5)", label.text.toString())
            dialog.requireView().findViewById<View>(R.id.tv_cancel)!!.performClick()
            assertTrue(AppHost.until { dialog.childFragmentManager.findFragmentByTag("videoConfirm") is VideoConfirmDialog })
            // "keep watching": the first of the five reward videos, then the other four from the dialog
            (dialog.childFragmentManager.findFragmentByTag("videoConfirm") as DialogFragment)
                .requireView().findViewById<View>(R.id.tv_confirm)!!.performClick()
            for (left in 4 downTo 1) {
                assertTrue(AppHost.until { label.text.toString() == "免费领会员($left)" })
                dialog.requireView().findViewById<View>(R.id.ll_show_video)!!.performClick()
            }
            assertTrue(AppHost.until { toastText() == "会员领取成功" && dialog.dialog?.isShowing != true })
            assertFalse("not before the server says so", getCacheUserInfo()!!.isMember)
            LoginTest.vipTab(main)
            assertTrue("the server keeps it", AppHost.until { getCacheUserInfo()!!.isMember })
        } finally {
            AppHost.admin("ads?on=0")
        }
    }

    companion object {
        /** As in a fresh process: no socket, no cached coupon, no countdown. */
        fun freshSocket() {
            WsHelper.connected = false
            WsHelper.job?.cancel()
            WsHelper.job = null
            WsHelper.cachedDiscountBean = null
            WsHelper.discountFlow = MutableSharedFlow(replay = 1)
        }

        fun push(userId: Int, type: Int, seconds: Int) = check(AppHost.until {
            AppHost.admin("pushCoupon?userId=$userId&couponType=$type&seconds=$seconds").contains("\"errorCode\":0")
        }) { "no coupon socket for $userId" }
    }
}
