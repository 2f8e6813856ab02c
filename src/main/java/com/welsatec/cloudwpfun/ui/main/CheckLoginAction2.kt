/*
 * Callback that hands the received SourceListResult straight to the activity's checkLogin.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.http.bean.SourceListResult

class CheckLoginAction2(private val activity: PicDetailActivity) : (SourceListResult) -> Unit {

    override fun invoke(source: SourceListResult) {
        activity.checkLogin(source)
    }

}
