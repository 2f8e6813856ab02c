/*
 * Runs after the permission request returns: it takes the adapter item at the activity's current
 * position, records it as the selected item and wall type, and reports the view. It then either
 * plays the video or shows the VIP-or-buy dialog. Playing always goes through activity.unlockFunc
 * and needs both videoUrl and thumbVideoUrl; if either is null, nothing plays. When
 * commonAdEnabled() is false, the access level is never checked.
 */
package com.welsatec.cloudwpfun.ui.main

import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.dialog.VipOrBuyDialog

//权限申请后的回调
class DynamicDetailPermissionCallback(private val activity: DynamicDetailActivity) : BaseActivity.PermissionCallback {
    override fun onCallback(isSucc: Boolean) {
        // With no video adapter the whole callback does nothing.
        activity.videoAdapter?.let {
            // currItemPosition must be a valid index into the adapter data, or this lookup throws.
            val currItem = it.data[activity.currItemPosition]
            activity.selectedPhotoResult = currItem//记录当前选中的item对象
            activity.userFocusedType = currItem.wallType////开启任务时使用的分类type
            // The browse report is sent only for items with an id, and such items must also carry
            // a cateId, since !! throws on null.
            currItem.id?.let { wallId ->
                //壁纸进入详情页上报浏览
                activity.reportDtWp(
                    currItem.wallType,
                    wallId,
                    currItem.cateId!!
                )
            }
            if (commonAdEnabled()) {
                // selectedPhotoResult was set to currItem just above, so this reads the same
                // item's access level.
                val useAccess = activity.selectedPhotoResult!!.useAccess
                // Only 1, 2 and 3 are handled; any other value neither plays nor shows a dialog.
                when (useAccess) {
                    1 -> {
                        currItem.videoUrl?.let {
                            currItem.thumbVideoUrl?.let { thumb ->
                                activity.unlockFunc(
                                    false,
                                    currItem.id!!,
                                    it,
                                    thumb
                                )
                            }
                        } //那就直接播放
                    }

                    // For example, an item with useAccess 2 plays for a super member even when
                    // haveBuyWall is false, while a user with no membership and no purchase gets
                    // the dialog instead.
                    2, 3 -> {
                        //需要VIP 并且未购买
                        if (activity.isSuperMember || activity.isWpMember || currItem.haveBuyWall) {
                            currItem.videoUrl?.let {
                                currItem.thumbVideoUrl?.let { thumb ->
                                    activity.unlockFunc(
                                        false,
                                        currItem.id!!,
                                        it,
                                        thumb
                                    )
                                }
                            } //那就直接播放
                        } else {
                            //vip或购买
                            val dialog = VipOrBuyDialog.newInstance(
                                currItem,
                                activity.memberProductList
                            )
                            dialog.onOpenVipOne = CheckLoginOnOpenVipOne(activity)
                            dialog.onOpenVipTwo = CheckLoginOnOpenVipTwo(activity)
                            dialog.onOpenVipThree = CheckLoginOnOpenVipThree(activity)
                            dialog.onClickBuy = CheckLoginOnClickBuy(activity)
                            dialog.show(activity.supportFragmentManager, "vip_or_buy")
                        }
                    }
                }
            } else {
                currItem.videoUrl?.let {
                    currItem.thumbVideoUrl?.let { thumb ->
                        activity.unlockFunc(
                            false,
                            currItem.id!!,
                            it,
                            thumb
                        )
                    }
                }//那就直接播放
            }
        }
    }
}
