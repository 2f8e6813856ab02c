/*
 * A function object that returns the activity's ViewModelStore, for APIs taking a () ->
 * ViewModelStore producer.
 */
package com.welsatec.cloudwpfun.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
