/*
 * Returns the given activity's ViewModelStore on each invocation, for use as a store supplier.
 */
package com.welsatec.cloudwpfun.ui.avatar

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(  private val activity: ComponentActivity) : () -> ViewModelStore {
  override fun invoke() = activity.viewModelStore
}
