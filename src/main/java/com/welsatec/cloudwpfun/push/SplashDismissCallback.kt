/*
 * Acts as the splash dialog's closing action: it dismisses the dialog, even after state is saved,
 * and then starts the activity's push setup.
 */
package com.welsatec.cloudwpfun.push

import com.welsatec.cloudwpfun.adui.SplashAllDialog

internal class SplashDismissCallback(
    private val splashAllDialog: SplashAllDialog,
    private val activity: MultiMediaPushActivity
) : () -> Unit {

    override fun invoke() {
        splashAllDialog.dismissAllowingStateLoss()
        activity.initPush()
    }
}
