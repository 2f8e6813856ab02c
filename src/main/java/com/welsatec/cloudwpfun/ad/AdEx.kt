/*
 * Fetches ad-slot configuration and switch states from the repository and caches them in the
 * sp_mao preferences with a 30-minute freshness window. The stored flags are exposed through small
 * getters and setters. toAdConfig and commonSwitch both check a per-key request timestamp first
 * and fall back to the repository when the entry is stale or missing. They validate the reply,
 * write the timestamp and payload back, and then pass the result to a callback. toAdParam flattens
 * a validated config into AdParam, and reportAdClick and reportAdShow send that with the SDK
 * version from getSdkVer. The remaining helpers build log lines that name the wrapper, the ad code
 * and its position label.
 */
package com.welsatec.cloudwpfun.ad

import android.util.Log
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.adui.AdUI
import com.welsatec.cloudwpfun.http.AdConfig
import com.welsatec.cloudwpfun.http.repo_mao
import com.welsatec.cloudwpfun.http.reportAd
import com.welsatec.cloudwpfun.http.sp_mao
import com.kwad.sdk.api.KsAdSDK
import com.qq.e.comm.managers.status.SDKStatus
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val adConfigTag = "告广config"

const val adDataTag = "告广data"

const val adUITag = "告广ui"

/**
 * 30 minutes in milliseconds: 1000 * 60 * 30 = 1,800,000. A config saved 20 minutes ago (1,200,000
 * ms) is served from cache, and one saved 31 minutes ago is fetched again.
 */
val CACHE_TIME = 1000L * 60 * 30

/**
 * The receiver is the ad code and also the prefix of its preference keys. The lookup runs in
 * GlobalScope, so no screen's lifecycle cancels it. Each path ends in a single call of block on
 * the main dispatcher, and null means no usable config.
 */
@OptIn(DelicateCoroutinesApi::class)
fun String.toAdConfig(ad_scene: String = "no scene description", block: (adConfig: AdConfig?) -> Unit) {

    GlobalScope.launch {

        val cacheData = withContext(Dispatchers.IO) {
            // A missing timestamp reads as 0, so the difference equals the current time and the
            // entry counts as stale. commonSwitch writes the same key for an equal receiver, so a
            // call to either one restarts the other's window.
            val requestTime = sp_mao.getLong("${this@toAdConfig}_request_time", 0)
            if (System.currentTimeMillis() - requestTime < CACHE_TIME) {
                val cacheJson = sp_mao.getString("${this@toAdConfig}_cache_data", "")
                // A null parse result falls through to the network request below.
                Gson().fromJson<AdConfig>(cacheJson, object : TypeToken<AdConfig?>() {}.type)
            } else null
        }

        if (cacheData != null) {
            // This launch is a child of the outer coroutine. return@launch ends only the outer
            // body, and the child still runs block on the main thread.
            launch(Dispatchers.Main) {
                Log.v(adConfigTag, "${this@toAdConfig.logPrefix()} --> [${cacheData.detail?.adsId}]（缓存）")
                block(cacheData)
            }
            return@launch
        }

        val remoteData = withContext(Dispatchers.IO) {
            val adConfig: AdConfig
            // Any exception from the repository becomes a null without a log line. Only the checks
            // below log a reason.
            try {
                adConfig = repo_mao.getAdsSwitch(this@toAdConfig)
            } catch (e: Exception) {
                return@withContext null
            }
            // A reply is accepted only with status 200, a non-null detail and a non-empty
            // commonSwitch. toAdParam depends on the last two conditions.
            if (adConfig.status != 200) {
                Log.e(adConfigTag, "${this@toAdConfig.logPrefix()} --> [status != 200]")
                return@withContext null
            }
            if (adConfig.detail == null) {
                Log.e(adConfigTag, "${this@toAdConfig.logPrefix()} --> [adConfig.detail == null]")
                return@withContext null
            }
            if (adConfig.detail?.commonSwitch.isNullOrEmpty()) {
                Log.e(adConfigTag, "${this@toAdConfig.logPrefix()} --> [adConfig.detail.commonSwitch.isNullOrEmpty()]")
                return@withContext null
            }
            return@withContext adConfig
        }

        if (remoteData == null) {
            launch(Dispatchers.Main) { block(null) }
            return@launch
        }

        // Only validated configs reach the cache, so a cached config meets the same conditions
        // when it is read back. edit uses apply, so later reads see the values at once while the
        // disk write happens in the background.
        val remoteDataString = Gson().toJson(remoteData)
        sp_mao.edit {
            putLong("${this@toAdConfig}_request_time", System.currentTimeMillis())
            putString("${this@toAdConfig}_cache_data", remoteDataString)
        }

        launch(Dispatchers.Main) {
            Log.v(adConfigTag, "${this@toAdConfig.logPrefix()} --> [${remoteData.detail?.adsId}]（刷新）")
            block(remoteData)
        }
    }
}


