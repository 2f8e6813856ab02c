/*
 * Marks the guide as shown by setting jtIsShowGuide in FzPref.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.config.FzPref

object GuideShownAction : () -> Unit {

    override fun invoke() {
        FzPref.jtIsShowGuide = true
    }

}
