/*
 * Shows a paged, two-column grid of items for the first category returned for a wall type.
 * onViewCreated wires the refresh and load-more listeners, builds the list and calls
 * requestCategory. On success, requestCategory stores the first category and calls load(true,
 * true). load fetches one page and either replaces or appends the adapter data. It then advances
 * page and flags the end of the data. The state page, sortType and categoryData is shared across
 * calls, and load does nothing until categoryData is set. Tapping an item opens the detail screen,
 * and an OK result from it reloads the first page.
 */
package com.welsatec.cloudwpfun.ui.calling

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.CallingMainFragmentBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import yuluyao.frog.Divider

class CallingMainFragment : BaseFragment() {

    private lateinit var binding: CallingMainFragmentBinding

    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null

    /**
     * This is the next page to request. It is reset to 1 on every refresh and incremented after
     * each response whose result list is non-null.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * sortType is kept between calls, so load-more reuses whatever sort the last refresh picked.
     */
    private var sortType = 1

    /**
     * This stays null until requestCategory succeeds; load silently does nothing while it is null.
     */
    private var categoryData: CategoryData? = null

    private val chargeAnimAdapter = SourceItemAdapter()

    companion object {
        const val TAG = "CallingMainFragment"

        const val CHARGE_DETAIL_REQUEST_CODE = 12345

        // wallType is stored in the arguments bundle so it is still available after the framework
        // recreates the fragment.
        fun newInstance(wallType: Int): CallingMainFragment {
            val b = Bundle()
            b.putInt("wallType", wallType)
            val result = CallingMainFragment()
            result.arguments = b
            return result
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CallingMainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.refreshLayout.setOnRefreshListener {
            // Without a category there is nothing to page. So refresh just stops its indicator and
            // retries the category request, whose success triggers the first load.
            if (categoryData == null) {
                binding.refreshLayout.finishRefresh()
                requestCategory()
                return@setOnRefreshListener
            }
            load(false, true)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            load(false, false)
        }

        initRv()
        requestCategory()
    }

    private fun requestCategory() {
        // The 7 fallback applies only when arguments is null; a bundle without the key yields 0.
        val wallType = arguments?.getInt("wallType") ?: 7
        val request = PicRepo.getNewCategories(wallType)
            .subscribe({
                if (it.errorCode == 0) {
                    it.result?.run {
                        // Only the first returned category is used. A nonzero errorCode or a
                        // request error ends here, with the error case only logged.
                        this@CallingMainFragment.categoryData = this[0]
                        load(true, true)
                    }
                }
            }, {
                Log.d(TAG, "error message: ${it.message}")
            })
        addRequest(request)
    }

    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        // With no network the refresh or load-more indicator is finished before returning.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            return
        }

        categoryData?.run {
            id?.run {
                // 首次加载该分类时使用排序 1，之后刷新使用排序 2；加载更多沿用第一页的排序
                val firstKey = "charge_${this}_first"
                val hasCache = FzPref.getValueByKey(firstKey, 0) != 0
                // Trace: the first-ever load(true, true) for a category id finds no key, saves it
                // and uses sort 1. A later load(true, true), such as after returning from detail,
                // uses 2. A pull-to-refresh load(false, true) is then overridden to 3 below.
                // load(false, false) keeps the last value.
                if (isRefresh) sortType = if (hasCache) {
                    2
                } else {
                    FzPref.saveValueByKey(firstKey, 1)
                    1
                }
                if (isRefresh) {
                    page = 1
                }

                // 当前页面时，下拉刷新
                if (!isFirstLoad && isRefresh) {
                    sortType = 3
                }
                Log.d(TAG, "loadData sortType: $sortType")
                // Here `this` is the category id, and page and sortType are read from the shared
                // fields at request time.
                val request = PicRepo.getSourceList(this, wallType, page, PAGE_SIZE, sortType)
                    .subscribe({
                        it?.run {
                            Log.d(TAG, "totalPages: $totalPages totalSize: $totalSize")

                            result?.run {
                                val currentSize = this.size
                                // A refresh replaces all items, while load-more appends only a
                                // non-empty page.
                                if (isRefresh) {
                                    this@CallingMainFragment.chargeAnimAdapter.data.clear()
                                    this@CallingMainFragment.chargeAnimAdapter.data.addAll(this)
                                    this@CallingMainFragment.chargeAnimAdapter.notifyDataSetChanged()
                                    binding.refreshLayout.finishRefresh()
                                } else {
                                    if (currentSize > 0) {
                                        this@CallingMainFragment.chargeAnimAdapter.data.addAll(this)
                                        this@CallingMainFragment.chargeAnimAdapter.notifyDataSetChanged()
                                        binding.refreshLayout.finishLoadMore()
                                    }
                                }
                                page++

                                if (page > totalPages || currentSize < PAGE_SIZE) {
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            } ?: let {
                                if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                                if (page == 1) {
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }
                        }
                    }, {
                        Log.d(TAG, "error message: ${it.message}")
                        // On a request error only the indicator is stopped. page and the data stay
                        // unchanged, so the next load asks for the same page again.
                        if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                    })
                addRequest(request)
            }
        }
    }

    /**
     * This is invoked through the adapter's onCollect callback. A toast appears only when the
     * response has errorCode 0; failures are only logged.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val request = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it?.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
            })
        addRequest(request)
    }

    private fun initRv() {

        loadingView = LoadingView(mContext)
        emptyView = EmptyView(mContext)
        // The list is a two-column vertical staggered grid.
        binding.rv.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = chargeAnimAdapter

        chargeAnimAdapter.onItemClick = {
            if (!it.oriImage.isNullOrEmpty()) {
                val intent = Intent(mContext, PicDetailActivity2::class.java)
                intent.putExtra("category", categoryData)
                intent.putExtra("result", it)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            } else if (!it.videoUrl.isNullOrEmpty()) {
                val intent = Intent(mContext, PicDetailActivity2::class.java)
                intent.putExtra("category", categoryData)
                intent.putExtra("result", it)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }
        }

        // The adapter's callback must match collect's (Int, String, String, Boolean) signature,
        // since it is assigned as a function reference.
        chargeAnimAdapter.onCollect = ::collect
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode resultCode: $resultCode")
        // Only RESULT_OK for the detail request code reloads the list. load(true, true) restarts
        // at page 1, and because the category key is already saved, it uses sort 2.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    CHARGE_DETAIL_REQUEST_CODE -> {
                        load(true, true)
                    }
                }
            }
            else -> {
            }
        }
    }

}
