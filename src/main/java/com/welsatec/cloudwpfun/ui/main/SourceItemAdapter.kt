/*
 * Feeds a RecyclerView with one mixed list of content cards, native ad cards and special promo
 * cards, all kept in the public data list. getItemViewType maps each SourceListResult to a view
 * type. onCreateViewHolder inflates the matching ViewBinding, and onBindViewHolder switches on
 * that same type to call a per-layout bind method, so each bind method can cast holder.binding to
 * its own class. Content cards share one routine: a rounded cover and a circular avatar loaded
 * with Glide, then title, collect icon, count and badges, with taps sent to the nullable
 * callbacks. Collect taps go to small per-layout handler classes that change the item in place
 * before calling onCollect.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.util.DownloadConfirmHelper
import com.welsatec.cloudwpfun.databinding.SourceItemAdBinding
import com.welsatec.cloudwpfun.databinding.SourceItemAdSearchBinding
import com.welsatec.cloudwpfun.databinding.SourceItemAvatarBinding
import com.welsatec.cloudwpfun.databinding.SourceItemAvatarDiyBinding
import com.welsatec.cloudwpfun.databinding.SourceItemCallingQqBinding
import com.welsatec.cloudwpfun.databinding.SourceItemCallingWechatBinding
import com.welsatec.cloudwpfun.databinding.SourceItemChargeBinding
import com.welsatec.cloudwpfun.databinding.SourceItemDynamicBinding
import com.welsatec.cloudwpfun.databinding.SourceItemFaceBinding
import com.welsatec.cloudwpfun.databinding.SourceItemFaceGlobalBinding
import com.welsatec.cloudwpfun.databinding.SourceItemPicBinding
import com.welsatec.cloudwpfun.databinding.SourceItemPicTemplateBinding
import com.welsatec.cloudwpfun.databinding.SourceItemPuzzleBinding
import com.welsatec.cloudwpfun.databinding.SourceItemSpeBinding
import com.welsatec.cloudwpfun.http.bean.HomePop
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.loadRoundRect
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.widget.image.RoundedCornersTransform
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.widget.NativeAdContainer

/**
 * Holds no selection or paging state of its own. Per-card state lives on the SourceListResult
 * objects in data, and bind methods and click handlers change them directly: isCollect, useNum,
 * needShowAd and the two ad lists.
 */
class SourceItemAdapter: RecyclerView.Adapter<SourceItemAdapter.SourceItemHolder>() {

    companion object {
        const val TAG = "SourceItemAdapter"
    }

    /**
     * Backing list, exposed as a mutable ArrayList. Nothing in this adapter calls a notify method,
     * so whoever adds, removes or replaces entries must notify the adapter. getItemCount returns
     * its size, and getItemViewType and onBindViewHolder both index it by adapter position.
     */
    val data = arrayListOf<SourceListResult>()

    /**
     * Called with the bound item when the root of a content card is tapped. It is invoked
     * null-safely, so while it is unset the tap does nothing. Ad and special cards never call it.
     */
    var onItemClick: ((SourceListResult)->Unit)? = null
    /**
     * Receives the wall type, the wall id, the category id and the new selected state after the
     * card has already updated its own icon and count.
     */
    var onCollect: ((wallType: Int, itemId: String, cateId: String, collected: Boolean) ->Unit)? = null
    /**
     * Receives the item's specialContent when a special card (view type 103) is tapped; onBindSpe
     * requires that value to be non-null.
     */
    var onSpecialClick: ((HomePop)->Unit)? = null

    /**
     * Receives the ad object of a feed ad card (view type 101) when the SDK's event listener
     * reports a click. Search-page ad cards never call it.
     */
    var onAdClick: ((NativeUnifiedADData) -> Unit)? = null