/**
 * Throws if detail or commonSwitch is null or commonSwitch is empty, so pass only configs
 * delivered by toAdConfig. appId comes from the first commonSwitch entry only.
 */
fun AdConfig.toAdParam(): AdParam {
    val param_id = detail!!.id
    val param_source = detail!!.resource
    val param_appId = detail!!.commonSwitch!![0].appId
    val param_adsId = detail!!.adsId
    val param_adsCode = detail!!.adsCode
    val param_adCount = detail!!.AdCount
    val param_adType = detail!!.adType
    val param_remark = detail!!.remark
    val param_track_id = detail!!.track_id

    return AdParam(
        id = param_id,
        source = param_source,
        appId = param_appId,
        adsId = param_adsId,
        adsCode = param_adsCode,
        adCount = param_adCount,
        adType = param_adType,
        adRemark = param_remark,
        track_id = param_track_id
    )
}




/**
 * Same 30-minute window as CACHE_TIME (1,800,000 ms), used here for switch states.
 */
private const val MEMORY_CACHE_TIME = 30 * 60 * 1000L

/**
 * Runs in the given lifecycle scope, so block is not called once that scope is cancelled. block
 * gets true or false from a fresh cache or a successful fetch, and null when the fetch throws or
 * returns an empty list.
 */
fun String.commonSwitch(
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    block: (result: Boolean?) -> Unit
) {
    lifecycleCoroutineScope.launch {

        //缓存有值且在时效内，直接返回
        val memoryStatus = withContext(Dispatchers.IO) {
            val requestTime = sp_mao.getLong("${this@commonSwitch}_request_time", 0)
            if (System.currentTimeMillis() - requestTime < MEMORY_CACHE_TIME) {
                // Inside the window the stored status becomes a Boolean: 1 gives true, and 0 or
                // any other value gives false. A fresh cache therefore never yields null.
                val status = sp_mao.getInt("${this@commonSwitch}_status", 0)
                status == 1
            } else null
        }
        if (memoryStatus != null) {
            block(memoryStatus)
            return@launch
        }

        //获取结果
        val result = withContext(Dispatchers.IO) {
            try {
                repo_mao.getCommonSwitch(this@commonSwitch)
            } catch (e: Exception) {
                null
            }
        }

        //获取结果错误处理
        if (result == null || result.apkList.isNullOrEmpty()) {
            if (result != null) Log.e("maotouying", "开关列表为空")
            Log.e("maotouying", "开关获取失败")
            // A failure leaves the request time untouched, so the next call fetches again instead
            // of serving an expired status.
            block(null)
            return@launch
        }

        //保存到缓存
        for (item in result.apkList!!) {
            sp_mao.edit {
                putInt(item.name, item.status)
            }
        }

        //更新请求时间和状态
        val adEntityStatus = result.apkList!![0].status
        sp_mao.edit {
            putLong("${this@commonSwitch}_request_time", System.currentTimeMillis())
            putInt("${this@commonSwitch}_status", adEntityStatus)
        }

        //返回结果
        block(adEntityStatus == 1)
    }
}

/**
 * Returns null when the fragment has no arguments or no adCode entry.
 */
fun DialogFragment.getCode(): String? {
    return arguments?.getString("adCode")
}

/**
 * Reports a click as action 1, while reportAdShow sends 0. Source 15 uses the version of source 2.
 * Any source other than 2, 10, 15 and 20 yields null before getSdkVer runs, so nothing is
 * reported. A null title or desc is sent as an empty string.
 */
fun reportAdClick(adParam: AdParam, title: String? = null, desc: String? = null) {
    when (adParam.source) {
        2 -> getSdkVer(2)
        10 -> getSdkVer(10)
        15 -> getSdkVer(2)
        20 -> getSdkVer(20)
        else -> null
    }?.let { sdkVer ->
        reportAd(adParam.adsCode, adParam.id, adParam.adsId, adParam.source, 1, title ?: "", desc ?: "", sdkVer)
    }
}

/**
 * Same source filtering and version lookup as reportAdClick, but sends action 0.
 */
fun reportAdShow(adParam: AdParam, title: String? = null, desc: String? = null) {
    when (adParam.source) {
        2 -> getSdkVer(2)
        10 -> getSdkVer(10)
        15 -> getSdkVer(2)
        20 -> getSdkVer(20)
        else -> null
    }?.let { sdkVer ->
        reportAd(adParam.adsCode, adParam.id, adParam.adsId, adParam.source, 0, title ?: "", desc ?: "", sdkVer)
    }
}

/**
 * The log helpers below differ only in receiver type and message text, and each one starts with
 * logPrefix. The QQ variants print null fields when e is null. Load failures go to Log.e, and
 * preload and show events go to Log.d.
 */
