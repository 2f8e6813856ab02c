/*
 * Acts as the process-wide Application object. At startup it sets up utilities, the refresh-layout
 * defaults, push, and crash and ad SDKs; most of these are gated on the privacy-agreement flag. It
 * also registers an activity lifecycle listener and a screen/power broadcast receiver. The
 * lifecycle callbacks keep two pieces of shared state: a stack of live activities in mActivitys
 * and a started-activity counter in count. currentActivity, isFullAdShowing, isAppBackground and
 * the charge-screen receiver all read that state. A return to foreground after the first launch
 * may set needShowSplashAd in onActivityStarted, and the next onActivityResumed of a
 * FragmentActivity consumes it to show the splash ad dialog, while the pop dialog methods reuse
 * lastResumeActivity as their host.
 */
package com.welsatec.cloudwpfun

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.animation.DecelerateInterpolator
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bytedance.pangle.activity.GenerateProxyActivity
import com.danikula.videocache.HttpProxyCacheServer
import com.google.gson.Gson
import com.welsatec.cloudwpfun.ad.CInteractionExpressWrapper
import com.welsatec.cloudwpfun.ad.TTAdManagerHolder
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.exitDetailSwitchStatus
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.adui.SplashAllDialog
import com.welsatec.cloudwpfun.config.AppEnterConfig.isAgreePrivacy
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.config.PermissionPref
import com.welsatec.cloudwpfun.gro.GMAdManagerHolder
import com.welsatec.cloudwpfun.http.bean.DiscountBean
import com.welsatec.cloudwpfun.http.bean.HomePop
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.push.UmengHelper
import com.welsatec.cloudwpfun.ui.SplashActivity
import com.welsatec.cloudwpfun.ui.charge.DesktopChargeActivity
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.RomUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.welsatec.cloudwpfun.utils.encrypt.IPhoneSubInfoUtil2
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.utils.wallpaper.LiveWallpaperView
import com.huantansheng.easyphotos.ui.EasyPhotosActivity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.kwad.sdk.api.proxy.BaseProxyActivity
import com.qq.e.ads.ADActivity
import com.qq.e.comm.managers.GDTAdSdk
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.eldatix.bigdata.clientanaytics.lib.AggAnalyticsConfig
import com.eldatix.bigdata.clientanaytics.lib.OnErrorListener
import com.eldatix.bigdata.clientanaytics.lib.OnHandleListener
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ut.device.UTDevice

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * onCreate stores this object in the companion's instance, so code without a Context can reach the
 * single FzApp of the process.
 */
class FzApp : Application() {

    val TAG = "FzApp"
    var isClickSetup = false
    /**
     * If true at the next onActivityStarted, it suppresses the splash ad for that return to
     * foreground; it is reset to false on every activity start.
     */
    var isEnterWallpaperSetup = false
    /**
     * Works like isEnterWallpaperSetup: it suppresses one splash ad on return and is cleared on
     * the next activity start.
     */
    var isEnterSystemSettings = false

    var onlineService: HomePop? = null
    var specailContent: HomePop? = null
    var phoneShell: HomePop? = null

    var loginEntranceType = 0

    /**
     * Number of activities started but not yet stopped. It goes up in onActivityStarted and down
     * in onActivityStopped, so zero means nothing is visible and a start seen at zero is a return
     * to foreground.
     */
    private var count = 0

    var wechatPayType = 0

    /**
     * Stays null until registerWX runs with privacy agreed, so callers must handle null.
     */
    var api: IWXAPI? = null

    var isShowDialog = false

    /**
     * Filled lazily by getProxy; one cache server is kept per application object.
     */
    private var proxy: HttpProxyCacheServer? = null

