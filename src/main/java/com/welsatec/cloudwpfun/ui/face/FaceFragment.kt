/*
 * Shows one category's wallpapers in a two-column staggered grid, loaded from PicRepo ten items
 * per page. newInstance stores the category in the arguments, and onViewCreated reads it back,
 * wires the refresh layout and adapter callbacks, then starts the first refresh. refreshData
 * replaces the list from page 1 and picks sortType, while loadMoreData appends later pages with
 * that same sortType, so the two share the page and sortType fields. Tapping an item opens
 * PicDetailActivity2, and a RESULT_OK coming back from it triggers another refresh.
 */
package com.welsatec.cloudwpfun.ui.face

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentFaceBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.BaseBean
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListBean
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import yuluyao.frog.Divider

class FaceFragment : BaseFragment() {

    companion object {
        /**
         * The "category" key written here must match the key onViewCreated reads and the extra
         * passed to the detail screen.
         */
        fun newInstance(category: CategoryData): FaceFragment {
            val bundle = Bundle()
            val fragment = FaceFragment()
            bundle.putSerializable("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentFaceBinding
    private var categoryData: CategoryData? = null
    /**
     * Last page requested: refreshData resets it to 1 and loadMoreData increments it, so appends
     * continue from the latest refresh.
     */
    private var page = 1
    /**
     * Sort order sent with every list request, set by refreshData and reused unchanged by
     * loadMoreData.
     */
    private var sortType = 1
    private val adapter: SourceItemAdapter = SourceItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFaceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryData = arguments?.getSerializable("category") as CategoryData
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter

        binding.refreshLayout.setOnRefreshListener {
            refreshData(false)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            loadMoreData()
        }

        // Forwards the adapter's favourite toggle straight to collect with the item's type, ids
        // and new state.
        adapter.onCollect = { wallType: Int, wallId: String, categoryId: String, isCollect: Boolean ->
            collect(wallType, wallId, categoryId, isCollect)
        }

        // Request code 9002 here is the one onActivityResult checks before refreshing.
        adapter.onItemClick = {
            val intent: Intent = Intent(mContext, PicDetailActivity2::class.java)
            intent.putExtra("category", categoryData)
            intent.putExtra("result", it)
            startActivityForResult(intent, 9002)
        }

        refreshData(true)
    }


    /**
     * Trace: on the first creation ever for category id 5, the stored "charge_5_first" is 0, so
     * sortType becomes 1 and the value 1 is saved. Later creations read 1 and use 2. Any
     * pull-to-refresh or return from the detail screen passes false, so it uses 3.
     */
    private fun refreshData(isFirstLoad: Boolean) {
        // Clears the no-more flag so load-more works again after an earlier short page.
        binding.refreshLayout.setNoMoreData(false)
        // Without an id no request is made, and the current list stays as it is.
        if (categoryData != null && categoryData!!.id != null) {
            // The first load of a category uses sort type 1, later refreshes sort type 2
            if (FzPref.getValueByKey("charge_" + categoryData!!.id + "_first", 0) == 0) {
                sortType = 1
                FzPref.saveValueByKey("charge_" + categoryData!!.id + "_first", 1)
            } else {
                sortType = 2
            }
            page = 1
            if (!isFirstLoad) {
                sortType = 3
            }
            val disposable = PicRepo.getSourceList(categoryData!!.id!!, categoryData!!.wallType, page, 10, sortType)
                .subscribe({ t: SourceListBean? ->
                    val result = t?.result
                    if (result != null) {
                        // A refresh replaces all items rather than appending.
                        adapter.data.clear()
                        adapter.data.addAll(result)
                        adapter.notifyDataSetChanged()
                        binding.refreshLayout.finishRefresh()
                        // A page shorter than the page size of 10 is taken as the last one, which
                        // turns load-more off.
                        if (result.size < 10) {
                            binding.refreshLayout.setNoMoreData(true)
                        }
                    }
                }, {
                    binding.refreshLayout.finishRefresh()
                })
            addRequest(disposable)
        }
    }

    private fun loadMoreData() {
        // Load-more keeps the sort type the last refresh used.
        // page is raised before the call, so after a refresh with page 1 this requests page 2; a
        // failed request lowers it again.
        val disposable = PicRepo.getSourceList(categoryData?.id ?: "", categoryData!!.wallType, ++page, 10, sortType)
            .subscribe({ t: SourceListBean? ->
                val result = t?.result
                if (result != null) {
                    // Appends after the existing items, unlike refreshData, which clears them
                    // first.
                    adapter.data.addAll(result)
                    adapter.notifyDataSetChanged()
                    binding.refreshLayout.finishLoadMore()
                    // Same rule as refreshData: fewer than 10 results ends paging.
                    if (result.size < 10) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                }
            }, {
                page--
                binding.refreshLayout.finishLoadMore()
            })
        addRequest(disposable)
    }

    private fun collect(wallType: Int, wallId: String, cateId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, cateId, isCollect)
            .subscribe({ t: BaseBean? ->
                if (t != null && t.errorCode == 0) {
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


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code must be RESULT_OK; refreshing with false resets to page 1 and sorts with
        // type 3.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            refreshData(false)
        }
    }
}
