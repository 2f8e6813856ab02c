package com.welsatec.cloudwpfun.ui.pay

import android.Manifest
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.mm.opensdk.modelpay.PayResp
import com.welsatec.cloudwpfun.AppHost
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.PicListFragment
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.ui.user.BoughtListFragment
import com.welsatec.cloudwpfun.ui.user.LoginTest
import com.welsatec.cloudwpfun.ui.user.WeChatApp
import com.welsatec.cloudwpfun.ui.user.toastText
import com.welsatec.cloudwpfun.utils.getCacheUserInfo
import com.welsatec.cloudwpfun.wxapi.WXPayEntryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Buying one picture in its detail screen, after the gate's VipOrBuyDialog: a cancelled payment
 * buys nothing; once the server has the order paid, PaySucDialog and the picture is bought from then on.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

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

    private fun dialog(detail: PicDetailActivity2, tag: String): DialogFragment? =
        detail.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun aPictureBoughtInItsDetailScreenIsBoughtOnlyOnceTheServerHasThePayment() {
        val main = AppHost.startMain()
        val login = LoginTest.signInByWeChat(main, "wx17-buyer")
        assertTrue(AppHost.until { login.isFinishing && getCacheUserInfo()?.userType == 2 })
        main.findViewById<RecyclerView>(R.id.rv_tab)!!.layoutManager!!.getChildAt(0)!!.performClick()
        var home: RecyclerView? = null
        assertTrue(AppHost.until {
            home = all(main.supportFragmentManager).filterIsInstance<PicListFragment>().firstOrNull { it.isResumed }?.view?.findViewById(R.id.rv)
            (home?.adapter?.itemCount ?: 0) > 0
        })
        val index = (home!!.adapter as SourceItemAdapter).data.indexOfFirst { it.useAccess == 3 && it.productId != 0 }
        val picture = (home!!.adapter as SourceItemAdapter).data[index]
        home!!.scrollToPosition(index)
        AppHost.run(300)
        home!!.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        assertTrue(AppHost.until { AppHost.current() is PicDetailActivity2 })
        val detail = AppHost.current() as PicDetailActivity2
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        AppHost.run(1500)

        detail.findViewById<View>(R.id.ll_desktop)!!.performClick()
        assertTrue(AppHost.until { dialog(detail, "vip_or_buy") != null })
        dialog(detail, "vip_or_buy")!!.requireView().findViewById<View>(R.id.btn_buy)!!.performClick()
        assertTrue(AppHost.until { dialog(detail, "PayDialog") != null })
        val before = AppHost.admin("lastOrder")
        dialog(detail, "PayDialog")!!.requireView().findViewById<View>(R.id.tv_wechat_pay)!!.performClick()
        assertTrue(AppHost.until { AppHost.admin("lastOrder") != before })
        val orderId = AppHost.admin("lastOrder")

        WeChatApp.answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = -2 })
        assertTrue(AppHost.until { toastText() == "取消支付" })
        assertEquals(false, detail.selectedPhotoResult!!.haveBuyWall)

        AppHost.admin("markPaid?orderId=$orderId")
        WeChatApp.answer(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0 })
        assertTrue(AppHost.until { dialog(detail, "paysuc") != null && detail.selectedPhotoResult!!.haveBuyWall })

        // From then on the server counts it bought: it is on the user's bought page, and a picture
        // only used (as the detail screens report a use) is not.
        var used = false
        PicRepo.wpUseReport(1, "1", "101").subscribe { used = it.errorCode == 0 }
        assertTrue(AppHost.until { used })
        detail.finish()
        val member = LoginTest.vipTab(main)
        member.requireView().findViewById<ViewPager>(R.id.view_pager)!!.currentItem = 3
        AppHost.run(500)
        val bought = member.childFragmentManager.fragments.filterIsInstance<BoughtListFragment>().first()
        val rv = bought.requireView().findViewById<RecyclerView>(R.id.used_rv)!!
        assertTrue(AppHost.until { (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as SourceListResult).id } == listOf(picture.id) })
    }
}
