/*
 * Keeps the detail screen's bottom controls in step with the page the user swiped to. When
 * scrolling settles, it finds the snapped item through the PagerSnapHelper, records its position
 * on the activity, and checks whether a local file exists at the path stored in FzPref under that
 * item's oriImage key. That check picks the download label for wallType 6, or the original-picture
 * label and icon for the other listed types. Ad items hide the back button, menu and download
 * button.
 */
package com.welsatec.cloudwpfun.ui.main

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref

import java.io.File

//翻页停止后按当前项刷新原图/下载按钮和菜单的显示
class PicDetailScrollListener(
    private var pagerSnapHelper: PagerSnapHelper,
    private var linearLayoutManager: LinearLayoutManager,
    private var activity: PicDetailActivity2
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Only SCROLL_STATE_IDLE is handled, so the controls update once per settled page
                // rather than during the swipe. With no snapped view, for example on an empty
                // list, nothing changes.
                val snapView = pagerSnapHelper.findSnapView(linearLayoutManager) ?: return
                // currItemPosition is shared with the activity and must be set first, because
                // every lookup below indexes the adapter data with it.
                activity.currItemPosition = linearLayoutManager.getPosition(snapView)

                val adapter=activity.picDetailAdapter?:return
                val list=adapter.data

                // The pref value keyed by the item's oriImage is used as a local file path, and
                // the file's existence is what switches the labels to their done state.
                val url=FzPref.getValueByKey(list[activity.currItemPosition].oriImage)
                val file = File(url)
                when(list[activity.currItemPosition].wallType){
                    6->{
                        if (file.exists()){
                            activity.binding.tvDownload.text = "已下载到本地"
                        }else{
                            activity.binding.tvDownload.text = "下载到本地"
                        }
                    }
                    1, 2, 3, 4, 5, 7, 13->{
                        if (file.exists()){
                            activity.binding.tvOriginalPic.text = "查看原图成功"
                            activity.binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_original_pic_func)
                        }else{
                            activity.binding.tvOriginalPic.text = "查看原图"
                            activity.binding.ivOriginalPic.setBackgroundResource(R.drawable.ic_thumb_pic_func)
                        }
                    }
                }
                if (list[activity.currItemPosition].isAd) {
                    activity.binding.ivBack.visibility = View.GONE
                    activity.binding.llMenu.visibility = View.GONE
                    activity.binding.tvDownload.visibility = View.GONE
                } else {
                    activity.binding.ivBack.visibility = View.VISIBLE
                    when(list[activity.currItemPosition].wallType){
                        6->{activity.binding.tvDownload.visibility = View.VISIBLE}
                        1, 2, 3, 4, 5, 7, 13->{activity.binding.llMenu.visibility = View.VISIBLE}
                    }
                }

            }
        }
    }
}
