/*
 * Supplies a no-argument Unit action that does nothing when invoked.
 */
package com.welsatec.cloudwpfun.ui.template

object CropPicNoopAction : () -> Unit {
    override fun invoke() {

    }
}
