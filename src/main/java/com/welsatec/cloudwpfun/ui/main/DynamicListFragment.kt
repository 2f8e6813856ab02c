/*
 * Loads one category's items from PicRepo page by page into a two-column staggered grid, and for
 * non-members with list ads enabled mixes native ad slots from the Tencent or Kuaishou SDK into
 * each page. onViewCreated wires the adapter callbacks and requests page 1. lazyInit either loads
 * directly or fetches ads first through loadNativeAd, whose callbacks then call loadData. loadData
 * fills sourceAdapter.data, going through addAdToList and one of the two interleavers when ads
 * apply. page, sortType, mAdParam and the two ad caches with their consume counters are shared
 * across these calls. EventBus registration lives from onCreateView to onDestroyView, and a
 * RefreshCurrent event forces a reload with sortType 3.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.listXxlEnabled
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentDynamicListBinding
import com.welsatec.cloudwpfun.db.VideoCacheDb
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.RefreshCurrent
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.LazyFragment
import com.welsatec.cloudwpfun.ui.web.ExternalWebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.utils.WechatUtils
import com.welsatec.cloudwpfun.utils.isMember
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import yuluyao.frog.Divider

class DynamicListFragment : LazyFragment() {
    private lateinit var binding: FragmentDynamicListBinding
    /**
     * Next page number to request; loadData resets it to 1 on refresh and sets it to the requested
     * page plus one after each response that has a result.
     */
    private var page = 1
    /**
     * Also marks the last page: a response with fewer items than this turns load-more off.
     */
    private val PAGE_SIZE = 16

    /**
     * Lazy so mContext is read only on first use; it is written at most once per fragment
     * instance, with the first non-empty load-more page, and only when the table is empty.
     */
    private val videoCacheDb: VideoCacheDb by lazy { VideoCacheDb(mContext) }
    private val sourceAdapter = SourceItemAdapter()
    /**
     * Last Tencent ad the user clicked, set through the adapter's onAdClick; it is resumed in
     * onResume and destroyed in onDestroy.
     */
    private var clickNativeUnifiedAd: NativeUnifiedADData? = null
    /**
     * Sort order passed to getSourceList; it starts at 1 and only loadData changes it.
     */
    private var sortType = 1
    /**
     * Computed once in onViewCreated; lazyInit and loadData combine it with isMember() to decide
     * whether ads are fetched and slotted.
     */
    private var showListAd = false
    /**
     * Replaced by "DynamicListFragment-<category>" when a category is present, so log lines from
     * sibling category tabs can be told apart.
     */
    var TAG = "DynamicListFragment"
    /**
     * Set on the first non-empty load-more page and never cleared, so the cache insert is tried at
     * most once per instance.
     */
    private var isInsertData = false

    private var emptyView: EmptyView? = null
    private var loadingView: LoadingView? = null
    private var categoryData: CategoryData? = null
    /**
     * Index of the next unused entry in cachedAds; ksConsumeCount plays the same role for
     * ksCachedAds. Both are reset to 0 whenever either SDK delivers a new batch.
     */
    var consumedCount = 0
    var ksConsumeCount = 0
    /**
     * When either SDK delivers ads, both caches are cleared, so after a successful load only the
     * cache for the current source holds entries.
     */
    val cachedAds = CopyOnWriteArrayList<NativeUnifiedADData>()
    val ksCachedAds = CopyOnWriteArrayList<KsNativeAd>()

    /**
     * Null until loadNativeAd converts the ad config. While it is null, addAdToList adds items
     * without slots. Filled slots carry it as their adParam.
     */
    private var mAdParam: AdParam? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The EventBus registration here pairs with the unregister in onDestroyView, so a
        // recreated view registers again.
        binding = FragmentDynamicListBinding.inflate(inflater, container, false)
        EventBus.getDefault().register(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is off. Page 1 reloads come only from lazyInit, onResume,
        // onActivityResult and RefreshCurrent, while the swipe layout only triggers load-more.
        binding.swipeLayout.setEnableRefresh(false)
        binding.swipeLayout.setOnLoadMoreListener {
            load(false)
        }


        showListAd = commonAdEnabled() && adVersionEnabled() && listXxlEnabled()

        // Without a "category" argument nothing is wired: there is no adapter, no layout manager
        // and no load, so the fragment should be built with newInstance.
        if (arguments?.getSerializable("category") != null) {
            categoryData = arguments?.getSerializable("category") as CategoryData
            categoryData?.category?.let {
                TAG = "DynamicListFragment-$it"
                // The clicked ad is kept so that onResume and onDestroy can forward the fragment's
                // lifecycle to it.
                sourceAdapter.onAdClick = {
                    clickNativeUnifiedAd = it
                }
                sourceAdapter.onCollect = { wallType, wallId, categoryId, isCollect ->
                    collect(wallType, wallId, categoryId, isCollect)
                }
                // Every click records the statistic, but only items with wallType 2 open the
                // detail screen. Request code 9001 is matched in onActivityResult, which reloads
                // page 1 when the result is RESULT_OK.
                sourceAdapter.onItemClick = {
                    Mob.indexClickFuncStatistics(mContext)
                    if (it.wallType == 2) {
                        val intent = Intent(mContext, DynamicDetailActivity::class.java)
                        intent.putExtra("result", it)
                        intent.putExtra("category", categoryData)
                        startActivityForResult(intent, 9001)
                    }
                }

                // Dispatches on jumpType. 1 opens a mini program through WechatUtils with
                // miniproId and jumpUrl. 3 opens jumpUrl with ACTION_VIEW. 4 starts an activity of
                // this app named by jumpUrl. 5 loads jumpUrl in ExternalWebActivity. Any other
                // value does nothing beyond the two statistics calls.
                sourceAdapter.onSpecialClick = {
                    Mob.indexClickFuncStatistics(mContext)
                    Mob.click(mContext, false, "list_guide_click_jump")
                    when (it.jumpType) {
                        1 -> {
                            WechatUtils.jumpOtherApplet(it.miniproId, it.jumpUrl)
                        }

                        3 -> {
                            try {
                                val intent: Intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(it.jumpUrl)
                                )
                                // If no app can handle the URI, startActivity throws; the catch
                                // below turns that into a short toast instead of a crash.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                Toast.makeText(mContext, "打开失败，没找到对应程序", Toast.LENGTH_SHORT).show()

                            }
                        }

                        4 -> {
                            try {
                                // A null jumpUrl throws here, and the empty catch swallows it,
                                // just as it swallows a cast failure or a missing component below.
                                val jumpUrl = it.jumpUrl!!
                                // A jumpUrl containing "MainActivity" switches the hosting
                                // MainActivity to its member tab instead of starting anything; any
                                // other host makes the cast throw, and that exception is caught.
                                if (jumpUrl.contains("MainActivity")) {
                                    val index = jumpUrl.lastIndexOf("?=")
                                    val substring = jumpUrl.substring(index + 2)
                                    (activity as MainActivity).memberTabPerformClick()
                                } else {
                                    startActivity(Intent()
                                        .apply {
                                            // jumpUrl is used as the class name inside this app's
                                            // package, for example a fully qualified activity
                                            // class.
                                            component =
                                                ComponentName(mContext.packageName, it.jumpUrl)
                                        })
                                }
                            } catch (e: Exception) {
                            }

                        }

                        5 -> {
                            startActivity(
                                Intent(
                                    mContext,
                                    ExternalWebActivity::class.java
                                ).putExtra("url", it.jumpUrl)
                            )
                        }
                    }
                }
                loadingView = LoadingView(mContext)
                emptyView = EmptyView(mContext)
                // Two spans; orientation 1 is StaggeredGridLayoutManager.VERTICAL.
                binding.rv.layoutManager = StaggeredGridLayoutManager(2, 1)
                binding.rv.addItemDecoration(Divider(8f))
                binding.rv.adapter = sourceAdapter

                // Requests page 1 as soon as wiring is done, without waiting for lazyInit.
                load(true)
            }
        }
    }

    /**
     * For non-members with list ads on, the ad fetch runs first. Each of its outcomes calls
     * loadData(true), so the first page can use ads that are already cached. In every other case
     * the page loads directly.
     */
    override fun lazyInit() {
        if (showListAd) {
            if (isMember()) {
                // 会员 获取视频数据
                load(true)
            } else {
                //加载广告数据
                firstLoad(true);
            }
        } else {
            //加载视频数据
            load(true)
        }
    }

    /**
     * Matches the register in onCreateView; events arriving after the view is gone are no longer
     * delivered here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            load(true)
        }
    }

    companion object {
        /**
         * Stores the category as Serializable under "category", the key onViewCreated reads.
         */
        fun newInstance(category: CategoryData): DynamicListFragment {
            val bundle = Bundle()
            val fragment = DynamicListFragment()
            bundle.putSerializable("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun gotoTop() {
        // Acts only on the resumed, visible instance, so hidden category tabs keep their scroll
        // position.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isVisible) {
            binding.rv.scrollToPosition(0)
        }
    }

    @Subscribe
    fun refreshCurrent(e: RefreshCurrent) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isVisible) {
            loadData(true, true)
        }
    }

    /**
     * Starts the ad request in first-load mode; isRefresh is not consulted.
     */
    private fun firstLoad(isRefresh: Boolean) {
        loadNativeAd(true)
    }

    private fun load(isRefresh: Boolean) {
        // A missing network only shows a toast; the request still goes out, and its error handler
        // only logs and ends load-more.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
        }

        // With a stored token, data loads at once. Otherwise a guest login with empty credentials
        // runs first, saves the returned token to FzPref.token, and then loads page 1 whatever
        // isRefresh was. A failed login only logs, so nothing loads.
        if (FzPref.token.isNotEmpty()) {
            loadData(isRefresh)
        } else {
            val disposable = UserRepo.login("", "", "", 0)
                .subscribe({ bean ->
                    bean?.run {
                        if (errorCode == 0) {
                            result?.run {
                                FzPref.token = this
                                loadData(true)
                            }
                        } else {
                            Log.d(TAG, "游客登录失败 code: $errorCode message: $errorMsg")
                        }
                    }
                }) {
                    Log.d(TAG, "游客登录失败: ${it.message}")
                }
            addRequest(disposable)
        }
    }

    /**
     * Does nothing unless both categoryData and its id are set.
     */
    private fun loadData(isRefresh: Boolean, isRefreshForce: Boolean = false) {
        categoryData?.run {
            id?.let {
                // The first load of each category uses sortType 1 and saves a flag, so every later
                // refresh uses sortType 2; a forced refresh overrides both with 3, and load-more
                // keeps the sort of page one.
                val sortConfig = FzPref.getValueByKey("dynamic_${it}_first", 0)
                Log.d(TAG, "loadData sortType: $sortType")
                if (isRefresh) {
                    if (sortConfig == 0) {
                        sortType = 1
                        FzPref.saveValueByKey("dynamic_${it}_first", 1)
                    } else {
                        sortType = 2
                    }
                }
                if (isRefresh) {
                    page = 1
                }
                if (isRefreshForce) {
                    sortType = 3
                }
                // Captures the page number at send time; the response handler derives the next
                // page from this value rather than from the field.
                val requested = page
                val disposable = PicRepo.getSourceList(it, wallType, page, PAGE_SIZE, sortType)
                    .subscribe({ bean ->
                        bean?.run {
                            // A null result counts as no data. On page 1 it shows the empty view
                            // and turns load-more off; on later pages nothing visible changes.
                            if (result != null) {
                                val videos = result ?: return@run
                                val size = videos.size
                                Log.d(TAG, "page: $page isRefresh: $isRefresh")
                                // Refresh replaces the whole list: it clears the data, adds the
                                // videos (with ad slots when they apply), finishes the refresh,
                                // then puts the special entry at index 0, above every item and ad.
                                if (isRefresh) {
                                    sourceAdapter.data.clear()
                                    if (showListAd && !isMember()) {
                                        //加载广告数据
                                        addAdToList(videos)
                                    } else {
                                        sourceAdapter.data.addAll(videos)
                                    }
                                    binding.swipeLayout.finishRefresh()
                                    val specailData = FzApp.instance.specailContent
                                    if (specailData != null) {
                                        val primaryBeautyResult: SourceListResult =
                                            SourceListResult(
                                                isSpecial = true,
                                                specialContent = specailData
                                            )
                                        sourceAdapter.data.add(0, primaryBeautyResult)
                                    }
                                } else {
                                    // Load-more appends only non-empty pages, but it finishes the
                                    // load-more gesture either way.
                                    videos?.run {
                                        if (size > 0) {
                                            if (showListAd && !isMember()) {
                                                //加载广告数据
                                                if (!isInsertData) {
                                                    isInsertData = true
                                                    // The first non-empty load-more page is serialized
                                                    // with Gson and stored only if videoCacheDb has no
                                                    // data yet; both branches do the same insert before
                                                    // adding the page.
                                                    if (videoCacheDb.getData().isEmpty()) {
                                                        Log.d(TAG, "video cache insert: ")
                                                        val json = Gson().toJson(videos)
                                                        videoCacheDb.insert(json)
                                                    }
                                                }
                                                addAdToList(videos)
                                            } else {
                                                if (!isInsertData) {
                                                    isInsertData = true
                                                    if (videoCacheDb.getData().isEmpty()) {
                                                        Log.d(TAG, "video cache insert: ")
                                                        val json = Gson().toJson(videos)
                                                        videoCacheDb.insert(json)
                                                    }
                                                }
                                                sourceAdapter.data.addAll(videos)
                                            }
                                        }
                                        binding.swipeLayout.finishLoadMore()
                                    }
                                }
                                // Redraws the whole list. On the ad paths the interleaver has
                                // already notified once.
                                sourceAdapter.notifyDataSetChanged()
                                if (isRefreshForce) {
                                    // 滚动父页面到顶部
                                    val dynamicMainFragment =
                                        ((parentFragment) as? DynamicMainFragment)
                                    ((dynamicMainFragment?.parentFragment) as? BzFragment)?.scrollTop()
                                }

                                // page moves on after each successful response; paging stops when
                                // the new page passes totalPages or the page came back shorter
                                // than PAGE_SIZE, e.g. 10 results when 16 were asked for. It
                                // counts from the page asked for, as first-page loads may overlap.
                                page = requested + 1
                                if (page > totalPages || size < PAGE_SIZE) {
                                    binding.swipeLayout.setNoMoreData(true)
                                }
                            } else {
                                if (page == 1) {
                                    binding.emptyView.visibility = View.VISIBLE
                                    binding.swipeLayout.setNoMoreData(true)
                                    //显示无数据
                                }
                            }
                        }
                    }) {
                        // page is left unchanged on error, so the next load-more asks for the same
                        // page again.
                        Log.d(TAG, "loadData: ${it.message}")
                        binding.swipeLayout.finishLoadMore()
                    }
                addRequest(disposable)
            }
        }
    }

    /**
     * Adds a page to the adapter with ad slots. Without mAdParam, or for a source with no
     * interleaver, the page goes in as it is.
     */
    private fun addAdToList(photos: ArrayList<SourceListResult>) {
        if (mAdParam == null) {
            sourceAdapter.data.addAll(photos)
            return
        }
        mAdParam?.run {
            Log.d(TAG, "showListAd--- source: $source")
            // Source 20 fills Kuaishou slots and 15 fills Tencent slots; any other source, or no
            // mAdParam yet, adds the videos without ads.
            when (source) {
                20 -> {
                    addKsAdData(false, photos)
                }

                15 -> {
                    addAdData(false, photos)

                }

                else -> {
                    sourceAdapter.data.addAll(photos)
                }
            }
        }
    }

    private fun loadNativeAd(isFirstLoad: Boolean) {
        "qy_page_xxl_code".toAdConfig {
            it?.run {
                this.toAdParam()?.apply {
                    mAdParam = this
                    when (source) {
                        //广点通广告
                        15 -> {
                            // An empty adsId here skips the request, and in that case no loadData
                            // call follows.
                            if (!TextUtils.isEmpty(adsId)) {
                                NativeUnifiedAD(
                                    mContext,
                                    adsId,
                                    object : NativeADUnifiedListener {
                                        override fun onNoAD(error: AdError?) {
                                            Log.d(
                                                TAG,
                                                "onNoAD errCode: ${error?.errorCode} errMsg: ${error?.errorMsg}"
                                            )
                                            if (isFirstLoad) {
                                                loadData(true)
                                            }
                                        }

                                        override fun onADLoaded(ads: List<NativeUnifiedADData>?) {
                                            Log.d(TAG, "onADLoaded: ${ads == null || ads.isEmpty()}")
                                            if (ads != null && ads.isNotEmpty()) {
                                                // A non-empty batch clears both caches and counters
                                                // before filling cachedAds, so later slots draw only
                                                // from this batch.
                                                ksCachedAds.clear()
                                                ksConsumeCount = 0
                                                cachedAds.clear()
                                                consumedCount = 0
                                                cachedAds.addAll(ads)
                                                Log.d(TAG, "cachedAds size: ${cachedAds.size}")
                                                if (isFirstLoad) {
                                                    loadData(true)
                                                }
                                            } else {
                                                if (isFirstLoad) {
                                                    loadData(true)
                                                }
                                            }
                                        }
                                    })
                                    .loadData(adCount)
                            }
                        }
                        //快手广告
                        20 -> {
                            Log.d(TAG, "loadNativeAd: ${TextUtils.isEmpty(adsId)}")
                            if (!TextUtils.isEmpty(adsId)) {
                                val scene: KsScene =
                                    KsScene.Builder(adsId!!.toLong()).adNum(adCount).build()
                                KsAdSDK.getLoadManager().loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                                    override fun onError(code: Int, msg: String?) {
                                        Log.d(TAG, "onError: 广告数据请求失败 code: $code msg: $msg")
                                        if (isFirstLoad) {
                                            loadData(true)
                                        }
                                    }

                                    override fun onNativeAdLoad(adList: List<KsNativeAd>?) {
                                        Log.d(TAG, "onNativeAdLoad: ${adList?.size}")
                                        if (adList != null && adList.size > 0) {
                                            // Mirrors the Tencent handler: both caches reset, then
                                            // only ksCachedAds is filled.
                                            cachedAds.clear()
                                            consumedCount = 0
                                            ksCachedAds.clear()
                                            ksConsumeCount = 0
                                            ksCachedAds.addAll(adList)
                                            if (isFirstLoad) {
                                                loadData(true)
                                            }
                                        } else {
                                            if (isFirstLoad) {
                                                loadData(true)
                                            }
                                        }
                                    }
                                })
                            } else {
                                if (isFirstLoad) {
                                    loadData(true)
                                }
                            }
                        }

                        else -> {
                            if (isFirstLoad) {
                                loadData(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the page into groups of up to four and puts a placeholder after each group. For
     * example, 10 videos give groups of 4, 4 and 2, so the list becomes 4 videos, slot, 4 videos,
     * slot, 2 videos, slot: 13 entries in all.
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        val adAndVideo = videos.chunked(4)

        val allData = ArrayList<SourceListResult>()
        for (element in adAndVideo) {
            val photoResult = SourceListResult()
            photoResult.isAd = true
            allData.addAll(element)
            allData.add(photoResult)
        }
        // Placeholders take unused ads in order from consumedCount. Once the cache runs out, each
        // remaining placeholder is dropped and triggers a refill request. For example, 3 slots
        // with 2 cached ads and consumedCount 1 give: the first slot gets ad index 1, and the last
        // two are removed with two refill calls.
        if (cachedAds.isNotEmpty() && consumedCount < cachedAds.size) {
            val removeAd = ArrayList<SourceListResult>()
            for (i in allData) {
                if (i.isAd && consumedCount < cachedAds.size && i.ad == null) {
                    i.ad = cachedAds[consumedCount]
                    i.adParam = mAdParam
                    consumedCount++
                } else if (i.isAd && consumedCount >= cachedAds.size && i.ad == null) {
                    //加载广告数据
                    removeAd.add(i)
                    loadNativeAd(false)
                }
            }
            if (removeAd.size > 0) {
                allData.removeAll(removeAd)
            }
        } else {
            // With no unused ads, every placeholder is removed. The size check leaves the list as
            // it is only when placeholders make up all of it.
            val removeAd = ArrayList<SourceListResult>()
            if (allData.size > 0) {
                for (i in allData) {
                    if (i.isAd) {
                        removeAd.add(i)
                    }
                }
            }
            if (removeAd.size < allData.size) {
                //避免删除所有数据
                allData.removeAll(removeAd)

            }
        }
        // Both callers pass false, so the result is appended; on refresh, loadData has already
        // cleared the data before calling here.
        if (isRefresh) {
            sourceAdapter.data.clear()
            sourceAdapter.data.addAll(allData)
            sourceAdapter.notifyDataSetChanged()
        } else {
            sourceAdapter.data.addAll(allData)
            sourceAdapter.notifyDataSetChanged()
        }
        // Always ends with a background refill. A successful refill replaces the caches and resets
        // consumedCount, which drops ads that were still unused.
        loadNativeAd(false)

    }

    /**
     * Same grouping and filling as addAdData, but it uses isKsAd, ksAd, ksCachedAds and
     * ksConsumeCount; a null list yields nothing to add.
     */
    private fun addKsAdData(isRefresh: Boolean, photos: ArrayList<SourceListResult>?) {
        val adAndVideo = photos?.chunked(4)

        val allData = ArrayList<SourceListResult>()
        adAndVideo?.run {
            for (element in this) {
                val photoResult = SourceListResult()
                photoResult.isKsAd = true
                allData.addAll(element)
                allData.add(photoResult)
            }
        }
        if (ksCachedAds.isNotEmpty() && ksConsumeCount < ksCachedAds.size) {
            val removeAd = ArrayList<SourceListResult>()
            for (i in allData) {
                if (i.isKsAd && ksConsumeCount < ksCachedAds.size && i.ksAd == null) {
                    i.ksAd = ksCachedAds[ksConsumeCount]
                    // Slots get adParam only while mAdParam is set; the ad itself is attached
                    // either way.
                    mAdParam?.run {
                        i.adParam = mAdParam
                    }
                    ksConsumeCount++
                } else if (i.isKsAd && ksConsumeCount >= ksCachedAds.size && i.ksAd == null) {
                    //加载广告数据
                    removeAd.add(i)
                    loadNativeAd(false)
                }
            }
            if (removeAd.size > 0) {
                allData.removeAll(removeAd)
            }
        } else {
            val removeAd = ArrayList<SourceListResult>()
            if (allData.size > 0) {
                for (i in allData) {
                    if (i.isKsAd) {
                        removeAd.add(i)
                    }
                }
            }
            if (removeAd.size < allData.size) {
                //避免删除所有数据
                allData.removeAll(removeAd)

            }
        }
        if (isRefresh) {
            sourceAdapter.data.clear()
            sourceAdapter.data.addAll(allData)
            sourceAdapter.notifyDataSetChanged()
        } else {
            sourceAdapter.data.addAll(allData)
            sourceAdapter.notifyDataSetChanged()
        }
        loadNativeAd(false)
    }

    /**
     * Shows a toast only when errorCode is 0. Other codes are silent, and request errors are only
     * logged. No adapter data is changed here.
     */
    private fun collect(
        wallType: Int,
        wallId: String,
        categoryId: String,
        isCollect: Boolean
    ) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({
            it?.let {
                if (it.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                }
            }
        }) {
            Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
        }
        addRequest(disposable)
    }

    override fun onResume() {
        // Captured before super.onResume() so it reflects whether the fragment had loaded before
        // this resume.
        val isReturn = isLoaded
        super.onResume()
        // Passes the resume on to the last clicked Tencent ad, if any.
        clickNativeUnifiedAd?.resume()
        // Every return to this screen reloads page 1, which also happens after the result-driven
        // reload; a view's first resume leaves that to lazyInit.
        if (isReturn) load(true)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the clicked ad after the base class has handled destroy.
        clickNativeUnifiedAd?.destroy()
        loadingView?.stopAnimation()
    }
}
