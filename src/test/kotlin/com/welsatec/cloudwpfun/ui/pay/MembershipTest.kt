package com.welsatec.cloudwpfun.ui.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mm.opensdk.modelpay.PayResp
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.ui.user.LoginTest
import com.welsatec.cloudwpfun.ui.user.WeChatApp
import com.welsatec.cloudwpfun.ui.user.toastText
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.wxapi.WXPayEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J16: the VIP tab's plans, paid by WeChat Pay; membership only once the server has the order paid. */
@RunWith(RobolectricTestRunner::class)
class MembershipTest {

    @Before
    fun freshInstall() {
        AppHost.reset()
        CouponTest.freshSocket()
        AppHost.admin("switch?name=qy_general_switch&on=1")
        AppEnterConfig.showNewGuideBanner = false
    }

    @After
    fun switchesOff() {
        AppHost.admin("switch?name=qy_general_switch&on=0")
    }

    @Test
    fun aPlanPaidByWeChatStaysUnpaidUntilTheServerMarksItPaid() {
        val main = AppHost.startMain()
        val member = LoginTest.vipTab(main)
        val vip = member.vipFragment!!.requireView()
        assertTrue("plans 8, 9, 10", AppHost.until { vip.findViewById<RecyclerView>(R.id.members_rv)!!.adapter!!.itemCount == 3 })
        val open = vip.findViewById<TextView>(R.id.tv_open_vip)!!
        assertTrue(open.text.toString(), open.text.startsWith("立即开通￥98.0"))
        val before = AppHost.admin("lastOrder")
        open.performClick()
        assertEquals(View.VISIBLE, member.requireView().findViewById<View>(R.id.pay_layout)!!.visibility)
        member.requireView().findViewById<View>(R.id.tv_wechat_pay)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("lastOrder") != before })
        val orderId = AppHost.admin("lastOrder")

        WeChatApp.answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        assertTrue(AppHost.until { toastText() == "订单未支付" })
        assertFalse(getCacheUserInfo()!!.isMember)

        AppHost.admin("markPaid?orderId=$orderId")
        WeChatApp.answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        assertTrue(AppHost.until { getCacheUserInfo()!!.isMember })
        assertTrue(AppHost.until { vip.findViewById<TextView>(R.id.tv_member_flag_text)!!.text == "您已是超级会员" })

        CouponTest.push(getCacheUserInfo()!!.id, 1, 600)
        AppHost.run(1500)
        assertTrue("members get no coupon", main.supportFragmentManager.findFragmentByTag("discount") == null)
    }
}
