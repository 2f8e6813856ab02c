/*
 * Generic envelope whose data stays null until set within this class, with code defaulting to -1.
 */
package com.welsatec.cloudwpfun.http.bean

class Base<T> {
    var data: T? = null
        private set
    val code: Int = -1
    val message: String = ""
}
