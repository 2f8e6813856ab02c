/*
 * Shows a two-column staggered grid of mixed source items, loaded ten per page from
 * PicRepo.getMixSourceList, with pull-to-refresh and load-more on refreshLayout. A tap opens the
 * detail screen that matches the item's wallType with request code 9002, and a RESULT_OK under
 * that code triggers a refresh. refreshData and loadMoreData share page and sortType: refresh
 * resets page to 1, and load-more increments it before the request and rolls it back on failure.
 * Collect toggles from the adapter go through collect.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivitySaleBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.charge.ChargePicDetailActivity
import com.welsatec.cloudwpfun.ui.charge.ChargeVideoDetailActivity

import yuluyao.frog.Divider

class SaleActivity : BaseActivity() {
    private val adapter = SourceItemAdapter()
    private val lazyBinding by lazy { ActivitySaleBinding.inflate(LayoutInflater.from(this)) }

    /**
     * The last page requested; it is reset to 1 by every refresh.
     */
    private var page = 1
    /**
     * Sent with each request. It is 1 on the first load while the stored sale_first flag is still
     * 0, 2 on later first loads and on every load-more, and 3 on pull-to-refresh or on return from
     * a detail screen.
     */
    private var sortType = 1

    override val binding: ActivitySaleBinding
        get() = lazyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener { finish() }
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refreshData(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadMoreData() }
        // Routing by wallType: 1, 4, 5 and 6 go to PicDetailActivity2, 2 goes to
        // DynamicDetailActivity, and 3 goes to the charge screens. Any other type opens nothing.
        adapter.onItemClick = { data ->
            val category = CategoryData(data.cateId, data.wallType, data.category)
            when (data.wallType) {
                1, 4, 5, 6 -> {
                    val intent = Intent(this, PicDetailActivity2::class.java)
                    intent.putExtra("category", category)
                    intent.putExtra("result", data)
                    startActivityForResult(intent, 9002)
                }

                2 -> {
                    val intent = Intent(this, DynamicDetailActivity::class.java)
                    intent.putExtra("result", data)
                    intent.putExtra("category", category)
                    startActivityForResult(intent, 9002)
                }

                3 -> {
                    // An item with both oriImage and videoUrl starts only the video detail screen,
                    // and one with neither starts none.
                    if (!data.oriImage.isNullOrEmpty() && data.videoUrl.isNullOrEmpty()) {
                        val intent = Intent(this, ChargePicDetailActivity::class.java)
                        intent.putExtra("category", category)
                        intent.putExtra("result", data)
                        startActivityForResult(intent, 9002)
                    }
                    if (!data.videoUrl.isNullOrEmpty()) {
                        val intent = Intent(this, ChargeVideoDetailActivity::class.java)
                        intent.putExtra("category", category)
                        intent.putExtra("result", data)
                        startActivityForResult(intent, 9002)
                    }

                }
            }
        }
        // Passes the adapter's collect toggle unchanged to collect.
        adapter.onCollect = { wallType, wallId, cateId, isCollect ->
            collect(
                wallType,
                wallId,
                cateId,
                isCollect
            )
        }
        refreshData(true)
    }

    private fun refreshData(firstLoad: Boolean) {
        sortType = if (FzPref.getValueByKey("sale_first", 0) == 0) {
            FzPref.saveValueByKey("sale_first", 1)
            1
        } else {
            2
        }
        page = 1
        // The sale_first flag has already been read, and possibly set, before this override. A
        // pull or a returning detail screen still ends with sortType 3.
        if (!firstLoad) {
            sortType = 3
        }
        // Clears any earlier end-of-list state so that load-more works again after a refresh.
        binding.refreshLayout.setNoMoreData(false)
        addRequest(
            PicRepo.getMixSourceList(1, page, 10, sortType).subscribe(
                {
                    if (it == null) return@subscribe
                    val data = it.result ?: return@subscribe
                    // A refresh replaces the whole list. A page shorter than 10, for example 7
                    // items, marks the end so that load-more stops.
                    adapter.data.clear()
                    adapter.data.addAll(data)
                    adapter.notifyDataSetChanged()
                    binding.refreshLayout.finishRefresh()
                    if (data.size < 10) binding.refreshLayout.setNoMoreData(true)

                },
                {
                    binding.refreshLayout.finishRefresh()
                }
            )
        )
    }

    private fun loadMoreData() {
        sortType = 2
        // page is incremented before the call, so the first load-more after a refresh asks for
        // page 2.
        addRequest(
            PicRepo.getMixSourceList(1, ++page, 10, sortType).subscribe(
                {
                    if (it == null) return@subscribe
                    val data = it.result ?: return@subscribe
                    adapter.data.addAll(data)
                    adapter.notifyDataSetChanged()
                    binding.refreshLayout.finishLoadMore()
                    if (data.size < 10) binding.refreshLayout.setNoMoreData(true)
                },
                {
                    // Undoes the earlier increment, so the next load-more requests the same page
                    // again.
                    page--
                    binding.refreshLayout.finishLoadMore()
                }
            )
        )
    }

    private fun collect(wallType: Int, wallId: String, cateId: String, collect: Boolean) {
        addRequest(
            PicRepo.collectPic(wallType, wallId, cateId, collect)
                .subscribe(
                    {
                        // A toast appears only for errorCode 0, and its text depends on whether
                        // this was a collect or an uncollect.
                        if (it?.errorCode == 0) {
                            if (collect) {
                                toast("收藏成功")
                            } else {
                                toast("取消收藏")
                            }
                        }
                    }, {
                        Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
                    }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any detail screen that returns RESULT_OK reloads from page 1 with sortType 3.
        if (requestCode == 9002 && resultCode == RESULT_OK) {
            refreshData(false)
        }
    }
}
