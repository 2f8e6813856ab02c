/*
 * Shows one category of charge animation items in a two-column staggered grid, with
 * pull-to-refresh and load-more paging. onCreate wires the refresh listeners and the list, then
 * requestCategory fetches the category. When it succeeds, it stores the first entry in
 * categoryData and calls load for page one. load, the listeners and onActivityResult share page,
 * sortType and categoryData; load does nothing until categoryData is set. Tapping an item opens a
 * picture or video detail screen for a result, and an OK result reloads page one.
 */
package com.welsatec.cloudwpfun.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityChargeAnimBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.charge.ChargePicDetailActivity
import com.welsatec.cloudwpfun.ui.charge.ChargeVideoDetailActivity
import com.welsatec.cloudwpfun.utils.NetworkUtils
import com.welsatec.cloudwpfun.widget.view.EmptyView
import com.welsatec.cloudwpfun.widget.view.LoadingView
import yuluyao.frog.Divider

/**
 * 充电动画
 */
class ChargeAnimActivity : BaseActivity() {

    /**
     * Both detail screens are started with this code; onActivityResult reloads only when it sees
     * this code together with RESULT_OK.
     */
    private val CHARGE_DETAIL_REQUEST_CODE: Int = 12345

    override val binding: ActivityChargeAnimBinding by lazy { ActivityChargeAnimBinding.inflate(LayoutInflater.from(this@ChargeAnimActivity)) }

    private var loadingView: LoadingView? = null
    private var emptyView: EmptyView? = null


    /**
     * Next page to request: reset to 1 on every refresh and advanced after each non-null result
     * list.
     */
    private var page: Int = 1
    private val PAGE_SIZE: Int = 10

    /**
     * Kept between calls so that load-more pages reuse the sort chosen for page one.
     */
    private var sortType = 1

    private val chargeAnimAdapter: SourceItemAdapter = SourceItemAdapter()
    /**
     * Stays null until requestCategory succeeds; while null, load does nothing and a
     * pull-to-refresh retries the category request instead.
     */
    private var categoryData: CategoryData? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.refreshLayout.setOnRefreshListener {
            // The indicator is closed at once because no list request will run; a successful
            // category response then performs the first load itself.
            if (categoryData == null) {
                binding.refreshLayout.finishRefresh()
                requestCategory()
                return@setOnRefreshListener
            }
            load(isFirstLoad = false, refresh = true)
        }

        binding.refreshLayout.setOnLoadMoreListener {
            load(isFirstLoad = false, refresh = false)
        }


