/*
 * Performs the save button click on the detail activity, but only when its userFocusedType equals
 * 12.
 */
package com.welsatec.cloudwpfun.ui.avatar

internal class PayReceiverSaveAction(  private val activity: AvatarDIYDetailActivity) : () -> Unit {
  override fun invoke() {
    if ( activity.userFocusedType ==12){
        activity.binding.tvSave.performClick()
    }
}
}
