/*
 * A function that does nothing when invoked, used where an empty callback is needed.
 */
package com.welsatec.cloudwpfun.ui.avatar

internal object CropPicEmptyAction : () -> Unit {
  override fun invoke() {
    //nothing
}
}
