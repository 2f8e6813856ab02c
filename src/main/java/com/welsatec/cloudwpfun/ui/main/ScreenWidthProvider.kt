/*
 * Supplies the screen width in pixels from the system display metrics.
 */
package com.welsatec.cloudwpfun.ui.main

import android.content.res.Resources

object ScreenWidthProvider : () -> Int {

    override fun invoke(): Int = Resources.getSystem().displayMetrics.widthPixels

}
