/*
 * Runs a full-screen, non-cancelable walkthrough that pages horizontally through a short list of
 * wallpapers, one per page. The wallpaper ids come from the stored guide list when that list is
 * non-empty, and otherwise from a remote config request. Either way, getWallpaperList fills the
 * inner adapter, and a failure at any step closes the dialog. Each page lets the user skip, go to
 * the next page or open the wallpaper's detail screen. onShow fires once setup finishes, and
 * onDismiss fires on every close made through dismissAllowingStateLoss, so the host must assign
 * both before showing the dialog.
 */
package com.welsatec.cloudwpfun.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.DialogWpGuideBinding
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseDialogFragment
import com.welsatec.cloudwpfun.ui.base.loadRoundRect
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.widget.SmoothLinearLayoutManager
import com.welsatec.cloudwpfun.widget.image.BlurTransformation

/**
 * 安装壁纸引导
 */
class WPGuideDialog : BaseDialogFragment() {

    private lateinit var binding: DialogWpGuideBinding

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Created in onViewCreated; because the field is nullable, the safe calls in the request
     * callbacks simply do nothing if it is unset.
     */
    private var guideAdapter: GuideAdapter? = null
    private val TAG: String = "WPGuideDialog"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before the content view exists, since window features cannot be requested
        // afterwards.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogWpGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val win = dialog?.window
        // With no window, every window setting is skipped, but setCancelable below still applies.
        if (win != null) {
            win.decorView.setPadding(0, 0, 0, 0)
            val params = win.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            // An opaque fill covers the screen behind the guide, and the translucent status flag
            // lets that fill run under the status bar.
            win.setBackgroundDrawable(ColorDrawable(Color.parseColor("#ff22272F")))
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Full-screen immersive layout with the navigation bar hidden
            win.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        }
        // Back presses and outside touches cannot close the guide; in this class it closes only
        // through the page buttons or a failed load.
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Horizontal, non-reversed list; with the PagerSnapHelper attached below, each swipe
        // settles on exactly one page.
        layoutManager = SmoothLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        binding.guideRv.setLayoutManager(layoutManager)
        guideAdapter = GuideAdapter(R.layout.item_guide)
        // Taps on the item as a whole do nothing; only the child views registered on the next line
        // react.
        guideAdapter?.setOnItemClickListener { baseQuickAdapter, view, i ->
        }
        // Child clicks are delivered only for views whose ids are registered here.
        guideAdapter?.addChildClickViewIds(R.id.tv_jump, R.id.tv_next, R.id.tv_setup)
        guideAdapter?.setOnItemChildClickListener { adapter, v, position ->
            when (v.id) {
                R.id.tv_next -> {
                    when (position) {
                        // On the last page, next closes the guide. For example, with 3 items,
                        // position 2 dismisses, while positions 0 and 1 scroll to 1 and 2.
                        adapter.data.size - 1 -> {
                            dismissAllowingStateLoss()
                        }
                        else -> {
                            binding.guideRv.smoothScrollToPosition(position + 1)
                        }
                    }
                }
                R.id.tv_setup -> {
                    (adapter.data[position] as SourceListResult?)?.let { item ->
                        val data = CategoryData(item.cateId, item.wallType, item.category)
                        // wallType 1 opens PicDetailActivity2 and any other value opens
                        // DynamicDetailActivity; both receive the item as result plus a
                        // CategoryData built from its cateId, wallType and category.
                        if (item.wallType == 1) {
                            val intent = Intent(v.context, PicDetailActivity2::class.java)
                            intent.putExtra("category", data)
                            intent.putExtra("result", item)
                            startActivity(intent)
                        } else {
                            val intent = Intent(v.context, DynamicDetailActivity::class.java)
                            intent.putExtra("result", item)
                            intent.putExtra("category", data)
                            startActivity(intent)
                        }
                        // The app-wide flag is set before dismissing, so it is already true when
                        // onDismiss fires.
                        FzApp.instance.isClickSetup = true
                        dismissAllowingStateLoss()
                    }

                }
                R.id.tv_jump -> {
                    dismissAllowingStateLoss()
                }
            }

        }
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.guideRv)
        binding.guideRv.adapter = guideAdapter
        // A non-empty stored id list skips the remote lookup entirely.
        val guideWps = FzPref.guideWpList
        if (guideWps.isNotEmpty()) {
            getWallpaperList(guideWps)
        } else {
            // This is the fallback path: the configInfo of the first result entry becomes the id
            // string. A null response, a non-zero errorCode, a null value or a request error
            // closes the dialog.
            val disposable = CommonRepo.getCommonConfigs("1", "73")
                .subscribe({
                    if (it != null) {
                        if (it.errorCode == 0) {
                            val guideWps = it.result?.get(0)?.configInfo
                            if (guideWps != null) {
                                getWallpaperList(guideWps)
                            } else {
                                dismissAllowingStateLoss()
                            }
                        } else {
                            dismissAllowingStateLoss()
                        }
                    } else {
                        dismissAllowingStateLoss()
                    }
                }, {
                    dismissAllowingStateLoss()
                })
            addRequest(disposable)
        }
        // Fires right after setup, before any request has answered, so the host is told of the
        // show even if a failed load closes the dialog moments later.
        onShow?.invoke()
    }

    private fun getWallpaperList(guideWps: String) {
        // Fetches the wallpapers for the id string; a null response, a non-zero errorCode, a null
        // result or a request error each closes the dialog.
        val disposable = PicRepo.getWallpaperByIds(guideWps, 1, 10).subscribe({
            if (it != null) {
                if (it.errorCode == 0) {
                    val result = it.result
                    if (result != null) {
                        // The list is cleared before the new items are set. The elvis branch
                        // dismisses only when guideAdapter is null, because setList returns Unit
                        // whenever it runs.
                        guideAdapter?.setList(null)
                        guideAdapter?.setList(result) ?: dismissAllowingStateLoss()
                    } else {
                        dismissAllowingStateLoss()
                    }
                } else {
                    dismissAllowingStateLoss()
                }
            } else {
                dismissAllowingStateLoss()
            }
        }, {
            dismissAllowingStateLoss()
        })
        addRequest(disposable)
    }

    /**
     * All of this class's closes pass through here, so onDismiss fires after the base dismissal on
     * each call; a close that does not go through this method does not fire it.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        onDismiss?.invoke()
    }

    /**
     * onShow is read once in onViewCreated, and onDismiss is read on every
     * dismissAllowingStateLoss call.
     */
    var onShow: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    /**
     * Binds one wallpaper per page: a blurred background and a rounded foreground drawn from the
     * same URL, plus button labels that depend on whether the page is the last one.
     */
    private inner class GuideAdapter(layoutId: Int) :
        BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutId) {
        override fun convert(helper: BaseViewHolder, item: SourceListResult) {
            val photoView = helper.getView<ImageView>(R.id.img_center)
            val imgBlurBg = helper.getView<ImageView>(R.id.img_blur_bg)
            val tvNext = helper.getView<TextView>(R.id.tv_next)
            val tvJump = helper.getView<TextView>(R.id.tv_jump)
            val context = helper.itemView.context
            // Images load only when isValidContextForGlide accepts the context; the labels further
            // down are set in either case.
            if (isValidContextForGlide(context)) {
                // wallType 1 uses detailUrl and any other value uses coverUrl; a null URL leaves
                // both image views showing whatever they held before.
                if (item.wallType == 1) {
                    item.detailUrl?.let {
                        Glide.with(context)
                            .load(it)
                            .placeholder(R.drawable.pic_list_default_corner)
                            .error(R.drawable.pic_list_default_corner)
                            .apply(
                                RequestOptions.bitmapTransform(
                                    BlurTransformation(
                                        this@WPGuideDialog.mContext,
                                        10,
                                        10
                                    )
                                )
                            )
                            .into(imgBlurBg)
                        // The same URL is drawn sharp with rounded corners on top of the blurred
                        // copy.
                        photoView.loadRoundRect(it, 20)

                    }
                } else {
                    item.coverUrl?.let {
                        // The same blurred background request as above, made through GlideApp.
                        GlideApp.with(context)
                            .load(it)
                            .placeholder(R.drawable.pic_list_default_corner)
                            .error(R.drawable.pic_list_default_corner)
                            .apply(
                                RequestOptions.bitmapTransform(
                                    BlurTransformation(
                                        this@WPGuideDialog.mContext,
                                        10,
                                        10
                                    )
                                )
                            )
                            .into(imgBlurBg)
                        photoView.loadRoundRect(it, 20)
                    }
                }
            }
            // On the last position, the next button gets the final label and skip is hidden;
            // INVISIBLE keeps its space, so the row does not shift. For example, with 3 items,
            // only position 2 shows the final label.
            if (helper.adapterPosition == data.size - 1) {
                tvNext.text = "进入首页"
                tvJump.visibility = View.INVISIBLE
            } else {
                tvNext.text = "下一个"
                tvJump.visibility = View.VISIBLE
            }
        }
    }
}
