/*
 * When invoked, this re-clicks the activity's save button, but only when userFocusedType is 11.
 */
package com.welsatec.cloudwpfun.ui.template

class PayReceiverOnReceiveAction(
    private val activity: PuzzleDetailActivity,
) : () -> Unit {
    override fun invoke() {
        saveIfTypeEleven()
    }

    private inline fun saveIfTypeEleven() {
        if (activity.userFocusedType == 11) {
            activity.binding.tvSave.performClick()
        }
    }
}
