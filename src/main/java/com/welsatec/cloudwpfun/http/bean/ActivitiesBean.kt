/*
 * Response holding an optional list of activity entries alongside inherited status fields.
 */
package com.welsatec.cloudwpfun.http.bean

data class ActivitiesBean(
    var result: ArrayList<ActivitiesResult>? = null
): BaseBean()
