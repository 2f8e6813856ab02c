/*
 * Holds the string keys and codes shared across the app. These are package-prefixed action names,
 * ad-slot and A/B switch codes, and the names used to pass video parameters in an intent.
 * Everything except the last three members is a compile-time const, so its value is inlined at
 * each use site. Changing a value therefore changes every comparison against it, and senders and
 * receivers must agree on the exact string or number.
 */
package com.welsatec.cloudwpfun.config

object Constants {

    ////////////////////////基础属性////////////////
    const val JUMP_ACTIVITY = "com.welsatec.cloudwpfun.jump.activity"
    /**
     * These actions carry the full package prefix; renaming one breaks any sender or receiver
     * still using the old string.
     */
    const val WECHAT_LOGIN = "com.welsatec.cloudwpfun.wechat.login"
    const val TOKEN_INVALID = "com.welsatec.cloudwpfun.token.invalid"
    const val TOKEN_FORBIDDEN = "com.welsatec.cloudwpfun.token.forbidden"
    const val WECHAT_PAY = "com.welsatec.cloudwpfun.wechat.pay"
    const val GO_WECHAT_PAY = "com.welsatec.cloudwpfun.go.wechat.pay"
    const val GO_ALIPAY_PAY = "com.welsatec.cloudwpfun.go.alipay.pay"
    /**
     * Unlike the actions above, these two have no package prefix.
     */
    const val ADJUST_LOG = "adjust_log"
    const val ACTIVE_LOG = "active_log"

    ////////////////////////AB测////////////////
    /**
     * 公共配置
     */
    const val COMMON_SWITCH_CODE = "qy_general_switch"

    /**
     * 看视频才能进入
     */

    const val ENTER_POPUP_CP_CODE = "qy_enter_popup_cp_code"

    /**
     * 关闭视频
     */
    const val CLOSE_POPUP_CP_CODE = "qy_close_popup_cp_code"
    const val CANCEL_CP_CODE = "qy_cancel_cp_code"
    const val EXIT_DETAIL_CP_CODE = "qy_exit_detail_cp_code"
    const val MAIN_CP_SWTICH_CODE = "qy_main_cp_switch"
    /**
     * Its value is ENTER_POPUP_CP_CODE with a 02 suffix, so the two are distinct keys despite the
     * shared stem.
     */
    const val AD_MODEL_CP_CODE = "qy_enter_popup_cp_code02"
    /**
     * Shares the qy_stop_qpsp stem with NO_ACTION_KS_CODE but is a separate key.
     */
    const val AD_MODEL_VIDEO_CODE = "qy_stop_qpsp_code02"
    const val EXIT_DETAIL_SWITCH_CODE = "qy_exit_detail_switch_code"

    /**
     * 解锁动态功能激励
     */
    const val UNLOCK_DT_FUNC_JL_KS_CODE = "qy_unlock_dt_jlsp_code_ks"
    /**
     * Pairs with UNLOCK_DT_FUNC_JL_KS_CODE above; both end in _ks, like KP_SPLASH_KS_CODE1 and
     * NO_ACTION_KS_CODE.
     */
    const val UNLOCK_DT_FUNC_QP_KS_CODE = "qy_unlock_dt_qpsp_code_ks"

    //////////////////////////////广告位id相关//////////////////////////////
    const val QUIT_APP_XXL_CODE = "qy_quit_app_xxl_code"
    const val SEARCH_SHOW_XXL_CODE = "qy_search_show_xxl_code"
    const val POPUP_INSIDE_XXL_CODE = "qy_popup_inside_xxl_code"
    /**
     * Names and values don't always match (this FUNC constant holds a wallpaper key), so trace a
     * slot by its value.
     */
    const val UNLOCK_FUNC_JL_CODE = "qy_unlock_wallpaper_jlsp_code"
    const val UNLOCK_FUNC_QP_CODE = "qy_unlock_wallpaper_qpsp_code"
    const val MEMBER_VIDEO_JLSP_CODE = "qy_member_jlsp_code"
    /**
     * Kept in this group, apart from KP_SPLASH_KS_CODE1 below; the two are separate keys.
     */
    const val KP_SPLASH_CODE2 = "qy_kp_splash_code2"

    /**
     * 开屏广告
     */
    const val KP_SPLASH_KS_CODE1 = "qy_kp_splash_code_ks"
    const val KP_XXL_CODE1 = "qy_kp_xxl_code1"
    const val KP_XXL_CODE2 = "qy_kp_xxl_code2"
    const val PAGE_XXL_CODE = "qy_page_xxl_code"
    const val NO_ACTION_KS_CODE = "qy_stop_qpsp_code_ks"

    /**
     * 详情页打点
     */
    const val XQY_DETAIL_FUN_SWITCH_CODE = "qy_xqy_detail_fun_switch"

    /**推荐列表打点 */
    const val XQY_DETAIL_LIST_SWITCH_CODE = "qy_xqy_detail_list_switch"

    /**动态图信息流位广告 */
    const val DT_LIST_DRAW_CODE = "qy_dt_list_draw_code"

    /**广告改造版本切换 */
    const val AD_VERSION_SWITCH_CODE = "qy_ad_version_switch_code"

    /**流程优化目标打点 */
    const val WECHAT_CLICK_SWITCH_CODE = "wechat_click_report_switch"

    /**流程优化目标打点 */
    const val WECHAT_DETAIL_SWITCH_CODE = "wechat_detail_report_switch"

    /**流程优化目标打点 */
    const val PAY_CLICK_SWITCH_CODE = "pay_click_switch"

    /**流程优化目标打点 */
    const val SECOND_SPLASH_SWITCH_CODE = "second_splash_switch_code"

    /**列表式信息流广告 */
    const val LIST_XXL_SWITCH_CODE = "page_xxl_switch_code"

    /**看完视频获得会员功能切换 */
    const val VIDEO_EXCHANGE_MEMBER_SWITCH_CODE = "video_exchange_member_switch_code"

    /**放弃观看后左下角出现会员 */
    const val GIVE_UP_VIDEO_SWITCH_CODE = "give_up_video_switch_code"

    /**没有操作 */
    const val NO_ACTION_SWITCH_CODE = "qy_no_action_switch_code"

    ////////////////////////Intent属性////////////////
    val BROADCAST_SET_VIDEO_PARAM = "broadcast_set_video_param"
    /**
     * Plain vals rather than const, so each use reads the object's field at runtime instead of an
     * inlined value.
     */
    val ACTION = "action"
    /**
     * An Int, unlike the string keys above.
     */
    val ACTION_SET_VIDEO = 257
}