    /**
     * Flags are checked in a fixed order, so an item marked both isAd and isSpecial becomes 101,
     * not 103. Only when none of the three flags is set does wallType become the view type; for
     * example, wallType 6 gives view type 6 and the avatar layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        if (item.isAd) return 101
        if (item.isAdInSearch) return 102
        if (item.isSpecial) return 103
        // wallType is used as the view type unchanged, so it must not collide with 101, 102 or
        // 103, or ordinary content would be given the ad or special layouts.
        return item.wallType
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item view itself. A type
     * with no listed branch, such as 8, falls back to the dynamic layout. onBindViewHolder has no
     * branch for such a type, so that card keeps its layout defaults.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = when(viewType) {
            1 -> SourceItemPicBinding.inflate(inflater, parent, false)
            2 -> SourceItemDynamicBinding.inflate(inflater, parent, false)
            3 -> SourceItemChargeBinding.inflate(inflater, parent, false)
            // Types 4 and 5 inflate the same face layout. RecyclerView still pools their holders
            // apart because the view types differ, and onBindFace tells them apart through
            // wallType to choose the mask image.
            4 -> SourceItemFaceBinding.inflate(inflater, parent, false)
            5 -> SourceItemFaceBinding.inflate(inflater, parent, false)
            6 -> SourceItemAvatarBinding.inflate(inflater, parent, false)
            7 -> SourceItemCallingWechatBinding.inflate(inflater, parent, false)//微信来电秀
            9 -> SourceItemPicTemplateBinding.inflate(inflater, parent, false)
            10 -> SourceItemCallingQqBinding.inflate(inflater, parent, false)//QQ来电秀
            11 -> SourceItemPuzzleBinding.inflate(inflater, parent, false)
            12 -> SourceItemAvatarDiyBinding.inflate(inflater, parent, false)
            13 -> SourceItemFaceGlobalBinding.inflate(inflater, parent, false)

            101 -> {//广告
                SourceItemAdBinding.inflate(inflater, parent, false)
            }
            102 -> {//搜索页广告
                SourceItemAdSearchBinding.inflate(inflater, parent, false)
            }
            103 -> {//特殊元素
                SourceItemSpeBinding.inflate(inflater, parent, false)
            }
            else -> SourceItemDynamicBinding.inflate(inflater, parent, false)
        }
        return SourceItemHolder(binding)
    }

    /**
     * Each bind method sets the text, icons and visibility again and registers fresh click
     * handlers that capture the current item. This is needed because holders are recycled across
     * positions and would otherwise keep a previous item's state.
     */
    override fun onBindViewHolder(holder: SourceItemHolder, position: Int) {
        val item = data[position]
        // Switches on the type the holder was created with. That keeps the bind method's cast in
        // step with the binding that onCreateViewHolder actually inflated.
        when(holder.itemViewType) {
            1 -> onBindPic(holder, item)
            2 -> onBindDynamic(holder, item)
            3 -> onBindCharge(holder, item)
            4 -> onBindFace(holder, item)
            5 -> onBindFace(holder, item)
            6 -> onBindAvatar(holder, item)
            7 -> onBindCallingWechat(holder, item)//微信来电秀
            10 -> onBindCallingQQ(holder, item)//QQ来电秀
            9 -> onBindPicTemplate(holder, item)
            11 -> onBindPuzzle(holder, item)
            12 -> onBindAvatarDIY(holder, item)
            13 -> onBindFaceGlobal(holder, item)

            101 -> onBindAd(holder, item)//广告
            102 -> onBindAdSearch(holder, item)//搜索页广告
            103 -> onBindSpe(holder, item)//特殊元素

            else -> {}
        }
    }

