/*
 * Shows search results for the word held by the host SearchActivity2 in a two-column grid, loads
 * further pages on demand, opens a detail screen chosen by each item's wallType, and mixes one
 * native ad row into the first page. onViewCreated starts an asynchronous ad load and wires the
 * list, and searchPic, called from outside or by load-more and onActivityResult, fetches pages and
 * rebuilds or extends the adapter data. The ad caches are filled by callbacks from one of two ad
 * SDKs, picked by the configured source, and are read by searchPic when it inserts the ad item.
 * The state shared across calls is page, the adapter data, both caches and searchListAdParam.
 * searchPic touches binding, so it must not run before onCreateView has set it.
 */
package com.welsatec.cloudwpfun.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.TTAdManagerHolder
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.reportAdClick
import com.welsatec.cloudwpfun.ad.reportAdShow
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.databinding.FragmentSearchOutputBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.avatar.AvatarDIYDetailActivity
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.charge.ChargePicDetailActivity
import com.welsatec.cloudwpfun.ui.charge.ChargeVideoDetailActivity
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.ui.template.PuzzleDetailActivity
import com.welsatec.cloudwpfun.ui.template.TemplateDetailActivity
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import java.util.concurrent.CopyOnWriteArrayList
import yuluyao.frog.Divider

/**
 * 搜索结果
 */
class SearchOutputFragment : BaseFragment() {
    private val TAG = "SearchOutputFragment"
    /**
     * Set in onCreateView; every later use of refreshLayout or rvSearch depends on that having
     * run.
     */
    private lateinit var binding: FragmentSearchOutputBinding

    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null

    private var searchMultiAdapter: SourceItemAdapter = SourceItemAdapter()
    /**
     * One-based number of the next page to request; searchPic resets it on refresh and advances it
     * after each successful page.
     */
    private var page = 1
    /**
     * Requested page length; a reply shorter than this also marks the end of the results.
     */
    private val PAGE_SIZE = 16

