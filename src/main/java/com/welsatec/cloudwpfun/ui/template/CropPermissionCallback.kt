/*
 * Acts only when the permission request succeeds and the activity has a selected source; a denial
 * or no selection does nothing.
 */
package com.welsatec.cloudwpfun.ui.template

import com.welsatec.cloudwpfun.ui.base.BaseActivity

class CropPermissionCallback(templateDetailActivity: TemplateDetailActivity) : BaseActivity.PermissionCallback {
    private val activity: TemplateDetailActivity

    init {
        this.activity = templateDetailActivity
    }

    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            activity.selectedSourceResult?.let { result ->
                activity.userFocusedType = result.wallType
                // The focused type is set and the report sent before cropPic runs with the same
                // result.
                activity.reportJtWp(result.wallType, result.id!!, result.cateId!!)
                activity.cropPic(result)
            }
        }
    }

}