    /**
     * WebView setup runs here, before onCreate, because the WebView data directory suffix has to
     * be set before any WebView is used in the process.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        initWebView()

    }

    /**
     * On API 28 and up, every process whose name differs from the package name, i.e. any non-main
     * process, gets its own WebView data directory suffix, since processes of one app may not
     * share a WebView data directory.
     */
    private fun initWebView() {
        if (Build.VERSION.SDK_INT >= 28) {
            val processName: String = getProcessName()
            Log.d(TAG, "processName: $processName packageName: $packageName")
            if (packageName != processName) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    private fun newProxy(): HttpProxyCacheServer {
        // 1024 * 1024 is an Int and multiplying by 1024.toLong() makes the result a Long, giving
        // 1,073,741,824 bytes (1 GiB) of cache.
        return HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024.toLong()).build()
    }

    /**
     * Goes through context.applicationContext, so any context resolves to the FzApp object. The
     * first call builds and stores the server, and later calls return that same server.
     */
    fun getProxy(context: Context): HttpProxyCacheServer {
        val app = context.applicationContext as FzApp
        return app.proxy ?: app.newProxy().also { app.proxy = it }
    }

    /**
     * The order matters. instance must be assigned before initUmeng and the SDK init helpers,
     * which read it, because reading the lateinit property earlier would throw.
     */
    override fun onCreate() {
        super.onCreate()
        // Loads the native library at startup; if it cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and onCreate stops here.
        System.loadLibrary("msaoaidsec")

        instance = this

        AppUtils.init(this)

        // Registered early so the activity stack and the count see every activity from the first
        // one created.
        registerActivityListener()

        NetworkUtils.startNetService(this)

        initUmeng()
        initSmartRefresh()

        initGromoreSDK()
        // The callback bodies are empty, so the result of this ad SDK init is not acted on here.
        initTTSDK(object : TTAdManagerHolder.InitTTSDKCallback {
            override fun onSuccess() {

            }

            override fun onFail(code: Int, msg: String?) {

            }
        })

        initGDTSDK()
        initKsSDK()
        // Bugly initialisation is handed to executor and runs off the main thread.
        active()
        registerWX()
        registerScreenPowerBroadcast()
    }

    /**
     * Sets process-wide default header and footer factories, used by every SmartRefreshLayout that
     * does not set its own.
     */
    private fun initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator { context, layout -> //全局设置（优先级最低）
            layout.setPrimaryColors(
                Color.parseColor("#FFFFFFFF"),
                Color.parseColor("#376FFF")
            ) //设置主题颜色
            layout.setReboundInterpolator(DecelerateInterpolator()) //手指拖动下拉失效的时候会执行回弹动画，设置回弹动画插值器
            ClassicsHeader(context)
        })
        // The default footer is a ClassicsFooter with drawable size 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setDrawableSize(20f)
        })
    }

    /**
     * preInit always runs. The full start happens only when privacy has been agreed, and it uses a
     * second UmengHelper object rather than the first one.
     */
    private fun initUmeng() {
        Log.d("adjust_log", "友盟SDK 预初始化: ")

        val umengHelper = UmengHelper()
        umengHelper.preInit(instance)
        if (isAgreePrivacy) {
            UmengHelper().startInit(instance)
        }
    }

    /**
     * Runs on the executor thread when reached through active(). It does nothing while
     * isAgreePrivacy is false.
     */
    fun initBugly() {
        if (isAgreePrivacy) {
            Log.d("adjust_log", "initBugly: ")
            CrashReport.initCrashReport(instance, "YOUR_BUGLY_APP_ID", false)
        }
    }

    /**
     * Like the other init helpers below, it is public and does nothing unless isAgreePrivacy is
     * true at the moment of the call.
     */
    fun initGromoreSDK() {
        if (isAgreePrivacy) {
            Log.d("adjust_log", "initGromoreSDK: 初始化gromore广告SDK")
            GMAdManagerHolder.init(this)
        }
    }

    fun initGDTSDK() {
        if (isAgreePrivacy) {
            Log.d("adjust_log", "initGDTSDK 初始化广点通SDK: ")
            GDTAdSdk.init(instance, "YOUR_GDT_APP_ID")
        }
    }

    /**
     * The callback is passed through to TTAdManagerHolder; when privacy is not agreed it is never
     * called.
     */
    fun initTTSDK(initTTSDKCallback: TTAdManagerHolder.InitTTSDKCallback) {
        if (isAgreePrivacy) {
            Log.d("adjust_log", "initTTSDK 初始化头条SDK: ")
            TTAdManagerHolder.init(instance, "YOUR_CSJ_APP_ID", initTTSDKCallback)
        }
    }

    fun initKsSDK() {
        if (isAgreePrivacy) {
            Log.d("adjust_log", "initKsSDK 初始化头条SDK: ")
            // The SDK is configured with notifications and debug mode on.
            KsAdSDK.init(
                this,
                SdkConfig.Builder()
                    .appId("YOUR_KS_APP_ID")
                    .appName("test-fz-paper")
                    .showNotification(true)
                    .debug(true)
                    .build()
            )
        }
    }

    /**
     * Submits initBugly as one task to the single-threaded executor.
     */
    private fun active() {
        executor.execute(Runnable {
            initBugly()
        })
    }

    /**
     * The app is registered with the WeChat API only after privacy agreement, and only if
     * createWXAPI returned a non-null object.
     */
    fun registerWX() {
        if (isAgreePrivacy) {
            api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
            if (api != null) {
                //将应用的appId注册到微信
                api!!.registerApp("YOUR_WX_APP_ID")
            }
        }
    }

    private fun initSC() {
        if (!isAgreePrivacy) return
        val sensorsDataAPI = "https://data.analytics.example/sa?project=demo_project"
        val saConfigOptions = SAConfigOptions(sensorsDataAPI)
            .setAutoTrackEventType(
                SensorsAnalyticsAutoTrackEventType.APP_START or
                        SensorsAnalyticsAutoTrackEventType.APP_END or
                        SensorsAnalyticsAutoTrackEventType.APP_CLICK or
                        SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
            )
            .enableLog(true)
        SensorsDataAPI.startWithConfigOptions(this, saConfigOptions)

        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties {
            val json = JSONObject()
            try {
                json.put("channel", BaseHttpParamUtils.getInstallChannel())
                json.put("apppackage", packageName)

                if (!isAgreePrivacy) return@registerDynamicSuperProperties json

                var imei = BaseHttpParamUtils.getImei()
                var oaid = BaseHttpParamUtils.getOaid()
                json.put("imei", imei)
                json.put("oaid", oaid)
                json.put("macaddress", BaseHttpParamUtils.getWifiMac())
                json.put("androidid", BaseHttpParamUtils.getAndroidId())

                val mobilestr = PhoneUtils.getSimStata(this)
                json.put("insertcardspan", mobilestr)
                json.put("is_under_network", NetworkUtils.isNetworkConnected(this))
                // mid 优先取有效的 imei，其次有效的 oaid，最后 androidId
                if (!TextUtils.isEmpty(imei)) {
                    json.put("imei", imei)
                    if (imei.startsWith("FAKE") || "null" == imei) {
                        imei = null
                    }
                } else {
                    imei = null
                }
                if (!TextUtils.isEmpty(oaid)) {
                    json.put("oaid", oaid)
                    if (TextUtils.isEmpty(imei)) {
                        if (oaid.startsWith("FAKE") || "null" == oaid) {
                            oaid = imei
                        }
                    } else {
                        oaid = imei
                    }
                } else {
                    oaid = imei
                }
                json.put("mid", if (TextUtils.isEmpty(oaid)) BaseHttpParamUtils.getAndroidId() else oaid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            json
        }
        try {
            val superPropert = JSONObject()
            superPropert.put("coid", BaseHttpParamUtils.getCoid())
            superPropert.put("ncoid", BaseHttpParamUtils.getNcoid())
            SensorsDataAPI.sharedInstance().registerSuperProperties(superPropert)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Configures daily-active reporting. It sets the host, supplies device details through an
     * IDeviceInfo object, passes a lambda that returns activityCounts, and then attaches the error
     * and request listeners; requestCallback hears only about success or failure of a request.
     */
    fun initClientAnalytics(requestCallback: ActiveRequestCallback) {
        Log.d("adjust_log", "initClientAnalytics 日活上报初始化: ")
        AggAnalyticsConfig.initHost("https://act.analytics.example/")

        AggAnalyticsConfig.init(
            instance,
            object : AggAnalyticsConfig.IDeviceInfo {
                // Appending an empty string turns a null result into the text null, so this
                // non-null String method never returns null.
                override fun androidId(): String {
                    return BaseHttpParamUtils.getAndroidId2() + ""
                }

                override fun manufacture(): String {
                    return PhoneUtils.getDeviceManufacture() + ""
                }

                override fun deviceModel(): String {
                   return PhoneUtils.getDeviceModel() + ""
                }

                override fun versionRelease(): String {
                    return BaseHttpParamUtils.getSystemVersion() + ""
                }

                override fun sdk_ver(): String {
                    // The SDK version number is converted to its decimal text.
                    return BaseHttpParamUtils.getAndroidSDKVersion().toString()
                }

                override fun wifi(): String {
                    return  PhoneUtils.getWifi()
                }

                // Written as width*height, e.g. 1080*2400 for a screen 1080 wide and 2400 high.
                override fun resolution(): String {
                    return "${BaseHttpParamUtils.getScreenW()}*${BaseHttpParamUtils.getScreenH()}"
                }

                override fun density(): String {
                    // Resources.getSystem() gives the system display metrics, which do not depend
                    // on this app's own configuration.
                    val displayMetrics = Resources.getSystem().displayMetrics
                    return displayMetrics.density.toString()
                }

                override fun ua(): String {
                    return PhoneUtils.getUA() + ""
                }

                override fun utdid(): String {
                    return UTDevice.getUtdid(instance)
                }

                override fun channel(): String {
                    return BaseHttpParamUtils.getInstallChannel() + ""
                }
                override fun installChannel(): String {
                    return BaseHttpParamUtils.getInstallChannel() + ""
                }

                override fun unionId(): String {
                    return FzPref.reportInfoUnionId
                }

                override fun coid(): String {
                    return BaseHttpParamUtils.getCoid()
                }

                override fun ncoid(): String {
                    return BaseHttpParamUtils.getNcoid()
                }

                override fun firstLinkTime(): String {
                    return PhoneUtils.getFirstLinkTime()
                }

                override fun verName(): String {
                    return BaseHttpParamUtils.getVersionName() + ""
                }

                override fun systemVer(): String {
                    return BaseHttpParamUtils.getSystemVersion() + ""
                }

                override fun vercode(): String {
                    return BaseHttpParamUtils.getVersionCode() + ""
                }

                override fun imei(): String {
                    return BaseHttpParamUtils.getImei2() + ""
                }
                override fun iimei(): String {
                    return IPhoneSubInfoUtil2.getAllImei(instance)
                }

                override fun oaid(): String {
                    return BaseHttpParamUtils.getOaid2() + ""
                }

                // Several fields, gaid through zToken, report an empty string rather than a value.
                override fun gaid(): String {
                    return ""
                }

                override fun currentChannel(): String {
                    return ""
                }

                override fun brand(): String {
                    return BaseHttpParamUtils.getPhoneBrand() + ""
                }

                // The only field returned as an Int, taken as-is from BaseHttpParamUtils.
                override fun osType(): Int {
                    return BaseHttpParamUtils.getOsType()
                }

                override fun regID(): String {
                    return ""
                }

                override fun wxUnionId(): String {
                    return ""
                }

                override fun zToken(): String {
                    return ""
                }
            }

        ) { activityCounts }


        // Errors are only logged under ActiveLog; neither requestCallback nor any event counter is
        // touched here.
        AggAnalyticsConfig.setOnErrorListener(object : OnErrorListener{
            override fun onErrorCode(code: Int) {
                Log.d("ActiveLog", "onErrorCode: $code")
            }

            override fun onError(throwable: Throwable?) {
                Log.d("ActiveLog", "onErrorCode: ${throwable?.message}")
            }

        })
        // Each request stage also records a Mob click event: active_send when sent, and
        // active_success or active_fail on the result, which is forwarded to requestCallback as
        // well.
        AggAnalyticsConfig.setOnHandleListener(object : OnHandleListener{
            override fun onRequestFail() {
                requestCallback.requestError()
                Log.d("ActiveLog", "onRequestFail: ")
                Mob.click(instance, "active_fail")
            }

            override fun onRequestSuccess() {
                requestCallback.requestSucc()
                Log.d("ActiveLog", "onRequestSuccess: ")
                Mob.click(instance, "active_success")
            }

            override fun onRequestSend() {
                Log.d("ActiveLog", "onRequestSend: ")
                Mob.click(instance, "active_send")
            }
        })

        AggAnalyticsConfig.debugable(false)
    }

    /**
     * At TRIM_MEMORY_UI_HIDDEN, when all app UI has left the screen, Glide's memory cache is
     * cleared completely. For every level, Glide is then also asked to trim by that level.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GlideApp.get(this).clearMemory()
        }
        GlideApp.get(this).trimMemory(level)
    }

    /**
     * Under low memory, Glide's whole memory cache is dropped.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        GlideApp.get(this).clearMemory()
    }

    /**
     * Registered dynamically on the application object, so it receives these broadcasts while the
     * process lives rather than per activity.
     */
    private fun registerScreenPowerBroadcast() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        registerReceiver(screenPowerReceiver, filter)
    }

    /**
     * Property initializers run in declaration order while the object is being constructed, before
     * onCreate, so this receiver already exists when registerScreenPowerBroadcast runs.
     */
    private val screenPowerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    Log.d(TAG, "ACTION_POWER_CONNECTED: ")
                    val isBackgroundAllow = RomUtils.isBackgroundStartAllowed(instance)
                    Log.d(
                        TAG,
                        "chargeAnimSwitch: ${FzPref.chargeAnimSwitch} isBackgroundAllow: $isBackgroundAllow floatingStatus: ${PermissionPref.floatingStatus} lockStatus: ${PermissionPref.lockStatus} isKeepAlive: ${
                            LiveWallpaperView.isLiveWallpaperRunning(
                                instance
                            )
                        }"
                    )
                    // Returns early when the charge screen is already the most recently created
                    // live activity, so a repeated plug-in does not stack a second one.
                    if (currentActivity() is DesktopChargeActivity) return
                    // All five conditions must hold: the charge animation is switched on, the
                    // floating and lock permissions are recorded, a background start is allowed,
                    // and the live wallpaper is running.
                    if (FzPref.chargeAnimSwitch &&
                        PermissionPref.floatingStatus &&
                        isBackgroundAllow &&
                        PermissionPref.lockStatus &&
                        LiveWallpaperView.isLiveWallpaperRunning(
                            instance
                        )
                    ) {
                        try {
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // non-activity context such as the application.
                            startActivity(
                                Intent(
                                    applicationContext,
                                    DesktopChargeActivity::class.java
                                ).setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                        } catch (e: Exception) {
                            // startActivity can throw here, for example when the system refuses
                            // the start; the error is logged and dropped.
                            Log.d(TAG, "启动充电动画页面异常: ${e.message}")
                        }
                    } else {
                        Log.d(TAG, "启动充电动画页面异常: ")
                    }
                }

                Intent.ACTION_POWER_DISCONNECTED -> {
                    Log.d(TAG, "ACTION_POWER_DISCONNECTED: ")
                    Log.d(TAG, "ACTION_SCREEN_OFF: ")
                    // Unplugging closes the charge screen only when it is on top of the stack;
                    // finishActivity then finishes every instance of that exact class.
                    if (currentActivity() is DesktopChargeActivity) {
                        finishActivity(DesktopChargeActivity::class.java)
                    }
                }
                // Turning the screen off closes the charge screen the same way as unplugging.
                Intent.ACTION_SCREEN_OFF -> {
                    Log.d(TAG, "ACTION_POWER_DISCONNECTED: ")
                    Log.d(TAG, "ACTION_SCREEN_OFF: ")
                    if (currentActivity() is DesktopChargeActivity) {
                        finishActivity(DesktopChargeActivity::class.java)
                    }
                }
            }
        }
    }

    /**
     * Read-only view of count, given to AggAnalyticsConfig as the activity count lambda.
     */
    private val activityCounts: Int
        get() = count

    /**
     * True until the first foreground entry has been handled, so the cold-start entry never shows
     * the splash ad.
     */
    private var isFirstEnterForeground = true

    /**
     * Set by onActivityStarted on a return to foreground and consumed by the next
     * onActivityResumed of a FragmentActivity.
     */
    private var needShowSplashAd = false

    /**
     * Only FragmentActivity instances are kept, because the splash ad and the dialogs need
     * supportFragmentManager; the value is not reset when activities are destroyed.
     */
    private var lastResumeActivity: FragmentActivity? = null

    private fun registerActivityListener() {
        if (Build.VERSION.SDK_INT >= 14) {
            registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    Log.d(TAG, "onActivityCreated: ${activity.componentName.className}")
                    // Pushed on create and popped on destroy, so the list runs in creation order
                    // and its last entry is the newest live activity, which need not be the one in
                    // front.
                    pushActivity(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    Log.d(TAG, "onActivityResumed needShowSplashAd: $needShowSplashAd")
                    // Parses the stored user info on every resume. Gson yields null for null or
                    // empty input, and in that case no socket connection is requested; otherwise
                    // the user id is passed to WsHelper.connectServer.
                    val userInfo = Gson().fromJson(FzPref.userInfo, UserInfoResult::class.java)
                    userInfo?.let {
                        WsHelper.connectServer(it.id.toString())
                    }
                    // show splash ad
                    if (activity is FragmentActivity) {
                        lastResumeActivity = activity
                        if (needShowSplashAd) {
                            // The flag is cleared before showing, so one foreground entry produces
                            // at most one splash dialog.
                            needShowSplashAd = false
                            showSplashAd(activity)
                        }
                    }

                }

                override fun onActivityPaused(activity: Activity) {

                }

                override fun onActivityStopped(activity: Activity) {
                    // Paired with count++ in onActivityStarted; when the last visible activity
                    // stops, the count returns to 0.
                    count--
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                // Example: the app has been used once and then sent to background, so count is 0.
                // Starting an ordinary activity with neither setup flag set makes needShowSplashAd
                // true and count 1; a second activity started right after sees count 1 and leaves
                // the flag alone.
                override fun onActivityStarted(activity: Activity) {

                    Log.d(
                        TAG,
                        "onActivityStarted count: $count isEnterWallpaperSetup: $isEnterWallpaperSetup isEnterSystemSettings: $isEnterSystemSettings isFullAdShowing: ${isFullAdShowing()}  isFirstEnterForeground: $isFirstEnterForeground ${activity.componentName.className}"
                    )
                    Log.d(
                        TAG,
                        "onActivityStarted: ${
                            LiveWallpaperView.isLiveWallpaperRunning(
                                instance
                            ) && activity is MainActivity
                        }"
                    )

                    // 进入前台
                    if (count == 0) {
                        // These are the cases that never get a splash ad: the charge screen, the
                        // splash activity itself, MainActivity while the live wallpaper runs, or a
                        // full-screen ad or picker on top. Since && binds tighter than ||, the
                        // wallpaper check pairs only with MainActivity.
                        if (activity is DesktopChargeActivity ||
                            activity is SplashActivity ||
                            LiveWallpaperView.isLiveWallpaperRunning(
                                instance
                            ) && activity is MainActivity
                            || isFullAdShowing()
                        ) {
                            // The first-entry flag is still used up here, so a later return to
                            // foreground can show the ad.
                            if (isFirstEnterForeground) {
                                isFirstEnterForeground = false
                            }
                            needShowSplashAd = false
                        } else {
                            if (isFirstEnterForeground) {
                                needShowSplashAd = false
                                isFirstEnterForeground = false
                            } else {
                                // Returning from wallpaper setup or system settings does not
                                // trigger the splash ad.
                                needShowSplashAd =
                                    !isEnterWallpaperSetup && !isEnterSystemSettings
                            }
                        }
                    }
                    // Both flags are reset on every activity start, not only at count 0, so each
                    // one affects at most one start.
                    if (isEnterWallpaperSetup) {
                        isEnterWallpaperSetup = false
                    }
                    if (isEnterSystemSettings) {
                        isEnterSystemSettings = false
                    }
                    count++
                }

                override fun onActivityDestroyed(activity: Activity) {
                    Log.d(TAG, "onActivityDestroyed: ${activity.componentName.className}")
                    // Only activities that are still in the list are popped; an activity that
                    // finishActivity already removed is skipped.
                    if (mActivitys.isEmpty()) return
                    if (mActivitys.contains(activity)) {
                        popActivity(activity)
                    }
                }
            }
            )
        }
    }

    /**
     * The synchronized wrapper makes each single add, remove, get or size call atomic across
     * threads.
     */
    private val mActivitys =
        Collections.synchronizedList(LinkedList<Activity>())

    private fun pushActivity(activity: Activity) {
        mActivitys.add(activity)
    }

    private fun popActivity(activity: Activity) {
        mActivitys.remove(activity)
    }

    /**
     * Returns the last element, i.e. the most recently created activity that is still alive, or
     * null when none exist.
     */
    fun currentActivity(): Activity? {
        return if (mActivitys.isEmpty()) {
            null
        } else mActivitys[mActivitys.size - 1]
    }

    /**
     * Matches the exact runtime class with ==, so subclasses of clazz are not finished.
     */
    fun finishActivity(clazz: Class<*>) {
        if (mActivitys.isEmpty()) return
        val iterator = mActivitys.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next()
            if (activity.javaClass == clazz) {
                // Removing through the iterator avoids ConcurrentModificationException during the
                // loop. Removing before finish() means the later onActivityDestroyed no longer
                // finds the activity in the list.
                iterator.remove()
                activity.finish()
            }
        }
    }

    /**
     * The dialog is shown only when common ads and the ad version are enabled and no full-screen
     * ad or picker is on top; it is added under the tag splashall.
     */
    private fun showSplashAd(fragmentActivity: FragmentActivity) {
        Log.d(TAG, "isFullAdShowing: ${isFullAdShowing()}")
        if (commonAdEnabled() && adVersionEnabled()) {
            if (isFullAdShowing()) {
                return
            }
            val allDialog = SplashAllDialog.newInstance(
                "qy_kp_splash_code_ks",
                "qy_kp_xxl_code1",
                "qy_kp_splash_code2",
                "qy_kp_xxl_code2",
                false,
                "开屏广告"
            )
            allDialog.show(fragmentActivity.supportFragmentManager, "splashall")
        }
    }

    private fun showExitAd() {
        if (commonAdEnabled() && adVersionEnabled()) {
            if (isMember()) return
            showExitCpAd2()
        }
    }

    private fun showExitCpAd2() {
        if (commonAdEnabled() && adVersionEnabled()) {
            Log.d(TAG, "showExitCpAd2 exitCpCount: ${FzPref.exitCpCount}")
            if (FzPref.exitCpCount < 2) {
                "qy_exit_detail_cp_code".toAdConfig {
                    it?.toAdParam()?.apply {
                        val act = lastResumeActivity
                        act?.let {fa ->
                            Log.d(TAG, "lastResumeActivity name: ${fa.javaClass.name}")
                            CInteractionExpressWrapper(this, fa, false).apply {
                                onAdShow = {
                                    Log.d(TAG, "showExitCpAd2 onAdShow: ")
                                    FzPref.exitCpCount ++
                                }

                            }.loadInteractionExpressAd(300f, 0f, false)
                        }
                    }
                }
            }
        }
    }

    private fun showExitCpAd() {
        if (commonAdEnabled() && exitDetailSwitchStatus == 1) {
            if (FzPref.enterDetailCount % 2 == 0 || FzPref.cpAdShowCount >= 3) {
                return
            }
            "qy_exit_detail_cp_code".toAdConfig {
                it?.toAdParam()?.apply {
                    val act = lastResumeActivity
                    act?.let {fa ->
                        Log.d(TAG, "lastResumeActivity name: ${fa.javaClass.name}")
                        CInteractionExpressWrapper(this, fa, false).apply {
                            onAdShow = {
                                Log.d(TAG, "showExitCpAd onAdShow: ")
                                FzPref.cpAdShowCount ++
                                Log.d(TAG, "showExitCpAd cpAdShowCount: ${FzPref.cpAdShowCount}")
                            }

                        }.loadInteractionExpressAd(300f, 0f, false)
                    }
                }
            }
        }
    }

    /**
     * Calls currentActivity up to four times and checks the newest live activity against each
     * class. The image picker is treated like a full-screen ad, so the splash ad and the dialogs
     * also wait while it is open.
     */
    fun isFullAdShowing(): Boolean {
        return currentActivity() is ADActivity ||
                // 快手广告
                currentActivity() is BaseProxyActivity ||
                // 穿山甲广告
                currentActivity() is GenerateProxyActivity ||
                // 图片选择
                currentActivity() is EasyPhotosActivity
    }


    /**
     * True exactly when no activity is started, as tracked by count.
     */
    fun isAppBackground(): Boolean {
        Log.d(TAG, "count: $count")
        return count == 0
    }

    /**
     * Sends an in-process local broadcast; only receivers registered with LocalBroadcastManager
     * for this action get it.
     */
    fun tokenForbidden() {
        val intent = Intent("com.welsatec.cloudwpfun.token.forbidden")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Same as tokenForbidden but with the token invalid action.
     */
    fun tokenInvalid() {
        val intent = Intent("com.welsatec.cloudwpfun.token.invalid")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * The dialog waits until the host activity is resumed and, checking every 600 ms, until no
     * full-screen ad is on top. Because it runs in the host activity's lifecycleScope, the wait is
     * cancelled if that activity is destroyed.
     */
    fun popDiscountDialog(bean: DiscountBean) {
        Log.i("WsHelper", "1-> start pop")
        // If no FragmentActivity has resumed yet, act is null and the dialog is silently dropped.
        val act = lastResumeActivity
        act?.let {
            Log.i("WsHelper", "2-> lastResumeActivity not null")
            it.lifecycleScope.launchWhenResumed {
                // 等待全屏广告关闭后再弹窗
                while (isFullAdShowing()) {
                    Log.i("WsHelper", "3-> wait 600")
                    delay(600)
                }
                Log.i("WsHelper", "4-> show")
                // The dialog is shown on the activity captured at launch time, even if
                // lastResumeActivity changed while waiting.
                DiscountDialog.newInstance().show(it.supportFragmentManager, "discount")
            }
        }

    }

    /**
     * Uses the same wait-then-show pattern as popDiscountDialog, with MemberDiscountDialog under
     * the tag member; with no resumed FragmentActivity it does nothing.
     */
    fun popMemberDiscountDialog() {
        val act = lastResumeActivity
        act?.let {
            it.lifecycleScope.launchWhenResumed {
                while (isFullAdShowing()) {
                    delay(600)
                }
                MemberDiscountDialog.newInstance().show(it.supportFragmentManager, "member")
            }
        }
    }

    /**
     * Uses the same pattern again, with MemberVideoDialog under the tag video.
     */
    fun popRewardVideoDialog() {
        val act = lastResumeActivity
        act?.let {
            it.lifecycleScope.launchWhenResumed {
                while (isFullAdShowing()) {
                    delay(600)
                }
                MemberVideoDialog.newInstance().show(it.supportFragmentManager, "video")
            }
        }
    }

    companion object {
        /**
         * Assigned at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: FzApp
    }

    /**
     * With core size 1 and an unbounded LinkedBlockingQueue, ThreadPoolExecutor only adds threads
     * beyond the core size when the queue refuses a task, so one thread runs the tasks in order.
     * It is created during construction, before onCreate calls active().
     */
    val executor = ThreadPoolExecutor(
        1, //core
        2,//max
        1L, //alive time
        TimeUnit.MINUTES,
        LinkedBlockingQueue<Runnable>()
    )

    /**
     * Android calls onTerminate only in emulated process environments; here it marks the socket
     * helper as disconnected.
     */
    override fun onTerminate() {
        super.onTerminate()
        WsHelper.connected = false
    }

    /**
     * Receives the results of reporting requests set up in initClientAnalytics: requestSucc on
     * success and requestError on failure.
     */
    interface ActiveRequestCallback {
        fun requestSucc()
        fun requestError()
    }
}
