package com.welsatec.cloudwpfun.ui.charge

import com.welsatec.cloudwpfun.ui.base.BaseActivity

/**
 * Storage permission for the HD download: goes through the charge animation gate in download mode.
 */
class ChargeVideoPermissionCallback(private val activity: ChargeVideoDetailActivity) : BaseActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        activity.setupChargeAnim(true)
    }
}