        initRv()
        requestCategory()

    }


    private fun requestCategory() {
        // Only errorCode 0 with a non-null result is used. A failure is only logged, so
        // categoryData keeps its old value and the next pull-to-refresh can retry.
        val disposable = PicRepo.getNewCategories(3).subscribe({ bean ->

            if (bean.errorCode == 0) {
                bean.result?.let {
                    categoryData = it[0]
                    load(isFirstLoad = true, refresh = true)
                }
            }

        }, { error ->
            Log.d(TAG, "error message: ${error.message}")

        })
        addRequest(disposable)
    }


    private fun load(isFirstLoad: Boolean, refresh: Boolean) {
        // Without a network connection, loading stops after a toast, and any refresh or load-more
        // indicator is finished.
        if (!NetworkUtils.isNetworkConnected(this)) {
            toast("网络异常，请检查设置后重试")
            if (refresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            return
        }

        categoryData?.let { category ->
            category.id?.let { id ->
                //每个分类只在首次加载时使用 sortType 1
                val isFirstNature = FzPref.getValueByKey("charge_${id}_first", 0)
                // The flag is saved before the request is sent, so type 1 is used only once per
                // category id, even if that request fails. Load-more keeps the sort of page one.
                if (refresh) {
                    // Example for category id 5: on the first load the flag is 0, so type 1 is
                    // used and the flag is saved. A later pull-to-refresh reads 1, picks 2, and
                    // the step below then replaces it with 3. A return from a detail screen uses
                    // 2.
                    if (isFirstNature == 0) {
                        sortType = 1
                        FzPref.saveValueByKey("charge_${id}_first", 1)
                    } else {
                        sortType = 2
                    }
                }

                if (refresh) {
                    page = 1
                }

                // A pull-to-refresh overrides the stored sort choice with type 3; the first load
                // and a return from a detail screen use type 1 or 2, and load-more keeps the type
                // of page one.
                if (!isFirstLoad && refresh) {
                    sortType = 3
                }

                Log.d(TAG, "loadData sortType: $sortType")

                // Example: a refresh returns 10 items with totalPages 3. The list is replaced and
                // page becomes 2; 2 > 3 and 10 < 10 are both false, so load-more stays enabled. A
                // later page 3 with 4 items sets page to 4 and marks no more data.
                val disposable = PicRepo.getSourceList(id, categoryData!!.wallType, page, PAGE_SIZE, sortType).subscribe({ bean ->
                    if (bean != null) {
                        Log.d(TAG, "totalPages: ${bean.totalPages} totalSize: ${bean.totalSize}")

                        if (bean.result != null) {
                            val list = bean.result
                            list?.let {
                                val size = it.size

                                if (refresh) {
                                    chargeAnimAdapter.data.clear()
                                    chargeAnimAdapter.data.addAll(it)
                                    chargeAnimAdapter.notifyDataSetChanged()
                                    binding.refreshLayout.finishRefresh()
                                } else {
                                    // An empty load-more page adds nothing. page still advances,
                                    // and because 0 is below PAGE_SIZE, the end-of-data flag is
                                    // set below.
                                    if (size > 0) {
                                        chargeAnimAdapter.data.addAll(it)
                                        chargeAnimAdapter.notifyDataSetChanged()
                                        binding.refreshLayout.finishLoadMore()
                                    }
                                }

                                page += 1

                                // Either test ends paging. A short page stops load-more even when
                                // the server reports further pages.
                                if (page > bean.totalPages || size < PAGE_SIZE) {
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }
                        } else {
                            // When the result list is null, the running indicator is finished, and
                            // no more data is flagged only when the current page is 1.
                            if (refresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                            if (page == 1) {
                                binding.refreshLayout.setNoMoreData(true)
                            }
                        }
                    }

                }, { error ->
                    Log.d(TAG, "error message: ${error.message}")
                    // page is not advanced on failure, so the next pull or load-more asks for the
                    // same page again.
                    if (refresh) {
                        binding.refreshLayout.finishRefresh()
                    } else {
                        binding.refreshLayout.finishLoadMore()
                    }
                    toast("加载失败，请稍后重试")
                })

                addRequest(disposable)
            }
        }
    }



    /**
     * Sends the collect or uncollect request for one item. Success shows a toast only when
     * errorCode is 0, and a failure is only logged. No list data is changed here.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({ bean ->
            if (bean != null) {
                if (bean.errorCode == 0) {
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

        addRequest(disposable)
    }

    private fun initRv() {
        loadingView = LoadingView(this)
        emptyView = EmptyView(this)

        // Two vertical columns of varying height. The divider adds 8 spacing between items.
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        //列间距
        val dvVer = Divider(8F)
        binding.rv.addItemDecoration(dvVer)
        binding.rv.adapter = chargeAnimAdapter

        chargeAnimAdapter.onItemClick = {
            // An item with both an image and a video launches only the video detail screen.
            it.oriImage?.let { image ->
                if (image.isNotEmpty() && it.videoUrl.isNullOrEmpty()) {
                    // Both screens receive the current category and the tapped item. They are
                    // started for a result so that an OK return can reload the list.
                    val intent = Intent(this, ChargePicDetailActivity::class.java)
                    intent.putExtra("category", categoryData)
                    intent.putExtra("result", it)
                    startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
                }
            }

            it.videoUrl?.let { video ->
                if (video.isNotEmpty()) {
                    val intent = Intent(this, ChargeVideoDetailActivity::class.java)
                    intent.putExtra("category", categoryData)
                    intent.putExtra("result", it)
                    startActivityForResult(intent, CHARGE_DETAIL_REQUEST_CODE)
                }
            }
        }

        chargeAnimAdapter.onCollect = { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
    }


    /**
     * Passing true, true makes this a page-one reload that replaces the list. It takes the stored
     * sort choice rather than type 3, which is used only for a user pull-to-refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult: $requestCode resultCode: $resultCode")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CHARGE_DETAIL_REQUEST_CODE -> {
                    load(true, true)
                }
            }
        }
    }

}