    /**
     * Keeps only the generic ViewBinding. Each bind method casts it back to its concrete class, so
     * onCreateViewHolder and onBindViewHolder must agree on every view type, or the cast throws
     * ClassCastException.
     */
    class SourceItemHolder(val binding: ViewBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * Ad and special entries are counted too, since each takes a position like a content item.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    //广点通
    private fun onBindAd(holder: SourceItemHolder, item: SourceListResult) {
        // Binds a feed native ad (type 101). Title and description come straight from the ad
        // object. bindAdToView gets gdtContainer and a click list whose only view is
        // adsParentLayout.
        val vb = holder.binding as SourceItemAdBinding
        // item.ad!! throws if an item flagged isAd carries no ad, so whatever builds the list must
        // set both together.
        val ad: NativeUnifiedADData = item.ad!!
        vb.tvAdsTitle.text = ad.title
        vb.tvAdsDesc.text = ad.desc
        // gdtContainer is cast to NativeAdContainer, so the layout must declare that widget type
        // for this id.
        ad.bindAdToView(holder.itemView.context, vb.gdtContainer as NativeAdContainer, null, listOf(vb.adsParentLayout))

        // adPatternType 2 takes the video branch: the static cover is hidden and the SDK media
        // view shown. Each branch sets both visibilities, because a recycled holder may last have
        // shown the other kind of ad.
        if (ad.adPatternType == 2) {
            vb.imageAdsCover.visibility = View.GONE
            vb.gdtMediaView.visibility = View.VISIBLE
            // Video options for the feed card: start muted, show a cover image and a horizontal
            // progress bar, allow the detail page with sound, and turn off the user control
            // gestures. The value given to setAutoPlayPolicy is passed to the SDK unchanged.
            val option = VideoOption.Builder().setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)//显示横向进度条
                .setEnableDetailPage(true)
                .setEnableUserControl(false)//关闭经典控制条显示/隐藏手势
                .setDetailPageMuted(false)
                .build()
            // bindMediaView takes a listener, but every callback here is empty, so loading,
            // playback, completion and errors leave the card unchanged.
            ad.bindMediaView(vb.gdtMediaView, option, object: NativeADMediaListener {
                override fun onVideoInit() {
                }

                override fun onVideoLoading() {
                }

                override fun onVideoReady() {
                }

                override fun onVideoLoaded(videoDuration: Int) {
                }

                override fun onVideoStart() {
                }

                override fun onVideoPause() {
                }

                override fun onVideoResume() {
                }

                override fun onVideoCompleted() {
                }

                override fun onVideoError(p0: com.qq.e.comm.util.AdError?) {
                }

                override fun onVideoStop() {
                }

                override fun onVideoClicked() {
                }

            })
        } else {
            // Image ads hide the media view and load imgUrl into the cover with loadRoundRect, but
            // only when isValidContextForGlide accepts the item view's context.
            vb.gdtMediaView.visibility = View.GONE
            vb.imageAdsCover.visibility = View.VISIBLE
            if (isValidContextForGlide(holder.itemView.context)) {
                vb.imageAdsCover.loadRoundRect(ad.imgUrl, 10)
            }
        }
        // The shared download-confirm listener from DownloadConfirmHelper is set again on every
        // bind, the same one the search-ad path uses.
        ad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)

