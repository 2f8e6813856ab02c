/*
 * Shows a paged two-column grid of pictures for one category and lets the user open, collect or
 * apply a face picture. The category and its wall type arrive in the fragment arguments, and
 * refreshData and loadmoreData fill the shared adapter from PicRepo ten items a page. The page and
 * sortType fields carry paging state from a refresh to the loads after it. A picture chosen from
 * the album is compressed unless it is a GIF, set as the target file for the wall type, and then
 * PermissionActivity is opened.
 */
package com.welsatec.cloudwpfun.ui.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.FaceListFragmentBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.ui.permission.PermissionActivity
import com.welsatec.cloudwpfun.utils.isMember
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny
import yuluyao.frog.Divider

class FaceListFragment : BaseFragment() {

    lateinit var binding: FaceListFragmentBinding
    private var categoryData: CategoryData? = null
    /**
     * Request code matched in onActivityResult for the album result; 9002 and 10096 are the other
     * codes handled there.
     */
    private val ALBUM_REQUEST_CODE = 1234
    private var wallType = WALL_TYPE_WECHAT
    private val adapter = SourceItemAdapter()

    /**
     * page is the last page requested; refreshData resets it to 1 and loadmoreData raises it.
     */
    private var page = 1
    private var sortType = 1
    /**
     * False until the first onResume after a view is created, so that resume does not reload over
     * the initial load.
     */
    private var isReturn = false

    companion object {
        const val WALL_TYPE_KEY = "wall_type"
        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5
        const val WALL_TYPE_GLOBAL = 13
        /**
         * The stored wall type is read from category.wallType, so it always matches the category
         * that is passed.
         */
        fun newInstance(wallType: Int, category: CategoryData): FaceListFragment {
            val args = Bundle()
            args.putInt(WALL_TYPE_KEY, category.wallType)
            args.putSerializable("category", category)
            val fragment = FaceListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FaceListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the WeChat wall type when the fragment has no arguments.
        wallType = arguments?.getInt(WALL_TYPE_KEY) ?: WALL_TYPE_WECHAT
        binding.rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.addItemDecoration(Divider(8f))
        binding.rv.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { refreshData(false) }
        binding.refreshLayout.setOnLoadMoreListener { loadmoreData() }
        // The wallType here is the lambda parameter supplied by the adapter, not the fragment's
        // field.
        adapter.onCollect = { wallType, id, title, switch ->
            collect(wallType, id, title, switch)
        }
        adapter.onItemClick = { result ->
            var intent = Intent(context, PicDetailActivity2::class.java)
            intent.putExtra("category", categoryData)
            intent.putExtra("result", result)
            startActivityForResult(intent, 9002)
        }
        // This must be read before refreshData, which returns without a request when the category
        // id is null.
        categoryData = arguments?.getSerializable("category") as CategoryData?
        refreshData(true)
        isReturn = false
    }

    override fun onResume() {
        super.onResume()
        // Every return reloads page 1, replacing the list with the first page and losing any
        // pages loaded by paging; a view's first resume leaves that to the view's own first load.
        if (isReturn) refreshData(false)
        isReturn = true
    }

    private fun refreshData(isFirstLoad: Boolean) {
        // Clears the end-of-list flag so that paging can resume after a reload.
        binding.refreshLayout.setNoMoreData(false)
        var id = categoryData?.id
        if (id != null) {
            // The first load of a category uses sort type 1, later refreshes sort type 2
            val isFirst = FzPref.getValueByKey("charge_${id}_first", 0)
            if (isFirst == 0) {
                sortType = 1
                FzPref.saveValueByKey("charge_${id}_first", 1)
            } else {
                sortType = 2
            }
            page = 1
            // Pull-to-refresh, a return and a detail result all pass false, so they request
            // sortType 3. Sort type 2 is only used when a recreated view makes its first load of a
            // category already seen.
            if (!isFirstLoad) {
                sortType = 3
            }
            val disposable =
                PicRepo.getSourceList(id, wallType, page, 10, sortType).subscribe({ data ->
                    if (data != null) {
                        val list = data.result
                        if (list != null) {
                            // A refresh replaces the whole list instead of appending to it.
                            adapter.data.clear()
                            adapter.data.addAll(list)
                            adapter.notifyDataSetChanged()
                            binding.refreshLayout.finishRefresh()
                            // A short page, such as 7 items, marks the end, so no further
                            // load-more is offered.
                            if (list.size < 10) {
                                binding.refreshLayout.setNoMoreData(true)
                            }
                        }
                    }
                }, {
                    // On failure the list is left as it was and only the spinner stops.
                    binding.refreshLayout.finishRefresh()
                })
            addRequest(disposable)
        }
    }

    private fun loadmoreData() {
        // Paging keeps the sort type the last refresh used. page is raised before the call, and a
        // failed request lowers it again.
        val disposable = PicRepo.getSourceList(
            categoryData?.id ?: "",
            categoryData!!.wallType,
            ++page,
            10,
            sortType
        ).subscribe({ data ->
            if (data != null) {
                // A null result leaves page raised, so the next load asks for the page after it.
                val list = data.result
                if (list != null) {
                    adapter.data.addAll(list)
                    adapter.notifyDataSetChanged()
                    binding.refreshLayout.finishLoadMore()
                    if (list.size < 10) {
                        binding.refreshLayout.setNoMoreData(true)
                    }
                }
            }
        }, {
            page--
            binding.refreshLayout.finishLoadMore()
        })
        addRequest(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A detail screen that returns OK causes a reload with sortType 3.
        if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
            refreshData(false)
        } else if (requestCode == ALBUM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.let {
                val photos: ArrayList<Photo>? = it.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                photos?.let {
                    // Only the first selected photo is used.
                    val photo = photos[0]
                    if (photo.type == "gif" || photo.type == "image/gif") {
                        //gif直接用，不压缩
                        val localFile = photo.path
                        useLocal(localFile)
                    } else {
                        // Other image types go through compressPic, and its callback passes the
                        // output file to useLocal.
                        compressPic(requireContext(), photo.uri)
                    }
                }
            }

        } else if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            toast("设置成功")
        }
    }

