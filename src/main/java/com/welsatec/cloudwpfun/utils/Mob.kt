/*
 * Sends Umeng analytics events through MobclickAgent and can show a debug toast that describes
 * each event. Every public method checks the context for null, then calls MobclickAgent.onEvent,
 * then passes the event id to showToast. showToast looks the id up in the shared events table from
 * MobKt. Most statistics methods choose between two event ids by comparing today's date from
 * DateUtils with FzPref.installDate, so an action is counted apart on the install day and on later
 * days. The two threeTimes methods instead read and advance counters held in FzPref, and the
 * debugToast flag decides whether toasts appear for calls that don't ask for one.
 */
package com.welsatec.cloudwpfun.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.welsatec.cloudwpfun.config.FzPref
import com.umeng.analytics.MobclickAgent

/**
 * Singleton, so debugToast is one switch shared by every caller in the process.
 */
object Mob {

    const val TAG = "MobTag"

    /**
     * 是否开启调试toast
     */
    var debugToast: Boolean = false


    /**
     * Sends msg as the event id and shows a toast only when debugToast is on; a null context drops
     * both the event and the toast without any error.
     */
    fun click(context: Context?, msg: String) {
        context?.let {
            MobclickAgent.onEvent(context, msg)
            // 调试
            showToast(context, false, msg)
        }
    }

    /**
     * Like the two-argument click, but isShowToast can force the toast while debugToast is off,
     * because showToast returns early only when both are false.
     */
    fun click(context: Context?, isShowToast: Boolean, msg: String) {
        context?.let {
            MobclickAgent.onEvent(context, msg)
            // 调试
            showToast(context, isShowToast, msg)
        }
    }

    /**
     * Sends the fixed id tab_touch with tabPosition as the value of its tab_touch attribute, so
     * tabs are told apart by attribute and not by separate ids.
     */
    fun clickTab(context: Context?, tabPosition: String) {
        // The map is built before the null check, so it is created and discarded when context is
        // null.
        val map: MutableMap<String, String> = HashMap()
        map["tab_touch"] = tabPosition
        context?.let {
            // The toast gets the combined text, for example "tab_touch 2" for tabPosition "2"; if
            // the events table has no such key, the code line of the toast falls back to that
            // text.
            MobclickAgent.onEvent(context, "tab_touch", map)
            // 调试
            showToast(context, false, "tab_touch $tabPosition")
        }
    }