fun FullVideoAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun FullVideoAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun FullVideoAdWrapper.logErrorKS(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败KS: [$code] : [$msg]")
}

fun FullVideoAdWrapper.logPreloadQQ() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}

fun FullVideoAdWrapper.logPreloadTT() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}

fun FullVideoAdWrapper.logPreloadKS() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}


fun RewardVideoAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun RewardVideoAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun RewardVideoAdWrapper.logAdNumber(adNumber: Int) {
    Log.e(adDataTag, "${logPrefix()} 广告加载条数KS: [$adNumber]")
}

fun RewardVideoAdWrapper.logErrorKS(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败KS: [$code] : [$msg]")
}

fun RewardVideoAdWrapper.logPreloadQQ() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}

fun RewardVideoAdWrapper.logPreloadTT() {
    Log.d(adDataTag, "${logPrefix()} 预加载成功")
}



fun SplashAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun SplashAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

/**
 * A timeout carries no code or message, so only the prefix identifies it.
 */
fun SplashAdWrapper.logTimeoutTT() {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败超时TT")
}

fun SplashAdWrapper.logClickTT() {
    Log.d(adDataTag, "${logPrefix()} 点击广告TT")
}

fun SplashAdWrapper.logShowTT() {
    Log.d(adDataTag, "${logPrefix()} 展示广告TT")
}

fun SplashAdWrapper.logErrorKS(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败KS: [$code] : [$msg]")
}


fun NativeAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}


fun InterstitialAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun InterstitialAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun InterstitialAdWrapper.logErrorKS(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败KS: [$code] : [$msg]")
}

fun ExpressAdWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun ExpressAdWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun ExpressAdWrapper.logLoadDataQQ(size: Int) {
    Log.d(adDataTag, "${logPrefix()} 加载模板广告QQ: [${size}条数据]")
}

fun ExpressAdWrapper.logLoadDataTT(size: Int) {
    Log.d(adDataTag, "${logPrefix()} 加载模板广告TT: [${size}条数据]")
}

fun ExpressAdWrapper.logShowDataQQ(msg: String) {
    Log.d(adDataTag, "${logPrefix()} 展示模板广告QQ: [标题：${msg}]")
}

fun ExpressAdWrapper.logShowDataTT(msg: String) {
    Log.d(adDataTag, "${logPrefix()} 展示模板广告TT: [标题：${msg}]")
}

fun CInteractionExpressWrapper.logErrorQQ(e: AdError?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败QQ: [${e?.errorCode}] : [${e?.errorMsg}]")
}

fun CInteractionExpressWrapper.logErrorTT(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败TT: [$code] : [$msg]")
}

fun CInteractionExpressWrapper.logLoadDataTT(size: Int) {
    Log.d(adDataTag, "${logPrefix()} 加载插屏广告TT: [${size}条数据]")
}

fun CInteractionExpressWrapper.logErrorKS(code: Int, msg: String?) {
    Log.e(adDataTag, "${logPrefix()} 广告加载失败KS: [$code] : [$msg]")
}


/**
 * Joins the wrapper's name, its ad code and the position label for that code. For example, code
 * qy_kp_splash_code2 gets the second-layer splash label.
 */
fun AdWrapper.logPrefix(): String {
    return "${wrapper_name} [${adParam.adsCode}]（${adParam.adsCode.adPositionName()}）"
}

/**
 * Same format for a bare ad code, without a wrapper name.
 */
fun String.logPrefix(): String {
    return "[${this}]（${this.adPositionName()}）"
}

/**
 * Accepts null. A null or unlisted code gets the fallback label, so new codes still log without
 * failing.
 */
fun String?.adPositionName() = when (this) {
    "qy_stop_qpsp_code" -> "20秒无行为，强制全屏视频"
    "qy_enter_page_cp_code" -> "进入首页，插屏"
    "qy_dt_list_xxl_code" -> "动态壁纸列表原生信息流"
    "qy_kp_xxl_code1" -> "第一层开屏替补"
    "qy_kp_xxl_code2" -> "第二层开屏替补"
    "qy_kp_splash_code1" -> "第一层开屏、离开30秒开屏"
    "qy_kp_splash_code2" -> "第二层开屏"
    "qy_jt_list_xxl_code" -> "静态壁纸列表原生信息流"
    "qy_dt_list_draw_code" -> "动态壁纸详情列表页，draw信息流"
    else -> "position name ??????"
}

/**
 * Code 7 and any value outside 0 to 18 give "??".
 */
