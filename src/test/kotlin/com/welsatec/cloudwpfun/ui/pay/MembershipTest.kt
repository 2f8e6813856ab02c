package com.welsatec.cloudwpfun.ui.pay

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.DialogFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.mm.opensdk.modelpay.PayResp
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.ui.main.MemberFragment
import com.welsatec.cloudwpfun.ui.user.ActivitiesCenterActivity
import com.welsatec.cloudwpfun.ui.user.LoginActivity
import com.welsatec.cloudwpfun.ui.user.MemberCenterActivity
import com.welsatec.cloudwpfun.ui.user.LoginTest
import com.welsatec.cloudwpfun.ui.user.OrderActivity
import com.welsatec.cloudwpfun.ui.user.PilipalaActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipInputStream

/** The VIP tab's plans, paid by WeChat Pay; membership only once the server has the order paid. */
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
        val orderId = payFirstPlan(member)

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

    @Test
    fun welfareGoodsNeedMembershipThenGiveAnExchangeCodeThatTheOrdersList() {
        val main = AppHost.startMain()
        val member = LoginTest.vipTab(main)
        val vipFragment = member.vipFragment!!
        val goods = vipFragment.requireView().findViewById<RecyclerView>(R.id.free_goods_rv)!!
        assertTrue(AppHost.until { (goods.adapter?.itemCount ?: 0) == 2 })
        tap(goods, 1)
        assertTrue("a guest is sent to log in", AppHost.until { AppHost.current() is LoginActivity })
        AppHost.current()!!.finish()
        val login = LoginTest.signInByWeChat(main, "wx16w-welfare")
        assertTrue(AppHost.until { login.isFinishing && getCacheUserInfo()?.userType == 2 })
        tap(goods, 1)
        assertTrue("a non-member is asked to open VIP", AppHost.until { vipFragment.childFragmentManager.findFragmentByTag("VipTipDialog") != null })
        // Open VIP hands the super-VIP plan (memberType 1) with its price on to the pay bar.
        val tip = (vipFragment.childFragmentManager.findFragmentByTag("VipTipDialog") as DialogFragment).requireView()
        assertTrue(AppHost.until { tip.findViewById<TextView>(R.id.tv_vip_price)!!.text.toString() == "12.0" })
        tip.findViewById<View>(R.id.ll_open_vip)!!.performClick()
        AppHost.run(300)
        assertEquals(View.VISIBLE, member.requireView().findViewById<View>(R.id.pay_layout)!!.visibility)
        assertEquals("Monthly member 实付￥12.0", member.requireView().findViewById<TextView>(R.id.tv_tip)!!.text.toString())
        val before = AppHost.admin("lastOrder")
        member.requireView().findViewById<View>(R.id.tv_wechat_pay)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("lastOrder") != before })

        AppHost.admin("markPaid?orderId=" + AppHost.admin("lastOrder"))
        WeChatApp.answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        assertTrue(AppHost.until { getCacheUserInfo()!!.isMember })
        tap(goods, 1)
        assertTrue(AppHost.until { vipFragment.childFragmentManager.findFragmentByTag("ExchangeCodeDialog") != null })
        val code = (vipFragment.childFragmentManager.findFragmentByTag("ExchangeCodeDialog") as DialogFragment)
            .requireView().findViewById<TextView>(R.id.tv_exchange_code)!!.text.toString()
        assertTrue(code, code.contains("EX"))

        vipFragment.requireView().findViewById<View>(R.id.tv_buy_history)!!.performClick()
        assertTrue(AppHost.until { AppHost.current() is OrderActivity })
        val orders = AppHost.current()!!.findViewById<RecyclerView>(R.id.order_rv)!!
        assertTrue("the plan and the welfare good", AppHost.until { (orders.adapter?.itemCount ?: 0) == 2 })
    }

    @Test
    fun theEntrancesOpenTheMemberCentreWithItsGoodsAndTheActivitiesCentreWithItsBanners() {
        val vip = LoginTest.vipTab(AppHost.startMain()).vipFragment!!.requireView()
        val entrances = vip.findViewById<RecyclerView>(R.id.entrance_rv)!!
        assertTrue("config 44", AppHost.until { (entrances.adapter?.itemCount ?: 0) == 2 })
        tap(entrances, 0)
        assertTrue(AppHost.until { AppHost.current() is MemberCenterActivity })
        val goods = AppHost.current()!!.findViewById<RecyclerView>(R.id.sale_rv)!!
        assertTrue("sale goods", AppHost.until { (goods.adapter?.itemCount ?: 0) == 1 })
        AppHost.current()!!.finish()
        tap(entrances, 1)
        assertTrue(AppHost.until { AppHost.current() is ActivitiesCenterActivity })
        val banners = AppHost.current()!!.findViewById<RecyclerView>(R.id.coupon_rv)!!
        assertTrue("activity banners of 49", AppHost.until { (banners.adapter?.itemCount ?: 0) == 1 })
    }

    @Test
    fun aPartnerAppIsDownloadedFromTheServerAndHandedToTheInstallerThenOpensOnceInstalled() {
        val vip = LoginTest.vipTab(AppHost.startMain()).vipFragment!!.requireView()
        val entrances = vip.findViewById<RecyclerView>(R.id.entrance_rv)!!
        assertTrue(AppHost.until { (entrances.adapter?.itemCount ?: 0) == 2 })
        tap(entrances, 0)
        assertTrue(AppHost.until { AppHost.current() is MemberCenterActivity })
        AppHost.current()!!.findViewById<View>(R.id.iv_pilipala_rights)!!.performClick()
        assertTrue(AppHost.until { AppHost.current() is PilipalaActivity })
        val partners = AppHost.current()!!
        val apps = partners.findViewById<RecyclerView>(R.id.app_list_rv)!!
        assertTrue("config 8", AppHost.until { (apps.adapter?.itemCount ?: 0) == 1 })
        val app = RuntimeEnvironment.getApplication()
        val pm = shadowOf(app.packageManager)
        DeviceDownloads.register()

        tap(apps, 0)
        // The user allows installs from this app in the system's settings and comes back.
        val settings = awaitStarted(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
        pm.setCanRequestPackageInstalls(true)
        shadowOf(partners).receiveResult(settings, Activity.RESULT_OK, null)
        val install = shadowOf(app).nextStartedActivity!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(DeviceDownloads.file!!.name, install.data!!.lastPathSegment)
        ZipInputStream(DeviceDownloads.file!!.inputStream()).use { assertEquals("the served package", "META-INF/MANIFEST.MF", it.nextEntry!!.name) }

        val launcher = ComponentName("com.example.partner", "com.example.partner.Main")
        pm.installPackage(PackageInfo().apply { packageName = launcher.packageName; applicationInfo = ApplicationInfo().apply { packageName = launcher.packageName } })
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        tap(apps, 0)
        assertEquals("installed: opened", launcher, shadowOf(app).nextStartedActivity!!.component)
    }

    @Test
    fun alipayThatCantBeReachedLeavesThePlanUnpaidUntilTheServerMarksItPaid() {
        val alipay = "com.eg.android.AlipayGphone"
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = alipay; applicationInfo = ApplicationInfo().apply { packageName = alipay } })
        val main = AppHost.startMain()
        val member = LoginTest.vipTab(main)
        val orderId = payFirstPlan(member, R.id.tv_alipay)
        assertTrue("PayTask's answer", AppHost.until(40_000) { toastText() == "支付失败" })
        assertTrue("the server still has it unpaid", AppHost.until { member.requireView().findViewById<View>(R.id.ll_pay_again)!!.visibility == View.VISIBLE })
        assertFalse(getCacheUserInfo()!!.isMember)

        AppHost.admin("markPaid?orderId=$orderId")
        // The user leaves the app and comes back.
        AppHost.started.first { it.get() === main }.pause().stop().restart().start().resume()
        assertTrue(AppHost.until { getCacheUserInfo()!!.isMember })
    }

    /** Idles the main looper (without starting activities) until the app starts an intent with [action]. */
    private fun awaitStarted(action: String): Intent {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { if (it.action == action) return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing started $action")
    }

    /** A tap on an item of a list that may lie below the fold of the page's scroll view. */
    private fun tap(rv: RecyclerView, position: Int) =
        (rv.adapter as BaseQuickAdapter<*, *>).let { it.getOnItemClickListener()!!.onItemClick(it, rv, position) }

    /** Opens the first plan shown and starts paying it (WeChat unless [payBy] says); returns the server's order id. */
    fun payFirstPlan(member: MemberFragment, payBy: Int = R.id.tv_wechat_pay): String {
        val vip = member.vipFragment!!.requireView()
        assertTrue("plans 8, 9, 10", AppHost.until { vip.findViewById<RecyclerView>(R.id.members_rv)!!.adapter!!.itemCount == 3 })
        val open = vip.findViewById<TextView>(R.id.tv_open_vip)!!
        assertTrue(open.text.toString(), open.text.startsWith("立即开通￥98.0"))
        val before = AppHost.admin("lastOrder")
        open.performClick()
        assertEquals(View.VISIBLE, member.requireView().findViewById<View>(R.id.pay_layout)!!.visibility)
        member.requireView().findViewById<View>(payBy)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("lastOrder") != before })
        return AppHost.admin("lastOrder")
    }
}

/** The device's MediaStore as far as a download into the public Downloads folder goes: the row it inserts, its stream and its path. */
private class DeviceDownloads : android.content.ContentProvider() {
    companion object {
        var file: File? = null
        private val row = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1)

        fun register() {
            file = null
            val provider = DeviceDownloads()
            provider.attachInfo(RuntimeEnvironment.getApplication(), android.content.pm.ProviderInfo().apply { authority = android.provider.MediaStore.AUTHORITY })
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, provider)
            val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            resolver.registerOutputStreamSupplier(row) { file!!.outputStream() }
            resolver.registerInputStreamSupplier(row) { file!!.inputStream() }
        }
    }

    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri {
        val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString(android.provider.MediaStore.MediaColumns.RELATIVE_PATH))
        file = File(dir.apply { mkdirs() }, values.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME))
        return row
    }

    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        android.database.MatrixCursor(arrayOf(android.provider.MediaStore.MediaColumns.DATA)).apply { addRow(arrayOf(file!!.path)) }

    override fun onCreate() = true
    override fun getType(uri: android.net.Uri): String? = null
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 1
}