    /**
     * 闪屏页
     *
     * @param context
     */
    fun splashStatistics(context: Context?) {
        // Install-day split used by every *Statistics method below. The string from
        // DateUtils.getYearMonthDay is compared by equality with FzPref.installDate, so every call
        // on the install day sends splash_activity_new, and every call from the next calendar day
        // on sends splash_activity_old. If installDate is stored in a format other than the one
        // getYearMonthDay returns, equality never holds and only the _old id is sent.
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            // Logs both dates so that a mismatch in the stored format shows up in logcat.
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "splash_activity_new")
            } else {
                click(context, false, "splash_activity_old")
            }
        }
    }

    /**
     * 启动页
     *
     * @param context
     */
    fun splashFragmentStatistics(context: Context?) {
        // Same split as splashStatistics but with splash_fragment ids, so the two counts stay
        // independent of each other.
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "splash_fragment_new")
            } else {
                click(context, false, "splash_fragment_old")
            }
        }
    }

    /**
     * 第一次闪屏展示成功
     *
     * @param context
     */
    fun firstSplashSuccStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "first_splash_succ_new")
            } else {
                click(context, false, "first_splash_succ_old")
            }
        }
    }

    /**
     * 第二次闪屏展示成功
     *
     * @param context
     */
    fun secSplashSuccStatistics(context: Context?) {
        // The first-splash and second-splash methods keep separate id pairs, and neither decides
        // which one applies, so the caller must pick the right method.
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "sec_splash_succ_new")
            } else {
                click(context, false, "sec_splash_succ_old")
            }
        }
    }

    /**
     * 首页
     *
     * @param context
     */
    fun homeStatistics(context: Context?) {
        // Each call sends one event, so opening home three times on the install day counts three
        // home_activity_new events.
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "home_activity_new")
            } else {
                click(context, false, "home_activity_old")
            }
        }
    }

    /**
     * 进入动态壁纸详情
     *
     * @param context
     */
    fun dynamicDetailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_dynamic_new")
            } else {
                click(context, false, "enter_dynamic_old")
            }
        }
    }

    /**
     * 进入静态壁纸详情
     *
     * @param context
     */
    fun staticDetailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_static_new")
            } else {
                click(context, false, "enter_static_old")
            }
        }
    }

    /**
     * 进入微信头像详情
     * @param context
     */
    fun wefaceDetailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_weface_new")
            } else {
                click(context, false, "enter_weface_old")
            }
        }
    }

    /**
     * 进入QQ头像详情
     *
     * @param context
     */
    fun qqfaceDetailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_qqface_new")
            } else {
                click(context, false, "enter_qqface_old")
            }
        }
    }

    /**
     * 进入头像详情
     *
     * @param context
     */
    fun avatarDetailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_avatar_new")
            } else {
                click(context, false, "enter_avatar_old")
            }
        }
    }

    /**
     * 进入自定义头像详情
     *
     * @param context
     */
    fun diyAvatarDetailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_diy_avatar_new")
            } else {
                click(context, false, "enter_diy_avatar_old")
            }
        }
    }

    /**
     * 进入充值详情
     *
     * @param context
     */
    fun chargeDetailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_charge_new")
            } else {
                click(context, false, "enter_charge_old")
            }
        }
    }

    /**
     * 点击进入任意一个详情页
     *
     * @param context
     */
    fun enterDetailStatistics(context: Context?) {
        // Generic detail-entry count, kept apart from the per-type detail methods above; none of
        // them calls this one, so a caller that wants both counts must make both calls.
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "enter_all_detail_new")
            } else {
                click(context, false, "enter_all_detail_old")
            }
        }
    }

    /**
     * 使用壁纸一次就统计
     *
     * @param context
     */
    fun useWallpaperStatistics(context: Context?) {
        // Counted once per use whatever the wallpaper type; the type-specific use methods below
        // send their own ids and are not called from here.
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_wallpaper_new")
            } else {
                click(context, false, "use_wallpaper_old")
            }
        }
    }

    /**
     * 使用动态壁纸-下载
     *
     * @param context
     */
    fun useDynamicDownloadStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_dynamic_download_new")
            } else {
                click(context, false, "use_dynamic_download_old")
            }
        }
    }

    /**
     * 使用动态壁纸-锁屏壁纸
     *
     * @param context
     */
    fun useDynamicLockStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_dynamic_lock_new")
            } else {
                click(context, false, "use_dynamic_lock_old")
            }
        }
    }

    /**
     * 使用动态壁纸-彩铃
     *
     * @param context
     */
    fun useDynamicXFStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_dynamic_cailing_new")
            } else {
                click(context, false, "use_dynamic_cailing_old")
            }
        }
    }

    /**
     * 使用动态壁纸-桌面壁纸
     *
     * @param context
     */
    fun useDynamicDesktopStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_dynamic_desktop_new")
            } else {
                click(context, false, "use_dynamic_desktop_old")
            }
        }
    }

    /**
     * 使用静态壁纸-下载
     *
     * @param context
     */
    fun useStaticDownloadStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_static_download_new")
            } else {
                click(context, false, "use_static_download_old")
            }
        }
    }

    /**
     * 使用静态壁纸-锁屏壁纸
     *
     * @param context
     */
    fun useStaticLockStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_static_lock_new")
            } else {
                click(context, false, "use_static_lock_old")
            }
        }
    }

    /**
     * 使用静态壁纸-桌面壁纸
     *
     * @param context
     */
    fun useStaticDesktopStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_static_desktop_new")
            } else {
                click(context, false, "use_static_desktop_old")
            }
        }
    }

    /**
     * 关闭周期切换壁纸功能
     *
     * @param context
     */
    fun closeSwitchWpStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "close_switch_wp_new")
            } else {
                click(context, false, "close_switch_wp_old")
            }
        }
    }

    /**
     * 使用功能
     *
     * @param context
     */
    fun useFuncStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "use_func_new")
            } else {
                click(context, false, "use_func_old")
            }
        }
    }

    /**
     * 支付成功
     *
     * @param context
     */
    fun paySuccStatistics(context: Context?) {
        // Payment outcome is split only by install day; onEvent gets no attribute map, so no
        // amount or order data goes with the event.
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "pay_succ_new")
            } else {
                click(context, false, "pay_succ_old")
            }
        }
    }

    /**
     * 支付失败
     *
     * @param context
     */
    fun payFailStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "pay_fail_new")
            } else {
                click(context, false, "pay_fail_old")
            }
        }
    }

    /**
     * 首页点击功能
     *
     * @param context
     */
    fun indexClickFuncStatistics(context: Context?) {
        context?.let {
            val currDate = DateUtils.getYearMonthDay()
            Log.d("Mob", "currDate: $currDate installDate: ${FzPref.installDate}")
            if (currDate == FzPref.installDate) {
                click(context, false, "index_click_func_new")
            } else {
                click(context, false, "index_click_func_old")
            }
        }
    }

    /**
     * 前三次使用功能，每次各统计一次
     */
    fun threeTimesFuncStatistics(context: Context?) {
        // Sends first, second or third use only while FzPref.useFuncCount is 1, 2 or 3, and
        // increments the count after each send. From a count of 1, the next call sends
        // first_use_fuc and the count becomes 2, then the following call sends second_use_fuc. At
        // 4 or more, or at 0 or below, nothing is sent and the count stays put, so the count has
        // to reach 1 somewhere else.
        context?.let {
            // print writes to standard output, not to logcat through Log as the other methods do.
            print("useFuncCount: ${FzPref.useFuncCount}")
            when (FzPref.useFuncCount) {
                1 -> {
                    click(context, false, "first_use_fuc")
                    FzPref.useFuncCount++
                }
                2 -> {
                    click(context, false, "second_use_fuc")
                    FzPref.useFuncCount++
                }
                3 -> {
                    click(context, false, "third_use_fuc")
                    FzPref.useFuncCount++
                }
                else -> {
                }
            }
        }
    }

    /**
     * 详情页前三次展示cp，每次各统计一次
     */
    fun threeTimesCpStatistics(context: Context?) {
        // Same once-each scheme driven by FzPref.showDetailCpCount; it is a separate counter from
        // useFuncCount, so the two advance independently.
        context?.let {
            print("showDetailCpCount: ${FzPref.showDetailCpCount}")
            when (FzPref.showDetailCpCount) {
                1 -> {
                    click(context, false, "first_show_cp")
                    FzPref.showDetailCpCount++
                }
                2 -> {
                    click(context, false, "second_show_cp")
                    FzPref.showDetailCpCount++
                }
                3 -> {
                    click(context, false, "third_show_cp")
                    FzPref.showDetailCpCount++
                }
                else -> {
                }
            }
        }
    }


    /**
     * Builds the toast view by hand as a vertical LinearLayout with a red header and four lines
     * for the event's category, region, description and code, each looked up in events.map by msg.
     * When msg is not in the table, the first three lines show the text null from the safe call,
     * and the code line falls back to msg itself.
     */
    private fun showToast(context: Context, isShowToast: Boolean, msg: String) {
        // Goes on only if the global debugToast is on or the caller asked for a toast; with both
        // false no view is built.
        if (!debugToast && !isShowToast) return
        val ly = LinearLayout(context)
        ly.layoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Converts 16 dp and 8 dp to pixels with the system display density, truncating the
        // result; at density 2.75 that gives 44 px horizontally and 22 px vertically.
        val horPadding = Resources.getSystem().displayMetrics.density.times(16).toInt()
        val verPadding = Resources.getSystem().displayMetrics.density.times(8).toInt()
        ly.setPadding(horPadding, verPadding, horPadding, verPadding)
        ly.orientation = LinearLayout.VERTICAL
        ly.setBackgroundColor(0x4c000000)

        // One wrap-content LayoutParams object is given to all five TextViews.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val tv1 = TextView(context)
        tv1.layoutParams = params
        tv1.text = "【友盟点击事件统计】"
        tv1.setTextColor(Color.RED)
        ly.addView(tv1)

        val tv2 = TextView(context)
        tv2.layoutParams = params
        // Each line repeats the map lookup, so all four lines come from the same entry, or all
        // fall back together when it is missing.
        tv2.text = "区域：${events.map[msg]?.category}"
        tv2.setTextColor(Color.WHITE)
        ly.addView(tv2)

        val tv3 = TextView(context)
        tv3.layoutParams = params
        tv3.text = "位置：${events.map[msg]?.region}"
        tv3.setTextColor(Color.WHITE)
        ly.addView(tv3)

        val tv4 = TextView(context)
        tv4.layoutParams = params
        tv4.setTextColor(Color.WHITE)
        val ssb = SpannableStringBuilder(
            "事件：${events.map[msg]?.eventDesc}"
        )
        // The span starts at index 3, which is the length of the three-character label 事件：, so
        // only the description after the label turns green.
        ssb.setSpan(
            ForegroundColorSpan(Color.GREEN), // 字体颜色
            3, // 起始位置
            ssb.length, // 结束位置
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv4.text = ssb
        ly.addView(tv4)

        val tv5 = TextView(context)
        tv5.layoutParams = params
        // When the table has no code for msg, the Elvis fallback shows the raw msg, so an unknown
        // id still appears in the toast.
        tv5.text = "扣的：${events.map[msg]?.code ?: msg}"
        tv5.setTextColor(Color.WHITE)
        ly.addView(tv5)

        // Creating a Toast needs a thread with a Looper, so while toasts are enabled, click must
        // be called from such a thread, usually the main one.
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_LONG
        toast.setView(ly)
        toast.show()
    }

}
