/*
 * Supplies the display width in pixels from the system Resources, read again on each invoke.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.res.Resources

internal object PicDetailAdapterScreenWidth : () -> Int {
    override fun invoke(): Int = Resources.getSystem().displayMetrics.widthPixels
}
