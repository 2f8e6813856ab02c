/*
 * Runs a search screen: a panel of local history, server-supplied hot keywords and a paged grid of
 * hot wallpapers, which gives way to a paged result grid once a search runs. Every search path
 * saves the word through addHistory, which redraws the history list, then calls searchPic with a
 * refresh flag, and load-more repeats searchPic with the saved searchWord. isGoBackSearch makes
 * back return to the panel before finishing. Express ads fill two shared caches, a refreshed
 * result list holds one AD entity pointing at them, binding takes ads off their heads, and goBack
 * refills an emptied cache.
 */
package com.welsatec.cloudwpfun.ui.search

import android.animation.Animator
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.TTAdManagerHolder
import com.welsatec.cloudwpfun.ad.adEnabled
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.databinding.ActivitySearchBinding
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.ConfigResult
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.getPicCount
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.widget.FlowLayoutManager
import com.welsatec.cloudwpfun.widget.IconFontTextView
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.constants.AdPatternType
import com.qq.e.comm.util.AdError

import java.util.concurrent.CopyOnWriteArrayList

import yuluyao.frog.Divider

/**
 * The adapters are inner classes and reach the ad caches, hideSoftInput and this activity's
 * resources directly.
 */
class SearchActivity : BaseActivity() {

    /**
     * Inflated on first access; every view reference in this class goes through this single
     * instance.
     */
    override val binding: ActivitySearchBinding by lazy {
        ActivitySearchBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Backs addHistory and getHistorySearch; the clear-history button builds its own SearchHelper
     * instead of using this one.
     */
    private val dbHelper: SearchHelper by lazy {
        SearchHelper(this)
    }

    /**
     * Assigned in initLocalSearch, and getHistorySearch reads it, so history must not be loaded
     * earlier; search callbacks fire only after onCreate returns, by which time it is set.
     */
    private lateinit var historySearchAdapter: HistorySearchAdapter

    private lateinit var hotSearchAdapter: HotSearchAdapter

    /**
     * Adapter for the hot-wallpaper grid on the panel, created in getHotWallpaper.
     */
    private var hotWpAdapter: HotWpAdapter? = null
    /**
     * Next hot-wallpaper page to request; it starts at 1, is never reset, and advances after every
     * successful non-null result, even an empty one.
     */
    private var hotPage = 1
    /**
     * Page size sent with each hot-wallpaper request; a page shorter than this ends load-more.
     */
    private val HOT_PAGE_SIZE = 10

    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null
    /**
     * Last trimmed keyword that was submitted; result load-more re-sends it, so typing without
     * submitting doesn't change later pages.
     */
    private var searchWord: String = ""
    /**
     * Result page to request next: a refresh resets it to 1, and each successful non-null result
     * advances it. With PAGE_SIZE 16, a refresh fetches items 1 to 16 and the first load-more
     * fetches items 17 to 32.
     */
    private var page = 1
    private val PAGE_SIZE = 16

    /**
     * Adapter for the result grid; its data mixes PIC and AD entities.
     */
    private var searchMultiAdapter: SearchMultiAdapter? = null

    // 广点通预加载广告缓存
    val gdtNativeCachedAds = CopyOnWriteArrayList<NativeExpressADView>()

    // 穿山甲预加载广告缓存
    val ttNativeCachedAds = CopyOnWriteArrayList<TTNativeExpressAd>()

    /**
     * Becomes true as soon as searchPic starts, before its response arrives, and false in goBack;
     * the back arrow and onKeyDown branch on it.
     */
    private var isGoBackSearch = false

    /**
     * Ad parameters last delivered in loadSearchNativeAd; goBack uses its source to pick which
     * cache to check, and while it is null no refill happens.
     */
    var searchListAdParam: AdParam? = null

    var consumedCount = 0

    /**
     * Sets up the panel lists and history first, then the result grid with its empty view, then
     * starts the ad preload, then requests the first hot-wallpaper page. Ads load while the user
     * types, so the first refreshed result list may insert its AD entity while both caches are
     * still empty; that cell then binds nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Same branching as the back key in onKeyDown: leave the results first, and finish only
        // from the panel.
        binding.llBack.setOnClickListener {
            if (isGoBackSearch){
                goBack()
            }else{
                finish()
            }
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}


            // Clearing the field switches from results back to the panel but leaves isGoBackSearch
            // set, so the next back press still goes through goBack instead of finishing. The
            // clear icon tracks whether any text is present, including text put there by setText
            // in code.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isEmpty()) {
                        // 搜索内容删除为空字符
                        if (binding.rvSearch.isVisible){
                            binding.rvSearch.isVisible = false
                        }
                        if (binding.llSearch.visibility == View.GONE){
                            binding.llSearch.isVisible = true
                        }
                    }

                    if (it.isNotEmpty()){
                        binding.ivCha.visibility = View.VISIBLE
                    }else{
                        binding.ivCha.visibility = View.GONE
                    }
                }

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 处理软键盘搜索按钮点击事件
        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            // Only the IME search action starts a search; other actions return false so the
            // platform handles them. A null view or null text skips the search but still consumes
            // the action.
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                Log.d(TAG,"onEditorAction: " + actionId)
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val searchStr = v?.text?.toString()?.trim()

                    searchStr?.let {
                        searchWord = searchStr
                        Mob.click(this@SearchActivity,"box_search")

                        addHistory(it)
                        searchPic(true, it)
                    }

                    return true // 处理完事件返回 true
                }
                return false
            }

        })

        initLocalSearch()

        initNetworkSearch()

        loadSearchNativeAd()

        getHotWallpaper()
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly. Chip clicks call
     * this before searching, and the TTNativeExpressAd onAdShow callback calls it too.
     */
    private fun hideSoftInput(){
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Wires the search button, the clear button and the two chip lists, then loads history
     * synchronously from the database and hot keywords over the network.
     */
    private fun initLocalSearch() {

        // 点击搜索
        binding.tvSearchBtn.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {

                Mob.click(this@SearchActivity,"box_search")

                val input = binding.etSearch.text.toString()
                // 去掉空格
                val searchStr = input.trim()
                // The input is trimmed before this check, so a field holding only spaces counts as
                // empty and nothing is saved or searched.
                if (searchStr.isEmpty()) {
                    toast("请输入关键字")
                    return
                }

                searchWord = searchStr

                addHistory(searchStr)

                // 开始搜索
                searchPic(true, searchStr)
            }

        })

        // 清除搜索历史
        binding.btnHistoryClear.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {

                // Clears stored history, hides the header and list, and empties the adapter so a
                // later getHistorySearch starts from nothing.
                val searchHelper = SearchHelper(this@SearchActivity)
                searchHelper.clear()
                // 隐藏
                if (binding.llHistoryHeader.isVisible) {
                    binding.llHistoryHeader.isVisible = false
                }

                if (binding.rvHistory.isVisible){
                    binding.rvHistory.isVisible = false
                }

                historySearchAdapter.setList(null)

            }

        })

        // 初始化搜索历史
        binding.rvHistory.layoutManager = FlowLayoutManager().apply {
            // Density is truncated to an Int before scaling, so on a 2.75 density screen the gap
            // is 14 * 2 = 28 px, not 38.5; system resources are used rather than the activity's.
            val density = Resources.getSystem().displayMetrics.density.toInt()
            setSpace(14 * density, 14 * density)
        }
        historySearchAdapter = HistorySearchAdapter(R.layout.item_search_list)
        binding.rvHistory.adapter = historySearchAdapter
        // A history chip runs the same path as a typed word: fill the field with the cursor at the
        // end, store the word, then search from page 1.
        historySearchAdapter.setOnItemClickListener { adapter, view, position ->

            Mob.click(this,"history_search")

            hideSoftInput()

            // The adapter's items are plain strings, as bound by HistorySearchAdapter.
            val content = adapter.data[position] as String
            binding.etSearch.setText(content)
            binding.etSearch.setSelection(content.length)

            // 添加搜索记录
            searchWord = content

            addHistory(content)

            // 开始搜索
            searchPic(true, content)
        }

        // 热门搜索
        binding.rvHotSearch.layoutManager = FlowLayoutManager().apply {
            val density = Resources.getSystem().displayMetrics.density.toInt()
            setSpace(14 * density, 14 * density)
        }
        hotSearchAdapter = HotSearchAdapter(R.layout.item_search_list)
        binding.rvHotSearch.adapter = hotSearchAdapter
        // Hot chips carry ConfigResult items; when configInfo is null the click only hides the
        // keyboard and nothing is searched.
        hotSearchAdapter.setOnItemClickListener { adapter, view, position ->

            Mob.click(this,"hot_search")

            hideSoftInput()

            // 开始搜索
            val result = adapter.data[position] as ConfigResult
            result.configInfo?.let {
                binding.etSearch.setText(it)
                binding.etSearch.setSelection(it.length)

                searchWord = it

                // 保存到数据库
                addHistory(it)

                // 开始搜索
                searchPic(true, it)
            }
        }

        // 获得搜索历史
        getHistorySearch()

        // 获得热门搜索
        getHotSearch()

    }

    /**
     * Shows the header and list whenever searchLast10 returns anything and hides both when it
     * returns nothing. Runs once at start-up and after every addHistory, so the panel is current
     * when goBack reveals it.
     */
    private fun getHistorySearch() {
        val lastList = dbHelper.searchLast10()
        if (lastList.size > 0) {
            if (binding.llHistoryHeader.visibility == View.GONE) {
                binding.llHistoryHeader.isVisible = true
            }
            if (binding.rvHistory.visibility == View.GONE) {
                binding.rvHistory.isVisible = true
            }
            historySearchAdapter.setList(null)
            historySearchAdapter.setList(lastList)
        } else {
            // 隐藏历史记录
            if (binding.llHistoryHeader.isVisible) {
                binding.llHistoryHeader.isVisible = false
            }
            if (binding.rvHistory.isVisible){
                binding.rvHistory.isVisible = false
            }
        }
    }

    /**
     * The word is written before the reload, so the list read back already contains it; this runs
     * before the network search starts, whether or not that search succeeds.
     */
    private fun addHistory(searchStr: String) {
        dbHelper.addItem(searchStr)

        // 获得搜索历史
        getHistorySearch()
    }

    /**
     * Fetches hot keywords from the common-config endpoint with the arguments shown. The first
     * keyword is copied into the input field, replacing anything typed before the response
     * arrives, and the full list feeds the hot chips; a null or empty result changes nothing, and
     * failures are only logged.
     */
    private fun getHotSearch() {
        val disposable = CommonRepo.getCommonConfigs("1", "21")
            .subscribe({
                if (it != null) {
                    // 搜索热门关键字
                    val result = it.result
                    result?.let { result ->
                        if (result.size > 0) {
                            val content = result[0].configInfo

                            // 显示到输入框
                            content?.let {
                                // setText fires the TextWatcher, which shows the clear icon
                                // because the text is non-empty.
                                binding.etSearch.setText(it)
                                binding.etSearch.setSelection(it.length)
                            }

                            hotSearchAdapter.setList(null)
                            hotSearchAdapter.setList(result)
                        }
                    }
                }
            }, {
                Log.d(TAG, "获取公共配置失败: " + it.message)
            })
        addRequest(disposable)
    }

    /**
     * 获得热门壁纸
     * */
    private fun getHotWallpaper() {

        // Two columns of wallpaper cells, spaced by an 8f Divider added below.
        binding.rvHotWp.layoutManager = GridLayoutManager(this@SearchActivity, 2)

        hotWpAdapter = HotWpAdapter(R.layout.item_video_list)
        // Opens the detail screen that matches the item: wallType 1 goes to PicDetailActivity and
        // every other value to DynamicDetailActivity, each with the item and a CategoryData built
        // from its cateId, wallType and category.
        hotWpAdapter?.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position]
            if (data != null) {
                data as SourceListResult
                val category = CategoryData(data.cateId, data.wallType, data.category)
                if (data.wallType == 1) {
                    val intent = Intent(view.context, PicDetailActivity::class.java)
                    intent.putExtra("category", category)
                    intent.putExtra("result", data)
                    startActivity(intent)
                } else {
                    // 视频详情
                    val intent = Intent(view.context, DynamicDetailActivity::class.java)
                    intent.putExtra("result", data)
                    intent.putExtra("category", category)
                    startActivity(intent)
                }

            }
        }

        // Each load-more goes through load, so the config holding the id list is fetched again
        // before every next page.
        hotWpAdapter?.loadMoreModule?.setOnLoadMoreListener {
            load(false)
        }

        hotWpAdapter?.loadMoreModule?.isAutoLoadMore = true
        // Load-more is not triggered while the loaded items don't fill the screen.
        hotWpAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false

        binding.rvHotWp.addItemDecoration(Divider(8f))

        binding.rvHotWp.adapter = hotWpAdapter

        // The first page is requested as a refresh, so it replaces whatever the adapter holds.
        load(true)
    }

    /**
     * Chains two requests: a common-config call whose first entry's configInfo is the id list,
     * then getWallpaperList with that list. A null response, null result or null configInfo stops
     * the chain, and errors are ignored.
     */
    private fun load(isRefresh: Boolean) {

        val disposable = CommonRepo.getCommonConfigs("1", "74")
            .subscribe({
                if (it != null) {
                    val result = it.result
                    result?.let { list ->
                        val content = list[0].configInfo
                        content?.let { guideWpList ->
                            getWallpaperList(isRefresh, guideWpList)
                        }

                    }
                }
            }, {

            })
        addRequest(disposable)
    }

    /**
     * Requests hot wallpapers by id for hotPage. A refresh replaces the grid; a load-more appends
     * only non-empty pages. Load-more stays open only while the incremented hotPage is within
     * totalPages and a full page arrived. With totalPages 3 and full pages, pages one and two
     * complete, and page three ends it because hotPage becomes 4; a page of 7 items ends it at
     * once. A non-zero errorCode or a null result changes nothing.
     */
    private fun getWallpaperList(isRefresh: Boolean, guideWpList: String) {
        val disposable = PicRepo.getWallpaperByIds(guideWpList, hotPage, HOT_PAGE_SIZE)
            .subscribe({
                if (it != null) {
                    if (it.errorCode == 0) {
                        val result = it.result
                        result?.let { list ->

                            val size = list.size

                            if (isRefresh) {
                                hotWpAdapter?.setList(null)
                                hotWpAdapter?.setList(list)
                            } else {
                                if (size > 0) {
                                    hotWpAdapter?.addData(list)
                                }
                            }

                            hotPage++

                            // 当完整页时
                            if (hotPage <= it.totalPages && size >= HOT_PAGE_SIZE) {
                                hotWpAdapter?.loadMoreModule?.loadMoreComplete()
                            } else {
                                hotWpAdapter?.loadMoreModule?.loadMoreEnd()
                            }

                            // 有数据才可以loadmore
                            hotWpAdapter?.loadMoreModule?.isEnableLoadMore = true
                        }
                    }
                }
            }, {
            })
        addRequest(disposable)
    }

    /**
     * Builds the result grid; the empty view created here is shown only when the first page of a
     * search returns no result.
     */
    private fun initNetworkSearch() {
        loadingView = LoadingView(this@SearchActivity)
        emptyView = EmptyView(this@SearchActivity)

        binding.rvSearch.layoutManager = GridLayoutManager(this@SearchActivity, 2)

        // 使用多布局
        searchMultiAdapter = SearchMultiAdapter(null)
        // Load-more passes the field searchWord, so later pages follow the last submitted keyword.
        searchMultiAdapter?.loadMoreModule?.setOnLoadMoreListener {
            searchPic(false, searchWord)
        }

        searchMultiAdapter?.loadMoreModule?.isAutoLoadMore = true
        // 设置不再满一页的时候load more
        searchMultiAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false

        binding.rvSearch.addItemDecoration(Divider(8f))
        // Each entity decides its own span: PIC entities take 1 of the 2 columns and the AD entity
        // takes 2, so the ad fills a whole row.
        searchMultiAdapter?.setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
            searchMultiAdapter!!.data[position].spanSize
        }

        binding.rvSearch.adapter = searchMultiAdapter

        // Only PIC entities react, and AD cells ignore clicks here; the wallType routing matches
        // the hot-wallpaper grid.
        searchMultiAdapter?.setOnItemClickListener { adapter, view, position ->
            val multiEntity = adapter.data[position] as SearchMultipleEntity

            if (multiEntity.itemType == SearchMultipleEntity.PIC) {
                // 壁纸
                val workBean = multiEntity.sourceListResult
                workBean?.let {
                    val category = CategoryData(it.cateId, it.wallType, it.category)
                    if (it.wallType == 1) {
                        val intent = Intent(this, PicDetailActivity::class.java)
                        intent.putExtra("category", category)
                        intent.putExtra("result", it)
                        startActivity(intent)
                    } else {
                        // 视频详情
                        val intent = Intent(this, DynamicDetailActivity::class.java)
                        intent.putExtra("result", it)
                        intent.putExtra("category", category)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the searchWord field; callers set the field first so load-more can
     * reuse it. A refresh resets page to 1 before the request, and isGoBackSearch is set first, so
     * back returns to the panel even if the request fails.
     */
    private fun searchPic(isRefresh: Boolean, searchWord: String) {

        isGoBackSearch = true

        if (isRefresh) {
            page = 1
        }

        val disposable = PicRepo.searchPic(searchWord, page, PAGE_SIZE)
            .subscribe({
                if (it != null) {
                    if (it.errorCode == 0) {

                        // Only a successful response swaps the panel for the result grid; a
                        // failure leaves whichever view was showing.
                        if (binding.llSearch.isVisible){
                            binding.llSearch.isVisible = false
                        }

                        if (binding.rvSearch.visibility == View.GONE){
                            binding.rvSearch.isVisible = true
                        }

                        val result = it.result

                        result?.let { list ->

                            val size = list.size

                            // Every result becomes a PIC entity with span 1 and no ad lists.
                            val entityList = ArrayList<SearchMultipleEntity>()
                            list.forEach { image ->
                                entityList.add(
                                    SearchMultipleEntity(
                                        SearchMultipleEntity.PIC, 1,
                                        image, null, null
                                    )
                                )
                            }

                            if (isRefresh) {

                                // Only a refresh inserts an ad, and only when ads are on and at
                                // least 2 results arrived, so each result list holds at most one
                                // AD entity. Index 2 puts it after the first full row: 16 results
                                // become 17 entities with the ad third, and exactly 2 results put
                                // it at the end. It passes the cache lists themselves, so binding
                                // sees whatever they hold at that moment.
                                if (adEnabled && entityList.size >= 2){
                                    // 添加广告数据
                                    entityList.add(
                                        2, SearchMultipleEntity(
                                            SearchMultipleEntity.AD, 2,
                                            null, gdtNativeCachedAds, ttNativeCachedAds
                                        )
                                    )

                                    Log.d(TAG, "searchPic: " + entityList.size)
                                }

                                searchMultiAdapter?.setList(null)
                                searchMultiAdapter?.setList(entityList)
                            } else {
                                // An empty later page adds nothing, but page still advances below.
                                if (size > 0) {
                                    searchMultiAdapter?.addData(entityList)
                                }
                            }

                            // With totalPages 1, the first page makes page 2, which ends
                            // load-more. With totalPages 5 and 16 items, page 2 is within range
                            // and the page is full, so load-more stays open; 15 items would end
                            // it.
                            page++

                            // 没有下一页时结束加载更多
                            if (page > it.totalPages || size < PAGE_SIZE) {
                                searchMultiAdapter?.loadMoreModule?.loadMoreEnd()
                            } else {
                                searchMultiAdapter?.loadMoreModule?.loadMoreComplete()
                            }

                            // 有数据才可以loadmore
                            searchMultiAdapter?.loadMoreModule?.isEnableLoadMore = true

                        } ?: run {
                            // 当返回没数据时
                            emptyView?.let { view ->
                                if (page == 1) {
                                    // A null result shows the empty view only on the first page,
                                    // and later pages leave the list as it is; page doesn't
                                    // advance in this branch.
                                    searchMultiAdapter?.setList(null)
                                    searchMultiAdapter?.setEmptyView(view)
                                    searchMultiAdapter?.loadMoreModule?.loadMoreEnd()
                                }

                            }
                        }

                    } else {
                        // A non-zero errorCode shows the server's message, while a transport error
                        // below is only logged.
                        toast(it.errorMsg)
                    }
                }
            }, {
                Log.d(TAG, "searchPic: " + it.message)
            })
        addRequest(disposable)
    }

    // ================== 搜索列表广告 =====================
    // 加载信息流广告，广告合并到搜索列表中展示
    private fun loadSearchNativeAd() {

        // Does nothing when ads are off. The width divides the screen's pixel width by
        // scaledDensity and adds 0.5 so the Int cast rounds: 1080 px at 3.0 gives 360.5, so
        // loadGdtAd gets 360 and loadTtAd gets 360.5.
        if (adEnabled){
            // 预加载广告
            val width = resources.displayMetrics.widthPixels / resources.displayMetrics.scaledDensity + 0.5f
            Log.d(TAG, "loadSearchNativeAd width: " + width)

            // 获得广告参数
            "qy_search_show_xxl_code".toAdConfig { adConfig ->
                adConfig?.toAdParam()?.let { adParam ->

                    // 读取广告配置
                    searchListAdParam = adParam

                    // A null config or a null AdParam loads nothing. The param is stored before
                    // this dispatch, so goBack can still check a cache for a source with no
                    // loader. Source 2 fills the NativeExpressAD cache, 10 fills the
                    // TTNativeExpressAd cache, and any other value loads nothing.
                    when (adParam.source) {
                        2 -> {
                            loadGdtAd(adParam, width.toInt())
                        }

                        10 -> {
                            loadTtAd(adParam, width)
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests adParam.adCount express views and appends every delivered view to
     * gdtNativeCachedAds. Render, exposure and click callbacks do nothing, and a no-fill is only
     * logged.
     */
    private fun loadGdtAd(adParam: AdParam, widthPx: Int) {
        val ad = NativeExpressAD(
            this,
            ADSize(widthPx, 0),
            adParam.adsId, object : NativeExpressAD.NativeExpressADListener {
                override fun onNoAD(adError: AdError?) {
                    Log.d(TAG, "onNoAD: " + adError?.errorMsg)
                }

                override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                    // 缓存加载到的广告
                    list?.let {
                        gdtNativeCachedAds.addAll(it)
                    }
                }

                override fun onRenderFail(adView: NativeExpressADView?) {}

                override fun onRenderSuccess(adView: NativeExpressADView?) {}

                override fun onADExposure(adView: NativeExpressADView?) {}

                override fun onADClicked(adView: NativeExpressADView?) {}

                override fun onADClosed(adView: NativeExpressADView?) {}

                override fun onADLeftApplication(adView: NativeExpressADView?) {}
            }
        )

        // Video ads autoplay muted both in the list and on the detail page.
        val option = VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
            .setAutoPlayMuted(true)
            .setDetailPageMuted(true).build()

        ad.setVideoOption(option)
        ad.loadAD(adParam.adCount)
    }


    // 获得请求的广告列表
    private fun loadTtAd(adParam: AdParam, widthPx: Float) {

        // Builds a slot for adParam.adCount express ads at the computed width, with height 0 and
        // the image size shown. The request uses the application context and the TTAdManagerHolder
        // instance for adParam.appId; loaded ads are appended to ttNativeCachedAds, and errors are
        // only logged.
        val slotBuilder = AdSlot.Builder()
            .setCodeId(adParam.adsId)
            .setSupportDeepLink(true)
            .setAdCount(adParam.adCount)
            .setExpressViewAcceptedSize(widthPx, 0f)
            .setImageAcceptedSize(640, 320)

        val adSlot = slotBuilder.build()

        // 请求广告
        TTAdManagerHolder.get(adParam.appId)
            .createAdNative(AppUtils.getAppContext())
            .loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    Log.d(TAG, "onError: " + code + " " + message)
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    // 缓存加载到的广告
                    ads?.let {
                        ttNativeCachedAds.addAll(it)
                    }
                }
            })
    }


    /**
     * Returns from results to the panel without clearing the result adapter or searchWord. When
     * ads are on and a param is known, only the cache matching its source is checked, and only an
     * empty one triggers loadSearchNativeAd, which reads the config again and appends.
     */
    private fun goBack() {
        isGoBackSearch = false
        if (binding.llSearch.visibility == View.GONE) {
            binding.llSearch.isVisible = true
        }

        if (binding.rvSearch.isVisible){
            binding.rvSearch.isVisible = false
        }

        // 检测缓存广告是否不足，不足时重新加载
        if (adEnabled){
            searchListAdParam?.let { adParam ->
                when (adParam.source) {
                    2 -> {
                        Log.d(TAG, "gdtNativeCachedAds size: " + gdtNativeCachedAds.size)
                        // 缓存广告为空时
                        if (gdtNativeCachedAds.size == 0) {
                            loadSearchNativeAd()
                        }
                    }

                    10 -> {
                        Log.d(TAG, "ttNativeCachedAds size: " + ttNativeCachedAds.size)
                        // 缓存广告为空时
                        if (ttNativeCachedAds.size == 0) {
                            loadSearchNativeAd()
                        }
                    }

                }
            }
        }

    }

    /**
     * While results show, back goes to the panel and returns false without calling super, so the
     * activity stays open. From the panel it finishes and still passes the event to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (isGoBackSearch){
                goBack()
                return false
            }else{
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Binds each history string into tv_content of the shared item layout.
     */
    private inner class HistorySearchAdapter(layoutId: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<TextView>(R.id.tv_content).text = item
        }
    }

    /**
     * Uses the same layout as history; a null configInfo leaves the chip's text empty.
     */
    private inner class HotSearchAdapter(layoutId: Int) :
        BaseQuickAdapter<ConfigResult, BaseViewHolder>(layoutId) {
        override fun convert(holder: BaseViewHolder, item: ConfigResult) {
            holder.getView<TextView>(R.id.tv_content).text = item.configInfo
        }
    }

    /**
     * Panel grid cell: loads the thumbnail, shows the video badge for any wallType other than 1,
     * and drives the like, VIP, bought and icXf badges from the item. The like toggle changes the
     * item in place, so the state survives rebinds until the list is replaced.
     */
    private inner class HotWpAdapter(layoutResId: Int) : BaseQuickAdapter<SourceListResult, BaseViewHolder>(layoutResId),LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: SourceListResult) {

            val pic_img = holder.getView<ImageView>(R.id.pic_img)
            val tv_used_count = holder.getView<TextView>(R.id.tv_used_count)
            val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
            val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
            val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
            val vip_icon = holder.getView<ImageView>(R.id.pic_vip)
            val tv_bought = holder.getView<TextView>(R.id.tv_bought)

            pic_img.isVisible = true
            tv_used_count.isVisible = true
            rlLike.isVisible = true

            val iv_video_logo = holder.getView<ImageView>(R.id.iv_video_logo)
            if (item.wallType == 1) {
                iv_video_logo.isVisible = false
            } else {
                iv_video_logo.isVisible = true
            }

            val icXf = holder.getView<ImageView>(R.id.icXf)

            val url = item.thumbUrl

            // Glide loads only when isValidContextForGlide accepts the cell's context. The request
            // is sized to 486 x 810 px and center-cropped with a 10 dp corner radius, which is 30
            // px at density 3.
            if (isValidContextForGlide(holder.itemView.context)){
                Glide.with(holder.itemView.context)
                    .load(url)
                    .placeholder(R.drawable.ic_pic_list_default) // 占位图
                    .error(R.drawable.ic_pic_list_default)       // 错误图
                    .override(486, 810) // 重新定义宽高
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                        )
                    ) // 裁剪圆角
                    .into(pic_img)
            }

            // 处理收藏状态
            if (item.isCollect) {
                // animationView stays visible on liked cells and hidden otherwise, and the icon
                // colour follows the same state.
                animationView.visibility = View.VISIBLE
                ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.color_FF0041))
            } else {
                animationView.visibility = View.INVISIBLE
                ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.white))
            }

            // getPicCount formats useNum before the suffix is appended.
            tv_used_count.text = "${getPicCount(item.useNum)}人用过"

            // The UI and the item flip at once, before the server answers. The request and the
            // collectNum change happen only when id is present, while isCollect flips either way.
            // During the like animation the button is unclickable, and onAnimationEnd re-enables
            // it.
            rlLike.setOnClickListener {
                if (item.isCollect) {
                    // 调用取消收藏接口
                    item.id?.let { wallId ->
                        item.collectNum = item.collectNum - 1
                        collect(item.wallType, wallId, item.cateId!!, false)
                    }

                    animationView.visibility = View.INVISIBLE
                    ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.white))
                } else {
                    // 调用收藏接口
                    item.id?.let { wallId ->
                        item.collectNum = item.collectNum + 1
                        collect(item.wallType, wallId, item.cateId!!, true)
                    }
                    animationView.isVisible = true

                    animationView.addAnimatorListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            rlLike.isClickable = true
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }
                    })
                    animationView.playAnimation()
                    // 防止狂点
                    rlLike.isClickable = false

                    ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.color_FF0041))
                }

                item.isCollect = !item.isCollect

            }

            // The VIP badge shows only for items whose useAccess isn't 1, and never when ads are
            // off.
            if (item.useAccess == 1 || !adEnabled) {
                vip_icon.isVisible = false
            } else {
                vip_icon.isVisible = true
            }


            // The bought label shows only when haveBuyWall is set and ads are on.
            if (item.haveBuyWall && adEnabled){
                // 已购买
                tv_bought.isVisible = true
            }else{
                // 未购买
                tv_bought.isVisible = false
            }

            if (item.paperSource == 3){
                // 喜番
                icXf.isVisible = true
            }else{
                icXf.isVisible = false
            }

        }

        /**
         * Once errorCode is 0, the toast follows the requested direction; any other code shows
         * nothing, and transport errors are only logged.
         */
        private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
            val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({

                    if (it != null) {

                        if (it.errorCode == 0) {
                            if (isCollect) {
                                toast("收藏成功")
                            } else {
                                toast("取消收藏")
                            }
                        }
                    }

                }, {
                    Log.d(TAG, "收藏 取消收藏失败: " + it.message)
                })
            addRequest(disposable)
        }
    }

    /**
     * Result grid adapter: item_video_list for PIC and item_search_ad for AD. The grid lookup set
     * in initNetworkSearch reads each entity's spanSize.
     */
    inner class SearchMultiAdapter(data: ArrayList<SearchMultipleEntity>?) :
        BaseMultiItemQuickAdapter<SearchMultipleEntity, BaseViewHolder>(data),
        LoadMoreModule {
        /**
         * Starts true, so video ads are preloaded before they are shown. The first non-video head
         * ad that is bound sets it false, and from then on video ads are shown without preloading.
         */
        var isPreloadVideo = true

        init {
            addItemType(SearchMultipleEntity.PIC, R.layout.item_video_list)
            addItemType(SearchMultipleEntity.AD, R.layout.item_search_ad)

        }

        /**
         * PIC cells repeat HotWpAdapter's binding, and like clicks also call Mob.click with
         * dynamic_collect or dynamic_cancel_collect.
         */
        override fun convert(holder: BaseViewHolder, item: SearchMultipleEntity) {
            when (holder.itemViewType) {
                SearchMultipleEntity.PIC -> {
                    //****************** 图片填充 ********************
                    val pic_img = holder.getView<ImageView>(R.id.pic_img)
                    val tv_used_count = holder.getView<TextView>(R.id.tv_used_count)
                    val rlLike = holder.getView<RelativeLayout>(R.id.rlLike)
                    val ivLike = holder.getView<IconFontTextView>(R.id.ivLike)
                    val animationView = holder.getView<LottieAnimationView>(R.id.animationView)
                    val vip_icon = holder.getView<ImageView>(R.id.pic_vip)
                    val tv_bought = holder.getView<TextView>(R.id.tv_bought)

                    pic_img.isVisible = true
                    val icXf = holder.getView<ImageView>(R.id.icXf)

                    item.sourceListResult?.let {
                        if (it.wallType == 1) {
                            holder.getView<ImageView>(R.id.iv_video_logo).isVisible = false
                        } else if (it.wallType == 2) {
                            holder.getView<ImageView>(R.id.iv_video_logo).isVisible = true
                        }
                        val url = it.thumbUrl

                        if (isValidContextForGlide(holder.itemView.context)){
                            Glide.with(holder.itemView.context)
                                .load(url)
                                .placeholder(R.drawable.ic_pic_list_default) // 占位图
                                .error(R.drawable.ic_pic_list_default)       // 错误图
                                .override(486, 810) // 重新定义宽高
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())
                                    )
                                ) // 裁剪圆角
                                .into(pic_img)
                        }

                        // The Lottie animation is set on every bind; it plays only when a like is
                        // added.
                        animationView.setAnimation("like.json")
                        // 处理收藏状态
                        if (it.isCollect) {
                            ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.color_FF0041))
                        } else {
                            ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.white))
                        }

                        tv_used_count.text = "${getPicCount(it.useNum)}人用过"

                        // 收藏 取消收藏
                        rlLike.setOnClickListener { _ ->
                            if (it.isCollect) {
                                // Flips the UI and the item immediately, as HotWpAdapter does; the
                                // request and the collectNum change need a non-null id.
                                Mob.click(holder.itemView.context, "dynamic_cancel_collect")
                                // 调用取消收藏接口
                                it.id?.let { wallId ->
                                    it.collectNum = it.collectNum - 1
                                    collect(it.wallType, wallId, it.cateId!!, false)
                                }

                                animationView.visibility = View.INVISIBLE
                                ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.white))
                            } else {
                                Mob.click(holder.itemView.context, "dynamic_collect")
                                // 调用收藏接口
                                it.id?.let { wallId ->
                                    it.collectNum = it.collectNum + 1
                                    collect(it.wallType, wallId, it.cateId!!, true)
                                }

                                animationView.isVisible = true

                                animationView.addAnimatorListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        rlLike.isClickable = true
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {

                                    }
                                })
                                animationView.playAnimation()
                                // 防止狂点
                                rlLike.isClickable = false

                                ivLike.setTextColor(this@SearchActivity.resources.getColor(R.color.color_FF0041))
                            }

                            it.isCollect = !it.isCollect
                        }

                        // Here the VIP badge depends only on useAccess and the bought label only
                        // on haveBuyWall, without the adEnabled check used in HotWpAdapter.
                        if (it.useAccess == 1) {
                            vip_icon.isVisible = false
                        } else {
                            vip_icon.isVisible = true
                        }

                        if (it.haveBuyWall){
                            // 已购买
                            tv_bought.isVisible = true
                        }else{
                            // 未购买
                            tv_bought.isVisible = false
                        }

                        if (it.paperSource == 3){
                            // 喜番
                            icXf.isVisible = true
                        }else{
                            icXf.isVisible = false
                        }


                    }
                }

                // The AD cell draws from the lists the entity holds, which are this activity's own
                // caches, so taking an ad here shrinks the shared pool. A network whose list is
                // empty does nothing and leaves the container as it was.
                SearchMultipleEntity.AD -> {
                    val adContainer: FrameLayout = holder.getView(R.id.ad_container)

                    // 填充广点通广告
                    item.gdtAdList?.let {
                        if (it.size > 0) {
                            // Clearing first keeps a recycled or rebound container from showing
                            // two ads.
                            if (adContainer.childCount > 0) {
                                adContainer.removeAllViews()
                            }

                            // Only the head of the cache is used. For a video ad it stays in the
                            // cache until onVideoCached or onVideoError takes it out by reference,
                            // so a rebind before then picks the same view again.
                            val view = it[0] // 按需选择View

                            val boundData = view.boundData
                            // A video ad is added to the container only in onVideoCached while
                            // isPreloadVideo is true; every other ad is added and rendered right
                            // away and removed from the head.
                            if (boundData.adPatternType == AdPatternType.NATIVE_VIDEO) {
                                // 视频广告设置视频回调
                                view.setMediaListener(object : NativeExpressMediaListener {
                                    override fun onVideoInit(adView: NativeExpressADView?) {}

                                    override fun onVideoLoading(adView: NativeExpressADView?) {}

                                    override fun onVideoCached(adView: NativeExpressADView?) {
                                        // 视频预加载完成后再展示
                                        if (isPreloadVideo) {
                                            if (adContainer.childCount > 0) {
                                                adContainer.removeAllViews()
                                            }
                                            adContainer.addView(view)
                                            view.render()

                                            // Takes the ad out after it has been shown; a video
                                            // that fails to cache is taken out in onVideoError.
                                            gdtNativeCachedAds.remove(view)
                                        }
                                    }

                                    override fun onVideoReady(adView: NativeExpressADView?, duration: Long) {}

                                    override fun onVideoStart(adView: NativeExpressADView?) {}

                                    override fun onVideoPause(adView: NativeExpressADView?) {}

                                    override fun onVideoComplete(adView: NativeExpressADView?) {}

                                    // A failed preload takes the view out by reference, so the
                                    // next bind picks the following ad.
                                    override fun onVideoError(adView: NativeExpressADView?, error: AdError?) {
                                        gdtNativeCachedAds.remove(view)
                                    }

                                    override fun onVideoPageOpen(adView: NativeExpressADView?) {}

                                    override fun onVideoPageClose(adView: NativeExpressADView?) {}
                                })

                                // 自动播放
                                if (isPreloadVideo){
                                    // Preloading starts the video cache; onVideoCached then shows
                                    // the view in the container captured at this bind.
                                    view.preloadVideo()
                                }
                            } else {
                                // A non-video head sets this, and every later video ad then skips
                                // preloading too.
                                isPreloadVideo = false
                            }
                            // Video ads also reach this branch once isPreloadVideo is false; the
                            // ad is removed from the cache head right after render.
                            if (!isPreloadVideo){
                                adContainer.addView(view)
                                view.render()

                                gdtNativeCachedAds.removeAt(0)
                            }
                        }
                    }

                    // 填充穿山甲广告
                    item.ttAdList?.let {
                        // The head ad is rendered and removed from the cache at once. Its view
                        // reaches the container only in onRenderSuccess, sized to the reported
                        // width and height and centred horizontally.
                        if (it.size > 0) {
                            val ad = it[0]
                            ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                                override fun onAdClicked(view: View?, type: Int) {}

                                override fun onAdShow(view: View?, type: Int) {
                                    // 隐藏输入框
                                    hideSoftInput()
                                }

                                override fun onRenderFail(view: View?, msg: String?, code: Int) {}

                                override fun onRenderSuccess(view: View, w: Float, h: Float) {
                                    // Any Throwable while attaching is caught and ignored, and the
                                    // cell is then left as it was.
                                    try {
                                        if (adContainer.childCount > 0) {
                                            adContainer.removeAllViews()
                                        }

                                        view.let { adView ->
                                            val layoutParams = FrameLayout.LayoutParams(w.toInt(), h.toInt())
                                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                                            adView.layoutParams = layoutParams

                                            adContainer.addView(adView)
                                        }
                                    } catch (e: Throwable) {
                                    }
                                }
                            })
                            ad.render()

                            ttNativeCachedAds.removeAt(0)
                        }
                    }
                }

            }
        }

        /**
         * Same request and toasts as HotWpAdapter.collect.
         */
        private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
            val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({

                    if (it != null) {

                        if (it.errorCode == 0) {
                            if (isCollect) {
                                toast("收藏成功")
                            } else {
                                toast("取消收藏")
                            }
                        }
                    }

                }, {
                    Log.d(TAG, "收藏 取消收藏失败: " + it.message)
                })
            addRequest(disposable)
        }
    }

    /**
     * 搜索结果多布局数据
     */
    class SearchMultipleEntity(
        override val itemType: Int,
        var spanSize: Int,
        var sourceListResult: SourceListResult?,
        var gdtAdList: CopyOnWriteArrayList<NativeExpressADView>?,
        var ttAdList: CopyOnWriteArrayList<TTNativeExpressAd>?
    ) : MultiItemEntity {
        /**
         * PIC and AD are the itemType values registered in SearchMultiAdapter's init; searchPic
         * pairs PIC with spanSize 1 and AD with spanSize 2.
         */
        companion object {
            const val PIC = 1
            const val AD = 2
        }
    }

}