        // Only onADClicked has a body. Exposure, error and status-change events are ignored.
        ad.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
            }

            override fun onADClicked() {
                // Reads item.ad again at click time instead of using the captured local ad.
                onAdClick?.invoke(item.ad!!)
            }

            override fun onADError(error: com.qq.e.comm.util.AdError?) {
            }

            override fun onADStatusChanged() {
            }

        })
    }

    /**
     * Binds a search-page ad slot (type 102) that can show one ad from gdtAdList and one from
     * ttAdList. Each bind uses up the head of every non-empty list, so binding the same item again
     * later takes the next ad in line. An item whose two lists are empty leaves the container
     * holding whatever it showed before.
     */
    private fun onBindAdSearch(holder: SourceItemHolder, item: SourceListResult) {
        // Captured by the media listener below. It starts true and turns false for a non-video ad
        // or when the video reports an error, and that switches which code adds the view.
        var loadSucc = true
        val b = holder.binding as SourceItemAdSearchBinding
        // The safe cast makes this a no-op under other layout managers. Under a
        // StaggeredGridLayoutManager, the ad card spans every column.
        val lp = holder.itemView.layoutParams as?StaggeredGridLayoutManager.LayoutParams
        if (lp != null) {
            lp.isFullSpan = true
        }

        val gdtAdList = item.gdtAdList
        if (gdtAdList != null && gdtAdList.size > 0) {
            // Old views are cleared before a new GDT ad is placed, because a recycled holder may
            // still show a previous ad.
            if (b.container.childCount > 0) b.container.removeAllViews()
            // Only the list's head is used in one bind, and it gets the download-confirm listener
            // before any rendering starts.
            val firstAd = gdtAdList[0]
            firstAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)

            // A video ad (pattern 2) is not added yet. A media listener is set and the video
            // preloaded, and onVideoReady adds and renders it later. Any other pattern sets
            // loadSucc false, so the block below adds and renders it at once.
            if (firstAd.boundData.adPatternType == 2) {//视频广告需要绑定监听
                firstAd.setMediaListener(object : NativeExpressMediaListener {
                    override fun onVideoInit(view: NativeExpressADView?) {
                    }

                    override fun onVideoLoading(view: NativeExpressADView?) {
                    }

                    override fun onVideoCached(view: NativeExpressADView?) {
                    }

                    override fun onVideoReady(view: NativeExpressADView?, duration: Long) {
                        // The view is added only if no error has been seen. The ad is then dropped
                        // from gdtAdList with removeFirstOrNull, which does nothing on an empty
                        // list.
                        if (loadSucc) {
                            b.container.addView(firstAd)
                            firstAd.render()
                            gdtAdList.removeFirstOrNull()
                        }
                    }

                    override fun onVideoStart(view: NativeExpressADView?) {
                    }

                    override fun onVideoPause(view: NativeExpressADView?) {
                    }

                    override fun onVideoComplete(view: NativeExpressADView?) {
                    }

                    override fun onVideoError(view: NativeExpressADView?, error: com.qq.e.comm.util.AdError?) {
                        // On error the slot is cleared, the ad destroyed and taken out of the
                        // list. Setting loadSucc false also stops a later onVideoReady from adding
                        // it.
                        loadSucc = false
                        b.container.removeAllViews()
                        firstAd.destroy()
                        gdtAdList.removeFirstOrNull()
                    }

                    override fun onVideoPageOpen(view: NativeExpressADView?) {
                    }

                    override fun onVideoPageClose(view: NativeExpressADView?) {
                    }
                })
                // Preloading starts only while loadSucc is still true, that is, unless an error
                // callback has already run.
                if (loadSucc) firstAd.preloadVideo()
            } else {
                loadSucc = false
            }
            // Immediate path, reached for non-video ads: the view is added and rendered, then
            // removed from the head of gdtAdList with removeAt(0), which needs the list to be
            // non-empty here.
            if (!loadSucc) {
                b.container.addView(firstAd)
                firstAd.render()
                gdtAdList.removeAt(0)
            }
        }

        //穿山甲广告
        item.ttAdList?.let {
            // Ad from the second network: the first entry gets an interaction listener and is
            // rendered, then removed from ttAdList right after render() is called, before the
            // outcome is known.
            if (it.size > 0) {
                val firstAd = it[0]
                firstAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener{
                    override fun onAdClicked(view: View?, type: Int) {
                        // needShowAd records the outcome on the item: false after a click or a
                        // failed render, true once a render succeeds.
                        item.needShowAd = false
                    }

                    override fun onAdShow(view: View?, type: Int) {
                    }

                    override fun onRenderFail(view: View?, msg: String?, code: Int) {
                        item.needShowAd = false
                    }

                    // On success the rendered view replaces every child of the container,
                    // including any GDT ad already placed there.
                    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                        b.container.run {
                            removeAllViews()
                            addView(view)
                            item.needShowAd = true
                        }
                    }
                })
                firstAd.render()
                it.removeAt(0)
            }
        }
    }

    //bind pic
    private fun onBindPic(
        holder: SourceItemAdapter.SourceItemHolder,
        item: SourceListResult
    ) {
        // Binds a picture card (type 1). Images load only when isValidContextForGlide accepts the
        // item view's context and thumbUrl is non-null. A null thumbUrl therefore skips both the
        // cover and the avatar request.
        val binding = holder.binding as SourceItemPicBinding
        if (isValidContextForGlide(holder.itemView.context)) {
            val thumbnail = item.thumbUrl
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                // Corner radius is 10 multiplied by the system display density. For example,
                // density 3.0 gives 30 pixels. Every content binder uses the same conversion.
                val density = Resources.getSystem().displayMetrics.density

                // The cover goes through RoundedCornersTransform with that radius, and the
                // placeholder and error image are both the default list drawable.
                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.picImg)

                // The avatar is loaded from headimgurl and cropped to a circle.
                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }

        // The title text is set even when empty. The view is hidden for a null or empty title,
        // which takes that row out of the card layout.
        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        // The icon is set from item.isCollect on every bind. After a tap, the collect handler
        // keeps isCollect, the icon and the count in step.
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        // The count text is getPicCount(useNum) followed by a fixed suffix.
        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        //on collect
        binding.btnCollect.onSingleClick(PicCollectClick(item, holder, binding, this))

        // picVip shows when useAccess is not 1, and tvBought when haveBuyWall is true, but each
        // only while commonAdEnabled() returns true. icXf shows for paperSource 3.
        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            // The item object itself is handed over, so the receiver sees any isCollect or useNum
            // change already made by the collect handler.
            onItemClick?.invoke(item)
        }
    }

    /**
     * Toggles the collect button on a picture card. It updates the shown count and the item's
     * useNum on the spot, then reports the change to onCollect. It flips item.isCollect and
     * mirrors the new state on the button's selected flag.
     */
    private class PicCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemPicBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        /**
         * Example: isCollect false and useNum 12 become isCollect true and useNum 13. The icon
         * switches to ic_collect_1, the text shows getPicCount(13), and onCollect gets wallType,
         * id, cateId and true. A second tap restores false and 12.
         */
        override fun invoke() {
            // The item's collected state is the source of truth for this toggle; the button's
            // selected state follows it.
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            // weChatCollect is just the new selected state. It picks the icon and the sign of the
            // count change.
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                // No lower bound is applied here: uncollecting a collected item whose useNum is 0
                // leaves useNum at -1.
                collectCount -= 1
            }
            // useNum is written back so that a later bind of this item shows the changed count,
            // not the value it arrived with.
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            // A null id or cateId reaches onCollect as an empty string through orEmpty.
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    //bind dynamic
    private fun onBindDynamic(
        holder: SourceItemAdapter.SourceItemHolder,
        item: SourceListResult
    ) {
        // Binds a dynamic card, used for type 2 and for any type without a listed layout. Unlike
        // the picture binder, it does not test thumbUrl for null: both image requests start
        // whenever the context passes isValidContextForGlide, and thumbUrl goes to Glide as it is.
        val binding = holder.binding as SourceItemDynamicBinding
        val thumbnail = item.thumbUrl

        if (isValidContextForGlide(holder.itemView.context)) {
            val border = 10f
            val density = Resources.getSystem().displayMetrics.density

            Glide.with(holder.itemView.context)
                .load(thumbnail)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .transform(
                    RoundedCornersTransform(holder.itemView.context,
                        (border * density),
                        true,
                        true,
                        false,
                        false
                    )
                )
                .into(binding.picImg)

            Glide.with(holder.itemView.context)
                .load(item.headimgurl)
                .placeholder(R.drawable.ic_pic_list_default)
                .error(R.drawable.ic_pic_list_default)
                .transform(CircleCrop())
                .into(binding.ivAvatar)
        }

        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        // The handler runs the same toggle as on picture cards, but on the dynamic binding's
        // views.
        binding.btnCollect.onSingleClick(DynamicCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for dynamic cards. It flips item.isCollect, moves useNum by one in the same
     * direction, refreshes icon and count, then reports the new state. Example: a collected card
     * with useNum 5 becomes uncollected with 4.
     */
    private class DynamicCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemDynamicBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    //bind charge
    private fun onBindCharge(holder: SourceItemAdapter.SourceItemHolder, item: SourceListResult) {
        // Binds a charge card (type 3). The cover, avatar, title, collect and badge steps match
        // the picture card, including the null-thumbUrl check that gates both images.
        val binding = holder.binding as SourceItemChargeBinding

        if (isValidContextForGlide(holder.itemView.context)) {
            val thumbnail = item.thumbUrl
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }

        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        binding.btnCollect.onSingleClick(ChargeCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for charge cards. A first tap on an uncollected item with useNum 0 gives
     * useNum 1, and onCollect receives true.
     */
    private class ChargeCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemChargeBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    //bind face
    private fun onBindFace(holder: SourceItemAdapter.SourceItemHolder, item: SourceListResult) {

        // Binds a face card for types 4 and 5, loading the cover into pic instead of picImg.
        val binding = holder.binding as SourceItemFaceBinding
        if (isValidContextForGlide(holder.itemView.context)) {
            val thumbnail = item.thumbUrl
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }
        // The mask image is the only difference between the two types: wallType 4 uses
        // pic_wechat_mask and 5 uses pic_qq_mask. Other values leave the mask drawable as it was.
        when (item.wallType) {
            4 -> binding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
            5 -> binding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
        }


        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        binding.btnCollect.onSingleClick(FaceCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for face cards. Types 4 and 5 share it, so the wallType argument passed to
     * onCollect is what lets the receiver tell them apart.
     */
    private class FaceCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemFaceBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    //bind face global
    private fun onBindFaceGlobal(holder: SourceItemAdapter.SourceItemHolder, item: SourceListResult) {

        // Binds a type 13 card with the global face layout. It follows the face binder but never
        // sets a mask image.
        val binding = holder.binding as SourceItemFaceGlobalBinding
        if (isValidContextForGlide(holder.itemView.context)) {
            val thumbnail = item.thumbUrl
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }


        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        binding.btnCollect.onSingleClick(FaceGlobalCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for type 13 cards. It reports through onCollect with the item's wallType,
     * which is 13 for every item routed here.
     */
    private class FaceGlobalCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemFaceGlobalBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    //bind avatar
    private fun onBindAvatar(holder: SourceItemAdapter.SourceItemHolder, item: SourceListResult) {
        // Binds an avatar card (type 6). The cover comes from oriImage, not thumbUrl, and a null
        // oriImage skips both image requests.
        val binding = holder.binding as SourceItemAvatarBinding

        if (isValidContextForGlide(holder.itemView.context)) {//avatar
            val thumbnail = item.oriImage
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                // override(486, 486) asks Glide for a 486 by 486 pixel result, so the
                // rounded-corner transform is applied at that size rather than at the view's size.
                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 486)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }

        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        binding.btnCollect.onSingleClick(AvatarCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for avatar cards. For example, a collected card with useNum 100 becomes
     * uncollected with 99, and getPicCount(99) is shown.
     */
    private class AvatarCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemAvatarBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    //bind calling_wechat
    private fun onBindCallingWechat(
        holder: SourceItemAdapter.SourceItemHolder,
        item: SourceListResult
    ) {

        // Binds the type 7 calling card. Images, text, collect state and badges follow the face
        // binder, loading the cover into pic.
        val binding = holder.binding as SourceItemCallingWechatBinding
        if (isValidContextForGlide(holder.itemView.context)) {//calling
            val thumbnail = item.thumbUrl
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }
        when (item.wallType) {
            4 -> binding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
            5 -> binding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
        }


        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        binding.btnCollect.onSingleClick(CallingWechatCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for type 7 cards. It changes isCollect and useNum before reporting the new
     * selected state through onCollect.
     */
    private class CallingWechatCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemCallingWechatBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    //bind calling_qq
    private fun onBindCallingQQ(holder: SourceItemAdapter.SourceItemHolder, item: SourceListResult) {

        // Binds the type 10 calling card, mirroring the type 7 binder with its own layout.
        val binding = holder.binding as SourceItemCallingQqBinding
        if (isValidContextForGlide(holder.itemView.context)) {//calling
            val thumbnail = item.thumbUrl
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.pic)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }
        when (item.wallType) {
            4 -> binding.ivWechatMask.setImageResource(R.drawable.pic_wechat_mask)
            5 -> binding.ivWechatMask.setImageResource(R.drawable.pic_qq_mask)
        }


        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        binding.btnCollect.onSingleClick(CallingQqCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for type 10 cards. Two taps in a row return isCollect and useNum to where
     * they started, and each tap calls onCollect once.
     */
    private class CallingQqCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemCallingQqBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    /**
     * Binds a template card (type 9) from oriImage. A null oriImage skips both image requests.
     */
    private fun onBindPicTemplate(holder: SourceItemHolder, item: SourceListResult) {
        val binding = holder.binding as SourceItemPicTemplateBinding
        if (isValidContextForGlide(holder.itemView.context)) {
            val thumbnail = item.oriImage
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.picImg)

                // This avatar request sets no placeholder or error drawable, unlike the picture,
                // charge and face binders.
                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }

        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        //on collect
        binding.btnCollect.onSingleClick(PicTemplateCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for template cards. The order is the same as in the other handlers: item
     * state first, then icon and count text, then onCollect.
     */
    private class PicTemplateCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemPicTemplateBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    /**
     * Binds a puzzle card (type 11). Like the template card, it uses oriImage for the cover and
     * sets no placeholder for the avatar.
     */
    private fun onBindPuzzle(holder: SourceItemHolder, item: SourceListResult) {
        val binding = holder.binding as SourceItemPuzzleBinding
        if (isValidContextForGlide(holder.itemView.context)) {
            val thumbnail = item.oriImage
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }

        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }
        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        //on collect
        binding.btnCollect.onSingleClick(PuzzleCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for puzzle cards. The count shown after a tap is always the updated useNum
     * passed through getPicCount.
     */
    private class PuzzleCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemPuzzleBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    /**
     * Binds a type 12 card with the same steps as the avatar binder, including oriImage and the
     * 486 by 486 override.
     */
    private fun onBindAvatarDIY(holder: SourceItemHolder, item: SourceListResult) {
        val binding = holder.binding as SourceItemAvatarDiyBinding
        if (isValidContextForGlide(holder.itemView.context)) {//avatar
            val thumbnail = item.oriImage
            if (thumbnail != null && isValidContextForGlide(holder.itemView.context)) {
                val border = 10f
                val density = Resources.getSystem().displayMetrics.density

                GlideApp.with(holder.itemView.context)
                    .load(thumbnail)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .override(486, 486)
                    .transform(
                        RoundedCornersTransform(holder.itemView.context,
                            (border * density),
                            true,
                            true,
                            false,
                            false
                        )
                    )
                    .into(binding.picImg)

                Glide.with(holder.itemView.context)
                    .load(item.headimgurl)
                    .placeholder(R.drawable.ic_pic_list_default)
                    .error(R.drawable.ic_pic_list_default)
                    .transform(CircleCrop())
                    .into(binding.ivAvatar)
            }
        }

        binding.tvTitle.text = item.title
        binding.tvTitle.isVisible = !item.title.isNullOrEmpty()
        if (item.isCollect) {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
        } else {
            binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
        }

        binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"

        binding.btnCollect.onSingleClick(AvatarDiyCollectClick(item, holder, binding, this))

        binding.picVip.isVisible = item.useAccess != 1 && commonAdEnabled()
        binding.tvBought.isVisible = item.haveBuyWall && commonAdEnabled()
        binding.icXf.isVisible = item.paperSource == 3
        //on item click
        binding.root.onSingleClick {
            onItemClick?.invoke(item)
        }
    }

    /**
     * Collect toggle for type 12 cards. An uncollected item with useNum 7 becomes collected with
     * 8.
     */
    private class AvatarDiyCollectClick(
        val item: SourceListResult,
        val holder: SourceItemAdapter.SourceItemHolder,
        val binding: SourceItemAvatarDiyBinding,
        val host: SourceItemAdapter
    ): ()->Unit {
        override fun invoke() {
            binding.btnCollect.isSelected = !item.isCollect
            item.isCollect = binding.btnCollect.isSelected
            var collectCount = item.useNum
            val weChatCollect = binding.btnCollect.isSelected
            if (weChatCollect) {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
                collectCount += 1
            } else {
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                collectCount -= 1
            }
            item.useNum = collectCount
            binding.tvUsedCount.text = "${getPicCount(item.useNum)}人喜欢"
            host.onCollect?.invoke(item.wallType, item.id.orEmpty(), item.cateId.orEmpty(), binding.btnCollect.isSelected)
        }
    }

    /**
     * Binds a special card (type 103). It shows specialContent's guide image with the same
     * 10-times-density corner radius as the content cards.
     */
    private fun onBindSpe(holder: SourceItemHolder, item: SourceListResult) {
        val b = holder.binding as SourceItemSpeBinding
        GlideApp.with(holder.itemView.context)
            .load(item.specialContent?.guideImage)
            .placeholder(R.drawable.ic_pic_list_default)
            .error(R.drawable.ic_pic_list_default)
            .transform(RoundedCornersTransform(holder.itemView.context,
                (10f * Resources.getSystem().displayMetrics.density), true, true, false, false)
            )
            .into(b.ivSpecial)
        // The tap forwards specialContent with !!, so a special item must carry non-null
        // specialContent, or the tap throws a NullPointerException.
        b.root.onSingleClick { onSpecialClick?.invoke(item.specialContent!!) }
    }
}
