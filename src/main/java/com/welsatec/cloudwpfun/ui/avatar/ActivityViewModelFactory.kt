/*
 * Supplies the given activity's default ViewModel factory each time the function is invoked.
 */
package com.welsatec.cloudwpfun.ui.avatar

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(  private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
  override fun invoke() = activity.defaultViewModelProviderFactory
}
