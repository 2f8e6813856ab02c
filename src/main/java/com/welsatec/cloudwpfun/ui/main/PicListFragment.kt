/*
 * Shows one wallpaper category as a two-column staggered grid, paged 16 items at a time through
 * the swipe layout's load-more, and optionally mixes native ads in after every four items for
 * non-members. load() checks the network and the stored token, logs in as a guest when the token
 * is empty, and then calls loadData(), which fetches a page and either appends it or replaces the
 * list. When list ads are on, the first load asks loadNativeAd() for ads first and loads data from
 * its callbacks, so the first page can be interleaved with cached ads. Each interleave takes ads
 * from cachedAds or ksCachedAds by index and then requests a fresh batch. A RefreshCurrent event
 * force-reloads the visible page, and a RESULT_OK return from the detail screen reloads page one.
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
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.AdParam
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.listXxlEnabled
import com.welsatec.cloudwpfun.ad.toAdConfig
import com.welsatec.cloudwpfun.ad.toAdParam
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentPicListBinding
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import yuluyao.frog.Divider
import java.util.concurrent.CopyOnWriteArrayList

class PicListFragment : LazyFragment() {
    private var categoryData: CategoryData? = null
    private lateinit var binding: FragmentPicListBinding
    /**
     * Suffixed with the category in onViewCreated so log lines show which page they come from.
     */
    var TAG = "PicListFragment"
    /**
     * Next page to request; reset to 1 on refresh and advanced only inside a successful response.
     */
    private var page = 1
    private val PAGE_SIZE = 16
    private val sourceAdapter = SourceItemAdapter()
    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null
    private var sortType = 1
    /**
     * Computed once in onViewCreated from the three ad switches; membership is checked separately
     * at each use.
     */
    private var showListAd = false //列表广告
    /**
     * Ads from source 15; consumedCount is the index of the next unused one, stays at or below the
     * list size, and is reset to 0 whenever a new batch replaces the list.
     */
    val cachedAds = CopyOnWriteArrayList<NativeUnifiedADData>()
    /**
     * Same scheme for source 20 with ksConsumeCount. A successful load from either source clears
     * both caches, so only the latest source's batch is held.
     */
    val ksCachedAds = CopyOnWriteArrayList<KsNativeAd>()
    /**
     * Set by loadNativeAd(); while null, addAdToList() appends pages without ad slots.
     */
    private var mAdParam: AdParam? = null
    var ksConsumeCount = 0
    var consumedCount = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPicListBinding.inflate(inflater, container, false)
        // Registered once per view and unregistered in onDestroyView, so a recreated view does not
        // register twice.
        EventBus.getDefault().register(this)
        return binding.root
    }

    companion object {
        /**
         * The category goes into the arguments under the key that onViewCreated reads back;
         * CategoryData must be Serializable for putSerializable.
         */
        fun newInstance(category: CategoryData): PicListFragment {
            val args = Bundle()
            val fragment = PicListFragment()
            args.putSerializable("category", category)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is off; the swipe layout only drives load-more, which appends the next
        // page.
        binding.swipeLayout.setEnableRefresh(false)
        binding.swipeLayout.setOnLoadMoreListener {
            load(false)
        }
        // Must be set before load(true) below and before lazyInit, because both decide from it
        // whether pages get ad slots.
        showListAd = commonAdEnabled() && adVersionEnabled() && listXxlEnabled()
        categoryData = arguments?.getSerializable("category") as CategoryData?
        if (null == categoryData) return
        val category = categoryData!!.category ?: return
        TAG = "PicListFragment-" + category
        sourceAdapter.onCollect = { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
        sourceAdapter.onItemClick = { content ->
            Mob.indexClickFuncStatistics(mContext)
            if (content.wallType == 1) {
                val intent = Intent(mContext, PicDetailActivity2::class.java).apply {
                    putExtra("result", content)
                    putExtra("category", categoryData)
                }
                startActivityForResult(intent, 9002)
            }
        }
        sourceAdapter.onSpecialClick = { content ->
            Mob.indexClickFuncStatistics(mContext)
            Mob.click(mContext, false, "list_guide_click_jump")
            when (content.jumpType) {
                1 -> {
                    val jumpUrl = content.jumpUrl
                    val miniProId = content.miniproId
                    WechatUtils.jumpOtherApplet(miniProId, jumpUrl)
                }

                3 -> {
                    try {
                        // startActivity throws when no app handles the URI, and that exception
                        // becomes a toast instead of a crash.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content.jumpUrl))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(mContext, "打开失败，没找到对应程序", Toast.LENGTH_SHORT).show()
                    }
                }

                4 -> {
                    try {
                        val jumpUrl = content.jumpUrl
                        // A jumpUrl naming MainActivity switches the host activity to its member
                        // tab; any other value is taken as a class name inside this package and
                        // started directly. Any exception, including a null jumpUrl or a host that
                        // is not MainActivity, is swallowed.
                        if (jumpUrl!!.contains("MainActivity")) {
                            // Takes the text after the last "?="; for "...MainActivity?=vip" the
                            // index lands just past "?=" and type is "vip".
                            val index = jumpUrl.lastIndexOf("?=") + 2
                            val type = jumpUrl.substring(index)
                            (activity as MainActivity).memberTabPerformClick()
                        } else {
                            val componentName = ComponentName(
                                mContext.packageName, jumpUrl
                            )
                            val intent = Intent()
                            intent.setComponent(componentName)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                    }
                }

                5 -> {
                    // Opens the URL in the app's own web activity rather than an external app.
                    val intent =
                        Intent(mContext, ExternalWebActivity::class.java).putExtra("url", content.jumpUrl)
                    startActivity(intent)
                }
            }
        }
        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext)
        // Two columns laid out vertically, with an 8-unit Divider between items.
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = sourceAdapter
        load(true)
    }


    override fun onResume() {
        // Read before super.onResume() runs, so it reflects whether the fragment was already
        // loaded before this resume.
        val isReturn = isLoaded
        super.onResume()
        // Every return to this screen reloads the first page, so the list is rebuilt; a view's
        // first resume leaves that to lazyInit.
        if (isReturn) load(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    fun gotoTop() {
        // Only the resumed, visible fragment scrolls, so other category pages ignore the call.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isVisible) {
            binding.rv.scrollToPosition(0)
        }
    }

    @Subscribe
    fun refreshCurrent(e: RefreshCurrent) {
        // RefreshCurrent reaches every registered page. This check lets only the one on screen
        // reload, and isRefreshForce gives it sortType 3 and a scroll to the top.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isVisible) {
            loadData(true, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Page one is reloaded only when the detail screen reports RESULT_OK.
        if (requestCode == 9002) {
            if (resultCode == Activity.RESULT_OK) {
                load(true)
            }
        }
    }

    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        // The toast appears only for errorCode 0; other codes and null responses are silent, and
        // failures are only logged.
        val disposable =
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({ response ->
                if (response != null) {
                    if (response.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    }
                }
            }, { error ->
                Log.d(TAG, "收藏 取消收藏失败: ${error.message}")
            })
        // Passes the disposable to addRequest for the base class to track.
        addRequest(disposable)
    }

    override fun lazyInit() {
        // For non-members with list ads, ads are fetched first and loadNativeAd's callbacks start
        // the data load; everyone else loads data directly.
        if (showListAd) {
            if (isMember()) {
                load(true)
            } else {
                firstLoad()
            }
        } else {
            load(true)
        }
    }

    private fun firstLoad() {
        // Without a network nothing is requested, neither ads nor data.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            return
        }
        loadNativeAd(true)
    }

    private fun load(isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            return
        }
        // An empty token means no session yet: a guest login runs first and stores the returned
        // token in FzPref, so later loads skip it.
        if (FzPref.token.isNotEmpty()) {
            Log.d(TAG, "token is Not Empty: ")
            loadData(isRefresh)
        } else {
            Log.d(TAG, "token is Empty: ")
            val disposable = UserRepo.login("", "", "", 0)
                .subscribe({ response ->
                    if (response != null) {
                        if (response.errorCode == 0) {
                            val token = response.result
                            if (token != null) {
                                FzPref.token = token
                                // After login the first page is always requested, whatever
                                // isRefresh was.
                                loadData(true)
                            }
                        } else {
                            Log.d(TAG, "游客登录失败 code: ${response.errorCode} message: ${response.errorMsg}")
                        }
                    }
                }, { error ->
                    Log.d(TAG, "游客登录失败: ${error.message}")
                })
            addRequest(disposable)
        }
    }

    /**
     * sortType is 1 on the first ever load of a category, 2 on later refreshes, and 3 when
     * isRefreshForce is set, which overrides the other two. Load-more keeps the sort of page one.
     */
    private fun loadData(isRefresh: Boolean, isRefreshForce: Boolean = false) {
        // A missing category id makes this a no-op.
        val category = categoryData?.id ?: return
        // Per-category flag in FzPref: it is 0 until the first refresh of this category stores 1,
        // and it drives the sortType choice.
        val firstFlag = FzPref.getValueByKey("static_" + category + "_first", 0)
        Log.d(TAG, "loadData sortType: "+sortType)
        if (isRefresh) {
            if (firstFlag == 0) {
                sortType = 1
                FzPref.saveValueByKey("static_" + category + "_first", 1)
            }else{
                sortType = 2
            }
        }
        if (isRefresh) {
            page = 1
        }
        if(isRefreshForce){
            sortType = 3
        }
        val requested = page
        val disposable =
            PicRepo.getSourceList(category, categoryData!!.wallType, page, PAGE_SIZE,sortType)
                .subscribe({ response ->
                    if (response != null) {
                        Log.d(TAG, "totalPages: ${response.totalPages} totalSize: ${response.totalSize}")
                        if (response.result != null) {
                            val count = response.result!!.size
                            if (isRefresh) {
                                // A refresh replaces the whole list, so ad slots and the special
                                // item from earlier pages are removed too.
                                sourceAdapter.data.clear()
                                // Non-members get ads mixed in when list ads are on; members
                                // always get the plain list.
                                if (showListAd && !isMember()) {
                                    addAdToList(response.result!!)
                                } else {
                                    sourceAdapter.data.addAll(response.result!!)
                                }
                                // The app-wide special content, when present, becomes a pinned
                                // item at position 0 above the photos, wrapped in a
                                // SourceListResult with isSpecial set.
                                FzApp.instance.specailContent?.let {
                                    val specialContent = SourceListResult(isSpecial = true, specialContent = it)
                                    sourceAdapter.data.add(0, specialContent)
                                }
                                binding.swipeLayout.finishRefresh()
                            } else {
                                // An empty later page adds nothing but still ends the load-more
                                // animation.
                                if (count > 0) {
                                    if (showListAd && !isMember()) {
                                        addAdToList(response.result!!)
                                    } else {
                                        sourceAdapter.data.addAll(response.result!!)
                                    }
                                }
                                binding.swipeLayout.finishLoadMore()
                            }
                            sourceAdapter.notifyDataSetChanged()
                            if (isRefreshForce) {
                                // A forced refresh also asks the enclosing BzFragment, two parents
                                // up through DynamicMainFragment, to scroll to the top; with any
                                // other parent chain nothing happens.
                                val dynamicMainFragment = parentFragment as? DynamicMainFragment
                                if (dynamicMainFragment != null) {
                                    val bzFragment = dynamicMainFragment.parentFragment as? BzFragment
                                    bzFragment?.scrollTop()
                                }
                            }
                            // page points to the next page only after a successful response;
                            // from the page asked for, as several first-page loads may overlap.
                            page = requested + 1
                            // Either test ends paging. With totalPages 3, a response for page 3
                            // sets page to 4, and any page with fewer than 16 items, such as a
                            // first page of 10, also stops load-more.
                            if (page > response.totalPages || count < PAGE_SIZE) {
                                binding.swipeLayout.setNoMoreData(true)
                            }
                        } else {
                            // A null result on the first page shows the layout's empty view and
                            // stops load-more; on later pages it is ignored.
                            if (page == 1) {
                                binding.emptyView.visibility = View.VISIBLE
                                binding.swipeLayout.setNoMoreData(true)
                            }
                        }
                    }
                }, { error ->
                    Log.d(TAG, "loadData error: ${error.message}")
                    // Ends whichever animation this request started, then shows the network toast.
                    if (isRefresh) {
                        binding.swipeLayout.finishRefresh()
                    } else {
                        binding.swipeLayout.finishLoadMore()
                    }
                    toast("网络异常，请检查设置后重试")
                })
        addRequest(disposable)
    }

    private fun addAdToList(photos: ArrayList<SourceListResult>) {
        // No ad config yet, so the page is appended as it is.
        if (mAdParam == null) {
            sourceAdapter.data.addAll(photos)
            return
        }
        mAdParam?.run {
            Log.d(TAG, "showListAd--- source: ${source}")
            // Source 15 uses the cachedAds slots and 20 the Ks slots; any other source gets no
            // ads.
            when (source) {
                15 -> {
                    addAdData(false, photos)
                }
                20 -> {
                    addKsAdData(false, photos)
                }
                else -> {
                    sourceAdapter.data.addAll(photos)
                }
            }
        }
    }

    private fun loadNativeAd(isFirstLoad: Boolean) {
        "qy_page_xxl_code".toAdConfig {
            it?.let {
                val param = it.toAdParam()
                param?.run {
                    // Stored before any ad loads, so addAdToList() and each filled slot can use
                    // it.
                    mAdParam = this
                    when (source) {
                        15 -> {
                            if (!TextUtils.isEmpty(this.adsId)) {
                                val adUnifiedListener: NativeADUnifiedListener = object : NativeADUnifiedListener {
                                    override fun onNoAD(adError: AdError?) {
                                        Log.d(TAG, "onNoAD errCode: ${adError?.errorCode} errMsg: ${adError?.errorMsg}")
                                        // On the first load, each callback goes on to load page
                                        // one whether or not ads arrived, so the list does not
                                        // depend on ads succeeding.
                                        if (isFirstLoad) {
                                            loadData(true)
                                        }
                                    }

                                    override fun onADLoaded(ads: List<NativeUnifiedADData>?) {
                                        Log.d(TAG, "onADLoaded: "+(ads == null || ads.isEmpty()))
                                        if (ads != null && ads.isNotEmpty()) {
                                            // A new batch replaces both caches and restarts both
                                            // counters, so slots are filled again from its first
                                            // ad.
                                            ksCachedAds.clear()
                                            ksConsumeCount = 0
                                            cachedAds.clear()
                                            consumedCount = 0
                                            cachedAds.addAll(ads)
                                            Log.d(TAG, "cachedAds size: ${cachedAds.size}")
                                            if (isFirstLoad) { //避免多次请求列表
                                                loadData(true)
                                            }
                                        } else {
                                            if (isFirstLoad) {
                                                loadData(true)
                                            }
                                        }
                                    }
                                }
                                val adManager = NativeUnifiedAD(mContext, this.adsId, adUnifiedListener)
                                // adCount sets how many ads one batch asks for.
                                adManager.loadData(this.adCount)
                            }
                        }
                        20 -> {
                            Log.d(TAG, "loadNativeAd: "+TextUtils.isEmpty(this.adsId))
                            if (!TextUtils.isEmpty(this.adsId)) {
                                // The Ks scene takes the ad id as a Long, so adsId must parse as a
                                // number; adNum asks for adCount ads.
                                val scene = KsScene.Builder(this.adsId!!.toLong()).adNum(this.adCount).build()
                                val loadManager = KsAdSDK.getLoadManager()
                                loadManager.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
                                    override fun onError(code: Int, msg: String?) {
                                        Log.d(TAG, "onError: 广告数据请求失败 code: $code msg: $msg")
                                        if (isFirstLoad) {
                                            loadData(true)
                                        }
                                    }

                                    override fun onNativeAdLoad(adList: MutableList<KsNativeAd>?) {
                                        Log.d(TAG, "onNativeAdLoad: "+adList?.size)
                                        if (adList != null && adList.size > 0) {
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
                                // With no Ks ad id, the first load goes straight to the data.
                                if (isFirstLoad) {
                                    loadData(true)
                                }
                            }
                        }
                        else -> {
                            // An unknown source skips ads and, on the first load, loads data at
                            // once.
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
     * Builds the page with an ad slot after every group of four photos, fills the slots from
     * cachedAds in order and appends the result. For 16 photos the list has 20 items, with slots
     * at 4, 9, 14 and 19; for 10 photos, chunks of 4, 4 and 2 give 13 items.
     */
    private fun addAdData(isRefresh: Boolean, videos: ArrayList<SourceListResult>) {
        val list = ArrayList<SourceListResult>()
        videos.chunked(4).forEach { chunk ->
            val item = SourceListResult()
            item.isAd = true
            list.addAll(chunk)
            list.add(item)
        }

        // With unused ads left, slots take them in order and slots past the end are dropped.
        // Example: 3 cached, 2 consumed, 16 photos; the first slot gets ad 2, consumedCount
        // becomes 3, and the other three slots are removed, each one calling loadNativeAd(false).
        if (cachedAds.size > 0 && consumedCount < cachedAds.size) {
            val needRemove = ArrayList<SourceListResult>()
            list.forEach {
                if (it.isAd && consumedCount < cachedAds.size && it.ad == null) {
                    it.ad = cachedAds[consumedCount]
                    it.adParam = mAdParam
                    consumedCount++
                } else if (it.isAd && consumedCount >= cachedAds.size && it.ad == null) {
                    needRemove.add(it)
                    loadNativeAd(false) //重新加载广告 避免下次为null
                }
            }
            if (needRemove.size > 0) {
                list.removeAll(needRemove)
            }
        } else {
            // No unused ads, so every slot is removed. needRemove is smaller than list whenever
            // the page had photos, because each slot follows at least one photo.
            val needRemove = ArrayList<SourceListResult>()
            if (list.size > 0) {
                list.forEach {
                    if (it.isAd) {
                        needRemove.add(it)
                    }
                }
            }
            if (needRemove.size < list.size) {
                list.removeAll(needRemove)
            }
        }

        // Only the append branch is reached from addAdToList(), which passes false.
        if (isRefresh) {
            sourceAdapter.data.clear()
            sourceAdapter.data.addAll(list)
            sourceAdapter.notifyDataSetChanged()
        } else {
            sourceAdapter.data.addAll(list)
            sourceAdapter.notifyDataSetChanged()
        }
        // Requests a new batch after each page; its callback replaces the cache and resets the
        // counters, so the next page starts from that batch's first ad.
        loadNativeAd(false)
    }

    /**
     * Same interleaving as addAdData() but with the Ks cache: isKsAd slots after every four items
     * take ksCachedAds in order through ksConsumeCount.
     */
    private fun addKsAdData(isRefresh: Boolean, photos: ArrayList<SourceListResult>) {
        val list = ArrayList<SourceListResult>()
        photos.chunked(4).forEach { chunk ->
            val item = SourceListResult()
            item.isKsAd = true
            list.addAll(chunk)
            list.add(item)
        }

        if (ksCachedAds.size > 0 && ksConsumeCount < ksCachedAds.size) {
            val needRemove = ArrayList<SourceListResult>()
            list.forEach {
                if (it.isKsAd && ksConsumeCount < ksCachedAds.size && it.ksAd == null) {
                    it.ksAd = ksCachedAds[ksConsumeCount]
                    mAdParam?.run {
                        it.adParam = mAdParam
                    }
                    ksConsumeCount++
                } else if (it.isKsAd && ksConsumeCount >= ksCachedAds.size && it.ksAd == null) {
                    needRemove.add(it)
                    loadNativeAd(false) //重新加载广告 避免下次为null
                }
            }
            if (needRemove.size > 0) {
                list.removeAll(needRemove)
            }
        } else {
            val needRemove = ArrayList<SourceListResult>()
            if (list.size > 0) {
                list.forEach {
                    if (it.isKsAd) {
                        needRemove.add(it)
                    }
                }
            }
            if (needRemove.size < list.size) {
                list.removeAll(needRemove)
            }
        }

        if (isRefresh) {
            sourceAdapter.data.clear()
            sourceAdapter.data.addAll(list)
            sourceAdapter.notifyDataSetChanged()
        } else {
            sourceAdapter.data.addAll(list)
            sourceAdapter.notifyDataSetChanged()
        }
        // isFirstLoad is false here, so the callback only refills the caches and loads no data.
        loadNativeAd(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation of the LoadingView created in onViewCreated.
        loadingView?.stopAnimation()
    }
}
