/*
 * Handles a permission result by applying the item at currItemPosition as a wallpaper. It first
 * marks the activity with USE_LOCK_WP, then stores the item as selectedPhotoResult and its
 * wallType as userFocusedType, and reports it through reportDtWp when it has an id.
 * unlockFunc(false, ...) then runs with the item's video and thumbnail URLs for useAccess 1, for
 * members or buyers under 2 and 3, and for any item when common ads are disabled. Other users
 * under 2 and 3 get a VipOrBuyDialog whose choices go to checkLogin.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog

class WallpaperPermissionCallback(private val activity: DynamicDetailActivity) : BaseActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        // This is set before the item lookup, so it changes even when the call returns with no
        // item.
        activity.useFuncType = activity.USE_LOCK_WP
        // Only a null adapter or list returns; currItemPosition must be a valid index.
        var dtResult = activity.videoAdapter?.data?.get(activity.currItemPosition) ?: return
        activity.selectedPhotoResult = dtResult
        dtResult?.let {
            activity.userFocusedType = dtResult.wallType
            dtResult?.let {
                if (dtResult.id != null) {
                    // An item with an id must also carry a cateId, since it is forced non-null
                    // here.
                    activity.reportDtWp(dtResult.wallType, dtResult.id!!, dtResult.cateId!!)
                }
            }

            if (commonAdEnabled()) {
                // selectedPhotoResult was just set to dtResult, so this branch follows the same
                // item; values other than 1, 2 and 3 do nothing.
                when (activity.selectedPhotoResult!!.useAccess) {
                    //广告
                    1 -> {
                        // Here useAccess 1 applies the wallpaper with no membership check and no
                        // dialog.
                        var vWP = dtResult?.videoUrl
                        var tWP = dtResult?.thumbVideoUrl
                        vWP?.let {
                            tWP?.let {
                                // A missing video or thumbnail URL skips the call without any
                                // message.
                                activity.unlockFunc(false, dtResult.id!!, vWP, tWP)
                            }
                        }
                    }
                    //vip
                    2, 3 -> {
                        //为vip直接设置壁纸，自己有解锁直接设置
                        if (activity.isSuperMember || activity.isWpMember || dtResult.haveBuyWall) {
                            var vWP = dtResult?.videoUrl
                            var tWP = dtResult?.thumbVideoUrl
                            vWP?.let {
                                tWP?.let {
                                    activity.unlockFunc(false, dtResult.id!!, vWP, tWP)
                                }
                            }
                        } else {
                            //不是vip/没有购买，弹窗提示
                            val vipOrBuyDialog = VipOrBuyDialog.newInstance(dtResult, activity.memberProductList)
                            vipOrBuyDialog.onOpenVipOne = CheckLoginOnOpenVipOne(activity)
                            vipOrBuyDialog.onOpenVipTwo = CheckLoginOnOpenVipTwo(activity)
                            vipOrBuyDialog.onOpenVipThree = CheckLoginOnOpenVipThree(activity)
                            vipOrBuyDialog.onClickBuy = CheckLoginOnClickBuy(activity)
                            vipOrBuyDialog.show(activity.supportFragmentManager, "vip_or_buy")
                        }
                    }
                    else -> {}
                }
            } else {
                // With common ads disabled, the access type is ignored and any item with both URLs
                // is applied.
                var vWP = dtResult?.videoUrl
                var tWP = dtResult?.thumbVideoUrl
                vWP?.let {
                    tWP?.let {
                        activity.unlockFunc(false, dtResult.id!!, vWP, tWP)
                    }
                }
            }
        }
    }
}
