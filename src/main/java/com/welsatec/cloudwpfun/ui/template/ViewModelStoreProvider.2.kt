package com.welsatec.cloudwpfun.ui.template

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's ViewModelStore on each call, so ViewModels share the activity's lifetime.
 */
class ViewModelStoreProvider(componentActivity: ComponentActivity) : () -> ViewModelStore {
    private val activity: ComponentActivity

    init {
        this.activity = componentActivity
    }

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
