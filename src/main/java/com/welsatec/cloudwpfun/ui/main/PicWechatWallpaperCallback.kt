/*
 * Handles the storage permission result for setting the chat wallpaper, following the lock-screen
 * handler's path but passing WALLPAPER_FLAG_WECHAT. On grant it selects the item at
 * currItemPosition, logs an analytics click for wallType 7 or 10, reports the item, then chooses
 * between savePicture, applying a cached original file, or showing VipOrBuyDialog whose buttons
 * forward to checkLogin. Its membership test differs: isWpMember is not consulted, and
 * isCallTemplateMember counts only for wallType 7 or 10. When commonAdEnabled is false, a granted
 * request always goes to savePicture.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.showCustomToast

import java.io.File

// 权限申请回调接口,设置微信壁纸
class PicWechatWallpaperCallback(private val activity: PicDetailActivity) : PicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            // 权限申请成功，执行设置微信壁纸的逻辑
            val adapter = activity.picDetailAdapter ?: return
            // The adapter null check above returns early; currItemPosition must be a valid index
            // into adapter.data, since it is not bounds-checked.
            val result = adapter.data[activity.currItemPosition]
            // Stored on the activity so the useAccess switch below reads this same item.
            activity.selectedPhotoResult = result
            activity.userFocusedType = result.wallType

            // Only wallType 7 and 10 log a Mob click, each with its own event name; other types
            // log nothing.
            when (result.wallType) {
                7 -> {
                    Mob.click(activity, false, "wechat_call_show_click")
                }

                10 -> {
                    Mob.click(activity, false, "qq_call_show_click")
                }
            }

            // Reporting needs a non-null id, and then cateId must be non-null or the !! throws.
            result.id?.let { activity.reportJtWp(result.wallType, it, result.cateId!!) }
            if (commonAdEnabled()) {
                // && binds tighter than ||, so isCallTemplateMember unlocks only wallType 7 or 10.
                // For example, wallType 7 with isCallTemplateMember true goes straight to
                // savePicture, while wallType 3 with the same flag and no purchase falls into the
                // useAccess switch.
                if (activity.isSuperMember || result.wallType == 7 && activity.isCallTemplateMember
                    || result.wallType == 10 && activity.isCallTemplateMember || result.haveBuyWall
                ) {
                    activity.savePicture(
                        activity,
                        activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT
                    )
                } else {
                    // Any useAccess other than 1, 2 or 3 leaves the request with no action.
                    when (activity.selectedPhotoResult!!.useAccess) {
                        1 -> {
                            val oriImage = result.oriImage
                            if (oriImage != null) {
                                // The stored path for the original image is applied directly if
                                // the file exists, otherwise savePicture is called. A null
                                // oriImage does nothing.
                                val path: String = FzPref.getValueByKey(oriImage)
                                val file: File = File(path)
                                if (file.exists()) {
                                    activity.updateWallpaper(file, activity.WALLPAPER_FLAG_WECHAT)
                                } else {
                                    activity.savePicture(
                                        activity,
                                        activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT
                                    )
                                }
                            }
                        }

                        // For useAccess 2, when none of these membership or purchase conditions
                        // hold, the user gets VipOrBuyDialog with the activity's member products.
                        2 -> if (activity.isSuperMember
                            || result.wallType == 7 && activity.isCallTemplateMember
                            || result.wallType == 10 && activity.isCallTemplateMember
                            || result.haveBuyWall
                        ) {
                            activity.savePicture(
                                activity,
                                activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT
                            )
                        } else {
                            val dialog: VipOrBuyDialog =
                                VipOrBuyDialog.newInstance(result, activity.memberProductList)
                            // Each button callback forwards the chosen SourceListResult to
                            // checkLogin on this activity.
                            dialog.onOpenVipOne = PicCheckLogin1(activity)
                            dialog.onClickBuy = PicCheckLogin2(activity)
                            dialog.onOpenVipOne = PicCheckLogin3(activity)
                            dialog.onOpenVipTwo = PicCheckLogin4(activity)
                            dialog.onOpenVipThree = PicCheckLogin5(activity)
                            dialog.show(activity.getSupportFragmentManager(), "vip_or_buy")
                        }

                        // useAccess 3 applies the same membership rule and dialog as useAccess 2.
                        3 -> if (activity.isSuperMember
                            || result.wallType == 7 && activity.isCallTemplateMember
                            || result.wallType == 10 && activity.isCallTemplateMember
                            || result.haveBuyWall
                        ) {
                            activity.savePicture(
                                activity,
                                activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT
                            )
                        } else {
                            val dialog: VipOrBuyDialog =
                                VipOrBuyDialog.newInstance(result, activity.memberProductList)
                            dialog.onOpenVipOne = PicCheckLogin1(activity)
                            dialog.onClickBuy = PicCheckLogin2(activity)
                            dialog.onOpenVipOne = PicCheckLogin3(activity)
                            dialog.onOpenVipTwo = PicCheckLogin4(activity)
                            dialog.onOpenVipThree = PicCheckLogin5(activity)
                            dialog.show(activity.getSupportFragmentManager(), "vip_or_buy")
                        }
                    }
                }
            } else {
                // With commonAdEnabled false, membership and useAccess are ignored.
                activity.savePicture(
                    activity,
                    activity.currItemPosition, activity.WALLPAPER_FLAG_WECHAT
                )
            }
        } else {
            // 权限申请失败，提示用户
            showCustomToast(activity, "未允许文件读写权限，无法设置锁屏壁纸")
        }
    }
}
