/*
 * When the permission request succeeds, records the selected source's wall type on the detail
 * activity, reports it and starts cropping. A denial, or no selected source, does nothing.
 */
package com.welsatec.cloudwpfun.ui.avatar

import com.welsatec.cloudwpfun.ui.base.BaseActivity

class PermissionResultCallback(  private val activity: AvatarDIYDetailActivity) : BaseActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            activity.selectedSourceResult?.let {
                activity.userFocusedType = it.wallType
                activity.reportJtWp(it.wallType, it.id!!, it.cateId!!)
                activity.cropPic(it)
            }

        }
    }
}
