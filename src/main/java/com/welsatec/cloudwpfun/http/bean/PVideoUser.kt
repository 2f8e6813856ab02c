/*
 * Holds a nullable name and URL, both defaulting to empty strings.
 */
package com.welsatec.cloudwpfun.http.bean

data class PVideoUser(
    var name: String? = "",
    var url: String? = "",
)
