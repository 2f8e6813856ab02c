/*
 * Shows a search screen's local content: past search terms, hot search terms and a paged grid of
 * wallpapers. The flow starts at onViewCreated, where initLocalSearch wires the three lists and
 * starts their loads. History is read from and written to SearchHelper. Hot terms and the
 * wallpaper id string each come from a CommonRepo.getCommonConfigs request, and the id string then
 * feeds PicRepo.getWallpaperByIds. Clicking a term adds it to history and hands it to the host
 * activity, which must be SearchActivity2 for the casts to succeed. Every detail screen opens with
 * request code 23456, and an OK result reloads the wallpapers.
 */
package com.welsatec.cloudwpfun.ui.search

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.FragmentSearchInputBinding
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.http.bean.ConfigResult
import com.welsatec.cloudwpfun.http.bean.SourceListBean
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.avatar.AvatarDIYDetailActivity
import com.welsatec.cloudwpfun.ui.base.BaseFragment
import com.welsatec.cloudwpfun.ui.charge.ChargePicDetailActivity
import com.welsatec.cloudwpfun.ui.charge.ChargeVideoDetailActivity
import com.welsatec.cloudwpfun.ui.main.DynamicDetailActivity
import com.welsatec.cloudwpfun.ui.main.PicDetailActivity2
import com.welsatec.cloudwpfun.ui.main.SourceItemAdapter
import com.welsatec.cloudwpfun.ui.template.PuzzleDetailActivity
import com.welsatec.cloudwpfun.ui.template.TemplateDetailActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.widget.FlowLayoutManager
import yuluyao.frog.Divider

class SearchInputFragment : BaseFragment() {

  /**
   * Assigned in onCreateView; the other methods use it only after that, because initLocalSearch
   * runs from onViewCreated.
   */
  private lateinit var binding: FragmentSearchInputBinding

  private lateinit var historySearchAdapter: HistorySearchAdapter
  private lateinit var hotSearchAdapter: HotSearchAdapter
  private val TAG = "SearchInputFragment"

  /**
   * Built on first use, which is the getHistorySearch call made from onViewCreated, so mContext is
   * read at that point rather than at construction.
   */
  private val dbHelper: SearchHelper by lazy {
    SearchHelper(mContext)
  }

  /**
   * The page counter is reset to 1 by load and raised by one after each accepted page; each
   * request asks for HOT_PAGE_SIZE items.
   */
  private var hotWpAdapter = SourceItemAdapter()
  private var hotPage = 1
  private val HOT_PAGE_SIZE = 10

  override fun onAttach(context: Context) {
    super.onAttach(context)
    Log.d(TAG, "onAttach: ")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Log.d(TAG, "onCreate: ")
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    Log.d(TAG, "onCreateView: ")
    binding = FragmentSearchInputBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Log.d(TAG, "onViewCreated: ")
    initLocalSearch()
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    Log.d(TAG, "onActivityCreated: ")
  }


  /**
   * The adapters are assigned before getHistorySearch and getHotSearch run, because both call
   * setList on them.
   */
  private fun initLocalSearch() {

    // Hiding the header and list and emptying the adapter leaves the screen matching the cleared
    // store; the next addHistory shows them again through getHistorySearch.
    binding.btnHistoryClear.setOnClickListener(object : PreventDoubleListener() {
      override fun onPreventDoubleClick(view: View?) {
        SearchHelper(mContext).clear()
        if (binding.llHistoryHeader.visibility == View.VISIBLE) {
          binding.llHistoryHeader.visibility = View.GONE
        }

        if (binding.rvHistory.visibility == View.VISIBLE) {
          binding.rvHistory.visibility = View.GONE
        }

        historySearchAdapter.setList(null)
      }
    })


    // Density is truncated to Int before multiplying, so on a 2.75 density screen the gap is 2 ×
    // 14 = 28 px, not 38.5.
    binding.rvHistory.layoutManager = FlowLayoutManager().apply {
      setSpace(
        Resources.getSystem().displayMetrics.density.toInt() * 14,
        Resources.getSystem().displayMetrics.density.toInt() * 14
      )
    }
    historySearchAdapter = HistorySearchAdapter(R.layout.item_search_list)
    binding.rvHistory.adapter = historySearchAdapter

    // The keyboard is hidden first. The tapped term is then stored again and the list refreshed
    // before the host runs the search.
    historySearchAdapter.setOnItemClickListener { adapter, view, position ->
      Mob.click(view.context,"history_search")
      (activity as SearchActivity2).hideSoftInput()
      val searchStr = adapter.data[position] as String
      addHistory(searchStr)
      (activity as SearchActivity2).search(searchStr)
    }

    binding.rvHotSearch.layoutManager = FlowLayoutManager().apply {
      setSpace(
        Resources.getSystem().displayMetrics.density.toInt() * 14,
        Resources.getSystem().displayMetrics.density.toInt() * 14
      )
    }

    hotSearchAdapter = HotSearchAdapter(R.layout.item_search_list)
    binding.rvHotSearch.adapter = hotSearchAdapter

    // A hot entry whose configInfo is null only hides the keyboard; it is neither stored nor
    // searched.
    hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
      Mob.click(view.context,"hot_search")
      (activity as SearchActivity2).hideSoftInput()
      val configInfo = (adapter.data[position] as ConfigResult).configInfo
      if (configInfo != null) {
        addHistory(configInfo)
        (activity as SearchActivity2).search(configInfo)
      }
    }

