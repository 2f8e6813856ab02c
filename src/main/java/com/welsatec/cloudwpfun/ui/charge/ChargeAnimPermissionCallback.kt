package com.welsatec.cloudwpfun.ui.charge

import com.welsatec.cloudwpfun.ui.base.BaseActivity

/**
 * Storage permission for setting the charge animation: goes through the gate in setup mode.
 */
class ChargeAnimPermissionCallback(private val activity: ChargeVideoDetailActivity) : BaseActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        activity.setupChargeAnim(false)
    }
}
