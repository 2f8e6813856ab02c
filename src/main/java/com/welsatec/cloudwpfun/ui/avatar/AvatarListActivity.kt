/*
 * Shows a paged two-column staggered grid of pictures for the category passed in the launching
 * intent under "category", and lets the user open items or collect and uncollect them. onCreate
 * wires pull-to-refresh and load-more to load, builds the grid in initRv, and then requests the
 * first page only when that extra is present. load keeps the next page number in page and feeds
 * the shared SourceItemAdapter: it replaces the adapter's data on refresh and appends to it
 * otherwise. The refresh layout's finish and no-more-data states follow each response. Every
 * request is registered through addRequest, and coming back from the detail screen with RESULT_OK
 * reloads from page one.
 */
package com.welsatec.cloudwpfun.ui.avatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.cloudwpfun.databinding.ActivityAvatarListBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import yuluyao.frog.Divider

class AvatarListActivity : BaseActivity() {
    /**
     * Request code for detail-screen launches, so onActivityResult reloads only for results from
     * that screen.
     */
    private val DETAIL_REQUEST_CODE = 12345
    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null
    private val lazyBinding: ActivityAvatarListBinding by lazy {
        ActivityAvatarListBinding.inflate(LayoutInflater.from(this@AvatarListActivity))
    }
    override val binding: ActivityAvatarListBinding
        get() = lazyBinding

    /**
     * Next page to request: load resets it to 1 on refresh and raises it by one after each
     * response that has a non-null result list.
     */
    private var page = 1
    /**
     * Items asked for per request; a shorter page is treated as the last one.
     */
    private val PAGE_SIZE = 10
    /**
     * Supplies the id and wallType for every request; load returns early while it or its id is
     * null.
     */
    private var categoryData: CategoryData? = null
    /**
     * Sort order sent unchanged with every request; nothing in this class reassigns it.
     */
    private var sortType: Int = 1
    private val chargeAnimAdapter = SourceItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.refreshLayout.setOnRefreshListener {
            load(false, true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            load(false, false)
        }
        initRv()

        // Without the extra, no load is started and the grid stays empty.
        if (intent.getSerializableExtra("category") != null) {
            categoryData = intent.getSerializableExtra("category") as CategoryData
            categoryData?.category?.let {
                binding.tvTitle.text = it
            }
            load(true, true)
        }
    }

    /**
     * isRefresh selects replace-from-page-1 or append-next-page and decides which refresh-layout
     * indicator gets finished; isFirstLoad is not read in the body.
     */
    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            return
        }
        // Checked after the network test, so an offline user still gets the toast and the spinner
        // is stopped; this early return leaves any started refresh or load-more indicator running.
        if (categoryData == null || categoryData!!.id == null) {
            return
        }
        if (isRefresh) {
            page = 1
        }
        val disposable = PicRepo.getSourceList(
            categoryData!!.id!!,
            categoryData!!.wallType,
            page,
            PAGE_SIZE,
            sortType
        ).subscribe({ bean ->
            bean?.let {
                Log.d(TAG, "totalPages: ${it.totalPages} totalSize: ${it.totalSize}")
                if (it.result != null) {
                    val size: Int = it.result?.size ?: 0
                    if (isRefresh) {
                        chargeAnimAdapter.data.clear()
                        chargeAnimAdapter.data.addAll(it.result!!)
                        chargeAnimAdapter.notifyDataSetChanged()
                        binding.refreshLayout.finishRefresh()
                    } else {
                        if (size > 0) {
                            chargeAnimAdapter.data.addAll(it.result!!)
                            chargeAnimAdapter.notifyDataSetChanged()
                            binding.refreshLayout.finishLoadMore()
                        }
                    }
                    // Example: page 1 returns 10 items with totalPages 3, so page becomes 2 and
                    // loading continues; when page 3 returns, page becomes 4, which is above 3,
                    // and load-more is turned off. A page of 7 items also ends it, because 7 is
                    // below 10.
                    page++
                    if (page > it.totalPages || size < PAGE_SIZE) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                } else {
                    // A null result list on refresh clears the grid, so stale items from an
                    // earlier category state don't remain.
                    if (isRefresh) {
                        chargeAnimAdapter.data.clear()
                        chargeAnimAdapter.notifyDataSetChanged()
                        binding.refreshLayout.finishRefresh()
                    }
                    // A null list while still on page 1 means nothing has loaded, so load-more is
                    // disabled.
                    if (page == 1) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                }
            }
        }, {
            Log.d(TAG, "load failed: ${it.message}")
            // Stops whichever indicator this call started, then tells the user the load failed.
            if (isRefresh) {
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            toast("加载失败，请稍后重试")
        })
        addRequest(disposable)
    }

    private fun initRv() {
        loadingView = LoadingView(this)
        emptyView = EmptyView(this)
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = chargeAnimAdapter
        // Passes the tapped item and a CategoryData rebuilt from the item's cateId, wallType and
        // category to the detail screen, which is started for a result so the list can refresh
        // afterwards.
        chargeAnimAdapter.onItemClick = { item ->
            //跳转到详情页
            val category = CategoryData(item.cateId, item.wallType, item.category)
            val intent = Intent(this@AvatarListActivity, PicDetailActivity2::class.java)
            intent.putExtra("category", category)
            intent.putExtra("result", item)
            startActivityForResult(intent, DETAIL_REQUEST_CODE)
        }

        // The adapter reports collect taps here with the item's identifiers and the target state.
        chargeAnimAdapter.onCollect = { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
    }


    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect)
            .subscribe({
                // The user sees feedback only when errorCode is 0; other codes show nothing, and
                // request errors are only logged.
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
        // A RESULT_OK from the detail screen triggers a full refresh from page 1, so changes made
        // there show up in the grid.
        if (resultCode == Activity.RESULT_OK && requestCode == DETAIL_REQUEST_CODE) {
            load(false, true)
        }
    }


}