    getHistorySearch()

    getHotSearch()

    getHotWallpaper()
  }

  /**
   * The header and list are shown only when the helper returns at least one term, and hidden
   * otherwise. Each visibility write happens only when the current state differs.
   */
  private fun getHistorySearch() {

    val list = dbHelper.searchLast10()

    if (list.size > 0) {
      if (binding.llHistoryHeader.visibility == View.GONE) {
        binding.llHistoryHeader.visibility = View.VISIBLE
      }

      if (binding.rvHistory.visibility == View.GONE) {
        binding.rvHistory.visibility = View.VISIBLE
      }

      historySearchAdapter.setList(null)
      historySearchAdapter.setList(list)
    } else {
      if (binding.llHistoryHeader.visibility == View.VISIBLE) {
        binding.llHistoryHeader.visibility = View.GONE
      }

      if (binding.rvHistory.visibility == View.VISIBLE) {
        binding.rvHistory.visibility = View.GONE
      }
    }
  }

  /**
   * Persists the term and rebuilds the history list from the store, so the shown order is whatever
   * searchLast10 returns.
   */
  fun addHistory(searchStr: String) {
    dbHelper.addItem(searchStr)
    getHistorySearch()
  }

  /**
   * The first returned entry's configInfo becomes the activity's search text, and the whole list
   * fills the hot adapter. A null or empty result leaves the list unchanged, and a failure is only
   * logged.
   */
  private fun getHotSearch() {
    addRequest(CommonRepo.getCommonConfigs("1", "21")
      .subscribe({
        if (it != null) {
          val list = it.result
          if (list != null && list.size > 0) {
            list[0].configInfo?.let {
              (activity as SearchActivity2).initSearchText(it)
            }
            hotSearchAdapter.setList(null)
            hotSearchAdapter.setList(list)
          }
        }
      }, {
        Log.d(TAG, "获取公共配置失败: ${it.message}")
      })
    )
  }

  /**
   * Sets up a two-column staggered grid, click routing, spacing and the collect callback, then
   * loads page 1.
   */
  private fun getHotWallpaper() {

    binding.rvHotWp.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    hotWpAdapter.onItemClick = { item ->
      val data = CategoryData(item.cateId, item.wallType, item.category)
      when (item.wallType) {
        // These wallTypes all open PicDetailActivity2 with the same two extras. The CategoryData
        // is built from the item's cateId, wallType and category. A wallType not listed in this
        // when starts nothing.
        1, 4, 5, 6, 7, 10, 13 -> {
          val intent = Intent(mContext, PicDetailActivity2::class.java)
          intent.putExtra("category", data as java.io.Serializable)
          intent.putExtra("result", item as java.io.Serializable)
          this.startActivityForResult(intent, 23456)
        }
        2 -> {
          val intent = Intent(mContext, DynamicDetailActivity::class.java)
          intent.putExtra("category", data)
          intent.putExtra("result", item)
          this.startActivityForResult(intent, 23456)
        }
        // An item with only oriImage opens the picture screen, and an item with neither field set
        // opens nothing.
        3 -> {
          // An item with both oriImage and videoUrl set starts only the video screen.
          if (!item.oriImage.isNullOrEmpty() && item.videoUrl.isNullOrEmpty()) {
            //res is pic
            val intent1 = Intent(mContext, ChargePicDetailActivity::class.java)
            intent1.putExtra("category", data as java.io.Serializable)
            intent1.putExtra("result", item as java.io.Serializable)
            this.startActivityForResult(intent1, 23456)
          }
          if (!item.videoUrl.isNullOrEmpty()) {
            val intent1 = Intent(mContext, ChargeVideoDetailActivity::class.java)
            intent1.putExtra("category", data as java.io.Serializable)
            intent1.putExtra("result", item as java.io.Serializable)
            this.startActivityForResult(intent1, 23456)
          }
        }
        9 -> {
          //模板详情页
          val intent = Intent(mContext, TemplateDetailActivity::class.java)
          //模板详情所需参数
          intent.putExtra("result", item)
          intent.putExtra("category", data)
          this.startActivityForResult(intent, 23456)
        }
        //拼图
        11 -> {
          val intent2 = Intent(mContext, PuzzleDetailActivity::class.java)
          intent2.putExtra("result", item)
          intent2.putExtra("category", data)
          this.startActivityForResult(intent2, 23456)
        }//头像偶
        12 -> {
          val intent2 = Intent(mContext, AvatarDIYDetailActivity::class.java)
          intent2.putExtra("result", item)
          intent2.putExtra("category", data)
          this.startActivityForResult(intent2, 23456)
        }
      }
    }
    binding.rvHotWp.addItemDecoration(
      Divider(8f))
    binding.rvHotWp.adapter = hotWpAdapter
    // Lets the adapter report collect toggles straight to collect.
    hotWpAdapter.onCollect = this::collect

    load(true)
  }


  /**
   * hotPage is reset before the config request, so a refresh always asks for page 1. Only the
   * first config entry's configInfo is used. If the result or that value is null, nothing more
   * happens, and a failure is ignored.
   */
  private fun load(isRefresh: Boolean){

    this.hotPage = 1

    addRequest(
      CommonRepo.getCommonConfigs("1", "74")
        .subscribe({
          if (it != null) {
            val result: List<ConfigResult>? = it.result
            result?.let {
              val guideWpList = it[0].configInfo
              guideWpList?.let {
                getWallpaperList(isRefresh, guideWpList)
              }
            }
          }
        }, {
        })
    )
  }

  /**
   * A page is accepted only when errorCode is 0 and result is non-null, which also reveals
   * llHotWp. A refresh replaces the adapter data, even with an empty page, while a later page is
   * appended only if it has items. For example, after a refresh on page 1 succeeds, hotPage
   * becomes 2.
   */
  private fun getWallpaperList(isRefresh: Boolean, guideWpList: String) {
    addRequest(
      PicRepo
        .getWallpaperByIds(guideWpList, hotPage, HOT_PAGE_SIZE)
        .subscribe({ bean: SourceListBean? ->
          if (bean != null && bean.errorCode == 0) {
            val result: List<SourceListResult>? = bean.result
            if (result != null) {
              if (binding.llHotWp.visibility == View.GONE) {
                binding.llHotWp.visibility = View.VISIBLE
              }
              val r = result.size
              if (isRefresh) {
                hotWpAdapter.data.clear()
                hotWpAdapter.data.addAll(result)
                hotWpAdapter.notifyDataSetChanged()
              } else if (r > 0) {
                hotWpAdapter.data.addAll(result)
                hotWpAdapter.notifyDataSetChanged()
              }
              hotPage++
              Log.d(TAG, "hotPage: $hotPage size: ${bean.totalSize}")
              when {
                hotPage <= bean.totalPages -> {
                  if (r < HOT_PAGE_SIZE) {
                  }
                }
                else -> {
                }
              }
            }
          }
        }) { })
  }

  /**
   * Sends the collect or uncollect flag. On errorCode 0 the toast shown depends only on isCollect,
   * and a failure is logged.
   */
  private fun collect(wallType: Int, wallId: String, categoryId: String, isCollect: Boolean) {
    addRequest(PicRepo.collectPic(wallType, wallId, categoryId, isCollect).subscribe({
      if (it != null) {
        if (it.errorCode == 0) {
          if (isCollect) {
            toast("收藏成功")
          }else {
            toast("取消收藏")
          }
        }
      }
    }, {
      Log.d(TAG, "收藏 取消收藏失败: ${it.message}")
    }))
  }

  /**
   * All detail launches share code 23456, so an OK result from any of them reloads from page 1 and
   * replaces the grid.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == RESULT_OK && requestCode == 23456) {
      load(true)
    }
  }


  /**
   * Binds each stored term string to tv_content.
   */
  private inner class HistorySearchAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
      val tv = holder.getView<TextView>(R.id.tv_content)
      tv.text = item
    }
  }

  /**
   * Shows each entry's configInfo in tv_content; the same field is what a click searches.
   */
  private inner class HotSearchAdapter(layoutResId: Int) :
    BaseQuickAdapter<ConfigResult, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ConfigResult) {
      val tv = holder.getView<TextView>(R.id.tv_content)
      tv.text = item.configInfo
    }
  }
}
