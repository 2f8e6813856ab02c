/*
 * Shows the locally stored videos or pictures in a two-column grid, choosing which from the "type"
 * argument: 0 for videos from VideoHelper, 1 for pictures from PictureHelper. onViewCreated builds
 * only the matching adapter. onResume reloads the whole list each time the fragment comes back to
 * the foreground. Tapping a row copies its stored fields into a SourceListResult and a
 * CategoryData and opens a detail activity with both as Serializable extras. Load-more is switched
 * on, but its listener is empty and every load ends it at once.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.FragmentUnlockListBinding
import com.welsatec.cloudwpfun.db.Picture
import com.welsatec.cloudwpfun.db.PictureHelper
import com.welsatec.cloudwpfun.db.Video
import com.welsatec.cloudwpfun.db.VideoHelper
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView

import java.io.Serializable

import yuluyao.frog.Divider

class UnlockListFragment : BaseFragment() {
    private val TAG = "UnlockListFragment"
    companion object {
        /**
         * The value is stored under "type", which onViewCreated reads back. Any value other than 0
         * or 1 leaves no adapter set, so the grid stays blank.
         */
        fun newInstance(type: Int): UnlockListFragment {
            val args = Bundle()
            val fragment = UnlockListFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentUnlockListBinding

    /**
     * Lazy, so each helper is built on its first use in a load method, not when the fragment is
     * constructed.
     */
    private val pictureHelper by lazy {
        PictureHelper(mContext)
    }
    private val videoHelper by lazy {
        VideoHelper(mContext)
    }

    /**
     * Set in onViewCreated before onResume reads it, so the branch in onResume always sees the
     * value from the arguments.
     */
    private var type =0

    private var picAdapter : PicAdapter?=null
    private var videoAdapter: VideoAdapter?=null
    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUnlockListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A bundle without the key gives 0, the video list. If there is no arguments bundle at
        // all, the !! throws.
        type = arguments?.getInt("type", 0)!!
        Log.d(TAG, "type: $type")
        // The loading view serves as the adapter's empty view until the first load. The empty view
        // is swapped in only when a load finds no rows.
        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext).apply {
            setErrorText("暂时没有已解锁的壁纸哦！")
        }
        binding.rv.layoutManager = GridLayoutManager(mContext,2)
        // Only one adapter is created. The other stays null, so the ?. calls in the other load
        // method do nothing.
        if (type == 0) {
            initVideoAdapter()
        }else if (type == 1) {
            initPictureAdapter()
        }
    }

    override fun onResume() {
        super.onResume()
        if (type == 0) {
            loadVideo()
        } else if (type == 1) {
            loadPicture()
        }
    }


    private fun initVideoAdapter() {
        videoAdapter = VideoAdapter(R.layout.item_video_list)
        loadingView?.let { videoAdapter?.setEmptyView(it) }
        // All rows arrive in one call from loadVideo, so the listener has no work. loadMoreEnd in
        // the load method marks the end.
        videoAdapter?.loadMoreModule?.setOnLoadMoreListener {  }
        videoAdapter?.loadMoreModule?.isAutoLoadMore = true
        // With this false, a list shorter than the screen does not trigger load-more on its own.
        videoAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        val divider = Divider(8f)
        binding.rv.addItemDecoration(divider)
        binding.rv.adapter = videoAdapter
        // The stored picId becomes the result's id. The category carries only categoryId from the
        // row, with type 2, an empty name and display order 0.
        videoAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as Video
            val result = SourceListResult()
            result.id = data.picId
            result.thumbUrl = data.thumbUrl
            result.coverUrl = data.coverUrl
            result.thumbVideoUrl = data.thumbVideoUrl
            result.videoUrl = data.videoUrl
            val category = CategoryData(data.categoryId,2,"",displayOrder = 0)
            val intent = Intent(mContext, DynamicDetailActivity::class.java)
            // The casts select the Serializable overload of putExtra.
            intent.putExtra("result", result as Serializable)
            intent.putExtra("category", category as Serializable)
            startActivity(intent)
        }
    }

    private fun loadVideo(){
        val videoList = videoHelper.getVideoList()
        Log.d(TAG, "loadVideo: ${videoList.size}")
        if (videoList.size>0){
            // Clearing first means each onResume replaces the shown rows instead of appending to
            // them.
            videoAdapter?.setList(null)
            videoAdapter?.setList(videoList)
            // Marks that no further pages exist, so the empty load-more listener is not expected
            // to run.
            videoAdapter?.loadMoreModule?.loadMoreEnd()
        }else {
            // Swaps the loading view for the message set in onViewCreated, so the user sees text
            // instead of a spinner.
            emptyView?.let { videoAdapter?.setEmptyView(it) }
            videoAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }


    private fun initPictureAdapter() {
        picAdapter = PicAdapter(R.layout.item_pic_list)
        loadingView?.let { picAdapter?.setEmptyView(it) }
        picAdapter?.loadMoreModule?.setOnLoadMoreListener {  }
        picAdapter?.loadMoreModule?.isAutoLoadMore = true
        picAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        val divider = Divider(8f)
        binding.rv.addItemDecoration(divider)
        binding.rv.adapter = picAdapter

        picAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as Picture
            val result = SourceListResult()
            result.id = data.picId
            result.thumbUrl = data.thumbUrl
            result.detailUrl = data.detailUrl
            result.oriImage = data.oriImage
            // Same mapping as the video click, but with category type 1. The picture fields copied
            // are detailUrl and oriImage, not the video URLs.
            val category = CategoryData(data.categoryId,1,"",displayOrder = 0)
            val intent = Intent(view.context, PicDetailActivity::class.java)
            intent.putExtra("result", result as Serializable)
            intent.putExtra("category", category as Serializable)
            startActivity(intent)

        }
    }

    private fun loadPicture(){
        val picList = pictureHelper.getPicList()
        Log.d(TAG, "loadPicture: ${picList.size}")
        if (picList.size>0){
            picAdapter?.setList(null)
            picAdapter?.setList(picList)
            picAdapter?.loadMoreModule?.loadMoreEnd()
        }else {
            emptyView?.let { picAdapter?.setEmptyView(it) }
            picAdapter?.loadMoreModule?.loadMoreEnd()
        }
    }


    private inner class VideoAdapter(layoutResId: Int) : BaseQuickAdapter<Video, BaseViewHolder>(layoutResId),LoadMoreModule{
        /**
         * Runs for each bound row. Glide decodes the thumbnail at 486x810, center-crops it, then
         * rounds the corners; cropping first means the corners are rounded on the final frame. The
         * radius is 10 dp converted with the system density, so density 3 gives 30 px. The
         * placeholder also serves as the error image.
         */
        override fun convert(holder: BaseViewHolder, item: Video) {
            val thumbUrl = item.thumbUrl
            if (isValidContextForGlide(holder.itemView.context)) {
                Glide.with(holder.itemView.context)
                    .load(thumbUrl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 810)
                    .transform(MultiTransformation(
                        CenterCrop(),
                        RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                    ))
                    .into(holder.getView<ImageView>(R.id.pic_img))
            }
        }
    }

    private inner class PicAdapter(layoutResId: Int) : BaseQuickAdapter<Picture, BaseViewHolder>(layoutResId),LoadMoreModule{
        /**
         * Does the same work as the video adapter through GlideApp, and skips the load entirely
         * when thumbUrl is null.
         */
        override fun convert(holder: BaseViewHolder, item: Picture) {
            if (isValidContextForGlide(holder.itemView.context)) {
                Log.d(TAG, "convert: ${item.thumbUrl}")
                val thumbUrl = item.thumbUrl
                if (thumbUrl != null && isValidContextForGlide(holder.itemView.context)) {
                    GlideApp.with(holder.itemView.context)
                        .load(thumbUrl)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 810)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                            )
                        )
                        .into(holder.getView<ImageView>(R.id.pic_img))
                }

            }
        }
    }


}
