/*
 * Holds one payment-status flag as LiveData; it starts at false, so observers see false until
 * someone posts a change.
 */
package com.welsatec.cloudwpfun.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PicViewModel : ViewModel() {

    var payStatusLiveData = MutableLiveData<Boolean>()

    init {
        payStatusLiveData.value = false
    }
}
