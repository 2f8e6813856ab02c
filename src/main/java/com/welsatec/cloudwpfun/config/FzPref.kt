/*
 * Keeps the app's settings, counters, dates and cached JSON strings in one private
 * SharedPreferences file, and exposes each entry as a Kotlin property or as a get/set function
 * pair. Every read goes straight to the preferences and returns a fixed default when the key is
 * absent. Every write opens its own editor and calls apply(), so the in-memory value changes at
 * once and reaches disk asynchronously. The store opens lazily through FzApp.instance on first
 * access, so no member may be touched before that instance exists. Setting userInfo also parses
 * the JSON and may start a WebSocket connection, and the device-parameter pair round-trips an
 * object through Gson.
 */
package com.welsatec.cloudwpfun.config

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.WsHelper
import com.welsatec.cloudwpfun.http.bean.DeviceParamDto
import com.welsatec.cloudwpfun.http.bean.UserInfoResult

/**
 * A Kotlin object is a single instance created thread-safely on first use, so every caller in the
 * process shares the same lazily opened preferences below.
 */
object FzPref {

    /**
     * Every key below lives in this file; renaming it would leave all previously stored values
     * behind in the old file.
     */
    private const val SP_NAME = "fz_cloudwp_sp"

    /**
     * The default lazy delegate is synchronized, so getSharedPreferences runs once, on first
     * access of any member, and needs FzApp.instance to be initialized by then.
     */
    private val sp by lazy {
        FzApp.instance.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    //第一次链接服务端时间
    var firstLinkTime: String
        get() = sp.getString("first_link_time", "")!!
        set(value) {
            // Each setter commits its own edit, so assigning several properties in a row makes
            // several separate apply() calls rather than one batch; a read right after a set
            // already sees the new value.
            sp.edit().putString("first_link_time", value).apply()
        }

    //首次登录上报日期
    var ttLoginFirstReportDate: String
        get() = sp.getString("ttLoginFirstReportDate", "")!!
        set(value) {
            sp.edit().putString("ttLoginFirstReportDate", value).apply()
        }


    //安装时间
    var installDate: String
        get() = sp.getString("installDate", "")!!
        set(value) {
            sp.edit().putString("installDate", value).apply()
        }

    //OAID
    var oaid: String
        get() = sp.getString("key_oaid", "")!!
        set(value) {
            sp.edit().putString("key_oaid", value).apply()
        }

    //walle推广来源
    var walleChannel: String
        get() = sp.getString("install_channel_from_walle", "")!!
        set(value) {
            sp.edit().putString("install_channel_from_walle", value).apply()
        }

    //安装后无操作的时间
    var noActionTime: Long
        get() = sp.getLong("no_action_time", 35)
        set(value) {
            // Reads return 35, not 0, until a value is stored; the unit of this number is decided
            // by callers.
            sp.edit().putLong("no_action_time", value).apply()
        }


    /**
     * Holds whatever string callers assign, with an empty default; any parsing happens outside
     * this object.
     */
    var categories: String
        get() = sp.getString("categories", "")!!
        set(value) {
            sp.edit().putString("categories", value).apply()
        }

    //视频分类
    var videoCategories: String
        get() = sp.getString("videoCategories", "")!!
        set(value) {
            sp.edit().putString("videoCategories", value).apply()
        }

    //静态壁纸是否展示过引导
    var jtIsShowGuide: Boolean
        get() = sp.getBoolean("jtIsShowGuide", false)
        set(value) {
            sp.edit().putBoolean("jtIsShowGuide", value).apply()
        }

    //使用静态壁纸的日期
    var useJtWallpaperDate: String
        get() = sp.getString("useJtWallpaperDate", "")!!
        set(value) {
            sp.edit().putString("useJtWallpaperDate", value).apply()
        }

    //使用动态壁纸的日期
    var useDtWallpaperDate: String
        get() = sp.getString("useDtWallpaperDate", "")!!
        set(value) {
            sp.edit().putString("useDtWallpaperDate", value).apply()
        }

    //是否使用过静态壁纸
    var isUseJtWallpaper: Boolean
        get() = sp.getBoolean("isUseJtWallpaper", false)
        set(value) {
            sp.edit().putBoolean("isUseJtWallpaper", value).apply()
        }

    //是否使用过动态壁纸
    var isUseDtWallpaper: Boolean
        get() = sp.getBoolean("isUseDtWallpaper", false)
        set(value) {
            sp.edit().putBoolean("isUseDtWallpaper", value).apply()
        }

    //动态壁纸是否展示过引导
    var dtIsShowGuide: Boolean
        get() = sp.getBoolean("dtIsShowGuide", false)
        set(value) {
            sp.edit().putBoolean("dtIsShowGuide", value).apply()
        }

    //是否开启自动切换壁纸
    var openAutoSwitchWp: Boolean
        get() = sp.getBoolean("openAutoSwitchWp", false)
        set(value) {
            sp.edit().putBoolean("openAutoSwitchWp", value).apply()
        }

    //插屏广告展示次数
    var cpAdShowCount: Int
        get() = sp.getInt("cpAdShowCount", 0)
        set(value) {
            // Counters have no increment helper, so cpAdShowCount++ in a caller is a getInt
            // followed by a separate putInt, and two threads doing this at once can lose a count.
            sp.edit().putInt("cpAdShowCount", value).apply()
        }

    //进入详情的次数
    var enterDetailCount: Int
        get() = sp.getInt("enterDetailCount", 0)
        set(value) {
            sp.edit().putInt("enterDetailCount", value).apply()
        }

    //上传文件的路径
    var uploadFilePath: String
        get() = sp.getString("uploadFilePath", "")!!
        set(value) {
            sp.edit().putString("uploadFilePath", value).apply()
        }


    //缓存图片分类详情页的页码
    fun getCacheCategoryDetailPage(key: String): Int {
        // Each key gets its own entry with the "pic_detail_" prefix, for example key "abc" maps to
        // "pic_detail_abc"; a key never saved returns page 1, not 0.
        return sp.getInt("pic_detail_$key", 1)
    }

    fun setCacheCategoryDetailPage(key: String, value: Int) {
        // apply() returns Unit, so this return passes back nothing; the write is asynchronous like
        // the property setters.
        return sp.edit().putInt("pic_detail_$key", value).apply()
    }

    //缓存视频分类详情页的页码
    fun getCacheCategoryVideoDetailPage(key: String): Int {
        // The "video_detail_" prefix keeps these pages apart from the picture pages, so the same
        // key can hold a different page in each.
        return sp.getInt("video_detail_$key", 1)
    }

    fun setCacheCategoryVideoDetailPage(key: String, value: Int) {
        // Same write path as the picture variant, under the video prefix.
        return sp.edit().putInt("video_detail_$key", value).apply()
    }

    //视频动态壁纸
    var videoWpUrl: String
        get() = sp.getString("videoWpUrl", "")!!
        set(value) {
            sp.edit().putString("videoWpUrl", value).apply()
        }

    //视频壁纸声音开关
    var videoVolume: Boolean
        get() = sp.getBoolean("videoVolume", false)
        set(value) {
            sp.edit().putBoolean("videoVolume", value).apply()
        }

    //上报用的imei
    var fakeImei: String
        get() = sp.getString("fakeImei", "")!!
        set(value) {
            sp.edit().putString("fakeImei", value).apply()
        }


    /**
     * The preference key "report_info_unionid" differs from the property name, so searching the
     * stored file needs the key string.
     */
    var reportInfoUnionId: String
        get() = sp.getString("report_info_unionid", "")!!
        set(value) {
            sp.edit().putString("report_info_unionid", value).apply()
        }


    /**
     * Reads false until something assigns true.
     */
    var reportDeviceInfoSucc: Boolean
        get() = sp.getBoolean("reportDeviceInfoSucc", false)
        set(value) {
            sp.edit().putBoolean("reportDeviceInfoSucc", value).apply()
        }

    //友盟
    var umengToken: String
        get() = sp.getString("umengToken", "")!!
        set(value) {
            sp.edit().putString("umengToken", value).apply()
        }

    //是否开启动态壁纸
    var setLiveWallpaper: Boolean
        get() = sp.getBoolean("setLiveWallpaper", false)
        set(value) {
            sp.edit().putBoolean("setLiveWallpaper", value).apply()
        }


    //是否开启自动更换壁纸
    var isAutoUpdateWp: Boolean
        get() = sp.getBoolean("isAutoUpdateWp", false)
        set(value) {
            sp.edit().putBoolean("isAutoUpdateWp", value).apply()
        }

    //是否显示自动更换壁纸通知
    var isShowNotification: Boolean
        get() = sp.getBoolean("isShowNotification", false)
        set(value) {
            sp.edit().putBoolean("isShowNotification", value).apply()
        }

    //自动更换壁纸的日期
    var autoUpdateWpDate: String
        get() = sp.getString("autoUpdateWpDate", "")!!
        set(value) {
            sp.edit().putString("autoUpdateWpDate", value).apply()
        }

    //自动更换壁纸的position
    var autoUpdateWpPosition: Int
        get() = sp.getInt("autoUpdateWpPosition", -1)
        set(value) {
            // Defaults to -1 rather than 0, so an unset position can be told apart from the first
            // item.
            sp.edit().putInt("autoUpdateWpPosition", value).apply()
        }

    //是否弹过解锁提示
    var isShowUnlockTip: Boolean
        get() = sp.getBoolean("isShowUnlockTip", false)
        set(value) {
            sp.edit().putBoolean("isShowUnlockTip", value).apply()
        }

    //无操作提示展示的日期
    var noActionShowDate: String
        get() = sp.getString("noActionShowDate", "")!!
        set(value) {
            sp.edit().putString("noActionShowDate", value).apply()
        }

    //无操作时是否已经展示过广告
    var noActionAdShow: Boolean
        get() = sp.getBoolean("noActionAdShow", false)
        set(value) {
            sp.edit().putBoolean("noActionAdShow", value).apply()
        }

    //展示解锁插屏的日期
    var showUnlockCpDate: String
        get() = sp.getString("showUnlockCpDate", "")!!
        set(value) {
            sp.edit().putString("showUnlockCpDate", value).apply()
        }

    //展示解锁插屏的次数
    var showUnlockCpCount: Int
        get() = sp.getInt("showUnlockCpCount", 0)
        set(value) {
            sp.edit().putInt("showUnlockCpCount", value).apply()
        }

    //是否使用过壁纸功能
    var isUseWallpaperFunc: Boolean
        get() = sp.getBoolean("isUseWallpaperFunc", false)
        set(value) {
            sp.edit().putBoolean("isUseWallpaperFunc", value).apply()
        }

    //使用壁纸功能的日期
    var isUseWallpaperDate: String
        get() = sp.getString("isUseWallpaperDate", "")!!
        set(value) {
            sp.edit().putString("isUseWallpaperDate", value).apply()
        }

    //是否在退出时展示过广告
    var isShowExitQpsp: Boolean
        get() = sp.getBoolean("isShowExitQpsp", false)
        set(value) {
            sp.edit().putBoolean("isShowExitQpsp", value).apply()
        }

    //主页面插屏展示次数
    var mainCpCount: Int
        get() = sp.getInt("mainCpCount", 0)
        set(value) {
            sp.edit().putInt("mainCpCount", value).apply()
        }

    //主页面插屏展示的日期
    var showMainCpDate: String
        get() = sp.getString("showMainCpDate", "")!!
        set(value) {
            sp.edit().putString("showMainCpDate", value).apply()
        }

    //退出页面插屏展示次数
    var exitCpCount: Int
        get() = sp.getInt("exitCpCount", 0)
        set(value) {
            sp.edit().putInt("exitCpCount", value).apply()
        }

    //记录登录信息
    var token: String
        get() = sp.getString("token", "")!!
        set(value) {
            sp.edit().putString("token", value).apply()
        }

    //记录用户信息
    var userInfo: String
        get() = sp.getString("userInfo", "")!!
        set(value) {
            sp.edit().putString("userInfo", value).apply()
            // The value is stored before parsing, so a string that Gson cannot parse is still
            // persisted even though this line then throws; one that parses to null (an empty string
            // does) is stored without connecting.
            val userInfoResult = Gson().fromJson(value, UserInfoResult::class.java)
            // The JSON is stored even when no connection follows: a null parse or a userType of 0
            // or less, for example 0, skips the connect call; a positive type converts id with
            // toString() and passes it to WsHelper.connectServer on every such assignment,
            // including repeated ones.
            if (userInfoResult != null && userInfoResult.userType > 0) {//连接Websocket服务
                WsHelper.connectServer(userInfoResult.id.toString())
            }
        }

    //记录用户未购买过的产品
    var unpaidMemberProduct: String
        get() = sp.getString("unpaidMemberProduct", "")!!
        set(value) {
            sp.edit().putString("unpaidMemberProduct", value).apply()
        }


    //保存通用的参数
    var commonConfigs: String
        get() = sp.getString("commonConfigs", "")!!
        set(value) {
            sp.edit().putString("commonConfigs", value).apply()
        }

    //保存未支付订单的类型
    var unpaidType: String
        get() = sp.getString("unpaidType", "")!!
        set(value) {
            sp.edit().putString("unpaidType", value).apply()
        }

    //记录用户是否同意过资源上传协议
    var uploadAgreeCheck: Boolean
        get() = sp.getBoolean("uploadAgreeCheck", false)
        set(value) {
            sp.edit().putBoolean("uploadAgreeCheck", value).apply()
        }


    //按key保存int值
    fun saveValueByKey(interfaceKey: String?, data: Int) {
        // These keys share the namespace of all named properties, so a key equal to one of them,
        // such as "token", overwrites that property's value.
        sp.edit().putInt(interfaceKey, data).apply()
    }

    fun getValueByKey(interfaceKey: String?, defValue: Int): Int {
        // Returns defValue only when the key is absent; a key holding a non-Int value makes getInt
        // throw ClassCastException.
        return sp.getInt(interfaceKey, defValue)
    }

    //按key保存字符串
    fun saveValueByKey(interfaceKey: String?, data: String) {
        // Storing a String under a key already read through the Int overload makes that later
        // getInt throw ClassCastException, and the reverse holds as well.
        sp.edit().putString(interfaceKey, data).apply()
    }

    fun getValueByKey(interfaceKey: String?): String {
        // An absent key yields an empty string, never null.
        return sp.getString(interfaceKey, "")!!
    }


    //引导页的壁纸列表
    var guideWpList: String
        get() = sp.getString("guideWpList", "")!!
        set(value) {
            sp.edit().putString("guideWpList", value).apply()
        }

    fun getDeviceParamDto(): DeviceParamDto? {
        val json = sp.getString("deviceParamDto", "")
        // An unset key and one holding an empty string both return null here without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // A fresh Gson parses the stored text; malformed JSON makes Gson throw, and the literal
        // "null" yields null.
        val paramDto = Gson().fromJson<DeviceParamDto>(json, DeviceParamDto::class.java)
        return paramDto
    }

    fun saveDeviceParamDto(deviceParamDto: DeviceParamDto) {
        // The whole object is serialized, and the full JSON is logged at debug level under the tag
        // "adjust_log" before it is stored.
        val json = Gson().toJson(deviceParamDto)
        Log.d("adjust_log", "saveDeviceParamDto: $json")
        sp.edit().putString("deviceParamDto", json).apply()
    }

    //透明效果相关设置


    //记录微信开关
    var wechatFaceSwitch: Boolean
        get() = sp.getBoolean("wechhatFaceSwitch", true)
        set(value) {
            // The value lives under the key "wechhatFaceSwitch", which is not the property name;
            // stored values survive only while this key string stays as written.
            sp.edit().putBoolean("wechhatFaceSwitch", value).apply()
        }

    //记录QQ开关
    var qqFaceSwitch: Boolean
        get() = sp.getBoolean("qqFaceSwitch", true)
        set(value) {
            // Like the other switches in this group, it reads true until set false, unlike most
            // booleans above, which default to false.
            sp.edit().putBoolean("qqFaceSwitch", value).apply()
        }

    //记录全局开关
    var globalFaceSwitch: Boolean
        get() = sp.getBoolean("globalFaceSwitch", true)
        set(value) {
            sp.edit().putBoolean("globalFaceSwitch", value).apply()
        }

    //记录推荐开关
    var recommendSwitch: Boolean
        get() = sp.getBoolean("recommendSwitch", true)
        set(value) {
            sp.edit().putBoolean("recommendSwitch", value).apply()
        }

    //记录微信通话开关
    var wechatCallingSwitch: Boolean
        get() = sp.getBoolean("wechatCallingSwitch", true)
        set(value) {
            sp.edit().putBoolean("wechatCallingSwitch", value).apply()
        }

    //记录qq通话开关
    var qqCallingSwitch: Boolean
        get() = sp.getBoolean("qqCallingSwitch", true)
        set(value) {
            sp.edit().putBoolean("qqCallingSwitch", value).apply()
        }


    //记录微信透明值
    var wechatFaceAlpha: Float
        get() = sp.getFloat("wechatFaceAlpha", 0.15F)
        set(value) {
            // Until a value is stored, reads return 0.15F, as do the two alpha properties that
            // follow.
            sp.edit().putFloat("wechatFaceAlpha", value).apply()
        }


    //记录QQ透明值
    var qqFaceAlpha: Float
        get() = sp.getFloat("qqFaceAlpha", 0.15F)
        set(value) {
            sp.edit().putFloat("qqFaceAlpha", value).apply()
        }

    //记录全局透明值
    var globalFaceAlpha: Float
        get() = sp.getFloat("globalFaceAlpha", 0.15F)
        set(value) {
            sp.edit().putFloat("globalFaceAlpha", value).apply()
        }


    //记录充电动画的开关
    var chargeAnimSwitch: Boolean
        get() = sp.getBoolean("chargeAnimSwitch", true)
        set(value) {
            // Defaults to true, so the switch counts as on before any write.
            sp.edit().putBoolean("chargeAnimSwitch", value).apply()
        }

    //记录充电动画的数据
    var chargeAnimData: String
        get() = sp.getString("chargeAnimData", "")!!
        set(value) {
            // Raw string with an empty default; callers decide its content.
            sp.edit().putString("chargeAnimData", value).apply()
        }

    //缓存搜索的关键字
    var cachedSearchList: String
        get() = sp.getString("cachedSearchList", "")!!
        set(value) {
            // Search keywords are kept as one string, so callers must encode and decode the list
            // themselves.
            sp.edit().putString("cachedSearchList", value).apply()
        }

    //插屏展示的日期
    var showEnterCpDate: String
        get() = sp.getString("showEnterCpDate", "")!!
        set(value) {
            sp.edit().putString("showEnterCpDate", value).apply()
        }

    //插屏展示的次数
    var showEnterCpCount: Int
        get() = sp.getInt("showEnterCpCount", 0)
        set(value) {
            // Paired with showEnterCpDate; both are plain stores, and any comparison of the date
            // with the count is done by callers.
            sp.edit().putInt("showEnterCpCount", value).apply()
        }

    //draw广告展示的日期
    var showDrawAdDate: String
        get() = sp.getString("showDrawAdDate", "")!!
        set(value) {
            sp.edit().putString("showDrawAdDate", value).apply()
        }

    //draw广告展示次数
    var showDrawAdCount: Int
        get() = sp.getInt("showDrawAdCount", 0)
        set(value) {
            // Starts at 0 like the other display counters, while useFuncCount and
            // showDetailCpCount below start at 1.
            sp.edit().putInt("showDrawAdCount", value).apply()
        }

    //进入详情页面的次数
    var enterDetailPageCount: Int
        get() = sp.getInt("enterDetailPageCount", 0)
        set(value) {
            sp.edit().putInt("enterDetailPageCount", value).apply()
        }

    //使用功能的次数
    var useFuncCount: Int
        get() = sp.getInt("useFuncCount", 1)
        set(value) {
            // An unset count reads as 1, so the first increment by a caller stores 2.
            sp.edit().putInt("useFuncCount", value).apply()
        }

    //记录展示详情的插屏的次数
    var showDetailCpCount: Int
        get() = sp.getInt("showDetailCpCount", 1)
        set(value) {
            // Also defaults to 1 rather than 0.
            sp.edit().putInt("showDetailCpCount", value).apply()
        }


    //是否请求过存储权限
    var isRequestStorage: Boolean
        get() = sp.getBoolean("isRequestStorage", false)
        set(value) {
            // Reads false until assigned.
            sp.edit().putBoolean("isRequestStorage", value).apply()
        }

    //是否已经发起了支付
    var alreadyInitiatePayment: Boolean
        get() = sp.getBoolean("alreadyInitiatePayment", false)
        set(value) {
            // Holds only a flag; callers set it and clear it.
            sp.edit().putBoolean("alreadyInitiatePayment", value).apply()
        }


    //是否进入过广告模式
    var enterAdModel: Boolean
        get() = sp.getBoolean("enterAdModel", false)
        set(value) {
            // Reads false until assigned; nothing in this object resets it.
            sp.edit().putBoolean("enterAdModel", value).apply()
        }

}
