/*
 * Shows a two-column staggered grid of sources from the first category that PicRepo returns for
 * type 9, with pull-to-refresh and load-more. onViewCreated sets up the list and requests the
 * category, and that request's success starts the first load. The page, sortType and categoryData
 * fields are shared by every call to load. Refresh replaces the adapter's data, and load-more
 * appends to it. Tapping an item opens TemplateDetailActivity under request 9002, and an OK reply
 * triggers a refresh; the collect toggle only reports its outcome with a toast.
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
import com.welsatec.cloudwpfun.databinding.FragmentTemplatePicBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.utils.NetworkUtils
import yuluyao.frog.Divider

class TemplatePicFragment : BaseFragment() {
    companion object {
        /**
         * Sets an empty arguments bundle; no other value is read from it.
         */
        fun newInstance(): TemplatePicFragment {
            val args = Bundle()
            val fragment = TemplatePicFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so every use must come after the view exists.
     */
    private lateinit var binding: FragmentTemplatePicBinding
    /**
     * Stays null until requestCategory succeeds; load asks for the category again instead of
     * loading while it is null.
     */
    private var categoryData: CategoryData? = null

    private val TAG: String = "TemplatePicFragment"

    /**
     * Next page to request; reset to 1 on refresh and advanced after each successful response with
     * a non-null result.
     */
    private var page = 1
    private val PAGE_SIZE = 10

    /**
     * Sent with every page request; it changes only on refresh, so load-more pages share the sort
     * of page one.
     */
    private var sortType = 1

    /**
     * Lives as long as the fragment; its data list is the single copy of the loaded items.
     */
    private val adapter: SourceItemAdapter = SourceItemAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTemplatePicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRv()
        requestCategory()
    }

    private fun initRv() {
        binding.rv.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter

        binding.refreshLayout.setOnRefreshListener {
            load(false, true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            load(false, false)
        }
        adapter.onCollect = { wallType, wallId, categoryId, isCollect ->
            collect(wallType, wallId, categoryId, isCollect)
        }
        // Sends the list's fromType, the current category and the tapped item; 9002 is the only
        // code onActivityResult reacts to.
        adapter.onItemClick = {

            val intent = Intent(mContext, TemplateDetailActivity::class.java)
            intent.putExtra("fromType", TemplateListActivity.fromType)
            intent.putExtra("category", categoryData)
            intent.putExtra("result", it)
            startActivityForResult(intent, 9002)
        }
    }


    private fun requestCategory() {
        // Only the first category returned for type 9 is used. Loading starts only once it is
        // known, so an empty or failed response leaves the list empty until the next refresh.
        val disposable = PicRepo.getNewCategories(9).
        subscribe({
            if (it != null) {
                val result = it.result
                if (result != null && result.size > 0) {
                    categoryData = result[0]
                    load(true, true)
                }
            }
        }, {
            Log.d(TAG, "requestCategory: ", it)
            toast("加载失败，请下拉刷新重试")
        })
        // Registered through addRequest, like every subscription in this class.
        addRequest(disposable)
    }

    /**
     * A toast appears only when errorCode is 0; other codes and errors pass silently.
     */
    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable = PicRepo.collectPic(wallType, wallId, categoryId, isCollect).
        subscribe(
            {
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

    /**
     * isRefresh picks replace versus append, page reset and which indicator to stop; isFirstLoad
     * matters only for the sortType 3 override.
     */
    private fun load(isFirstLoad: Boolean, isRefresh: Boolean) {
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            // Stops only the indicator that this kind of call started.
            if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            return
        }
        // Refresh or load-more before the category arrives requests the category again.
        if (categoryData == null || categoryData!!.id == null) {
            // Both indicators are stopped because either kind of call can arrive here.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // A category whose id is null is not requested again, so nothing loads for it.
            if (categoryData == null) {
                requestCategory()
            }
            return
        }

        // The first load ever for a given category id uses sortType 1 and stores a flag in
        // preferences. Every later refresh for that id uses sortType 2; load-more keeps the sort
        // of page one.
        if (isRefresh) {
            if (FzPref.getValueByKey("charge_${categoryData!!.id}_first", 0) == 0) {
                sortType = 1
                FzPref.saveValueByKey("charge_${categoryData!!.id}_first", 1)
            } else {
                sortType = 2
            }
        }

        if (isRefresh) {
            page = 1
            // Re-enables load-more after an earlier page marked the end.
            binding.refreshLayout.setNoMoreData(false)
        }
        // A pull-to-refresh, or a reload after the detail screen, overrides the sort with sortType
        // 3. The initial load uses 1 or 2, and load-more keeps the sort of page one.
        if ((!isFirstLoad && isRefresh)) {
            sortType = 3
        }
        Log.d(TAG, "loadData sortType: $sortType")
        val disposable = PicRepo.getSourceList(
            categoryData!!.id!!,
            categoryData!!.wallType,
            page,
            PAGE_SIZE,
            sortType
        ).
        subscribe({
            if (it != null) {
                Log.d(
                    TAG,
                    "totalPages: " + it.totalPages + " totalSize: " + it.totalSize
                )

                if (it.result != null) {
                    val result = it.result
                    if (result != null) {
                        val size = result.size

                        if (isRefresh) {
                            // Refresh replaces the data even when the new page is empty, which
                            // clears the grid.
                            adapter.data.clear()
                            adapter.data.addAll(result)
                            adapter.notifyDataSetChanged()
                            binding.refreshLayout.finishRefresh()
                        } else {
                            if (size > 0) {
                                adapter.data.addAll(result)
                                adapter.notifyDataSetChanged()
                                binding.refreshLayout.finishLoadMore()
                            }
                        }

                        // Example with totalPages 3: a full page 3 makes page 4, which is above 3,
                        // so the end is marked. A first page of 7 items also ends the list,
                        // because 7 is below 10.
                        if (++page > it.totalPages || size < PAGE_SIZE) {
                            binding.refreshLayout.setNoMoreData(true)
                        }
                    }

                } else {
                    if (page == 1) {
                        // A response without a result ends the list only on the first page; later
                        // pages leave the load-more state as it is.
                        binding.refreshLayout.setNoMoreData(true)
                    }
                }

            }
        }, {
            Log.d(TAG, "load: ", it)
            // page is not advanced on failure, so the next attempt asks for the same page again.
            if (isRefresh) {
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            toast("加载失败，请稍后重试")
        })
        addRequest(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            9002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    load(false, true)
                }
            }
        }
    }
}
