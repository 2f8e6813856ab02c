/*
 * Handles the storage-permission result for setting the current picture as the system wallpaper.
 * On grant it takes the adapter item at currItemPosition, records it and its wallType on the
 * activity, and reports it. It then applies a cached file, calls savePicture or shows the
 * VIP-or-buy dialog, each time passing WALLPAPER_FLAG_SYSTEM. The choice depends on the ad switch,
 * the super and wallpaper memberships, whether the item was bought and its useAccess. On refusal
 * it only shows a toast.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog
import com.welsatec.cloudwpfun.utils.showCustomToast
import java.io.File

class SystemWallpaperCallback(private val activity: PicDetailActivity) : PicDetailActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        if (isSucc) {
            // A null adapter makes the granted path do nothing, and currItemPosition must index
            // into its data.
            activity.picDetailAdapter?.apply {
                val picDetailBean = data[activity.currItemPosition]
                activity.selectedPhotoResult = picDetailBean
                activity.userFocusedType = picDetailBean.wallType
                if (picDetailBean.id != null) {
                    // cateId is force-unwrapped, so an item with an id must also have a cateId.
                    activity.reportJtWp(picDetailBean.wallType, picDetailBean.id!!, picDetailBean.cateId!!)
                }
                // Without ads, savePicture is called unconditionally at the outer else.
                if (commonAdEnabled()) {
                    // Any one of super member, wallpaper member or a bought wallpaper skips all
                    // gating and goes straight to savePicture.
                    if (!activity.isSuperMember && !activity.isWpMember && !picDetailBean.haveBuyWall) {
                        // useAccess 1 applies the file saved earlier under the oriImage key when
                        // it exists, and otherwise calls savePicture. For example, a non-member on
                        // such an item with a cached copy gets it applied without savePicture.
                        if (activity.selectedPhotoResult!!.useAccess == 1) {
                            val orgUrl = picDetailBean.oriImage
                            if (orgUrl != null) {
                                val filePath = FzPref.getValueByKey(orgUrl)
                                val file = File(filePath)
                                if (file.exists()) {
                                    activity.updateWallpaper(file, activity.WALLPAPER_FLAG_SYSTEM)
                                } else {
                                    activity.savePicture(
                                        activity,
                                        activity.currItemPosition,
                                        activity.WALLPAPER_FLAG_SYSTEM
                                    )
                                }
                            }
                        } else if (activity.selectedPhotoResult!!.useAccess == 2 ||
                            activity.selectedPhotoResult!!.useAccess == 3
                        ) {
                            // Only useAccess 2 and 3 reach here; any other value, like a null
                            // oriImage above, leaves the request without effect.
                            if (!activity.isSuperMember && !activity.isWpMember && !picDetailBean.haveBuyWall) {
                                // All four dialog actions hand their source to checkLogin.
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
                                    activity.WALLPAPER_FLAG_SYSTEM
                                )
                            }
                        }
                    } else {
                        activity.savePicture(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_SYSTEM)
                    }
                } else {
                    activity.savePicture(activity, activity.currItemPosition, activity.WALLPAPER_FLAG_SYSTEM)
                }
            }
        } else {
            showCustomToast(activity, "未允许文件读写权限，无法设置桌面壁纸")
        }
    }
}
