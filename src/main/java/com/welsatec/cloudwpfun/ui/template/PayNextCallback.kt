/*
 * A follow-up action that simulates a tap on the save button, but only when the activity's focused
 * type is 9.
 */
package com.welsatec.cloudwpfun.ui.template

class PayNextCallback(templateDetailActivity: TemplateDetailActivity) : () -> Unit {
    private val activity: TemplateDetailActivity

    init {
        this.activity = templateDetailActivity
    }

    override fun invoke() {
        if (activity.userFocusedType == 9) {
            activity.binding.tvSave.performClick()
        }
    }
}
