package com.welsatec.cloudwpfun.ui.template

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default factory on each call, for lazy ViewModel lookup.
 */
class ViewModelFactoryProvider(componentActivity: ComponentActivity) : () -> ViewModelProvider.Factory {
    private val activity: ComponentActivity

    init {
        this.activity = componentActivity
    }

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
