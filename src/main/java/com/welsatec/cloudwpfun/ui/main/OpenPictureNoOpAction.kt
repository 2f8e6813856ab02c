/*
 * Provides a file-private callback of type () -> Unit whose invocation does nothing.
 */
package com.welsatec.cloudwpfun.ui.main

private object OpenPictureNoOpAction : () -> Unit {
    override fun invoke() {}
}
