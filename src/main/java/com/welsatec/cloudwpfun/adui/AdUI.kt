/*
 * Gives implementers a default name: their runtime class's simple name.
 */
package com.welsatec.cloudwpfun.adui

interface AdUI {
    fun uiName(): String {
        return this::class.java.simpleName
    }
}
