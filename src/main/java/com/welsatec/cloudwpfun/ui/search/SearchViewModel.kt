/*
 * Holds the input page's list of search strings as observable LiveData.
 */
package com.welsatec.cloudwpfun.ui.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel() {
    //搜索输入的List
    val searchInput = MutableLiveData<ArrayList<String>>()
}
