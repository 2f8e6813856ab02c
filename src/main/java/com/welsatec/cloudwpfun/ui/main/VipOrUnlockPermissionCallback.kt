/*
 * Handles a permission result by unlocking the full video of the item at currItemPosition in the
 * activity's video adapter, after storing that item as selectedPhotoResult. It stops with a toast
 * if the file for videoUrl already exists in the movies directory. With common ads disabled, or
 * for super or wallpaper members, or when the item was bought, it calls unlockFunc(true, ...) at
 * once. Other users get an UnlockDialog for useAccess 1 or a VipOrBuyDialog for 2 and 3, and both
 * dialogs route their choices back into the activity.
 */
package com.welsatec.cloudwpfun.ui.main

import android.os.Environment
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.dialog.UnlockDialog
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.showCustomToast

class VipOrUnlockPermissionCallback(private val activity: DynamicDetailActivity) : BaseActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        // Only a null adapter or data list returns here; currItemPosition must be a valid index
        // into that list.
        var dtResult = activity.videoAdapter?.data?.get(activity.currItemPosition) ?: return
        activity.selectedPhotoResult = dtResult
        // An item missing either URL does nothing, with no toast or dialog.
        if (dtResult != null && dtResult.videoUrl != null && dtResult.thumbVideoUrl != null) {
            val videoWP = dtResult.videoUrl!!
            val thumbVideoWP = dtResult.thumbVideoUrl!!
            // The flag is set before the file check, so it is true on every later path, including
            // the toast path.
            FzPref.isUseWallpaperFunc = true
            //检测是否已下载过高清视频
            val videoFile = HttpDownFileUtils.getInstance()!!.getFile(videoWP, Environment.DIRECTORY_MOVIES)
            // An existing file ends the call: no unlock and no dialog.
            if (videoFile.exists()) {
                showCustomToast(activity, "目前已经是高清视频")
            } else {
                if (commonAdEnabled()) {
                    // Values other than 1, 2 and 3 do nothing.
                    when (dtResult.useAccess) {
                        //广告
                        1 -> {
                            //是vip直接设置
                            if (activity.isSuperMember || activity.isWpMember || dtResult.haveBuyWall) {
                                // The first argument is true on every unlock path here;
                                // WallpaperPermissionCallback passes false.
                                activity.unlockFunc(true, dtResult.id!!, videoWP, thumbVideoWP)
                            } else {
                                if (commonAdEnabled()) {
                                    // The new dialog replaces any earlier one held in
                                    // activity.unlockDialog, and its handlers are attached before
                                    // it is shown.
                                    activity.unlockDialog = UnlockDialog.newInstance(
                                        2,
                                        "qy_unlock_dt_qpsp_code_ks",
                                        "qy_unlock_dt_jlsp_code_ks",
                                        dtResult!!,
                                        activity.memberProductList
                                    )
                                    activity.unlockDialog?.onOpenVipOne = UnlockDialogOpenVipOne(activity)
                                    activity.unlockDialog?.onOpenVipTwo = UnlockDialogOpenVipTwo(activity)
                                    activity.unlockDialog?.onOpenVipThree = UnlockDialogOpenVipThree(activity)
                                    // Only the ad-close handler gets the item and both URLs; the
                                    // three VIP handlers get the activity alone.
                                    activity.unlockDialog?.onAdClose = UnlockDialogAdClose(activity, dtResult!!, videoWP, thumbVideoWP)
                                    activity.unlockDialog?.show(activity.supportFragmentManager, "UnlockDialog")
                                } else {
                                    activity.unlockFunc(true, dtResult.id!!, videoWP, thumbVideoWP)
                                }
                            }
                        }
                        //vip
                        2, 3 -> {
                            //为vip直接设置壁纸，自己有解锁直接设置
                            if (activity.isSuperMember || activity.isWpMember || dtResult.haveBuyWall) {
                                activity.unlockFunc(true, dtResult.id!!, videoWP, thumbVideoWP)
                            } else {
                                //不是vip/没有购买，弹窗提示
                                val vipOrBuyDialog = VipOrBuyDialog.newInstance(dtResult, activity.memberProductList)
                                vipOrBuyDialog.onOpenVipOne = CheckLoginOnOpenVipOne(activity)
                                vipOrBuyDialog.onOpenVipTwo = CheckLoginOnOpenVipTwo(activity)
                                vipOrBuyDialog.onOpenVipThree = CheckLoginOnOpenVipThree(activity)
                                // All four handlers pass their argument on to activity.checkLogin.
                                vipOrBuyDialog.onClickBuy = CheckLoginOnClickBuy(activity)
                                vipOrBuyDialog.show(activity.supportFragmentManager, "vip_or_buy")
                            }
                        }
                        else -> {}
                    }
                } else {
                    // With common ads disabled, every access type, 2 and 3 included, unlocks with
                    // no membership check.
                    activity.unlockFunc(true, dtResult.id!!, videoWP, thumbVideoWP)
                }
            }
        }
    }
}
