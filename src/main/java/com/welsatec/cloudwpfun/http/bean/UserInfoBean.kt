/*
 * Extends BaseBean with a nullable UserInfoResult, which defaults to null.
 */
package com.welsatec.cloudwpfun.http.bean

data class UserInfoBean(
    var result: UserInfoResult? = null
) : BaseBean()
