/*
 * Shows a two-column grid of items for the first category the server returns, with
 * pull-to-refresh, load-more and favourite toggling. onViewCreated wires the refresh listeners and
 * the list, then requestCategory stores the category and starts the first load. load shares page,
 * sortType and categoryData across calls: it picks the sort, requests one page, replaces or
 * extends the adapter list, then advances page. Tapping an item opens a detail screen, and
 * returning from it with RESULT_OK reloads page one as a refresh.
 */
package com.welsatec.cloudwpfun.ui.charge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentChargeAnimBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryBean
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.utils.NetworkUtils
import yuluyao.frog.Divider

class ChargeFragment : BaseFragment() {

    /**
     * Stays null until requestCategory succeeds; load does nothing while it is null, and it is
     * also handed to both detail screens.
     */
    private var categoryData: CategoryData? = null

    private val TAG = "ChargeAnimFragment"
    private val CHARGE_DETAIL_REQUEST_CODE = 12345

    private lateinit var binding: FragmentChargeAnimBinding

    /**
     * Next page to request: reset to 1 on every refresh and incremented only after a non-null
     * result arrives.
     */
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * Assigned only on a refresh path, so load-more requests reuse whatever sort the current page
     * one used.
     */
    private var sortType = 1
    private val chargeAnimAdapter = SourceItemAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The refresh listeners and load's callbacks all use binding, so this must run before
        // onViewCreated.
        binding = FragmentChargeAnimBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 刷新
        binding.refreshLayout.setOnRefreshListener {
            // Until a category exists there is nothing to page through, so the spinner is closed
            // at once and the category fetch is retried instead.
            if (categoryData == null) {
                binding.refreshLayout.finishRefresh()
                requestCategory()
                return@setOnRefreshListener
            }
            load(isFirstLoad = false, isRefresh = true)
        }
        // 加载更多
        binding.refreshLayout.setOnLoadMoreListener {
            load(isFirstLoad = false, isRefresh = false)
        }
        initRv()
        // The first page load is triggered only from the success branch of requestCategory.
        requestCategory()
    }

    private fun requestCategory() {
        val disposable = PicRepo.getNewCategories(3)
            .subscribe({ baseBean: CategoryBean ->
                if (baseBean.errorCode == 0) {
                    val result: List<CategoryData>? = baseBean.result
                    // Only the first category returned is used; an error code or an empty list
                    // leaves categoryData null, and then a refresh requests the category again.
                    if (result != null && result.size > 0) {
                        categoryData = result[0]
                        load(isFirstLoad = true, isRefresh = true)
                    }
                }
            }, {
                // Failures are only logged; on the refresh path the indicator was already finished
                // before this request started.
                Log.d(TAG, "error message: " + it.message)
            })
        addRequest(disposable)
    }

    /**
     * isFirstLoad is true only when called from requestCategory; isRefresh means page one replaces
     * the list, otherwise the next page is appended.
     */
    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        // Without a network no request is sent and the refresh or load-more indicator is
        // finished here.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            return
        }
        if (categoryData != null) {
            val classId = categoryData!!.id ?: return  // 分类id
            // The "charge_<id>_first" flag makes only the very first load of a category use sort
            // 1; every later first page uses sort 2, a pull-to-refresh after that uses sort 3, and
            // load-more keeps the sort of page one.
            if (isRefresh) {
                val first = FzPref.getValueByKey("charge_" + classId + "_first", 0)
                if (first == 0) {
                    sortType = 1
                    FzPref.saveValueByKey("charge_" + classId + "_first", 1)
                } else {
                    sortType = 2
                }
            }

            if (isRefresh) {
                page = 1
            }
            // This overrides the choice made above, yet the first-load flag may already have been
            // saved as 1 on this call.
            if (!isFirstLoad && isRefresh) {
                sortType = 3
            }
            Log.d(TAG, "loadData sortType: $sortType")

            // Page, size and sort come from the fragment state set just above; the category's
            // wallType is sent with its id.
            val disposable = PicRepo.getSourceList(classId, categoryData!!.wallType, page, PAGE_SIZE, sortType)
                .subscribe({
                    it?.let {
                        Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                        // A null result finishes the running indicator; on page 1 it means the
                        // category has nothing to show, so load-more is also turned off.
                        if (it.result == null) {
                            if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                            if (page == 1) {
                                binding.refreshLayout.setNoMoreData(true)
                            }
                        } else {
                            val result = it.result
                            if (result != null) {
                                val currentSize = result.size
                                // A refresh clears the adapter list and refills it, even when the
                                // page is empty.
                                if (isRefresh) {
                                    chargeAnimAdapter.data.clear()
                                    chargeAnimAdapter.data.addAll(result)
                                    chargeAnimAdapter.notifyDataSetChanged()
                                    binding.refreshLayout.finishRefresh()
                                } else {
                                    if (currentSize > 0) {
                                        chargeAnimAdapter.data.addAll(result)
                                        chargeAnimAdapter.notifyDataSetChanged()
                                        binding.refreshLayout.finishLoadMore()
                                    }
                                }
                                // Example: totalPages 3, page 1 returns 10 items, so page becomes
                                // 2 and more data stays allowed; page 3 returning 4 items makes
                                // page 4, and both 4 > 3 and 4 < 10 stop further load-more.
                                page++
                                if (page > it.totalPages || currentSize < PAGE_SIZE) {
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }
                        }
                    }
                }, {
                    // On failure page is not advanced, so the next load-more asks for the same
                    // page again.
                    Log.d(TAG, "error message: " + it.message)
                    if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                })
            addRequest(disposable)
        }
    }

    private fun initRv() {
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = chargeAnimAdapter
        // An item with both an image and a video starts only the video detail screen.
        chargeAnimAdapter.onItemClick = { result ->
            val image = result.oriImage
            if (!image.isNullOrEmpty() && result.videoUrl.isNullOrEmpty()) {
                // Image-only items open the picture screen; the check on videoUrl keeps an item
                // from opening both screens.
                val intent = Intent(mContext, ChargePicDetailActivity::class.java)
                // Both screens receive the current category and the tapped item under the keys
                // "category" and "result".
                intent.putExtra("category", categoryData)
                intent.putExtra("result", result)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }

            val video = result.videoUrl
            if (!video.isNullOrEmpty()) {
                val intent = Intent(mContext, ChargeVideoDetailActivity::class.java)
                intent.putExtra("category", categoryData)
                intent.putExtra("result", result)
                startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
            }
        }
        // The adapter reports a favourite toggle with wall type, wall id, category id and the new
        // state.
        chargeAnimAdapter.onCollect = ::collect
    }

    private fun collect(
        wallType: Int,
        wallId: String,
        categoryId: String,
        isCollect: Boolean
    ) {
        // A toast is shown only for errorCode 0, with the message chosen by isCollect; other codes
        // are silent and failures are only logged.
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                if (it != null && it.errorCode == 0) {
                    if (isCollect) {
                        toast("收藏成功")
                    } else {
                        toast("取消收藏")
                    }
                }
            }, {
                Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
            })
        addRequest(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode resultCode: $resultCode")
        // Both detail screens were started with this code, so a RESULT_OK from either one triggers
        // the reload.
        if (resultCode == Activity.RESULT_OK && requestCode == CHARGE_DETAIL_REQUEST_CODE) {
            // Runs as a pull refresh, so page resets to 1 and sortType becomes 3.
            load(isFirstLoad = false, isRefresh = true)
        }
    }
}
