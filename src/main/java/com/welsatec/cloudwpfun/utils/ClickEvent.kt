/*
 * An immutable record of one click event's category, region, description and code.
 */
package com.welsatec.cloudwpfun.utils

class ClickEvent(
        val category: String,
        val region: String,
        val eventDesc: String,
        val code: String,
)
