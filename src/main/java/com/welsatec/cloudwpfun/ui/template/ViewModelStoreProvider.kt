/*
 * Supplies the activity's viewModelStore, reading it anew on each invocation rather than capturing
 * it.
 */
package com.welsatec.cloudwpfun.ui.template

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val thisViewModels: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = this.thisViewModels.viewModelStore
}
