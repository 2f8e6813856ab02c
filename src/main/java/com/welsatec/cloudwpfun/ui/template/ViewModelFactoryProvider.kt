/*
 * Supplies the activity's defaultViewModelProviderFactory, reading it from the activity anew on
 * every invocation.
 */
package com.welsatec.cloudwpfun.ui.template

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(
    private val thisViewModels: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = this.thisViewModels.defaultViewModelProviderFactory
}
