/*
 * Holds a push message's notification text fields, each defaulting to an empty string.
 */
package com.welsatec.cloudwpfun.push.bean

import java.io.Serializable

data class MiPushBody(
    var after_open: String? = "",
    var activity: String? = "",
    var text: String? = "",
    var ticker: String? = "",
    var title: String? = ""
) : Serializable
