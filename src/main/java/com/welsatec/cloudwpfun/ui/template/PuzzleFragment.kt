/*
 * Shows a two-column staggered grid of items from the first category that PicRepo returns, with
 * pull-to-refresh and load-more paging. Once the view exists the category is fetched, and its
 * success triggers the first page load. Refresh, load-more and a RESULT_OK return from
 * PuzzleDetailActivity all go through load with different flags. load reads and updates shared
 * state: the chosen category, the next page number and the sort type. Collect toggles from the
 * adapter are sent to PicRepo and only toasted, and every subscription is passed to addRequest.
 */
package com.welsatec.cloudwpfun.ui.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentPuzzleBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.utils.NetworkUtils

import yuluyao.frog.Divider

class PuzzleFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by every listener and response callback, so it must be set
     * before initRv runs or any request completes.
     */
    private lateinit var binding: FragmentPuzzleBinding
    private var categoryData: CategoryData? = null
    private val TAG = "PuzzleFragment"
    /**
     * 1-based number of the next page to request; reset to 1 on each refresh and increased after
     * each successful response.
     */
    private var page = 1
    /**
     * Also the threshold for detecting the last page: a response shorter than this ends paging.
     */
    private val PAGE_SIZE = 10
    /**
     * Kept between calls so that load-more requests reuse the sort of the last refresh.
     */
    private var sortType: Int = 1

    private val adapter = SourceItemAdapter()

    companion object {
        // The arguments bundle is empty; nothing in the fragment reads from it.
        fun newInstance(): PuzzleFragment {
            val args = Bundle()
            val fragment = PuzzleFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPuzzleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRv()
        requestCategory()
    }

    private fun initRv() {
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter
        // Pull-to-refresh reloads page 1 with isFirstLoad false, which makes load use sort type 3.
        binding.refreshLayout.setOnRefreshListener {
            load(isFirstLoad = false, isRefresh = true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            load(isFirstLoad = false, isRefresh = false)
        }
        adapter.onCollect = { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
        // Opens the detail screen with the tapped item and the current category; onActivityResult
        // matches request code 9002 and refreshes after a RESULT_OK return.
        adapter.onItemClick = {
            startActivityForResult(
                Intent(mContext, PuzzleDetailActivity::class.java)
                    .putExtra("fromType", TemplateListActivity.fromType)
                    .putExtra("category", categoryData)
                    .putExtra("result", it)
                , 9002
            )
        }
    }

    private fun requestCategory() {
        // Only the first category in the response is used; a null response or an empty list leaves
        // categoryData null and loads nothing.
        val disposable = PicRepo.getNewCategories(11)
            .subscribe({
                it ?: return@subscribe
                val list = it.result
                if (list != null && list.size > 0) {
                    categoryData = list[0]
                    load(isFirstLoad = true, isRefresh = true)
                }
            }, {
                toast("网络异常，请检查设置后重试")
            })
        addRequest(disposable)
    }

    private fun collect(
        wallType: Int,
        wallId: String,
        categoryId: String,
        isCollect: Boolean
    ) {
        val disposable =
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
                .subscribe({
                    // Only an errorCode of 0 gives feedback; other codes and request errors pass
                    // silently.
                    if (it != null && it.errorCode == 0) {
                        if (isCollect) {
                            toast("收藏成功")
                        } else {
                            toast("取消收藏")
                        }
                    }
                }, {

                })
        addRequest(disposable)
    }

    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        // Without a network the refresh or load-more indicator is finished here.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            return
        }
        // Loads before the category request succeeds finish the indicators and request the category again.
        val categoryData = categoryData ?: run {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            requestCategory()
            return
        }
        // A category without an id stops here without finishing the refresh or load-more
        // indicator.
        val categoryId = categoryData.id ?: return
        // The first load of a category uses sort 1 and records that in the preference, so every
        // later first page of the same category id uses sort 2. Load-more keeps the current sort.
        if (isRefresh) {
            if (FzPref.getValueByKey("charge_${categoryId}_first", 0) == 0) {
                sortType = 1
                // Saved before the request is made, so the flag stays set even if this request
                // then fails.
                FzPref.saveValueByKey("charge_${categoryId}_first", 1)
            } else {
                sortType = 2
            }
        }
        if (isRefresh) {
            page = 1
            binding.refreshLayout.setNoMoreData(false)
        }
        // Pull-to-refresh and a return from the detail screen replace the sort chosen above with
        // 3; only the initial load started by requestCategory keeps 1 or 2.
        if (!isFirstLoad && isRefresh) {
            sortType = 3
        }
        Log.d(TAG, "loadData sortType: $sortType")
        val disposable =
            PicRepo.getSourceList(categoryId, categoryData.wallType, page, PAGE_SIZE, sortType)
                .subscribe({
                    it ?: return@subscribe
                    Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                    // A null result returns before page is increased or any indicator is finished;
                    // on page 1 it also marks no more data.
                    if (it.result == null) {
                        if (page == 1) {
                            binding.refreshLayout.setNoMoreData(true)
                        }
                        return@subscribe
                    }
                    val list = it.result ?: return@subscribe
                    val size = list.size
                    // A refresh replaces the whole list, even with zero items; load-more appends
                    // only when items arrived.
                    if (isRefresh) {
                        adapter.data.clear()
                        adapter.data.addAll(list)
                        adapter.notifyDataSetChanged()
                        binding.refreshLayout.finishRefresh()
                    } else {
                        if (size > 0) {
                            adapter.data.addAll(list)
                            adapter.notifyDataSetChanged()
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                    // Example: page 1 returns 10 items with totalPages 3, so page becomes 2 and
                    // paging continues; 7 items would set no more data, since 7 < 10.
                    page++
                    if (page > it.totalPages || size < PAGE_SIZE) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                }, {
                    Log.d(TAG, "load: ")
                    // Only the indicator that this call started is finished.
                    if (isRefresh) {
                        binding.refreshLayout.finishRefresh()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                    toast("网络异常，请检查设置后重试")
                })
        addRequest(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes, or with any result other than RESULT_OK, are ignored.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            load(isFirstLoad = false, isRefresh = true)
        }
    }

}
