/*
 * Runs a search screen that switches between two fragments in R.id.container: an input page
 * holding search history and a results page. A search can start from the keyboard's search action,
 * from tvSearchBtn, or from a call to search(). Each path stores the keyword in searchWord, sets
 * isGoBackSearch, shows the results page and calls searchPic(true, keyword). The keyboard and
 * button paths also hide the keyboard and add the keyword to the input page's history.
 * isGoBackSearch decides what Back does: while it is set, Back returns to the input page;
 * otherwise the activity finishes.
 */
package com.welsatec.cloudwpfun.ui.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.ActivitySearchNewBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SearchActivity2 : BaseActivity() {

    /**
     * Set by every successful search and cleared only by goBack, so after a search the first Back
     * returns to the input page and the second Back closes the screen.
     */
    private var isGoBackSearch = false//是否是自动返回进行搜索
    /**
     * Cleared to an empty string when ivCha is tapped; otherwise it holds the last keyword that
     * was searched.
     */
    var searchWord = "" //要搜索的关键字
        private set


    /**
     * Both references are filled lazily: first from the fragment manager by tag, and only if that
     * finds nothing, from a new instance.
     */
    private var searchInputFragment: SearchInputFragment? = null //搜索输入页
    private var searchOutputFragment: SearchOutputFragment? = null //搜索结果页

    /**
     * Inflated on first access, so binding returns the same instance every time.
     */
    private val lazyBinding by lazy {
        ActivitySearchNewBinding.inflate(LayoutInflater.from(this))
    }

    override val binding: ActivitySearchNewBinding get() = lazyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // The results page is added first and the input page second. The second call hides the
        // results page, so both fragments are attached at startup and only the input page is
        // visible.
        super.onCreate(savedInstanceState)
        //默认先显示输出视图
        showSearchOutputFragment()
        //再显示输入视图
        showSearchInputFragment()
        //返回
        binding.llBack.setOnClickListener {
            // Same rule as the hardware Back key in onKeyDown: go back to the input page after a
            // search, otherwise finish.
            if (isGoBackSearch) {
                goBack()
            } else {
                finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //输入框
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Emptying the field, by deleting the text or by tapping ivCha, returns to the input
            // page. The clear icon is visible only while the field holds text.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isEmpty()) {
                        //跳入搜索输入页
                        showSearchInputFragment()
                    }

                    if (it.isNotEmpty()) {
                        binding.ivCha.visibility = View.VISIBLE
                    } else {
                        binding.ivCha.visibility = View.GONE
                    }
                }
            }

        })
        // Only IME_ACTION_SEARCH is consumed (returns true); any other action returns false so its
        // default handling still runs.
        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            Log.d(TAG, "onEditorAction: $actionId")
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The text is trimmed, so an input of "  " becomes "" and shows the toast instead
                // of searching.
                val searchStr = v?.text?.toString()?.trim()
                searchStr?.let {
                    if (it.isNotEmpty()) {
                        //隐藏键盘
                        hideSoftInput()
                        //赋值关键字
                        searchWord = it
                        //统计点击
                        Mob.click(this, "box_search")
                        //添加记录
                        searchInputFragment?.addHistory(it)
                        //标志返回弹回搜索页
                        isGoBackSearch = true
                        //显示搜索内容
                        showSearchOutputFragment()
                        //开始搜索
                        searchOutputFragment?.searchPic(true, it)
                    } else {
                        toast("请输入关键字")
                    }
                }
                return@setOnEditorActionListener true
            }
            false
        }

        //清空关键字
        binding.ivCha.setOnClickListener {
            binding.etSearch.setText("")
            searchWord = ""
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //搜索
        binding.tvSearchBtn.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // Unlike the keyboard path, the click is recorded before the empty check, so an
                // empty attempt is still counted.
                Mob.click(this@SearchActivity2, "box_search")
                val searchStr = binding.etSearch.text.toString().trim()
                if (searchStr.isNotEmpty()) {
                    //隐藏键盘
                    hideSoftInput()
                    //赋值关键字
                    searchWord = searchStr
                    //添加记录
                    searchInputFragment?.addHistory(searchStr)
                    //标志返回弹回搜索页
                    isGoBackSearch = true
                    //显示搜索内容
                    showSearchOutputFragment()
                    //开始搜索
                    searchOutputFragment?.searchPic(true, searchStr)
                } else {
                    toast("请输入关键字")
                }
            }
        })
    }

    /**
     * 初始化关键字(内部关键字)
     *
     * @param hotSearchText
     */
    fun initSearchText(hotSearchText: String) {
        // The intent's "keyword" extra takes priority over hotSearchText. Neither starts a search;
        // the text only fills the field, with the cursor at the end. If both are empty, the field
        // is left unchanged.
        val keyword = intent.getStringExtra("keyword")
        if (!keyword.isNullOrEmpty()) {
            binding.etSearch.setText(SpannableStringBuilder(keyword))
            binding.etSearch.setSelection(keyword.length)
        } else if (hotSearchText.isNotEmpty()) {
            binding.etSearch.setText(hotSearchText)
            binding.etSearch.setSelection(hotSearchText.length)
        }
    }

    /**
     * 搜索关键字
     *
     * @param searchStr
     */
    fun search(searchStr: String) {
        // An empty string is ignored. Unlike the other paths, this one neither adds history nor
        // hides the keyboard.
        if (searchStr.isNotEmpty()) {
            //填入关键字
            binding.etSearch.setText(searchStr)
            binding.etSearch.setSelection(searchStr.length)
            //赋值关键字
            searchWord = searchStr
            //标志返回弹回搜索页
            isGoBackSearch = true
            //显示搜索内容
            showSearchOutputFragment()
            //开始搜索
            searchOutputFragment?.searchPic(true, searchStr)
        }
    }


    /**
     * The results page is hidden in its own transaction before the input page is shown. The lookup
     * by tag "search_input" reuses a fragment the manager already holds, so that one is not added
     * a second time.
     */
    private fun showSearchInputFragment() {
        //先隐藏搜索结果
        searchOutputFragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(it)
            transaction.commit()
        }
        //再显示搜索输入页
        if (searchInputFragment == null) {
            searchInputFragment =
                supportFragmentManager.findFragmentByTag("search_input") as SearchInputFragment?
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added only when neither the cached field nor the tag lookup found one.
        if (searchInputFragment == null) {
            searchInputFragment = SearchInputFragment()
            transaction.add(R.id.container, searchInputFragment!!, "search_input")
        }
        transaction.show(searchInputFragment!!)
        transaction.commit()
    }

    /**
     * 显示搜索结果
     */
    private fun showSearchOutputFragment() {
        //先隐藏搜索输入
        searchInputFragment?.let {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(it)
            transaction.commit()
        }
        //再显示搜索结果
        if (searchOutputFragment == null) {
            // Mirrors showSearchInputFragment, using the tag "search_output".
            searchOutputFragment =
                supportFragmentManager.findFragmentByTag("search_output") as SearchOutputFragment?
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (searchOutputFragment == null) {
            searchOutputFragment = SearchOutputFragment()
            transaction.add(R.id.container, searchOutputFragment!!, "search_output")
        }
        transaction.show(searchOutputFragment!!)
        transaction.commit()
    }

    /**
     * 弹回搜索页
     */
    private fun goBack() {
        // The flag is cleared first, so the next Back finishes the activity.
        isGoBackSearch = false
        showSearchInputFragment()
        //加载搜索结果页广告
        searchOutputFragment?.goBackLoadAd()
    }

    /**
     * 隐藏键盘
     */
    fun hideSoftInput() {
        //隐藏键盘
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED. The window
        // token is taken from etSearch.
        inputMethodManager.hideSoftInputFromWindow(binding.etSearch.windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While results are shown, Back calls goBack and returns false without calling super.
        // Otherwise it calls finish() and still passes the event on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isGoBackSearch.let {
                if (it) {
                    goBack()
                    return false
                } else {
                   finish()
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


}
