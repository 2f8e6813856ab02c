/*
 * A no-argument callback that sets the preference flag FzPref.jtIsShowGuide to true when invoked.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.config.FzPref

internal object GuideLambda : () -> Unit {
    override fun invoke() {
        FzPref.jtIsShowGuide = true
    }
}
