/*
 * Handles the storage-permission result for applying the current picture with
 * WALLPAPER_FLAG_WECHAT. On grant it takes the adapter item at currItemPosition, stores it as the
 * selected result, logs a click event for wall types 13, 5 and 4, and reports it. It then applies
 * a cached file, calls savePicture or shows the VIP-or-buy dialog. The choice depends on the ad
 * switch, the memberships, a purchase and the item's useAccess. On refusal it only shows a toast.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.showCustomToast
import java.io.File

class LockWallpaperCallback(private val activity: PicDetailActivity) : PicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            // A null adapter makes the granted path do nothing, and currItemPosition must be a
            // valid index into its data or the lookup throws.
            activity.picDetailAdapter?.apply {
                val picDetailBean = data[activity.currItemPosition]
                activity.selectedPhotoResult = picDetailBean
                // Always set to 4 whatever the item's wallType, unlike the system-wallpaper
                // callback, which copies wallType.
                activity.userFocusedType = 4
                when (picDetailBean.wallType) {
                    13 -> {
                        Mob.click(activity, false, "wechat_global_click")
                    }

                    5 -> {
                        Mob.click(activity, false, "wechat_qq_click")
                    }

                    4 -> {
                        Mob.click(activity, false, "wechat_face_click")
                    }
                }
                if (picDetailBean.id != null) {
                    // cateId is force-unwrapped, so any item that has an id must also carry a
                    // cateId.
                    activity.reportJtWp(picDetailBean.wallType, picDetailBean.id!!, picDetailBean.cateId!!)
                }
                // With ads disabled, every granted request goes straight to savePicture at the
                // outer else.
                if (commonAdEnabled()) {
                    // A user is gated only when not a super member, not a skin member viewing wall
                    // type 4, 5 or 13, and the item is not bought. For example, a skin member on
                    // wall type 5 skips to savePicture, but the same member on wall type 1 is
                    // gated.
                    if (!activity.isSuperMember && !(picDetailBean.wallType == 4 && activity.isSkinMember) &&
                        !(picDetailBean.wallType == 5 && activity.isSkinMember) &&
                        !(picDetailBean.wallType == 13 && activity.isSkinMember) && !picDetailBean.haveBuyWall
                    ) {
                        // For useAccess 1 a copy saved earlier is applied directly, its path being
                        // stored under the original image URL. A null oriImage does nothing, and
                        // useAccess values other than 1, 2 or 3 also do nothing.
                        if (activity.selectedPhotoResult!!.useAccess == 1) {
                            val orgUrl = picDetailBean.oriImage
                            if (orgUrl != null) {
                                val filePath = FzPref.getValueByKey(orgUrl)
                                val file = File(filePath)
                                if (file.exists()) {
                                    activity.updateWallpaper(file, activity.WALLPAPER_FLAG_WECHAT)
                                } else {
                                    activity.savePicture(
                                        activity,
                                        activity.currItemPosition,
                                        activity.WALLPAPER_FLAG_WECHAT
                                    )
                                }
                            }
                        } else if (activity.selectedPhotoResult!!.useAccess == 2 ||
                            activity.selectedPhotoResult!!.useAccess == 3
                        ) {
                            if (!activity.isSuperMember && !(picDetailBean.wallType == 4 && activity.isSkinMember) &&
                                !(picDetailBean.wallType == 5 && activity.isSkinMember) &&
                                !(picDetailBean.wallType == 13 && activity.isSkinMember) && !picDetailBean.haveBuyWall
                            ) {
                                // Each dialog button hands the source the dialog passes back to
                                // checkLogin.
                                val vipBuyDialog =
                                    VipOrBuyDialog.newInstance(picDetailBean, activity.memberProductList)
                                vipBuyDialog.onOpenVipOne = { source ->
                                    activity.checkLogin(source)
                                }
                                vipBuyDialog.onClickBuy = { source ->
                                    activity.checkLogin(source)
                                }
                                vipBuyDialog.onOpenVipOne = { source ->
                                    activity.checkLogin(source)
                                }
                                vipBuyDialog.onOpenVipTwo = { source ->
                                    activity.checkLogin(source)
                                }
                                vipBuyDialog.onOpenVipThree = { source ->
                                    activity.checkLogin(source)
                                }
                                vipBuyDialog.show(activity.supportFragmentManager, "vip_or_buy")
                            } else {
                                activity.savePicture(
                                    activity,
                                    activity.currItemPosition,
                                    activity.WALLPAPER_FLAG_WECHAT
                                )
                            }
                        }
                    } else {
                        activity.savePicture(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT)
                    }
                } else {
                    activity.savePicture(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT)
                }
            }
        } else {
            showCustomToast(activity, "未允许文件读写权限，无法设置锁屏壁纸")
        }
    }
}
