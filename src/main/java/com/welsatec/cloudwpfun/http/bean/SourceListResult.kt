/*
 * Models one entry of a wallpaper list: the server-side fields plus client-only fields that let
 * the same list also hold ad entries and special-event entries. Fields marked @Transient are left
 * out of Java serialization, so SDK ad objects and popup content are never written when an item is
 * serialized. wallType tells what kind of entry an item is, using the constants in the companion
 * object.
 */
package com.welsatec.cloudwpfun.http.bean

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.AdParam
import com.kwad.sdk.api.KsNativeAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every constructor property has a default, so the JVM class also gets a no-argument constructor.
 * The generated equals, hashCode and copy cover all these properties, the transient ad objects
 * included.
 */
data class SourceListResult(
    var id: String? = "",
    var cateId: String? = "",
    var category: String = "",
    var wallType: Int = WALL_TYPE_PIC,
    var thumbUrl: String? = "",
    var detailUrl: String? = "",
    var oriImage: String? = "",
    var coverUrl: String? = "",
    var thumbVideoUrl: String? = "",
    var videoUrl: String? = "",
    var checkNum: Int = 0,
    var useNum: Int = 0,
    var collectNum: Int = 0,
    var isHot: Int = 0,
    var isCollect: Boolean = false,

    @Transient
    var isAd: Boolean = false,
    @Transient
    var isKsAd: Boolean = false,
    @Transient
    var ad: NativeUnifiedADData? = null,
    @Transient
    var ksAd: KsNativeAd? = null,
    @Transient
    var drawAd: TTNativeExpressAd? = null,
    @Transient
    var adParam: AdParam? = null,  //为了标记广告在页面的位置
    @Transient
    var isAdInSearch: Boolean = false, //为了标记广告在页面的位置
    @Transient
    var gdtAdList: CopyOnWriteArrayList<NativeExpressADView>? = null, //为了保存广告的list
    @Transient
    var ttAdList: CopyOnWriteArrayList<TTNativeExpressAd>? = null, //为了保存广告的list
    @Transient
    var needShowAd: Boolean = true,

    var userId: Int? = 0,
    var nickname: String? = "",
    var headimgurl: String? = "",
    var itemType: Int = 1,
    var productId: Int = 0,
    var orderTypeId: Int = 0, // 购买类型
    var useAccess: Int = 1, // 是否可用
    var wallPrice: Double = 0.0,
    var haveBuyWall: Boolean = false, // 是否已购买

    var paperSource: Int = 0, //壁纸来源
    var xfJumpUrl: String = "", //跳转链接

    var title: String? = null, // 标题
    var keywords: String? = null, // 关键词
    var gifUrl: String? = null, // gif图
    var mainCutPicUrl: String? = null, // 主搭图
    @Transient
    var isSpecial: Boolean = false,
    @Transient
    var specialContent: HomePop? = null

) : Serializable {
    // Values 1 to 13 are content kinds, while 101 to 103 mark inserted entries, so the two groups
    // never share a wallType value.
    companion object {
        const val WALL_TYPE_PIC: Int = 1
        const val WALL_TYPE_DYNAMIC: Int = 2
        const val WALL_TYPE_CHARGE: Int = 3
        const val WALL_TYPE_WECHAT_FACE = 4  //微信头像
        const val WALL_TYPE_QQ_FACE = 5  //qq头像
        const val WALL_TYPE_AVATAR = 6  //头像
        const val WALL_TYPE_CALL_SHOW = 7  //来电秀
        const val WALL_TYPE_VIDEO_TEMPLATE = 8  // 橱窗视频
        const val WALL_TYPE_PIC_TEMPLATE = 9  //梦幻模板图文(PC)
        const val WALL_TYPE_CALL_SHOW_QQ = 10 //qq来电秀
        const val WALL_TYPE_PUZZLE = 11 //头像编辑
        const val WALL_TYPE_AVATAR_DIY = 12 //头像橱窗
        const val WALL_TYPE_GLOBAL_FACE = 13   // 全球表情

        /**
         * Paired with WALL_TYPE_AD_SEARCH, this keeps list ads apart from search ads, alongside
         * the isAdInSearch flag.
         */
        const val WALL_TYPE_AD: Int = 101 //广告列表
        const val WALL_TYPE_AD_SEARCH = 102 //搜索中广告

        const val WALL_TYPE_SPE: Int = 103 //特殊事件配置


        /**
         * Sort orders are a separate numbering from wallType: SORT_TYPE1 and WALL_TYPE_PIC are
         * both 1, so the two kinds of value must not be mixed.
         */
        const val SORT_TYPE1: Int = 1 //热门 hot
        const val SORT_TYPE2: Int = 2 //最新new
        const val SORT_TYPE3: Int = 3  //类型 type
    }
}