fun AdParam.sourceName(): String = when (source) {
    0 -> "不使用数据"
    1 -> "自有广告"
    2 -> "广点通(包含1.0和2.0)"
    3 -> "zaker"
    4 -> "百度"
    5 -> "AdMob"
    6 -> "CPM广告"
    8 -> "百度1"
    9 -> "玩咖"
    10 -> "头条广告"
    11 -> "点冠"
    12 -> "360广告"
    13 -> "小程序"
    14 -> "自有广告(广告位置管理)"
    15 -> "广点通2.0"
    16 -> "广点通2.0plugs"
    17 -> "OPPO广告"
    18 -> "广点通SSP"
    else -> "??"
}

/**
 * Covers types 0 through 12, and any other value gives "??".
 */
fun AdParam.typeName(): String = when (adType) {
    0 -> "横幅广告"
    1 -> "开屏广告"
    2 -> "插屏广告"
    3 -> "原生广告"
    4 -> "轮播广告"
    5 -> "视频广告"
    6 -> "原生模板广告"
    7 -> "互动广告CPC"
    8 -> "广点通资质通荐"
    9 -> "激励视频"
    10 -> "draw信息流广告"
    11 -> "全屏视频广告"
    12 -> "模板插屏视频"
    else -> "??"
}

fun AdUI.logPrefix(): String {
    return "[${uiName()}]"
}

/**
 * Although the parameter is named adType, reportAdClick and reportAdShow pass an ad source here.
 * 2, 26 and 28 read SDKStatus, 10 and 106 take sdkVersion from TTAdManagerHolder, 20 reads
 * KsAdSDK, and any other value returns an empty string.
 */
fun getSdkVer(adType: Int): String {
    return when (adType) {
        2, 26, 28 -> SDKStatus.getIntegrationSDKVersion()
        10, 106 -> TTAdManagerHolder.get("YOUR_TT_APP_ID").sdkVersion
        20 -> KsAdSDK.getSDKVersion()
        else -> ""
    }
}



/**
 * Each switch getter defaults to 0 when its key is absent, so a switch reads as off until
 * something is stored. Only the exact value 1 counts as enabled, so 2 is off.
 */
fun getCommonSwitchStatus() = sp_mao.getInt("qy_general_switch", 0)
/**
 * The edit is applied in the background, but the getters see the new value immediately.
 */
fun setCommonSwitchStatus(status: Int) = sp_mao.edit { putInt("qy_general_switch", status) }
fun commonAdEnabled() = getCommonSwitchStatus() == 1

/**
 * Read from preferences again on every access.
 */
val adEnabled: Boolean
    get() = commonAdEnabled()

/**
 * Returns the raw stored value, 0 when never set, and callers compare it themselves.
 */
var mainCPAdStatus: Int
    get() = sp_mao.getInt("qy_main_cp_switch", 0)
    set(status) = sp_mao.edit { putInt("qy_main_cp_switch", status) }

var xqyDetailListAdStatus: Int
    get() = sp_mao.getInt("qy_xqy_detail_list_switch", 0)
    set(status) = sp_mao.edit { putInt("qy_xqy_detail_list_switch", status) }

var xqyDetailFunAdStatus: Int
    get() = sp_mao.getInt("qy_xqy_detail_fun_switch", 0)
    set(status) = sp_mao.edit { putInt("qy_xqy_detail_fun_switch", status) }

var exitDetailSwitchStatus: Int
    get() = sp_mao.getInt("qy_exit_detail_switch_code", 0)
    set(status) = sp_mao.edit { putInt("qy_exit_detail_switch_code", status) }

fun getAdVersionSwitch() = sp_mao.getInt("qy_ad_version_switch_code", 0)
fun setAdVersionSwitch(status: Int) = sp_mao.edit { putInt("qy_ad_version_switch_code", status) }
fun adVersionEnabled() = getAdVersionSwitch() == 1

fun getNoActionSwitchStatus() = sp_mao.getInt("qy_no_action_switch_code", 0)
fun setNoActionSwitchStatus(status: Int) = sp_mao.edit { putInt("qy_no_action_switch_code", status) }
fun noActionEnabled() = getNoActionSwitchStatus() == 1



/**
 * Each of these reads its own key and is true only when that key holds 1.
 */
fun wechatClickActiveReport() = sp_mao.getInt("wechat_click_report_switch", 0) == 1
fun wechatDetailActiveReport() = sp_mao.getInt("wechat_detail_report_switch", 0) == 1
fun payClickActiveReport() = sp_mao.getInt("pay_click_switch", 0) == 1
fun secondSplashEnabled() = sp_mao.getInt("second_splash_switch_code", 0) == 1
fun listXxlEnabled() = sp_mao.getInt("page_xxl_switch_code", 0) == 1
fun giveUpVideoEnabled() = sp_mao.getInt("give_up_video_switch_code", 0) == 1
fun videoExchangeVideoEnabled() = sp_mao.getInt("video_exchange_member_switch_code", 0) == 1






// Always allows cancelling, whatever the value.
fun Int.cancel(): Boolean {
    return true
}
