/*
 * Integer codes naming the ad source networks the app tells apart, kept as compile-time constants
 * on an annotation class so they can be written as AdSource.AD_GDT and used in when branches.
 */
package com.welsatec.cloudwpfun.http

/**
 * With SOURCE retention the annotation is discarded at compile time and never appears in the
 * compiled classes or at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdSource {
    /**
     * The codes are not contiguous: 7, 19, 21 to 25 and 27 have no constant, and
     * AD_TOUTIAO_EXPRESS uses 106, so a code cannot be checked with a simple range test.
     */
    companion object {

        /**
         * 不展示
         */
        const val AD_NO_USE = 0

        /**
         * 自有
         */
        const val AD_SELF = 1

        /**
         * 广点通
         */
        const val AD_GDT = 2

        /**
         * Zaker广告
         */
        const val AD_ZAKER = 3

        /**
         * 百度自身广告
         */
        const val AD_BAIDU = 4

        /**
         * Admob
         */
        const val AD_ADMOB = 5

        /**
         * CPM
         */
        const val AD_CPM = 6

        /**
         * 百度联盟广告
         */
        const val AD_BAIDU1 = 8

        /**
         * 玩咖
         */
        const val AD_WANKA = 9

        /**
         * 头条
         */
        const val AD_TOUTIAO = 10

        /**
         * 点观
         */
        const val AD_DIANGUAN = 11

        /**
         * 360
         */
        const val AD_360 = 12

        /**
         * 小程序
         */
        const val AD_XIAOCHENGXU = 13

        /**
         * 自有    每日一句  xx 抖音等商业投放
         */
        const val AD_SELF_X = 14

        /**
         * 广点通渲染
         */
        const val AD_GDT_20 = 15

        /**
         * 广点通独立渲染
         */
        const val AD_GDT_20P = 16

        /**
         * OPPO广告
         */
        const val AD_OPPO = 17

        /**
         * GDT_SSP 广点通SSP
         */
        const val AD_GDT_SSP = 18

        /**
         * 快手
         */
        const val AD_KS = 20

        /**
         * 头条模板广告
         */
        const val AD_TOUTIAO_EXPRESS = 106

        /**
         * 广点通模板广告 API渲染
         */
        const val AD_GDT_EXPRESS = 26

        /**
         * 广点通内容联盟
         */
        const val AD_GDT_CONTENT = 28

    }
}
