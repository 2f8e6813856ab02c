/*
 * Carries a nullable string result, empty by default, on top of BaseBean.
 */
package com.welsatec.cloudwpfun.http.bean

data class LoginBean(
    var result: String? = "",
) : BaseBean()