    private fun compressPic(c: Context, picUri: Uri) {
        showProgressDialog()
        val options = Tiny.FileCompressOptions()
        options.config = Bitmap.Config.ARGB_8888
        options.quality = 90
        // The callback hides the dialog whether or not compression succeeds; on failure the
        // picture is not used.
        Tiny.getInstance().source(picUri).asFile().withOptions(options).compress { isSuccess, bitmap, outfile, t ->
            hideProgressDialog()
            if (isSuccess) useLocal(outfile)
        }
    }

    private fun useLocal(file: String) {
        // If ads are enabled and the user is not a member, the method returns before any file or
        // switch is set.
        if (commonAdEnabled() && !isMember()) {
            return
        }
        // Service type passed to PermissionActivity: 3 wechat face, 4 QQ, 13 global face
        var serviceType = 3
        when (wallType) {
            WALL_TYPE_WECHAT -> {
                QingService.setTargetWechatFaceFile(file)
                FzPref.wechatFaceSwitch = true
            }
            WALL_TYPE_QQ -> {
                QingService.setTargetQQFaceFile(file)
                FzPref.qqFaceSwitch = true
                serviceType = 4
            }
            WALL_TYPE_GLOBAL -> {
                QingService.setTargetGlobalFaceFile(file)
                FzPref.globalFaceSwitch = true
                serviceType = 13
            }
            else -> {}
        }
        // An OK result for 10096 is reported by the success toast in onActivityResult.
        startActivityForResult(
            Intent(context, PermissionActivity::class.java)
                .putExtra("serviceType", serviceType),
            10096
        )
    }


    private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
        val disposable =
            PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({ data ->
                if (data != null && data.errorCode == 0) {
                    if (isCollect)
                        toast("收藏成功")
                    else
                        toast("取消收藏")
                }
            }, {

            })
        addRequest(disposable)
    }
}
