/*
 * When invoked, records in FzPref that the guide has been shown.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.config.FzPref

/**
 * 记录引导已展示
 */
internal object DynamicGuideShownAction : () -> Unit {
    override fun invoke() {
        FzPref.dtIsShowGuide = true
    }
}
