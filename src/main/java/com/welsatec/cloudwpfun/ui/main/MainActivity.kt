/*
 * Runs the app's home screen: a horizontal tab strip (a RecyclerView driven by TabAdapter)
 * switches between fragments that are looked up or added by tag, with the chosen one shown and the
 * rest hidden. onCreate starts the launch sequence. It shows an optional guide dialog that holds
 * back init(), handles push, notification and shortcut intents, logs in as a guest, refreshes
 * device identifiers and the unionId, caches a wallpaper list, and wires the discount buttons to
 * WsHelper.discountFlow. Server calls pass their disposables to addRequest, and coroutine work
 * runs in lifecycleScope. Several branches test AppEnterConfig.isEnterDetail, rightNowReport and
 * isClickFunc to decide between reporting to AggAgent now and setting a needAfterReport flag.
 * PayEvent arrives through EventBus, which is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.welsatec.cloudwpfun.ui.main

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.welsatec.cloudwpfun.DiscountDialog
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.MemberDiscountDialog
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.WsHelper
import com.welsatec.cloudwpfun.ad.Force
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.mainCPAdStatus
import com.welsatec.cloudwpfun.adui.SplashAllDialog
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityMainBinding
import com.welsatec.cloudwpfun.gro.InterstitialProxy
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.DeviceRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.CheckVersionResult
import com.welsatec.cloudwpfun.http.bean.DeviceParamDto
import com.welsatec.cloudwpfun.http.bean.PayEvent
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.charge.ChargeFragment
import com.welsatec.cloudwpfun.ui.dialog.DontGoDialog
import com.welsatec.cloudwpfun.ui.dialog.HomePopDialog
import com.welsatec.cloudwpfun.ui.dialog.WPGuideDialog
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.wallpaper.FileUtil
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NotificationUtil
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.welsatec.cloudwpfun.utils.isMember
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.eldatix.bigdata.clientanaytics.lib.AggAgent
import com.umeng.analytics.MobclickAgent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /**
     * Read once when the activity object is built. loadInteractionAd compares the stored
     * interstitial date against this value, so the daily counter stays on this date for as long as
     * this instance lives.
     */
    private val currDateStr = DateUtils.getYearMonthDay()

    /**
     * Inflated on first access. Every later use of binding in this class reads the same instance,
     * including the views touched from callbacks and listeners.
     */
    override val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Fragment references start as null. showFragment and hideAll fill them from the fragment
     * manager by tag before creating new ones, so fragments the system restored after recreation
     * are reused instead of being added a second time.
     */
    private var tabFaceMainFragment: TabMainFaceFragment? = null
    private var bzFragment: BzFragment? = null

    private var memberFragment: MemberFragment? = null
    /**
     * Every showFragment branch and homeTabPerformClick set this to false, and nothing in this
     * class sets it to true. onKeyDown only applies its exit handling while it is false.
     */
    private var isShowFind: Boolean = false

    private var chargeAnimFragment: ChargeFragment? = null

    /**
     * Set in initTab. The *TabPerformClick methods call getChildAt on it, which indexes the item
     * views currently attached, not adapter positions.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Filled by the one-shot global layout listener in onCreate. tabAnimation uses it as the slide
     * distance for translationY, and it stays 0 until the first layout pass.
     */
    private var rvTabHeight = 0f
    /**
     * Both animators are built on first use in tabAnimation and then reused. Their start and end
     * values are fixed from rvTabHeight at the moment they are built.
     */
    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null

    /**
     * Budget for the DontGoDialog. Starting at 1, dontGo shows the dialog once per activity
     * instance, and any later call that reaches that branch finishes the activity directly.
     */
    private var count = 1

    /**
     * init() either runs at once or waits until the guide dialog is dismissed, so the tabs, the
     * first fragment, the home pop and the shortcut are not set up while the guide is on screen.
     * The intent handling, guest login, uid request and wallpaper caching below run in both cases.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Mob.homeStatistics(this)
        if (AppEnterConfig.showNewGuideBanner) {
            val dialog = WPGuideDialog()
            dialog.onShow = { }
            dialog.onDismiss = {
                init()
            }
            dialog.show(supportFragmentManager, "WPGuideDialog")
        } else {
            init()
        }
        // push and openNotification take the launch intent here, and onNewIntent repeats both for
        // intents that arrive later. Shortcut intents are handled on first window focus instead.
        push(intent)
        openNotification(intent)
        guestLogin()
        // The tab strip has no height until it is laid out, so the height is read in the first
        // global layout callback.
        binding.rvTab.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                rvTabHeight = binding.rvTab.height.toFloat()
                // Removing the listener inside its own callback captures the height exactly once
                // instead of on every later layout pass.
                binding.rvTab.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        cacheNotificationWPList()
        // Registration lets refreshMemberCouponUI receive PayEvent on the main thread. It is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        requestUid()
        initDiscountButton()
    }

    /**
     * Both buttons open their dialogs and report the click to SensorsDataAutoTrackHelper. The
     * general coupon button's visibility follows discountFlow: an empty string hides it with GONE,
     * and any other value shows it.
     */
    private fun initDiscountButton(){
        binding.btnCoupon.setOnClickListener{
            val dialog = DiscountDialog.newInstance()
            dialog.show(supportFragmentManager, "discount")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.btnMemberCoupon.setOnClickListener {
            val dialog = MemberDiscountDialog.newInstance()
            dialog.show(supportFragmentManager, "member")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The collector runs in lifecycleScope, so it stops when the activity is destroyed.
        // refreshMemberCouponUI emits "" into the same flow to hide the coupon button.
        lifecycleScope.launch {
            WsHelper.discountFlow.collect {
                binding.btnCoupon.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * The order matters. initTab attaches the layout manager and adapter before refreshTab fills
     * the data. showFragment("t_bz_main") matches selectedIndex 0, because "t_bz_main" is first in
     * both tab lists refreshTab can install.
     */
    private fun init() {
        initTab()
        refreshTab()
        showFragment("t_bz_main")
        refreshHomePop()
        initShortcut()
        // Force is started here with the stored no-action time and is cancelled in onDestroy.
        Force.startForce(FzPref.noActionTime, "qy_stop_qpsp_code_ks")
    }

    /**
     * Caps the home pop at three dismissals a day and then falls through to the interstitial.
     * Every branch that runs while common ads are enabled ends in loadInteractionAd: the cap is
     * reached, the pop is dismissed, the result list is empty, or the request fails.
     */
    private fun refreshHomePop() {
        if (commonAdEnabled()) {
            val currTime = System.currentTimeMillis()
            // Integer division turns epoch milliseconds into whole days since the epoch. For
            // example, 1,700,000,000,000 ms / 86,400,000 gives day 19675, and any later day number
            // resets the counter below.
            val currDate = currTime / 24 / 60 / 60 / 1000
            if (currDate > AppEnterConfig.homePopDate) {
                AppEnterConfig.homePopTimes = 0
                AppEnterConfig.homePopDate = currDate
            }

            // homePopTimes only goes up in the dialog's onDismiss, so a pop that is shown but
            // never dismissed does not count toward the limit of 3.
            if (AppEnterConfig.homePopTimes >= 3) {
                loadInteractionAd()
                return
            }

            // Only the first configuration entry in the result is used for the dialog.
            val disposable = CommonRepo.getDrainageConfigs("31")
                .subscribe({
                    if (!it.result.isNullOrEmpty()) {
                        val pop = it.result[0]
                        Mob.click(this@MainActivity, "auto_show_yl_dialog")
                        HomePopDialog.newInstance(1, pop).let { dialog ->
                            dialog.onShowTab = { memberTabPerformClick() }
                            dialog.onDismiss = {
                                AppEnterConfig.homePopTimes++
                                loadInteractionAd()
                            }
                            dialog.show(supportFragmentManager, "pop_home")
                        }
                    } else {
                        loadInteractionAd()
                    }
                }, {
                    loadInteractionAd()
                })

            addRequest(disposable)
        }
    }

    /**
     * Runs CommonRepo.checkVersion on the IO dispatcher, then logs a non-null result on the main
     * thread. A null result is ignored.
     */
    private fun checkVersion() {
        lifecycleScope.launch {
            val result: CheckVersionResult? = withContext(Dispatchers.IO) {
                CommonRepo.checkVersion(this@MainActivity)
            }
            if (result != null) {
                withContext(Dispatchers.Main) {
                    Log.d(TAG, "checkVersion: $result")
                }
            }
        }
    }

    /**
     * Requires common ads to be enabled and API 25 (N_MR1) or later, where ShortcutManager exists.
     * Assigning dynamicShortcuts replaces the whole dynamic list with the single entry built
     * below.
     */
    private fun initShortcut() {
        if (commonAdEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = getSystemService(ShortcutManager::class.java)

                //动态快捷方式
                val dynamicList = createShortcutDynamic()
                shortcutManager!!.dynamicShortcuts = dynamicList
            }
        }
    }

    // 动态快捷方式
    private val SHORTCUT_WALLPAPER = "shortcut_wallpaper"

    /**
     * ShortcutInfo intents must carry an action, so ACTION_VIEW is set. The explicit class routes
     * the launch back to MainActivity with the "type" extra attached.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcutDynamic(): ArrayList<ShortcutInfo> {
        val dynamicList = ArrayList<ShortcutInfo>()

        val intentWallpaper = Intent()
        intentWallpaper.action = Intent.ACTION_VIEW
        intentWallpaper.putExtra("type", SHORTCUT_WALLPAPER)
        // set intent
        intentWallpaper.setClass(this, MainActivity::class.java)
        val wallpaperShortcutInfo = ShortcutInfo.Builder(this, SHORTCUT_WALLPAPER)
            .setShortLabel("切换壁纸")
            .setLongLabel("切换壁纸")
            .setIcon(Icon.createWithResource(this, R.drawable.ic_desktop_wallpaper))
            .setIntent(intentWallpaper)
            .build()
        dynamicList.add(wallpaperShortcutInfo)
        return dynamicList
    }

    /**
     * Makes the launch intent's shortcut handling run only on the first gain of window focus.
     * Intents that arrive later are handled in onNewIntent instead.
     */
    private var isShortcutFirstEnter = true
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.d(TAG, "onWindowFocusChanged: ")
        if (hasFocus && isShortcutFirstEnter) {
            isShortcutFirstEnter = false
            Log.d(TAG, "onWindowFocusChanged openShortcutActivity: ")
            openShortcutActivity(intent, false)
        }
    }

    /**
     * Guards requestSucc so that onLongClickIconStart is reported at most once per activity
     * instance, even if the analytics callback fires more than once.
     */
    private var activeRequestSucc = false

    /**
     * Acts only when the intent has a non-empty "type" extra. Any such type, including the push
     * type "2" that push() reacts to, takes the AggAgent path when one of the three AppEnterConfig
     * flags is set. Shortcut launches through onNewIntent report at once. The first-focus path
     * waits for initClientAnalytics to call requestSucc, and a requestError is ignored.
     */
    private fun openShortcutActivity(intent: Intent?, isOnNewIntent: Boolean) {
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("type"))) {
            if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                if (isOnNewIntent) {
                    Log.d("adjust_log", "isOnNewIntent onLongClickIconStart")
                    AggAgent.onLongClickIconStart(this)
                } else {
                    FzApp.instance.initClientAnalytics(object : FzApp.ActiveRequestCallback {
                        override fun requestSucc() {
                            if (!activeRequestSucc) {
                                activeRequestSucc = true
                                Log.d("adjust_log", "onWindowFocusChanged onLongClickIconStart: ")
                                AggAgent.onLongClickIconStart(this@MainActivity)
                            }
                        }

                        override fun requestError() {

                        }

                    })
                }
            }

            // Of all the "type" values, only the wallpaper shortcut ID is counted as a shortcut
            // click.
            if (intent.getStringExtra("type") == SHORTCUT_WALLPAPER) {
                //点击了【切换壁纸】快捷方式
                Mob.click(this, "shortcut_wallpaper")
            }
        }
    }

    /**
     * setIntent is not called here, so getIntent() still returns the launch intent. The new intent
     * is passed explicitly to each handler.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            if (intent.extras != null) {
                push(intent)
            }
        }

        openNotification(intent)

        Log.d(TAG, "onNewIntent openShortcutActivity: ")
        openShortcutActivity(intent, true)
    }

    /**
     * Reacts only to a "type" extra equal to "2", and only when both ad switches are on. The
     * splash dialog closes itself with dismissAllowingStateLoss when it completes, which avoids an
     * exception if the activity state has already been saved.
     */
    private fun push(intent: Intent?) {
        if (intent != null) {
            if (intent.extras != null) {
                val type = if (intent.extras == null) null else intent.extras!!.getString("type")
                if (!TextUtils.isEmpty(type) && type == "2") {
                    if (commonAdEnabled() && adVersionEnabled()) {
                        val dialog = SplashAllDialog.newInstance(
                            "qy_kp_splash_code_ks",
                            "qy_kp_xxl_code1",
                            "qy_kp_splash_code2", "qy_kp_xxl_code2",
                            false,
                            "开屏广告"
                        )
                        dialog.onSplashCompleted = {
                            dialog.dismissAllowingStateLoss()
                        }
                        dialog.show(supportFragmentManager, "splashAll")
                    }
                }
            }
        }
    }

    /**
     * Requires the custom notification action and both serializable extras. It then records the
     * click, cancels the custom notification and opens the detail screen that matches wallType: 1
     * opens the picture detail and 2 opens the dynamic detail. For any other wallType, only the
     * click event and the cancel happen.
     */
    private fun openNotification(intent: Intent?) {
        if (intent != null) {
            if (intent.action != null && intent.action == NotificationUtil.CUSTOM_NOTIFICATION_ACTION) {
                Log.d(TAG, "onNewIntent: ${intent.action}")
                if (intent.getSerializableExtra("result") != null
                    && intent.getSerializableExtra("category") != null
                ) {
                    Mob.click(AppUtils.getAppContext(), false, "custom_notification_click")

                    NotificationUtil.newInstance(this).getManager().cancel(NotificationUtil.CUSTOM_NOTIFY_ID)

                    val result = intent.getSerializableExtra("result") as SourceListResult
                    val category = intent.getSerializableExtra("category") as CategoryData
                    when (result.wallType) {
                        1 -> {
                            startActivity(
                                Intent(this, PicDetailActivity2::class.java).apply {
                                    putExtra("category", category)
                                    putExtra("result", result)
                                }
                            )
                        }

                        2 -> {
                            startActivity(
                                Intent(this, DynamicDetailActivity::class.java).apply {
                                    putExtra("category", category)
                                    putExtra("result", result)
                                }
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Merges freshly read identifiers with the stored DTO. An empty oaid or androidId takes the
     * stored value, and imei takes the stored value when it is empty or starts with "FAKE" or
     * "fake" (a prefix like "Fake" is kept). The merged DTO is saved before the request. A later
     * launch repeats the request only if needRequestUid finds a change or still sees no unionId.
     */
    private fun requestUid() {
        val deviceParamDto = FzPref.getDeviceParamDto()
        var oaid = BaseHttpParamUtils.getOaid2()
        var imei = BaseHttpParamUtils.getImei2()
        var androidId = BaseHttpParamUtils.getAndroidId2()
        Log.d("adjust_log", "进入主页 requestUid--- old oaid: $oaid old imei: $imei old androidId: $androidId")
        if (deviceParamDto != null) {
            // 避免更新某个为空的数据
            if (TextUtils.isEmpty(oaid)) {
                oaid = deviceParamDto.oaid
            }
            if (!TextUtils.isEmpty(imei)) {
                if (imei.startsWith("FAKE")) {
                    imei = deviceParamDto.imei
                } else if (imei.startsWith("fake")) {
                    imei = deviceParamDto.imei
                }
            } else {
                imei = deviceParamDto.imei
            }
            if (TextUtils.isEmpty(androidId)) {
                androidId = deviceParamDto.androidId
            }
        }
        Log.d("adjust_log", "进入主页 requestUid--- new oaid: $oaid old imei: $imei old androidId: $androidId")
        val newDeviceParamDto = DeviceParamDto()
        newDeviceParamDto.oaid = oaid
        newDeviceParamDto.imei = imei
        newDeviceParamDto.androidId = androidId
        // When nothing changed and a unionId is already stored, no request is made. The AggAgent
        // reporting and needAfterReportUnionId updates below are skipped too.
        if (!needRequestUid(deviceParamDto, newDeviceParamDto)) return
        Log.d("adjust_log", "进入主页 requestUid--- needRequestUid: ")
        FzPref.saveDeviceParamDto(newDeviceParamDto)

        val disposable = DeviceRepo.getUid(newDeviceParamDto)
            .subscribe({
                if (it != null) {
                    // Success and failure both follow the same rule: report to AggAgent now if any
                    // of the three flags is set, otherwise set needAfterReportUnionId. On success
                    // this happens even when the response carries no unionId.
                    if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                        Log.d("adjust_log", "unionId获取成功 onAfferGetUnionId: ")
                        AggAgent.onAfferGetUnionId(this)
                        AggAgent.onForceDeviceInfo(this)
                        AppEnterConfig.needAfterReportUnionId = false
                    } else {
                        AppEnterConfig.needAfterReportUnionId = true
                    }
                    Log.d("adjust_log", "requestUid--- code: ${it.code} message: ${it.message}")
                    if (it.data != null && !TextUtils.isEmpty(it.data.unionId)) {
                        Log.d("adjust_log", "requestUid--- unionId: ${it.data.unionId}")
                        // 保存unionId
                        FzPref.reportInfoUnionId = it.data.unionId

                        // Device info is reported only after a unionId has been saved.
                        reportDeviceInfo()
                    }
                }
            }, {
                if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                    Log.d("adjust_log", "unionId获取失败 onAfferGetUnionId: ")
                    AggAgent.onAfferGetUnionId(this)
                    AppEnterConfig.needAfterReportUnionId = false
                } else {
                    AppEnterConfig.needAfterReportUnionId = true
                }
            })
        addRequest(disposable)
    }

    /**
     * FzPref.reportDeviceInfoSucc persists across launches, so the report repeats on each unionId
     * success until the server returns code 0. Errors are ignored and leave the flag false.
     */
    private fun reportDeviceInfo() {
        if (!FzPref.reportDeviceInfoSucc) {
            Log.d("adjust_log", "进入主页 reportDeviceInfo---: ")
            val disposable = DeviceRepo.reportDeviceInfo()
                .subscribe({
                    if (it.code == 0) {
                        FzPref.reportDeviceInfoSucc = true
                    }
                }, {})
            addRequest(disposable)
        }
    }

    /**
     * Returns true when no device unionId exists or nothing is stored yet. Otherwise it returns
     * false only if each of imei, androidId and oaid either equals the stored value or is empty in
     * the new DTO. For example, stored oaid "X" with new oaid "Y" returns true, while stored imei
     * "A" with new imei "" counts as unchanged.
     */
    private fun needRequestUid(old: DeviceParamDto?, new: DeviceParamDto) : Boolean {
        if (TextUtils.isEmpty(BaseHttpParamUtils.getDeviceUnionId())) {
            return true
        }
        if (old == null) {
            return true
        }
        if (old.imei == new.imei || TextUtils.isEmpty(new.imei)) {
            if (old.androidId == new.androidId || (TextUtils.isEmpty(new.androidId))) {
                if (old.oaid == new.oaid || (TextUtils.isEmpty(new.oaid))) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * A click on the tab that is already selected does nothing. Otherwise both the old and the new
     * positions are re-bound, so convert repaints their icon state and text color, and the
     * matching fragment is shown.
     */
    private fun initTab() {
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTab.layoutManager = layoutManager
        binding.rvTab.adapter = tabAdapter
        tabAdapter.setOnItemClickListener { adapter, _, position ->
            Mob.indexClickFuncStatistics(this)
            val item: String = adapter.data[position] as String
            val lastIndex = tabAdapter.selectedIndex
            if (lastIndex != position) {
                tabAdapter.selectedIndex = position
                tabAdapter.notifyItemChanged(lastIndex)
                tabAdapter.notifyItemChanged(position)
                showFragment(item)
            }
        }
        // The double-tap hook on the wallpaper tab is set to a no-op, so double taps on that tab
        // are only logged by the adapter.
        tabAdapter.onDoubleTap = { }
    }

    /**
     * The item layout is chosen from commonAdEnabled() when the adapter is first accessed.
     * refreshTab picks the tab list from the same switch.
     */
    private val tabAdapter by lazy {
        if (commonAdEnabled()) TabAdapter(R.layout.item_main_tab)
        else TabAdapter(R.layout.item_main_tab_check)
    }

    /**
     * 用户付费成功后刷新用户信息，自动折扣更改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMemberCouponUI(payEvent: PayEvent) {
        // Fetches fresh user info and stores it as JSON. If any member privilege of subtype 4 is
        // effective, the discount job is cancelled and "" is emitted into discountFlow, which the
        // collector in initDiscountButton turns into a hidden coupon button. The member coupon
        // button is set INVISIBLE, which keeps its layout space.
        Log.d(TAG, "payEvent: 用户付费成功")
        val disposable = UserRepo.getUserInfo()
            .subscribe({
                if (it != null) {
                    if (it.result != null) {
                        val jsonResult = Gson().toJson(it.result)
                        FzPref.userInfo = jsonResult
                        if (it.result!!.userPrivileges != null) {
                            if (it.result!!.userPrivileges!!.members != null) {
                                it.result!!.userPrivileges!!.members!!.forEach { privilegesResult ->
                                    if (privilegesResult.privilegeSubType == 4) {
                                        if (privilegesResult.isEffective) {
                                            WsHelper.job?.cancel()
                                            // emit is a suspend function, so it runs in a
                                            // coroutine on the main dispatcher.
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                WsHelper.discountFlow.emit("")
                                            }
                                            binding.btnMemberCoupon.visibility = View.INVISIBLE
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }, {
                Log.d(TAG, "获取用户信息失败: ${it.message}")
            })

        addRequest(disposable)
    }

    /**
     * performClick on the item view goes through the adapter's click listener, which handles the
     * selection highlight and showFragment.
     */
    fun homeTabPerformClick() {
        layoutManager?.getChildAt(0)?.performClick()
        isShowFind = false
    }

    /**
     * Child 1 holds "t_tab_vip" only in the three-tab list used when common ads are enabled. In
     * the two-tab list it holds "t_face".
     */
    fun memberTabPerformClick() {
        layoutManager?.getChildAt(1)?.performClick()
    }

    /**
     * The last child is "t_face" in both tab lists. showFragment assigns tabFaceMainFragment
     * synchronously, and posting defers checkTab until after the current click handling has
     * returned.
     */
    fun faceTabPerformClick(position: Int = 0) {
        layoutManager?.getChildAt(tabAdapter.data.size - 1)?.performClick()
        binding.rvTab.post {
            tabFaceMainFragment?.checkTab(position)
        }
    }

    /**
     * setNewInstance replaces the adapter data. With common ads enabled the order is wallpaper,
     * vip, face; without them it is wallpaper, face. That order fixes the indexes the
     * *TabPerformClick methods use.
     */
    private fun refreshTab() {
        if (commonAdEnabled()) {
            val tabList: ArrayList<String> = arrayListOf("t_bz_main", "t_tab_vip", "t_face")
            tabAdapter.setNewInstance(tabList)
            binding.flTab.setBackgroundResource(R.drawable.main_tab_bg)
        } else {
            val tabList: ArrayList<String> = arrayListOf("t_bz_main", "t_face")
            tabAdapter.setNewInstance(tabList)
            binding.flTab.setBackgroundResource(R.color.white)
        }
    }

    /**
     * hideAll commits one transaction that hides every known fragment, and a second transaction
     * then adds the target if it is missing and shows it. Each fragment is found by tag before
     * being created, so restored instances are not duplicated. A tag with no branch, such as
     * "t_pic_main", leaves every fragment hidden.
     */
    @SuppressLint("CommitTransaction")
    private fun showFragment(fragmentTag: String) {
        hideAll()
        val ft: FragmentTransaction
        when (fragmentTag) {
            "t_face" -> {
                MobclickAgent.onEvent(this, "face_tab")
                if (tabFaceMainFragment == null) {
                    tabFaceMainFragment = supportFragmentManager.findFragmentByTag("t_face") as TabMainFaceFragment?
                }
                ft = supportFragmentManager.beginTransaction()
                if (tabFaceMainFragment == null) {
                    tabFaceMainFragment = TabMainFaceFragment()
                    ft.add(R.id.container, tabFaceMainFragment!!, "t_face")
                }
                isShowFind = false
                ft.show(tabFaceMainFragment!!).commit()
            }

            "t_bz_main" -> {
                MobclickAgent.onEvent(this, "bz_tab")
                if (bzFragment == null) {
                    bzFragment = supportFragmentManager.findFragmentByTag("t_bz_main") as BzFragment?
                }
                ft = supportFragmentManager.beginTransaction()
                if (bzFragment == null) {
                    bzFragment = BzFragment()
                    ft.add(R.id.container, bzFragment!!, "t_bz_main")
                }
                isShowFind = false
                ft.show(bzFragment!!).commit()
            }

            "t_tab_vip" -> {
                MobclickAgent.onEvent(this, "vip_tab")
                if (memberFragment == null) {
                    memberFragment = supportFragmentManager.findFragmentByTag("t_tab_vip") as MemberFragment?
                }
                ft = supportFragmentManager.beginTransaction()
                if (memberFragment == null) {
                    memberFragment = MemberFragment()
                    ft.add(R.id.container, memberFragment!!, "t_tab_vip")
                }
                isShowFind = false
                ft.show(memberFragment!!).commit()
            }

            "t_charge" -> {
                MobclickAgent.onEvent(this, "charge_tab")
                if (chargeAnimFragment == null) {
                    chargeAnimFragment = supportFragmentManager.findFragmentByTag("t_charge") as ChargeFragment?
                }
                ft = supportFragmentManager.beginTransaction()
                if (chargeAnimFragment == null) {
                    chargeAnimFragment = ChargeFragment()
                    ft.add(R.id.container, chargeAnimFragment!!, "t_charge")
                }
                isShowFind = false
                ft.show(chargeAnimFragment!!).commit()
            }
        }
    }

    /**
     * Null references are filled from the fragment manager first, so fragments restored after
     * recreation are hidden as well. The transaction is committed even when it hides nothing.
     */
    private fun hideAll() {
        bzFragment = bzFragment ?: supportFragmentManager.findFragmentByTag("t_bz_main") as BzFragment?
        memberFragment = memberFragment ?: supportFragmentManager.findFragmentByTag("t_tab_vip") as MemberFragment?
        chargeAnimFragment = chargeAnimFragment ?: supportFragmentManager.findFragmentByTag("t_charge") as ChargeFragment?
        tabFaceMainFragment = tabFaceMainFragment ?: supportFragmentManager.findFragmentByTag("t_face") as TabMainFaceFragment?
        val ft = supportFragmentManager.beginTransaction()
        if (bzFragment != null) {
            ft.hide(bzFragment!!)
        }

        if (memberFragment != null) {
            ft.hide(memberFragment!!)
        }

        if (chargeAnimFragment != null) {
            ft.hide(chargeAnimFragment!!)
        }

        if (tabFaceMainFragment != null) {
            ft.hide(tabFaceMainFragment!!)
        }
        ft.commit()
    }

    var downloading = false

    /**
     * Inner class because it reads the activity's resources, TAG and commonAdEnabled().
     * selectedIndex is the adapter position drawn as selected. onDoubleTap is invoked only from
     * the wallpaper tab's gesture detector.
     */
    inner class TabAdapter(layoutResId: Int)
        : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

        var selectedIndex = 0

        var onDoubleTap: (() -> Unit)? = null

        /**
         * Tab width in pixels is the screen width minus 111 dp, divided by 3. For example, at
         * density 3 and 1080 px wide: (1080 − 333) / 3 = 249 px. The same width is used whether
         * two or three tabs are shown.
         */
        private val w by lazy {
            val density = resources.displayMetrics.density
            (resources.displayMetrics.widthPixels - ((50 + 17 + 17 + 15 + 12) * density).toInt()) / 3
        }

        /**
         * Every tab item view receives the fixed width w computed above.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val helper = super.onCreateViewHolder(parent, viewType)
            helper.itemView.layoutParams = helper.itemView.layoutParams.apply {
                width = w
            }
            return helper
        }

        /**
         * Maps each tab key to its icon and label, including keys such as "t_pic_main" that
         * refreshTab never installs. An unknown key leaves whatever the holder's views already
         * show.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            val ivTab = holder.getView<ImageView>(R.id.ic_tab)
            val tvTab = holder.getView<TextView>(R.id.tv_tab)
            when (item) {
                "t_pic_main" -> {
                    ivTab.setImageResource(R.drawable.ic_tab_pic)
                    tvTab.text = "图片"
                }

                "t_face" -> {
                    ivTab.setImageResource(R.drawable.ic_tab_face)
                    tvTab.text = "透明皮肤"
                }

                "t_find" -> {
                    ivTab.setImageResource(R.drawable.ic_tab_find)
                    tvTab.text = "发现"
                }

                "t_bz_main" -> {
                    ivTab.setImageResource(R.drawable.ic_tab_bz)
                    tvTab.text = "壁纸"
                    // A detector and a touch listener are created on each bind of the wallpaper
                    // tab. Every double-tap callback returns false, so the events are not consumed
                    // and the item's normal click still selects the tab.
                    val detector = GestureDetector(this@MainActivity, object: GestureDetector.SimpleOnGestureListener() {

                    })

                    detector.setOnDoubleTapListener(object: GestureDetector.OnDoubleTapListener {
                        override fun onSingleTapConfirmed(p0: MotionEvent): Boolean {
                            return false
                        }

                        override fun onDoubleTap(p0: MotionEvent): Boolean {
                            onDoubleTap?.invoke()
                            Log.d(TAG, "onDoubleTap: ")
                            return false
                        }

                        override fun onDoubleTapEvent(p0: MotionEvent): Boolean {
                            return false
                        }
                    })

                    holder.itemView.setOnTouchListener { v, event ->
                        detector.onTouchEvent(event)
                    }

                }

                "t_dynamic_main" -> {
                    ivTab.setImageResource(R.drawable.ic_tab_dynamic)
                    tvTab.text = "动态"
                }

                "t_tab_vip" -> {
                    ivTab.setImageResource(R.drawable.ic_tab_member)
                    tvTab.text = "会员"
                }

                "t_charge" -> {
                    ivTab.setImageResource(R.drawable.ic_tab_charge)
                    tvTab.text = "充电秀"
                }
            }

            // When common ads are enabled, the selected tab at position 1 gets its own color.
            // Every other selected tab shares one color, and unselected tabs share another.
            ivTab.isSelected = selectedIndex == holder.adapterPosition
            if (commonAdEnabled()) {
                if (selectedIndex == holder.adapterPosition) {
                    if (holder.adapterPosition == 1) {
                        tvTab.setTextColor(Color.parseColor("#E7AE5A"))
                    } else {
                        tvTab.setTextColor(Color.parseColor("#51E1D0"))
                    }
                } else {
                    tvTab.setTextColor(Color.parseColor("#828797"))
                }
            } else {
                if (selectedIndex == holder.adapterPosition) {
                    tvTab.setTextColor(Color.parseColor("#51E1D0"))
                } else {
                    tvTab.setTextColor(Color.parseColor("#828797"))
                }
            }
        }
    }

    /**
     * Asks for READ_PHONE_STATE only below API 29 (Q), and only when the permission is not yet
     * granted. The answer comes back in onRequestPermissionsResult under REQUEST_PERMISSION_CODE.
     */
    private val REQUEST_PERMISSION_CODE = 100
    private fun requestPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_PHONE_STATE
                ),
                REQUEST_PERMISSION_CODE
            )
        }
    }

    /**
     * For READ_PHONE_STATE, a grant sets afterPermissionSucc and a denial sets
     * afterPermissionFail. AggAgent hears of it now if any of the three flags is set; otherwise
     * needAfterReportPermission is set. requestUid then runs again, so a newly readable imei can
     * lead to a new unionId request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (i in grantResults.indices) {
                if (permissions[i] == Manifest.permission.READ_PHONE_STATE) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("adjust_log", "进入首页 设备权限获取成功")
                        if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                            Log.d("adjust_log", "设备权限获取成功 onAfferPermission")
                            AggAgent.onAfferPermission(this)
                            AppEnterConfig.needAfterReportPermission = false
                            AppEnterConfig.afterPermissionSucc = true
                        }else {
                            AppEnterConfig.needAfterReportPermission = true
                            AppEnterConfig.afterPermissionSucc = true
                        }
                    }else {
                        Log.d("adjust_log", "进入首页 设备权限获取失败")
                        if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
                            Log.d("adjust_log", "设备权限获取失败 onAfferPermissionNotGranted")
                            AggAgent.onAfferPermissionNotGranted(this)
                            AppEnterConfig.needAfterReportPermission = false
                            AppEnterConfig.afterPermissionFail = true
                        }else {
                            AppEnterConfig.needAfterReportPermission = true
                            AppEnterConfig.afterPermissionFail = true
                        }
                    }
                }
            }

            requestUid()
        }
    }


    /**
     * Shows at most two interstitials per calendar date, and only when ads are on, mainCPAdStatus
     * is 1, isClickSetup is false and the user is not a member. The count rises in onAdShow, so
     * loads that never show do not count. For example, a count of 1 still shows one more ad, after
     * which the count is 2 and calls are skipped until the date string changes.
     */
    fun loadInteractionAd() {
        Log.d(TAG, "adEnabled: ${commonAdEnabled()} mainCpAdEnabled: ${mainCPAdStatus == 1}")
        if (commonAdEnabled() && mainCPAdStatus == 1 && !FzApp.instance.isClickSetup) {
            if (isMember()) {
                return
            }
            if (FzPref.showMainCpDate != currDateStr) {
                FzPref.showMainCpDate = currDateStr
                FzPref.mainCpCount = 0
            }
            Log.d(TAG, "loadInteractionAd mainCpCount: ${FzPref.mainCpCount}")
            if (FzPref.mainCpCount < 2) {
                InterstitialProxy(this, "947090016").apply {
                    onAdShow = { FzPref.mainCpCount++ }
                }.loadAndShow()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs only when there is no token and a unionId has already been saved. In onCreate this runs
     * before requestUid, so on a launch where the unionId is not yet stored, this instance makes
     * no guest login. A returned token is saved and followed by getUserInfo.
     */
    private fun guestLogin() {
        if (FzPref.token.isEmpty() && FzPref.reportInfoUnionId.isNotEmpty()) {
            Log.d(TAG, "guestLogin: ${FzPref.token}")
            val disposable = UserRepo.login("", "", "", 0)
                .subscribe({
                    if (it != null) {
                        if (it.errorCode == 0) {
                            it.result?.let { token ->
                                FzPref.token = token
                                getUserInfo()
                            }
                        } else {
                            Log.d(TAG, "游客登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                        }
                    }
                }, {
                    Log.d(TAG, "游客登录失败: ${it.message}")
                })
            addRequest(disposable)
        }
    }

    /**
     * Stores the user info as JSON in FzPref.userInfo. A null response or result leaves the stored
     * value unchanged.
     */
    private fun getUserInfo() {
        val disposable = UserRepo.getUserInfo()
            .subscribe({
                if (it != null) {
                    if (it.result != null) {
                        val jsonResult = Gson().toJson(it.result)
                        FzPref.userInfo = jsonResult
                        Log.d(TAG, "jsonResult: $jsonResult")
                    }
                }
            }, {
                Log.d(TAG, "获取用户信息失败: ${it.message}")
            })

        addRequest(disposable)
    }

    /**
     * Toggles the whole tab container flTab with GONE, so the hidden tab bar gives up its layout
     * space.
     */
    fun refreshTabVisibility(isShow: Boolean) {
        if (isShow) {
            Log.d(TAG, "show tab: ")
            binding.flTab.visibility = View.VISIBLE
        } else {
            Log.d(TAG, "hide tab: ")
            binding.flTab.visibility = View.GONE
        }
    }

    /**
     * Reads the configInfo of the first configuration entry and, when present, passes it to
     * getWallpaperList as the ID string.
     */
    private fun cacheNotificationWPList() {
        val disposable = CommonRepo.getCommonConfigs("1", "74")
            .subscribe({
                if (it != null) {
                    if (it.result != null) {
                        val guideWpList = it.result!![0].configInfo

                        if (guideWpList != null) {
                            getWallpaperList(guideWpList)
                        }
                    }
                }
            }, {
                Log.d(TAG, "getSearchWPList: ${it.message}")
            })

        addRequest(disposable)
    }

    /**
     * A successful result with errorCode 0 is stored as JSON in FzPref.cachedSearchList, replacing
     * any earlier cached list. Failures only log.
     */
    private fun getWallpaperList(guideWpList: String) {
        val disposable = PicRepo.getWallpaperByIds(guideWpList, 1, 5)
            .subscribe({
                if (it != null) {
                    if (it.errorCode == 0) {
                        if (it.result != null) {
                            val json = Gson().toJson(it.result)
                            FzPref.cachedSearchList = json
                        }
                    }
                }
            }, {
                Log.d(TAG, "getWallpaperList: ${it.message}")
            })

        addRequest(disposable)
    }

    /**
     * Showing sets rvTab VISIBLE first and then slides it from rvTabHeight up to 0. Hiding slides
     * it from 0 down to rvTabHeight and sets GONE when the animation ends. Both take 500 ms. If an
     * animator is built before layout, rvTabHeight is 0 and the animation moves nothing.
     */
    private fun tabAnimation(isShow: Boolean) {
        Log.d(TAG, "tabAnimation isShow: ${isShow}")
        if (isShow) {
            binding.rvTab.visibility = View.VISIBLE
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(binding.rvTab, "translationY", rvTabHeight, 0f).apply {
                    addListener(object: Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }

                        override fun onAnimationEnd(p0: Animator) {
                            showAnimator?.cancel()
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }

                    })
                    duration = 500
                }
            }
            Log.d(TAG, "tabAnimation: ${showAnimator == null}")
            showAnimator?.start()
        } else {
            if (hideAnimator == null) {
                hideAnimator = ObjectAnimator.ofFloat(binding.rvTab, "translationY", 0f, rvTabHeight).apply {
                    addListener(object :Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }

                        override fun onAnimationEnd(p0: Animator) {
                            binding.rvTab.visibility = View.GONE
                            hideAnimator?.cancel()
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }
                    })
                    duration = 500
                }
            }
            hideAnimator?.start()
        }
    }

    /**
     * Time of the last back press that triggered dontGo, used for the two-second exit window in
     * onKeyDown.
     */
    private var lastClickTime = 0L

    /**
     * While isShowFind is false, a back press more than two seconds after the last recorded one
     * calls dontGo and consumes the key. A second press within two seconds finishes the activity.
     * For example, presses at 10,000 ms and 11,500 ms show the dialog and then exit.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isShowFind) {
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    lastClickTime = System.currentTimeMillis()
                    dontGo()
                    return false
                } else {
                    finish()
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * With common ads enabled, the first call spends count and shows DontGoDialog: leaving
     * finishes the activity, and the other option only closes the dialog. Every later call, and
     * every call with ads disabled, finishes at once.
     */
    private fun dontGo() {
        if (commonAdEnabled()) {
            if (count >= 1) {
                count--
                DontGoDialog.newInstance().run {
                    onLeave = {
                        finish()
                    }
                    goWeface = {
                        dismissAllowingStateLoss()
                    }
                    show(supportFragmentManager, "DontGoDialog")
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override val isDarkStatus: Boolean
        get() = false

    /**
     * Must be assigned before a REQUEST_UNKNOWN_APP_SOURCES result arrives with RESULT_OK. Reading
     * it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var downloadFile: File
    val REQUEST_UNKNOWN_APP_SOURCES = 456
    /**
     * When the user returns from the unknown-sources screen with RESULT_OK, installation of
     * downloadFile resumes through FileUtil.installProcess with the same request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_UNKNOWN_APP_SOURCES) {
            if (resultCode == Activity.RESULT_OK) {
                FileUtil.installProcess(this, downloadFile, REQUEST_UNKNOWN_APP_SOURCES)
            }
        }
    }

    /**
     * Cancels the Force started in init and removes the EventBus registration made in onCreate.
     * The cancel runs even if init never ran because the guide dialog was not dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Force.cancelForce()
        EventBus.getDefault().unregister(this)
    }
}