    //广点通原生广告缓存数据
    private var searchListAdParam: AdParam? = null
    /**
     * Replaced as a whole by onADLoaded. Its iterators work on a snapshot, so a list that is being
     * read keeps its contents while a callback refills the cache.
     */
    val gdtNativeCachedAds: CopyOnWriteArrayList<NativeExpressADView> = CopyOnWriteArrayList()
    /**
     * Reset to 0 whenever either cache is refilled.
     */
    var consumedCount = 0
    /**
     * Replaced as a whole by onNativeExpressAdLoad, in the same way as the list above.
     */
    val ttNativeCachedAds: CopyOnWriteArrayList<TTNativeExpressAd> = CopyOnWriteArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(TAG, "onAttach: ")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate: ")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView: ")
        binding = FragmentSearchOutputBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * The ad load runs asynchronously, so a first search that completes before any ad arrives
     * finds both caches empty and adds no ad row.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        // The load starts when either cache is empty; only the cache for the configured source is
        // filled by it.
        if (gdtNativeCachedAds.size == 0 || ttNativeCachedAds.size == 0) {
            loadSearchNativeAd()
        }
        initNetworkSearch()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(TAG, "onActivityCreated: ")
    }

    /**
     * Pull-to-refresh is turned off, so page 1 comes only from searchPic(true, ...) calls, and the
     * user can only pull for more pages.
     */
    private fun initNetworkSearch() {
        loadingView = LoadingView(mContext)
        emptyView= EmptyView(mContext)

        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rvSearch.layoutManager = manager
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener {
            // The cast requires the host activity to be SearchActivity2; any other host throws
            // here.
            val searchWord = (activity as SearchActivity2).searchWord
            if (searchWord != null) {
                searchPic(false, searchWord)
            }
        }

        binding.rvSearch.addItemDecoration(Divider(8f))
        binding.rvSearch.adapter = searchMultiAdapter

        // Every screen receives the item as "result" and a CategoryData made from its cateId,
        // wallType and category as "category", and all are started with request code 12345 so
        // onActivityResult can refresh. A wallType not listed below, such as 8, opens nothing.
        searchMultiAdapter.onItemClick = { item ->
            val data = CategoryData(
                item.cateId,
                item.wallType,
                item.category
            )
            when(item.wallType) {
                1,4,5,6,7,10,13 -> {
                    val intent = Intent(mContext,PicDetailActivity2::class.java)
                    intent.putExtra("category",data)
                    intent.putExtra("result",item)
                    startActivityForResult(intent,12345)
                }
                2 -> {
                    val intent = Intent(mContext,DynamicDetailActivity::class.java)
                    intent.putExtra("result",item)
                    intent.putExtra("category",data)
                    startActivityForResult(intent,12345)
                }
                // Type 3 chooses the screen by which media field is filled: videoUrl opens the
                // video screen, and oriImage alone opens the picture screen.
                3 -> {
                    if (!item.oriImage.isNullOrEmpty() && item.videoUrl.isNullOrEmpty()) {
                        val intent = Intent(mContext,ChargePicDetailActivity::class.java)
                        intent.putExtra("category",data)
                        intent.putExtra("result",item)
                        startActivityForResult(intent,12345)
                    }

                    // This check is independent of the one above, but that one needs videoUrl to
                    // be empty, so at most one screen opens. An item with neither field set opens
                    // none.
                    if (!item.videoUrl.isNullOrEmpty()) {
                        val intent = Intent(mContext,ChargeVideoDetailActivity::class.java)
                        intent.putExtra("category",data)
                        intent.putExtra("result",item)
                        startActivityForResult(intent,12345)
                    }
                }
                9 -> {
                    val intent = Intent(mContext,TemplateDetailActivity::class.java)
                    intent.putExtra("result",item)
                    intent.putExtra("category",data)
                    startActivityForResult(intent,12345)
                }
                11 -> {
                    val intent = Intent(mContext,PuzzleDetailActivity::class.java)
                    intent.putExtra("result",item)
                    intent.putExtra("category",data)
                    startActivityForResult(intent,12345)
                }
                12 -> {
                    val intent = Intent(mContext,AvatarDIYDetailActivity::class.java)
                    intent.putExtra("result",item)
                    intent.putExtra("category",data)
                    startActivityForResult(intent,12345)
                }
            }
        }

        // Inside this lambda the Boolean parameter shares the method's name; the call still
        // reaches the method, because a Boolean cannot be invoked.
        searchMultiAdapter.onCollect = { wallType,wallId,categoryId,collect ->
            collect(wallType,wallId,categoryId,collect)
        }
    }

    /**
     * A toast appears only when the reply has errorCode 0; a reply with another code shows
     * nothing, and a failed request is only logged.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, collect: Boolean) {
        val disposable = PicRepo.collectPic(wallType,wallId,categoryId,collect)
            .subscribe({ result ->
                if (result != null && result.errorCode == 0) {
                    if (collect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                }
            },{
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
            })
        addRequest(disposable)
    }

    /**
     * 进行搜索
     */
    fun searchPic(isRefresh: Boolean, searchWord: String) {
        // The page is reset before the request, so a refresh always asks for page 1.
        if (isRefresh) {
            page = 1
        }
        val disposable = PicRepo.searchPic(
            searchWord,page,PAGE_SIZE)
            .subscribe({ result ->
                if(result != null) {
                    if (result.errorCode == 0) {
                        if (result.result != null) {
                            // result.result is read again here, so a nullable value needs a second
                            // null check.
                            val list = result.result
                            if (list != null) {
                                val size = list.size
                                if (isRefresh) {
                                    page = 1
                                    // A refresh drops everything already shown, including an
                                    // earlier ad row, and then rebuilds the data.
                                    searchMultiAdapter.data.clear()
                                    searchMultiAdapter.data.addAll(list)
                                    if (commonAdEnabled()) { //  广告启动开关
                                        Log.d(TAG, "searchPic: ${gdtNativeCachedAds.size} ${ttNativeCachedAds.size}")
                                        // The ad row is added only when the page is not empty and
                                        // at least one cache holds ads. With one result it goes at
                                        // index 1, after that item; with two or more it goes at
                                        // index 2, after the first grid row. For example, 16
                                        // results put it between item 2 and item 3.
                                        if (list.isNotEmpty() && (gdtNativeCachedAds.size > 0 || ttNativeCachedAds.size > 0)) {
                                            if (list.size == 1) {
                                                // The ad item holds the live cache lists, not the
                                                // ads themselves, together with the ad settings from
                                                // the last load.
                                                searchMultiAdapter.data.add(1, SourceListResult(adParam = searchListAdParam, isAdInSearch = true, gdtAdList = gdtNativeCachedAds, ttAdList = ttNativeCachedAds))
                                            } else {
                                                searchMultiAdapter.data.add(2, SourceListResult(adParam = searchListAdParam, isAdInSearch = true, gdtAdList = gdtNativeCachedAds, ttAdList = ttNativeCachedAds))
                                            }
                                        }
                                    }
                                    searchMultiAdapter.notifyDataSetChanged()
                                    binding.refreshLayout.finishRefresh()
                                } else {
                                    // Only a page that is not empty is appended and ends the
                                    // load-more spinner.
                                    if (list.size > 0) {
                                        searchMultiAdapter.data.addAll(list)
                                        searchMultiAdapter.notifyDataSetChanged()
                                        binding.refreshLayout.finishLoadMore()
                                    }
                                }
                                // Example: a refresh sends page 1 and gets 16 items with
                                // totalPages 3, so page becomes 2; since 2 > 3 and 16 < 16 are
                                // both false, loading more stays enabled. A reply of 10 items
                                // would stop further loads, because 10 < 16.
                                page++
                                if (page > result.totalPages || size < PAGE_SIZE) {
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }
                        } else {
                            // Reached when the reply is successful but has no result list at all.
                            toast("无搜索结果")
                        }
                    }
                    else {
                        // Any nonzero errorCode shows the server's message. A null reply shows
                        // nothing, and a failed request is only logged.
                        toast(result.errorMsg)
                    }
                }

            },{ error ->
                Log.d(TAG, "searchPic: ${error.message}")
            })
        addRequest(disposable)
    }


    /**
     * 获取广告，缓存广告
     */
    private fun loadSearchNativeAd() {
        // Both switches must be on. When either is off, no config is fetched, searchListAdParam
        // stays null and goBackLoadAd does nothing.
        if (!commonAdEnabled() || !adVersionEnabled()) { //  广告启动开关
            return
        }
        val scaledWidthPx = resources.displayMetrics.widthPixels.toFloat()
        val scaledDensity = resources.displayMetrics.scaledDensity
        // Screen width in pixels divided by scaledDensity, plus 0.5. For example, 1080 px at 3.0
        // gives 360.5: the first SDK gets 360 after toInt, and the second gets 360.5f.
        val width = scaledWidthPx / scaledDensity + 0.5f
        Log.d(TAG, "loadSearchNativeAd width: $width")

        "qy_search_show_xxl_code".toAdConfig { config ->
            if (config != null) {
                // A missing config, or one that toAdParam cannot convert, ends the load without
                // changing the caches.
                val adParam = config.toAdParam()
                if (adParam != null) {
                    // Stored before any ad arrives, so the ad row and goBackLoadAd use the
                    // settings from the most recent config.
                    this@SearchOutputFragment.searchListAdParam = adParam
                    // Source 2 loads through the com.qq.e SDK and source 10 through the openadsdk
                    // SDK. Any other value stores the parameters but loads nothing.
                    when (adParam.source) {
                        2 -> { //广点通
                            // Width is the computed value and height is passed as 0. The listener
                            // refills the cache and reports exposures and clicks, and its other
                            // callbacks only log.
                            val nativeExpressAD = NativeExpressAD(mContext, ADSize(width.toInt(), 0), adParam.adsId, object : NativeExpressAD.NativeExpressADListener {
                                override fun onNoAD(adError: AdError?) {
                                    Log.d(TAG, "onNoAD errorCode：${adError?.errorCode} errorMsg：${adError?.errorMsg}")
                                }

                                override fun onADLoaded(adList: List<NativeExpressADView>?) {
                                    // An empty or null batch keeps the previous cache rather than
                                    // clearing it.
                                    if (adList.isNullOrEmpty()) {
                                        return
                                    }
                                    // The new batch replaces the old one instead of being added to
                                    // it, and consumedCount restarts with it.
                                    gdtNativeCachedAds.clear()
                                    consumedCount = 0
                                    gdtNativeCachedAds.addAll(adList)
                                    Log.d(TAG, "onADLoaded gdtNativeCachedAds size: ${gdtNativeCachedAds.size}")
                                }

                                override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
                                    Log.d(TAG, "onRenderSuccess")
                                }

                                override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                                    Log.d(TAG, "onRenderFail")
                                }

                                override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
                                    val title = nativeExpressADView?.boundData?.title
                                    val desc = nativeExpressADView?.boundData?.desc
                                    Log.d(TAG, "onADExposure $title $desc")
                                    //reportAdShow
                                    reportAdShow(adParam, title, desc)
                                }

                                override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
                                    val title = nativeExpressADView?.boundData?.title
                                    val desc = nativeExpressADView?.boundData?.desc
                                    Log.d(TAG, "onADClicked $title $desc")
                                    //reportAdClick
                                    reportAdClick(adParam, title, desc)
                                }

                                override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
                                    Log.d(TAG, "onADClosed")
                                }

                                override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
                                    Log.d(TAG, "onADLeftApplication")
                                }

                            })
                            // 设置视频播放策略
                            val videoOption = VideoOption.Builder()
                                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // 设置任何网络环境下都自动播放视频
                                .setAutoPlayMuted(true) // 设置自动播放视频时，是否是静音状态
                                .setDetailPageMuted(true) // 设置详情页中的视频，是否是静音状态
                                .build()
                            nativeExpressAD.setVideoOption(videoOption)
                            // Requests adCount ads; the listener receives whatever number the SDK
                            // returns.
                            nativeExpressAD.loadAD(adParam.adCount)
                        }

                        10 -> {
                            // The expected image size of 640x320 is given in pixels, while the
                            // view width is the same value passed to the other SDK.
                            val ttAdSlot = AdSlot.Builder() // 广告位id
                                .setCodeId(adParam.adsId) //是否支持DeepLink
                                .setSupportDeepLink(true) // 设置广告数量, 接口返回的广告数量可能小于此值
                                .setAdCount(adParam.adCount) // 穿山甲模板广告适配逻辑是只传入一个宽度，高度自适应，dp
                                .setExpressViewAcceptedSize(width, 0f) // 期望的图片尺寸，像素
                                .setImageAcceptedSize(640, 320)
                                .build()
                            // The ad loader is created with the application context instead of the
                            // fragment's context, and the SDK manager is selected by the config's
                            // appId.
                            TTAdManagerHolder.get(adParam.appId).createAdNative(AppUtils.getAppContext()) // 创建相应的adslot并提供给mTTAdNative的loadNativeExpressAd函数一同使用
                                .loadNativeExpressAd(ttAdSlot, object : TTAdNative.NativeExpressAdListener {
                                    override fun onError(code: Int, message: String?) {
                                        Log.d(TAG, "onError code: $code message: $message")
                                    }

                                    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) { // 缓存广告
                                        // As with the other source, an empty batch keeps whatever
                                        // was cached before.
                                        if (ads.isNullOrEmpty()) {
                                            return
                                        }
                                        // Clear-then-add replaces the cached batch, and
                                        // consumedCount is reset again, which also affects the
                                        // other source's count.
                                        ttNativeCachedAds.clear()
                                        consumedCount = 0
                                        ttNativeCachedAds.addAll(ads)
                                        Log.d(TAG, "onNativeExpressAdLoad cachedAds size: ${ttNativeCachedAds.size}")
                                    }
                                })
                        }
                    }
                }
            }
        }
    }


    /**
     * 从资源详情页回来，缓存广告为空时重新加载
     */
    fun goBackLoadAd() {
        // Only the cache for the last configured source is checked. A full reload happens when
        // that cache is empty, and nothing happens if no config has been stored yet.
        if (commonAdEnabled()) {
            searchListAdParam?.let { adParam ->
                when (adParam.source) {
                    2 -> { //广点通
                        Log.d(TAG, "gdtNativeCachedAds size: ${gdtNativeCachedAds.size}")
                        if (gdtNativeCachedAds.size == 0) {
                            loadSearchNativeAd()
                        }
                    }
                    10 -> { //穿山甲
                        Log.d(TAG, "ttNativeCachedAds size: ${ttNativeCachedAds.size}")
                        if (ttNativeCachedAds.size == 0) {
                            loadSearchNativeAd()
                        }
                    }
                }
            }
        }
    }

    /**
     * 从详情页返回后刷新搜索结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every detail screen is started with request code 12345, so a RESULT_OK return from any
        // of them reloads page 1 for the current word.
        if (resultCode == Activity.RESULT_OK && requestCode == 12345) {
            val searchWord = (activity as SearchActivity2).searchWord
            if (searchWord != null) {
                searchPic(true,searchWord)
            }
        }
    }
}
