/*
 * Handles the storage permission result for setting the lock-screen wallpaper. On grant it takes
 * the item at currItemPosition from the activity's adapter, records it as the selected photo,
 * reports it, then chooses between savePicture with the lock flag, applying an already cached
 * original file, or showing VipOrBuyDialog whose buttons route to checkLogin through the
 * PicCheckLogin classes. When commonAdEnabled returns false, a granted request goes straight to
 * savePicture. On denial it only shows a toast.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.cloudwpfun.utils.showCustomToast

import java.io.File

// 权限申请回调接口,设置锁屏壁纸
class PicLockWallpaperCallback(private val activity: PicDetailActivity) : PicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            // Without an adapter there is no item to apply, so the callback returns silently.
            val adapter = activity.picDetailAdapter ?: return
            // currItemPosition must be a valid index into adapter.data, because the index is not
            // bounds-checked.
            val result = adapter.data[activity.currItemPosition]
            // Stored on the activity so later steps, including the useAccess switch below, read
            // this same item.
            activity.selectedPhotoResult = result
            activity.userFocusedType = result.wallType

            // Reporting happens only when id is non-null, and in that case cateId must also be
            // non-null or the !! throws.
            result.id?.let { activity.reportJtWp(result.wallType, it, result.cateId!!) }
            if (commonAdEnabled()) {
                // Super members, wallpaper members and buyers of this wallpaper skip every access
                // rule.
                if (activity.isSuperMember || activity.isWpMember || result.haveBuyWall) {
                    activity.savePicture(
                        activity,
                        activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK
                    )
                } else {
                    // Any useAccess other than 1, 2 or 3 leaves the request with no action.
                    when (activity.selectedPhotoResult!!.useAccess) {
                        1 -> {
                            val oriImage = result.oriImage
                            if (oriImage != null) {
                                // FzPref maps the original image key to a stored local path; an
                                // existing file is applied directly, otherwise savePicture is
                                // called. A null oriImage does nothing.
                                val path: String = FzPref.getValueByKey(oriImage)
                                val file: File = File(path)
                                if (file.exists()) {
                                    activity.updateWallpaper(file, activity.WALLPAPER_FLAG_LOCK)
                                } else {
                                    activity.savePicture(
                                        activity,
                                        activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK
                                    )
                                }
                            }
                        }

                        // For useAccess 2, a user without membership or purchase gets
                        // VipOrBuyDialog offering the activity's member products.
                        2 -> if (activity.isSuperMember || activity.isWpMember || result.haveBuyWall) {
                            activity.savePicture(
                                activity,
                                activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK
                            )
                        } else {
                            val dialog: VipOrBuyDialog =
                                VipOrBuyDialog.newInstance(result, activity.memberProductList)
                            // Each dialog button is wired to an adapter that forwards the chosen
                            // SourceListResult to checkLogin.
                            dialog.onOpenVipOne = PicCheckLogin1(activity)
                            dialog.onClickBuy = PicCheckLogin2(activity)
                            dialog.onOpenVipTwo = PicCheckLogin3(activity)
                            dialog.onOpenVipOne = PicCheckLogin4(activity)
                            dialog.onOpenVipThree = PicCheckLogin5(activity)
                            dialog.show(activity.getSupportFragmentManager(), "vip_or_buy")
                        }

                        // useAccess 3 follows the same rule and dialog as useAccess 2.
                        3 -> if (activity.isSuperMember || activity.isWpMember || result.haveBuyWall) {
                            activity.savePicture(
                                activity,
                                activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK
                            )
                        } else {
                            val dialog: VipOrBuyDialog =
                                VipOrBuyDialog.newInstance(result, activity.memberProductList)
                            dialog.onOpenVipOne = PicCheckLogin1(activity)
                            dialog.onClickBuy = PicCheckLogin2(activity)
                            dialog.onOpenVipTwo = PicCheckLogin3(activity)
                            dialog.onOpenVipOne = PicCheckLogin4(activity)
                            dialog.onOpenVipThree = PicCheckLogin5(activity)
                            dialog.show(activity.getSupportFragmentManager(), "vip_or_buy")
                        }
                    }
                }
            } else {
                // With commonAdEnabled false, no membership or access rule applies.
                activity.savePicture(
                    activity,
                    activity.currItemPosition, activity.WALLPAPER_FLAG_LOCK
                )
            }
        } else {
            // 权限申请失败，提示用户
            showCustomToast(activity, "未允许文件读写权限，无法设置锁屏壁纸")
        }
    }
}
