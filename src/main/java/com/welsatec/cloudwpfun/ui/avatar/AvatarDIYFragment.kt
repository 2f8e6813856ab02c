package com.welsatec.cloudwpfun.ui.avatar

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FragmentAvatarDiyBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.utils.NetworkUtils

import yuluyao.frog.Divider

/**
 * 头像DIY
 */
class AvatarDIYFragment : BaseFragment() {
    companion object {
        fun newInstance(): AvatarDIYFragment {
            val args = Bundle()
            val fragment = AvatarDIYFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentAvatarDiyBinding
    private var categoryData: CategoryData? = null
    private val TAG = "AvatarDIYFragment"
    private var page = 1
    private val PAGE_SIZE = 10
    private var sortType = 1
    private val adapter=SourceItemAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAvatarDiyBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRv()

        requestCategory()
    }

    private fun initRv() {
        binding.rv.apply {
            layoutManager=StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(Divider(8f))
            adapter= this@AvatarDIYFragment.adapter
        }
        //设置刷新
        binding.refreshLayout.setOnRefreshListener { load(false, true) }
        //设置加载
        binding.refreshLayout.setOnLoadMoreListener { load(false, false) }

        // The adapter reports collect taps here with type, item id, category id and the new like
        // state.
        adapter.onCollect=::collect

        adapter.onItemClick = {
            val intent=Intent(mContext,AvatarDIYDetailActivity::class.java)
            intent.putExtra("fromType",AvatarMainActivity.getFromType())
            intent.putExtra("category",categoryData)
            intent.putExtra("result",it)
            startActivityForResult(intent,9002)
        }
    }

    /**
     * 获取分类数据
     */
    private fun requestCategory() {
        addRequest(
            PicRepo.getNewCategories(12).subscribe(
            { t ->
                t?.apply {
                    result?.let {
                        if (it.size > 0) {
                            // Only the first returned category is shown; an empty or failed
                            // response leaves the grid empty, because load is never called.
                            categoryData = it[0]
                            load(true, true)
                        }
                    }
                }
            },
            {

            }
        ))

    }

    /**
     * 收藏
     */
    private fun collect(type:Int,id:String,cateid:String,like:Boolean){
        addRequest(PicRepo.collectPic(type,id,cateid,like).subscribe({
            if (it!=null&&it.errorCode==0){
                if (like){
                    toast("收藏成功")
                }else{
                    toast("取消收藏")
                }
            }
        },{

        }))
    }

    /**
     * 加载数据
     */
    private fun load(isFirst: Boolean, isRefresh: Boolean) {
        // When offline, a toast is shown and the refresh or load-more animation already started
        // is finished.
        if (!NetworkUtils.isNetworkConnected(mContext)){
            toast("网络异常，请检查设置后重试")
            if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            return
        }

        var cateid = categoryData?.id
        // No category means nothing to load, which is the case until requestCategory has succeeded
        // with a non-empty list; the refresh and load-more animations are finished.
        if (cateid == null) {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            return
        }

        //排序设置
        if (isRefresh) FzPref.getValueByKey("charge_$cateid" + "_first", 0).apply {
            //首次进入该分类
            if (this == 0) {
                // The first load of a category uses sort 1 and writes the flag, so every later
                // refresh of that category uses sort 2 unless overridden below; load-more keeps
                // the sort of page one.
                sortType = 1
                FzPref.saveValueByKey("charge_$cateid" + "_first", 1)
            } else {
                //非首次进入该分类
                sortType = 2
            }
        }

        if (isRefresh) {
            //清除上拉加载的页数，从第一页开始加载
            page = 1
            binding.refreshLayout.setNoMoreData(false)
        }

        //非首次加载并且是下拉刷新
        if (!isFirst&&isRefresh){
            // A pull-to-refresh after the first load overrides the stored-preference sort with
            // type 3; the first load uses type 1 or 2, and load-more keeps the type of page one.
            sortType=3
        }

        Log.d(TAG, "loadData sortType: $sortType")
        addRequest(
            PicRepo.getSourceList(cateid, categoryData!!.wallType, page, PAGE_SIZE,sortType)
                .subscribe(
                    { t ->
                        t?.apply {
                            Log.d(TAG, "totalPages: $totalPages totalSize: $totalSize")
                            //刷新或者加载成功之后endRefresh
                            result?.let {
                                val size=it.size
                                // A refresh replaces the list even when the result is empty; a
                                // load-more with no items leaves the list as it is.
                                if (isRefresh) {
                                    adapter.data.clear()
                                    adapter.data.addAll(it)
                                    adapter.notifyDataSetChanged()
                                    binding.refreshLayout.finishRefresh()
                                } else if (size>0){
                                    adapter.data.addAll(it)
                                    adapter.notifyDataSetChanged()
                                    binding.refreshLayout.finishLoadMore()
                                }

                                // Pre-increment: page advances only after a response with a
                                // non-null result, so the next load-more asks for the following
                                // page. Paging stops when that next page would pass totalPages or
                                // this page came back short, e.g. 7 items with PAGE_SIZE 10.
                                if (++page>totalPages||size<PAGE_SIZE){
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }?:run {
                                // A null result finishes the running indicator, and only ends
                                // paging when it arrives on the first page, which covers
                                // refreshes and an initial load.
                                if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                                if (page==1){
                                    binding.refreshLayout.setNoMoreData(true)
                                }
                            }
                        }
                    }, {
                        // Failures are logged and the running indicator is ended.
                        Log.d(TAG, "load: ")
                        if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
                    }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            9002->{
                if (RESULT_OK==resultCode){
                    // Request code 9002 matches the detail screen started on item click; RESULT_OK
                    // from it reloads from page one.
                    load(false,true)
                }
            }
        }
    }
}
