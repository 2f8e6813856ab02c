/*
 * Runs the app's launch screen. On a first run it shows a permission notice and starts the SDKs
 * only after the user agrees; otherwise it goes straight on. Control then goes fetchSwitch →
 * splashRequestPermission → (optional permission dialog → onRequestPermissionsResult) →
 * requestOther, which starts the splash ad, the uid/login chain and the random-sampled activity
 * report side by side. State shared between steps lives in the instance flags below and in the
 * AppEnterConfig and FzPref singletons, which the deferred-report flags carry forward. Every Rx
 * subscription is passed to addRequest, and nextStep opens MainActivity once the ad is dismissed,
 * fails to load or a one-second delay passes.
 */
package com.welsatec.cloudwpfun.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.commonSwitch
import com.welsatec.cloudwpfun.ad.TTAdManagerHolder
import com.welsatec.cloudwpfun.config.AppEnterConfig
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.config.ReportPref
import com.welsatec.cloudwpfun.databinding.ActivitySplashBinding
import com.welsatec.cloudwpfun.gro.SplashProxy
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.DeviceRepo
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.DeviceParamDto
import com.welsatec.cloudwpfun.http.bean.HomePop
import com.welsatec.cloudwpfun.http.bean.HomePopBean
import com.welsatec.cloudwpfun.http.bean.UnionIdResult
import com.welsatec.cloudwpfun.http.repo_mao
import com.welsatec.cloudwpfun.push.UmengHelper
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.main.MainActivity
import com.welsatec.cloudwpfun.ui.main.PermissionNotice
import com.welsatec.cloudwpfun.utils.CleanSCUserProfileSetUtil
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.eldatix.bigdata.clientanaytics.lib.AggAgent
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SplashActivity : BaseActivity() {
    /**
     * Guards desktopReport's success callback so that onDesktopIconStart fires at most once for
     * this activity instance, even if the callback arrives more than once.
     */
    private var activeRequestSucc = false
    /**
     * Request code shared by both permission request paths; onRequestPermissionsResult ignores
     * results that carry any other code.
     */
    private val REQUEST_PERMISSION_CODE = 666
    private var hasPermissionDismiss = false
    /**
     * Set only in onRequestPermissionsResult and read by requestBaseConfig on devices below
     * Android 10.
     */
    private var requestPhonePermissionSucc = false //请求手机设备权限是否通过
    /**
     * Set before the network call, so a second unionId success in the same activity does not
     * report twice. FzPref.reportDeviceInfoSucc stops repeats across launches once the server has
     * returned code 0.
     */
    private var isReportDevice = false
    /**
     * guestLogin sets this on entry, so only the first of its calls (from the uid success path or
     * the unchanged-ids path) does any work.
     */
    private var isRequestGuestLogin = false
    /**
     * Captured once when the activity is constructed; onCreate compares it with
     * ReportPref.reportDate to reset the daily counters.
     */
    private val currDate = DateUtils.getYearMonthDay()

    /**
     * Inflated on first access, using this activity's own LayoutInflater.
     */
    override val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Order matters here: the install date and the launch statistic are recorded first, and then
     * the flow branches on whether the privacy notice is still pending. The daily counters are
     * reset and the online-service link is requested whichever branch runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //第一次安装时记录当天日期
        if (FzPref.installDate.isEmpty()) FzPref.installDate = DateUtils.getYearMonthDay()

        //Mob数据统计
        Mob.splashStatistics(this)
        // Until the notice is accepted, firstInit runs only inside onRequestPermission, so none of
        // its SDKs start before agreement. Declining finishes the activity without opening
        // MainActivity.
        if (AppEnterConfig.showUserPermissionNotice) {
            val permissionNotice = PermissionNotice()
            // Clearing showUserPermissionNotice keeps the notice from appearing on later launches,
            // and isAgreePrivacy is set before firstInit and fetchSwitch run.
            permissionNotice.onRequestPermission = {
                requestNoActionTime()
                Log.d("adjust_log", "onRequestPermission: ")

                FzPref.ttLoginFirstReportDate = DateUtils.getYearMonthDay()
                AppEnterConfig.showUserPermissionNotice = false
                AppEnterConfig.isAgreePrivacy = true
                firstInit()
                fetchSwitch()
            }
            permissionNotice.onDisagree = {
                finish()
            }
            permissionNotice.show(supportFragmentManager, "permissionNotice")
        } else {
            // Returning users skip the notice and firstInit; only the countdown config and the
            // switch fetch start here.
            requestNoActionTime()
            fetchSwitch()
        }

        // When the stored day differs from today, today is stored and both per-day counters
        // restart at zero. A second launch on the same day leaves them as they are.
        if (currDate != ReportPref.reportDate) {
            ReportPref.reportDate = currDate
            FzPref.cpAdShowCount = 0
            FzPref.enterDetailCount = 0
        }
        // Runs on every launch, independent of the privacy branch above.
        requestOnlineService()
    }

    /**
     * Fetches the idle countdown from the backend config and stores it with a floor of 20. For
     * example, a configured 12.5 is stored as 20, and 45.9 becomes 45 because toLong truncates. A
     * failed call or an empty list leaves the previously stored value.
     */
    private fun requestNoActionTime() {
        // launchWhenCreated suspends the block while the lifecycle is below CREATED, and the scope
        // is cancelled on destroy, so the result is dropped if the activity is already gone.
        this@SplashActivity.lifecycleScope.launchWhenCreated {
            val checkResult = withContext(Dispatchers.IO) {
                try {
                    repo_mao.getBaseConfigValue(
                        "无行为视频-青云壁纸",
                        "倒计时"
                    )
                } catch (e: Exception) {
                    Log.d(TAG, "requestNoActionTime: 接口异常")
                    // Returning null makes the let below skip, so a failure changes nothing.
                    null
                }
            }
            checkResult?.let {
                val result = it.apkList
                if (!result.isNullOrEmpty()) {
                    // Only the first configured entry is used.
                    val apk = result[0]
                    Log.d("adjust_log", "后台配置 configValue: ${apk.configValue}")
                    if (apk.configValue < 20f) {
                        FzPref.noActionTime = 20L
                    } else {
                        FzPref.noActionTime = apk.configValue.toLong()
                    }
                }
            }
        }
    }

    /**
     * The sampling runs only while activeRandomNum still holds -1f; once a value is stored, later
     * calls go straight to desktopReport.
     */
    private fun requestBaseConfig() {
        if (AppEnterConfig.activeRandomNum == -1f) {
            this@SplashActivity.lifecycleScope.launch {
                val checkResult = withContext(Dispatchers.IO) {
                    try {
                        repo_mao.getBaseConfigValue(
                            "随机",
                            "随机数"
                        )
                    } catch (e: Exception) {
                        Log.d("adjust_log", "requestBaseConfig: 接口异常")
                        // On failure desktopReport still runs, but it reports only if
                        // isEnterDetail or isClickFunc is already set, because rightNowReport was
                        // not decided here.
                        desktopReport()
                        null
                    }
                }
                checkResult?.let {
                    val result = it.apkList
                    if (!result.isNullOrEmpty()) {
                        val apk = result[0]
                        Log.d("adjust_log", "后台配置 configValue: ${apk.configValue}")
                        val ran = Random()
                        // ranNum is in 0..999. A configValue of 0.3 gives localNum 30, so the
                        // report is immediate only when ranNum ≤ 30, which is 31 of 1000 draws. A
                        // configValue of 10 gives 1000, and every draw passes.
                        val ranNum = ran.nextInt(1000)
                        var localNum = apk.configValue * 100
                        // Storing the scaled value also replaces the -1f marker, so this branch is
                        // not taken again.
                        AppEnterConfig.activeRandomNum = localNum
                        Log.d(
                            "adjust_log",
                            "随机数（0 ~ 1000）: $ranNum 后台配置数（* 100）: $localNum"
                        )
                        val res = ranNum <= localNum
                        if (res) {
                            Log.d("adjust_log", "直接进行日活上报: ")
                        } else {
                            Log.d("adjust_log", "进入详情页再进行日活上报: ")
                        }
                        // Must be set before desktopReport below, which reads it.
                        AppEnterConfig.rightNowReport = res

                        desktopReport()
                        //设备权限获取情况的上报
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            if (requestPhonePermissionSucc) { //设备权限获取成功
                                Log.d("adjust_log", "设备权限获取成功")
                                // When none of the three report conditions holds, the report is
                                // deferred: needAfterReportPermission marks it as pending, and
                                // afterPermissionSucc or afterPermissionFail records which outcome
                                // to send.
                                if (!AppEnterConfig.isEnterDetail && !AppEnterConfig.rightNowReport && !AppEnterConfig.isClickFunc) {
                                    AppEnterConfig.needAfterReportPermission = true
                                    AppEnterConfig.afterPermissionSucc = true
                                } else {
                                    Log.d("adjust_log", "设备权限获取成功 onAfferPermission")
                                    AggAgent.onAfferPermission(this@SplashActivity)
                                    AppEnterConfig.needAfterReportPermission = false
                                    AppEnterConfig.afterPermissionSucc = true
                                }
                            } else { //设备权限获取失败
                                Log.d("adjust_log", "设备权限获取失败")
                                if (!AppEnterConfig.isEnterDetail && !AppEnterConfig.rightNowReport && !AppEnterConfig.isClickFunc) {
                                    AppEnterConfig.needAfterReportPermission = true
                                    AppEnterConfig.afterPermissionFail = true
                                } else {
                                    Log.d("adjust_log", "设备权限获取失败 onAfferPermissionNotGranted")
                                    AggAgent.onAfferPermissionNotGranted(this@SplashActivity)
                                    AppEnterConfig.needAfterReportPermission = false
                                    AppEnterConfig.afterPermissionFail = true
                                }
                            }
                        }
                    } else {
                        // With an empty list activeRandomNum stays -1f, so the next call samples
                        // again.
                        Log.d(TAG, "requestBaseConfig: 后台未配置数据")
                        desktopReport()
                    }
                }
            }
        } else {
            Log.d("adjust_log", "requestBaseConfig已经请求过了: ")
            desktopReport()
        }
    }

    /**
     * Starts client analytics only when at least one of the three report conditions already holds;
     * otherwise this call does nothing.
     */
    fun desktopReport() {
        if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport || AppEnterConfig.isClickFunc) {
            FzApp.instance.initClientAnalytics(object : FzApp.ActiveRequestCallback {
                override fun requestSucc() {
                    if (!activeRequestSucc) {
                        activeRequestSucc = true
                        Log.d("adjust_log", "onDesktopIconStart: ")
                        AggAgent.onDesktopIconStart(this@SplashActivity)
                    }
                }

                // Errors are ignored; activeRequestSucc stays false, so a later successful request
                // can still fire the event.
                override fun requestError() {
                }

            })
        }
    }

    /**
     * 请求首个引流配置内容
     */
    private fun requestFirstItem() {
        // Two independent drainage-config queries. Each keeps only the first entry of a non-empty
        // result, and errors are swallowed, leaving the FzApp field as it was.
        var result =
            CommonRepo.getDrainageConfigs("87").subscribe({ baseResult: HomePopBean ->
                if (baseResult.result != null && baseResult.result!!.isNotEmpty()) {
                    val firstItem: HomePop = baseResult.result!![0]
                    FzApp.instance.specailContent = firstItem
                }
            }, {
            })
        // Registered so that addRequest holds the subscription, like every other request here.
        addRequest(result)

        //请求手机壳链接
        result =
            CommonRepo.getDrainageConfigs("82").subscribe({ baseResult: HomePopBean ->
                if (baseResult.result != null && baseResult.result!!.isNotEmpty()) {
                    val firstItem: HomePop = baseResult.result!![0]
                    FzApp.instance.phoneShell = firstItem
                }
            }, {
            })
        addRequest(result)
    }

    /**
     * Same pattern as requestFirstItem: the first entry of a non-empty result is stored in
     * FzApp.instance.onlineService, and a failure leaves it unchanged.
     */
    private fun requestOnlineService() {
        //请求官方客服链接
        val result =
            CommonRepo.getDrainageConfigs("117").subscribe({ baseResult: HomePopBean ->
                if (baseResult.result != null && baseResult.result!!.isNotEmpty()) {
                    val onlineService: HomePop = baseResult.result!![0]
                    FzApp.instance.onlineService = onlineService
                }
            }, {
            })
        addRequest(result)
    }

    /**
     * Called only from the privacy-agreement callback, so these SDKs start only after the user
     * accepts.
     */
    private fun firstInit() {
        FzApp.instance.registerWX()

        UmengHelper().startInit(this) // 友盟初始化
        FzApp.instance.initGromoreSDK()
        // Both callbacks are empty, so nothing in this screen waits for this initialization to
        // finish.
        FzApp.instance.initTTSDK(object : TTAdManagerHolder.InitTTSDKCallback {
            override fun onSuccess() {
            }

            override fun onFail(code: Int, message: String?) {

            }

        })
        FzApp.instance.initGDTSDK()
        FzApp.instance.initKsSDK()

        // This initialization runs on FzApp's executor instead of the main thread.
        FzApp.instance.executor.execute {
            FzApp.instance.initBugly()
        }
    }

    /**
     * Configures the analytics SDK with four auto-tracked event types but with collection
     * disabled; enableSCSDK later identifies the user and turns collection on, so it must run
     * after this.
     */
    private fun initSCHegui() {
        //渠道追踪配置
        val SA_SERVER_URL =
            "https://data.analytics.example/sa?project=demo_project"
        val options = SAConfigOptions(SA_SERVER_URL)

        options.setAutoTrackEventType(
            SensorsAnalyticsAutoTrackEventType.APP_CLICK
                    or SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END
                    or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
        )
            .enableLog(true)
            .disableDataCollect() //先不采集数据，之后由enableDataCollect开启
        SensorsDataAPI.startWithConfigOptions(this, options)

        val mActivityProperties =
            SensorsDataAPI.sharedInstance()

        mActivityProperties.registerDynamicSuperProperties(object :
            SensorsDataDynamicSuperProperties {
            // Built again each time the SDK asks for it. Before privacy agreement only the channel
            // and package are returned; after agreement the device identifiers are added as well.
            override fun getDynamicSuperProperties(): JSONObject {
                val jsonObject = JSONObject()
                try {
                    var imei: String? = null
                    var oaid: String? = null
                    jsonObject.put("channel", BaseHttpParamUtils.getInstallChannel())
                    jsonObject.put("apppackage", packageName)
                    if (!AppEnterConfig.isAgreePrivacy) {
                        return jsonObject
                    }
                    imei = BaseHttpParamUtils.getImei()
                    oaid = BaseHttpParamUtils.getOaid()
                    jsonObject.put("imei", imei)
                    jsonObject.put("oaid", oaid)
                    jsonObject.put("macaddress", BaseHttpParamUtils.getWifiMac())
                    jsonObject.put("androidid", BaseHttpParamUtils.getAndroidId())
                    val hasSim: Boolean = PhoneUtils.getSimStata(this@SplashActivity)
                    jsonObject.put("insertcardspan", hasSim)
                    jsonObject.put(
                        "is_under_network",
                        NetworkUtils.isNetworkConnected(this@SplashActivity)
                    )
                    // Resolves mid. A FAKE-prefixed imei with oaid "a1" gives mid "a1". A real
                    // imei "i9" with oaid "a1" gives mid "i9". A null imei and a FAKE oaid give
                    // null, so mid falls back to the Android ID.
                    if (!TextUtils.isEmpty(imei)) {
                        jsonObject.put("imei", imei)
                        //FAKE开头或为"null"的imei当做imei=null处理
                        if (imei!!.startsWith("FAKE") || "null" == imei) {
                            imei = null
                        }
                    }
                    if (!TextUtils.isEmpty(oaid)) {
                        jsonObject.put("oaid", oaid)
                        if (TextUtils.isEmpty(imei)) { //imei为空，优先取oaid
                            //FAKE开头或为"null"的oaid当做oaid=null处理
                            if (oaid!!.startsWith("FAKE") || "null" == oaid) {
                                oaid = imei
                            }
                        } else {
                            oaid = imei
                        }
                    } else {
                        oaid = imei
                    }
                    //移动端统一标识
                    jsonObject.put(
                        "mid",
                        if (TextUtils.isEmpty(oaid)) BaseHttpParamUtils.getAndroidId() else oaid
                    )
                } catch (e: java.lang.Exception) {
                    // If anything throws, the properties added so far are still returned.
                    e.printStackTrace()
                }
                return jsonObject
            }
        })

        //注册coid,ncoid公共属性
        try {
            // coid and ncoid are registered once as static super properties, unlike the per-call
            // dynamic ones above.
            val mActivityProperties =
                JSONObject()
            mActivityProperties.put("coid", BaseHttpParamUtils.getCoid())
            mActivityProperties.put("ncoid", BaseHttpParamUtils.getNcoid())
            SensorsDataAPI.sharedInstance().registerSuperProperties(mActivityProperties)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun enableSCSDK() {
        // Identifies with the stored unionId, sets the user profile if
        // CleanSCUserProfileSetUtil.isTimeEmpty, and then enables the collection that initSCHegui
        // disabled.
        SensorsDataAPI.sharedInstance().identify(FzPref.reportInfoUnionId)
        if (CleanSCUserProfileSetUtil.isTimeEmpty()) {
            CleanSCUserProfileSetUtil.profileSet()
        }
        SensorsDataAPI.sharedInstance().enableDataCollect()
    }

    /**
     * 获取 uid
     */
    private fun requestUid() {
        // Builds the current imei/oaid/androidId triple, fills its gaps from the last uploaded
        // record, and then either fetches a unionId or goes straight to login and config.
        val sharedPreferenceUtils = FzPref
        //记录上次上传的imei,oaid,androidid，使用这三个值和本地的三个值做对比，如果相同则不用上传uid换token，如果不同则需要
        val dto = sharedPreferenceUtils.getDeviceParamDto()
        var oaid2: String? = BaseHttpParamUtils.getOaid2()
        var imei2: String? = BaseHttpParamUtils.getImei2()
        var androidId2: String? = BaseHttpParamUtils.getAndroidId2()
        Log.d(
            "adjust_log",
            "requestUid--- old oaid: $oaid2 old imei: $imei2 old androidId: $androidId2"
        )
        // Empty oaid or androidId values take the previous ones, and an empty or
        // FAKE/fake-prefixed imei takes the previous imei. For example, imei "fake_x" with a
        // stored imei "A" becomes "A".
        if (dto != null) {
            if (TextUtils.isEmpty(oaid2)) oaid2 = dto.oaid
            if (!TextUtils.isEmpty(imei2)) {
                //FAKE或fake开头的imei改用上次记录的imei
                if (imei2!!.startsWith("FAKE")) {
                    imei2 = dto.imei
                } else if (imei2.startsWith("fake")) {
                    imei2 = dto.imei
                }
            } else {
                imei2 = dto.imei
            }
            if (TextUtils.isEmpty(androidId2)) androidId2 = dto.androidId
        }
        Log.d(
            "adjust_log",
            "requestUid--- new oaid: $oaid2 old imei: $imei2 old androidId: $androidId2"
        )
        val uidParamDto = DeviceParamDto()
        uidParamDto.oaid = oaid2
        uidParamDto.imei = imei2
        uidParamDto.androidId = androidId2
        // The new triple is saved before the request is sent; the next launch compares against it.
        if (needRequestUid(dto, uidParamDto)) {
            Log.d("adjust_log", "requestUid--- needRequestUid: ")
            FzPref.saveDeviceParamDto(uidParamDto)
            // On success or on error, the unionId outcome is reported now only if a detail page
            // was entered or rightNowReport is set; otherwise needAfterReportUnionId defers it.
            // rightNowReport depends on whether requestBaseConfig's response has already arrived,
            // since both run side by side.
            val result =
                DeviceRepo.getUid(uidParamDto).subscribe({ resultBean: UnionIdResult? ->
                    if (resultBean != null) {
                        //unionId获取情况的上报
                        if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport) { //已进入详情页或需立即上报时直接上报
                            Log.d(
                                "adjust_log",
                                "unionId获取成功 onAfferGetUnionId: "
                            )
                            AggAgent.onAfferGetUnionId(this)
                            AggAgent.onForceDeviceInfo(this)
                            AppEnterConfig.needAfterReportUnionId = false
                        } else {
                            AppEnterConfig.needAfterReportUnionId = true
                        }
                        Log.d(
                            "adjust_log",
                            "requestUid--- code: " + resultBean.code + " message: " + resultBean.message
                        )
                        // Only a non-empty unionId continues the chain. A response without one
                        // stops here, so guestLogin, getWpCommon and reportDeviceInfo do not run
                        // on this launch.
                        if (resultBean.data != null && !TextUtils.isEmpty(resultBean.data.unionId)) {
                            Log.d("adjust_log", "requestUid--- unionId: " + resultBean.data.unionId)
                            FzPref.reportInfoUnionId = resultBean.data.unionId
                            guestLogin()
                            getWpCommon()
                            reportDeviceInfo()
                        }
                    }
                }, {
                    //unionId获取情况的上报
                    if (AppEnterConfig.isEnterDetail || AppEnterConfig.rightNowReport) { //已进入详情页或需立即上报时直接上报
                        Log.d(
                            "adjust_log",
                            "unionId获取失败 onAfferGetUnionId: "
                        )
                        AggAgent.onAfferGetUnionId(this)
                        AggAgent.onForceDeviceInfo(this)
                        AppEnterConfig.needAfterReportUnionId = false
                    } else {
                        AppEnterConfig.needAfterReportUnionId = true
                    }
                })
            addRequest(result)
        } else {
            // The ids are unchanged and a unionId exists, so login and common config run without
            // reporting device info again.
            guestLogin()
            getWpCommon()
        }
    }

    /**
     * Returns true when there is no stored unionId, no previous record, or when any of imei,
     * androidId or oaid changed to a new non-empty value; empty new values count as unchanged. For
     * example, old oaid "X" and new "Y" gives true, while old imei "A" and new "" is ignored.
     */
    private fun needRequestUid(
        oldData: DeviceParamDto?,
        newData: DeviceParamDto
    ): Boolean {
        val unionId = BaseHttpParamUtils.getDeviceUnionId()
        if (TextUtils.isEmpty(unionId)) return true
        return if (oldData != null) if (oldData.imei == newData.imei || TextUtils.isEmpty(newData.imei)) if (oldData.androidId == newData.androidId || TextUtils.isEmpty(
                newData.androidId
            )
        ) if (oldData.oaid == newData.oaid || TextUtils.isEmpty(newData.oaid)) false else true else true else true else true
    }

    /**
     * Logs in as a guest with empty credentials only when no token is stored and a unionId exists.
     * Otherwise it goes straight to getUserInfo with whatever token is stored.
     */
    private fun guestLogin() {
        Log.d(TAG, "isRequestGuestLogin: $isRequestGuestLogin")
        if (isRequestGuestLogin) return
        isRequestGuestLogin = true
        if (TextUtils.isEmpty(FzPref.token) && FzPref.reportInfoUnionId.isNotEmpty()) {
            Log.d(TAG, "guestLogin++++: ${FzPref.token}")
            val result =
                UserRepo.login("", "", "", 0).subscribe({
                    if (it != null) {
                        // errorCode 0 with a null result leaves the token empty and skips
                        // getUserInfo.
                        if (it.errorCode == 0) {
                            it.result?.let { result ->
                                FzPref.token = result
                                getUserInfo()
                            }
                        } else {
                            Log.d(TAG, "游客登录失败 code: ${it.errorCode} message: ${it.errorMsg}")
                        }
                    }
                }, {
                    Log.d(TAG, "游客登录失败: ${it?.message}")
                })
            addRequest(result)
        } else {
            Log.d(TAG, "guestLogin------: ${FzPref.token}")
            getUserInfo()
        }
    }

    /**
     * Stores the user result as Gson JSON in FzPref.userInfo; a failure only logs, and the
     * previously stored info is kept.
     */
    private fun getUserInfo() {
        val result =
            UserRepo.getUserInfo().subscribe({
                if (it != null) {
                    if (it.result != null) {
                        //存储用户信息
                        val jsonResult = Gson().toJson(it.result)
                        FzPref.userInfo = jsonResult
                        Log.d(TAG, "jsonResult: $jsonResult")
                    }
                }
            }, {
                Log.d(TAG, "获取用户信息失败: ${it?.message}")
            })
        addRequest(result)
    }

    //获取公共配置
    private fun getWpCommon() {
        // Only configInfo of the first entry is kept as guideWpList; a null configInfo or a null
        // list leaves the stored list unchanged.
        val result = CommonRepo
            .getCommonConfigs("1", "73").subscribe({
                if (it != null) {
                    val list = it.result
                    if (list != null) {
                        val commonBean = list[0]
                        val guideWpList = commonBean.configInfo

                        if (guideWpList != null) {
                            //保存指引页壁纸列表
                            FzPref.guideWpList = guideWpList
                        }
                    }
                }
            }, {
                Log.d(TAG, "获取公共配置失败: ${it?.message}")
            })
        addRequest(result)
    }

    /**
     * Sends device info at most once per activity instance, and not again on later launches after
     * a success.
     */
    private fun reportDeviceInfo() {
        if (isReportDevice || FzPref.reportDeviceInfoSucc) {
            return
        }
        Log.d("adjust_log", "reportDeviceInfo---: ")
        isReportDevice = true
        val result = DeviceRepo.reportDeviceInfo().subscribe({
            // A non-zero code or an error leaves reportDeviceInfoSucc false, so a later launch
            // retries; isReportDevice blocks a retry within this activity.
            if (it.code == 0) {
                FzPref.reportDeviceInfoSucc = true
            }
        }, {
        })
        addRequest(result)
    }

    /**
     * Asks for permissions only when ads are enabled and alreadyRequestPermission is still false;
     * the flag is set before asking, so a denial is not asked again. From SDK 29 only storage is
     * requested. Every branch without a dialog goes straight to requestOther; the dialog path
     * continues from onRequestPermissionsResult.
     */
    private fun splashRequestPermission() {
        if (commonAdEnabled()) {
            if (!AppEnterConfig.alreadyRequestPermission) {
                AppEnterConfig.alreadyRequestPermission = true

                //校验SD卡读写权限和设备状态权限
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            REQUEST_PERMISSION_CODE
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                            ),
                            REQUEST_PERMISSION_CODE
                        )
                    }
                } else { //已有存储权限和设备权限
                    requestOther()
                }
            } else {
                requestOther()
            }
        } else {
            requestOther()
        }
    }

    /**
     * Starts the splash ad, the uid chain and the base-config sampling in that order without
     * waiting on each other; only the ad path leads to nextStep.
     */
    private fun requestOther() {
        splashAd()
        requestUid()
        requestBaseConfig()
    }

    /**
     * Same checks as splashRequestPermission without the ad and ask-once conditions. When both
     * permissions are already held it goes on to fetchSwitch; after a dialog,
     * onRequestPermissionsResult leads to requestOther.
     */
    private fun requestPermission() {
        //校验SD卡读写权限和设备状态权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= 29) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    REQUEST_PERMISSION_CODE
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                    ),
                    REQUEST_PERMISSION_CODE
                )
            }
        } else {
            fetchSwitch()
        }
    }

    /**
     * Only a READ_PHONE_STATE entry updates the flag, so when only storage was requested it keeps
     * its previous value. Whatever the results, and even for an empty array, requestOther runs, so
     * a denial does not block launch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (i in grantResults.indices) {
                if (permissions[i] == Manifest.permission.READ_PHONE_STATE) { //设备权限回调结果
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        requestPhonePermissionSucc = true
                        Log.d("active_log", "设备权限获取成功")
                    } else {
                        requestPhonePermissionSucc = false
                        Log.d("active_log", "设备权限获取失败")
                    }
                }
            }

            requestOther()
        }
    }

    /**
     * 获取开关
     */
    private fun fetchSwitch() {
        // With a network connection, all the listed switch keys are fetched in one call and
        // splashRequestPermission runs in its callback, so commonAdEnabled sees the fetched
        // values. Offline it goes on at once with whatever values are already held.
        // requestFirstItem starts in both cases without waiting.
        if (NetworkUtils.isNetworkConnected(this)) {
            "qy_general_switch|qy_ad_version_switch_code|qy_main_cp_switch|qy_exit_detail_switch_code|qy_no_action_switch_code|qy_xqy_detail_fun_switch|qy_xqy_detail_list_switch|wechat_click_report_switch|wechat_detail_report_switch|pay_click_switch|second_splash_switch_code|page_xxl_switch_code|give_up_video_switch_code|video_exchange_member_switch_code".commonSwitch(
                this@SplashActivity.lifecycleScope) {
                splashRequestPermission()
            }
        } else {
            splashRequestPermission()
        }
        requestFirstItem()
    }

    /**
     * Shows the ad only when both ad checks pass; dismissal and load error both lead to nextStep.
     * Otherwise it waits 1000 ms on the main thread, and lifecycleScope cancels that wait if the
     * activity is destroyed first.
     */
    private fun splashAd() {
        //开屏广告页面
        if (commonAdEnabled() && adVersionEnabled()) {
            val splashProxy = SplashProxy(this, "YOUR_SPLASH_AD_ID")
            splashProxy.onAdDismiss = {
                nextStep()
            }
            splashProxy.onLoadError = {
                nextStep()
            }
            splashProxy.loadAndShow()
        } else {
            this@SplashActivity.lifecycleScope.launch(context = Dispatchers.Main) {
                delay(1000)
                nextStep()
            }
        }
    }

    /**
     * finish removes the splash screen, so going back from MainActivity does not return here.
     */
    private fun nextStep() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
