/*
 * Shows a vertical list of avatar categories, and each row holds a horizontal grid of that
 * category's first images. requestCategory fetches the categories, then load sends one source-list
 * request per category. Each reply, even an empty or failed one, appends an AvatarResult to
 * avatarList, which all those callbacks share. Only when avatarList holds one entry per category
 * does showIfAllReturned sort it into category order and hand it to LinearAdapter. Each
 * LinearAdapter row builds its own HorizontalAdapter and grid layout, and clicks on a row's header
 * or images open AvatarListActivity for that row's category.
 */
package com.welsatec.cloudwpfun.ui.avatar

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.FragmentAvatarBestBinding
import com.welsatec.cloudwpfun.databinding.SourceItemImageAvatarBinding
import com.welsatec.cloudwpfun.databinding.SourceItemLinearAvatarBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.utils.NetworkUtils
import java.util.Collections

class AvatarBestFragment : BaseFragment() {
    companion object {
        /**
         * The arguments bundle is empty, so the fragment takes no parameters.
         */
        fun newInstance(): AvatarBestFragment {
            val args = Bundle()
            val fragment = AvatarBestFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binding: FragmentAvatarBestBinding
    /**
     * It stays null until initRv runs in onViewCreated, so calls made through it before then do
     * nothing.
     */
    private var linearAdapter: LinearAdapter? = null
    private val TAG = "AvatarBestFragment"

    /**
     * page is never changed here, so each category shows only its first PAGE_SIZE items, and
     * sortType goes unchanged into every request.
     */
    private var page = 1
    private val PAGE_SIZE = 5
    private var sortType = 1

    /**
     * categoryData is kept so that results can be matched back to the category order. load never
     * stores a null result and stores an empty list instead.
     */
    data class AvatarResult(var categoryData: CategoryData? = null, var result: ArrayList<SourceListResult>? = null)

    /**
     * Collects one entry per category reply and is cleared only on pull-to-refresh. Comparing its
     * size with the category count decides when the list is shown.
     */
    private var avatarList = arrayListOf<AvatarResult>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAvatarBestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh reloads everything with isRefresh set to true, so the old rows are
        // dropped first.
        binding.refreshLayout.setOnRefreshListener {
            requestCategory(true)
        }
        // initRv must run before requestCategory so that the adapter exists when results arrive.
        initRv()
        requestCategory(false)
    }

    private fun requestCategory(isRefresh: Boolean) {
        // Only an errorCode of 0 with a non-null result starts the per-category loads, and any
        // other reply just stops the refresh indicator.
        val disposable= PicRepo.getNewCategories(6).subscribe({ bean ->
            // The refresh indicator is stopped whenever the category request returns or fails.
            binding.refreshLayout.finishRefresh()
            if (bean.errorCode == 0) {
                val categoryList = bean.result
                if (categoryList != null) {
                    if(isRefresh){//下拉刷新的，数据全部清楚

                        avatarList.clear()
                        // Both the pending results and the adapter rows are cleared, so the
                        // refreshed categories are not appended after the old ones.
                        linearAdapter?.data?.clear()
                        linearAdapter?.notifyDataSetChanged()
                    }
                    // Sends one request per category. The requests run at the same time and can
                    // complete in any order.
                    for (it in categoryList) {
                        load(categoryList,it)
                    }
                }

            }
        }, { e ->
            Log.d(TAG, "error message: ${e.message}")
            binding.refreshLayout.finishRefresh()
        })
        addRequest(disposable)

    }

    private fun load(categoryList: ArrayList<CategoryData>, categoryData: CategoryData) {
        // Without a connection no request is sent and no entry is added for this category.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            toast("网络异常，请检查设置后重试")
            return
        }
        // A category with a null id is skipped and gets no entry.
        categoryData.id?.let { id ->
            val disposable=PicRepo.getSourceList(id, categoryData.wallType, page, PAGE_SIZE,sortType)
                .subscribe({
                    // A non-null response adds exactly one entry, empty when result is null,
                    // before the completeness check. A null response adds none.
                    if(it!=null){
                        val list = it.result
                        if(list!=null){
                            val size= list.size
                            if(size>0){
                                Log.d(TAG, "load: ${categoryData.category} $size")
                            }
                            avatarList.add(AvatarResult(categoryData,list))
                        }else{
                            avatarList.add(AvatarResult(categoryData, arrayListOf()))
                        }
                        showIfAllReturned(categoryList)

                    }
                },{
                    Log.d(TAG, "load: ${it.message}")
                    // A failed request still adds an empty entry so that the count can reach the
                    // number of categories.
                    avatarList.add(AvatarResult(categoryData, arrayListOf()))
                    showIfAllReturned(categoryList)
                })

            addRequest(disposable)
        }

    }

