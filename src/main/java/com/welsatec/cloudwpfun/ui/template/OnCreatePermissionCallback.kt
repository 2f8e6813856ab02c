/*
 * Runs after a permission request on PuzzleDetailActivity. Only when it is granted and a source is
 * selected does it record the type, report it and crop the picture.
 */
package com.welsatec.cloudwpfun.ui.template

import com.welsatec.cloudwpfun.ui.base.BaseActivity

class OnCreatePermissionCallback(
    private val activity: PuzzleDetailActivity,
) : BaseActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {

        if (isSucc) {
            val result = activity.selectedSourceResult
            if (result != null) {
                activity.userFocusedType = result.wallType
                // id and cateId are asserted non-null, so a null throws before cropPic runs.
                activity.reportJtWp(
                    result.wallType,
                    result.id!!,
                    result.cateId!!
                )
                activity.cropPic(result)
            }
        }
    }
}
