/*
 * A function object that returns the activity's default ViewModelProvider.Factory on each call,
 * for any API taking a factory producer.
 */
package com.welsatec.cloudwpfun.ui.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