    // Responses arrive in any order, so the list is only pushed to the adapter once one result
    // per category is present, and setListOrder then restores the category order. A category
    // whose request fails, or whose result is empty or null, adds an empty entry.
    private fun showIfAllReturned(categoryList: ArrayList<CategoryData>) {
        if(categoryList.size==avatarList.size){//全部返回
            setListOrder(categoryList,avatarList)//重新设定顺序
            // addAll appends to whatever the adapter already holds, and the refresh path emptied
            // it first.
            linearAdapter?.data?.addAll(avatarList)
            linearAdapter?.notifyDataSetChanged()
        }
    }

    //按照一级分类列表的顺序调整头像列表
    private fun setListOrder(orderRegulation: ArrayList<CategoryData>, targetList: ArrayList<AvatarResult>) {
        // Sorts in place by each entry's position in orderRegulation, found with indexOf and
        // therefore with CategoryData equality.
        Collections.sort(
            targetList,
            object: Comparator<AvatarResult> {
                override fun compare(o1: AvatarResult, o2: AvatarResult): Int {
                    val idx1 = orderRegulation.indexOf(o1.categoryData)
                    val idx2 = orderRegulation.indexOf(o2.categoryData)
                    // A found entry maps to size minus index, so earlier categories get larger
                    // values, and an entry that is not found maps to -1. With three entries, index
                    // 0 gives 3 and index 2 gives 1, so compare returns 1 − 3 = −2 and index 0
                    // sorts first. An unfound o1 against index 0 gives 3 − (−1) = 4, so unfound
                    // entries move to the end.
                    val ref1 = if (idx1 == -1) idx1 else targetList.size - idx1
                    val ref2 = if (idx2 == -1) idx2 else targetList.size - idx2
                    return ref2 - ref1
                }

            })
    }

    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(mContext)
        linearAdapter = LinearAdapter()
        binding.rv.adapter = linearAdapter
        // The header arrow and the "more" text of a row open AvatarListActivity with that row's
        // category.
        linearAdapter?.onMoreClick = {
            startActivity(Intent(mContext, AvatarListActivity::class.java).putExtra("category", it))
        }
    }

    inner class LinearAdapter : RecyclerView.Adapter<LinearAdapter.LinearItemHolder>(){
        var onMoreClick: ((CategoryData) -> Unit)? = null
        inner class LinearItemHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
        /**
         * showIfAllReturned fills this in category order, and each entry becomes one row.
         */
        val data = mutableListOf<AvatarResult>()
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LinearAdapter.LinearItemHolder {
            val binding = SourceItemLinearAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LinearItemHolder(binding)
        }

        override fun onBindViewHolder(holder: LinearAdapter.LinearItemHolder, position: Int) {
            (holder.binding as SourceItemLinearAvatarBinding).let{binding->
                val categoryData= data[position].categoryData
                // A row without a category is left as inflated, with no title, click handlers or
                // images set.
                if(categoryData!=null){
                    binding.tvCategory.text = categoryData.category
                    binding.ivArrow.onSingleClick {
                        onMoreClick?.invoke(categoryData)
                    }
                    binding.tvMore.onSingleClick {
                        onMoreClick?.invoke(categoryData)
                    }
                    // Horizontal orientation with a span count of 2 gives two rows that scroll
                    // sideways.
                    val lm = GridLayoutManager(holder.itemView.context,2,GridLayoutManager.HORIZONTAL,false)
                    // the first item spans both rows
                    lm.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Item 0 takes both rows of the first column. Later items fill the
                            // following columns, top row first and then bottom row, so odd
                            // positions are the top cells.
                            if (position < 1) return 2
                            return 1
                        }
                    }
                    binding.rv.layoutManager = lm
                    // A new layout manager and adapter are created on every bind, so the inner
                    // list holds only this row's results.
                    HorizontalAdapter(categoryData).run {
                        // Tapping any image opens the category's list rather than a single image.
                        onItemClick = {
                            startActivity(Intent(holder.itemView.context, AvatarListActivity::class.java).putExtra("category", it))
                        }
                        binding.rv.adapter = this
                        val result = this@LinearAdapter.data[position].result
                        if(result!=null){
                            this.data.addAll(result)
                            this.notifyDataSetChanged()
                        }

                    }

                }



            }


        }

        override fun getItemCount(): Int {
            return data.size
        }


    }

     class HorizontalAdapter(val categoryData: CategoryData): RecyclerView.Adapter<HorizontalAdapter.HorizontalItemHolder>() {

        class HorizontalItemHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
        /**
         * Sizes are fractions of the full display width taken from the system display metrics,
         * computed once per adapter on first use. On a 1080 px wide screen this gives about 450 px
         * for the first image, 210 px for the others and a 27 px left margin.
         */
        private val firstItemWH by lazy { (Resources.getSystem().displayMetrics.widthPixels * 0.41666666f) }
        private val otherItemWH by lazy { (Resources.getSystem().displayMetrics.widthPixels * 0.19444445f) }
        private val marginLeftVal by lazy { (Resources.getSystem().displayMetrics.widthPixels * 0.025f) }
        /**
         * This is the gap left when two small images are stacked beside the large one, so both
         * columns reach the same height. With the figures above it comes to about 30 px.
         */
        private val marginBottomVal by lazy { firstItemWH - 2 * otherItemWH}
        val data = arrayListOf<SourceListResult>()
        var onItemClick: ((CategoryData) -> Unit)? = null
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): HorizontalItemHolder {
            val binding = SourceItemImageAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HorizontalItemHolder(binding)
        }

        override fun onBindViewHolder(holder: HorizontalItemHolder, position: Int) {
            (holder.binding as SourceItemImageAvatarBinding).let {binding->
                val lp = binding.iv.layoutParams as ConstraintLayout.LayoutParams
                if (position == 0) {//width: 41.66% = 125/(3*100) height = width
                    lp.width = (firstItemWH).toInt()//实际尺寸，不是dp
                    lp.height = (firstItemWH).toInt()
                } else {//width: 19.44% = 175/(3*300) height = width
                    lp.width = (otherItemWH).toInt()
                    lp.height = (otherItemWH).toInt()
                    // margin-left: 2.5% = 45/(3 * 600)
                    lp.leftMargin = (marginLeftVal).toInt()
                    // Only top-row cells get the bottom margin, which separates them from the cell
                    // below.
                    if (position % 2 == 1) {
                        Log.d("onBindViewHolder: ", "firstItemWH: ${firstItemWH.toInt()} otherItemWH: ${otherItemWH.toInt()} marginBottomVal：${marginBottomVal.toInt()}")
                        lp.bottomMargin = (marginBottomVal).toInt()
                    }
                }
                binding.iv.layoutParams = lp
                // No image request is made when oriImage is null.
                data[position].oriImage?.let {
                    GlideApp.with(holder.itemView.context).load(it)
                        .placeholder(R.drawable.ic_pic_list_default)
                        .error(R.drawable.ic_pic_list_default)
                        .override(486, 486)
                        .transform(MultiTransformation(
                            CenterCrop(),
                            RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt())))
                        .into(binding.iv)
                }
                // Every image passes the adapter's category to onItemClick, not the tapped item.
                binding.root.onSingleClick {
                    onItemClick?.invoke(categoryData)
                }
            }

        }

        override fun getItemCount(): Int {
            return data.size
        }

    }
}
