/*
 * Serializable response carrying an optional list of CategoryData along with the inherited
 * BaseBean status fields.
 */
package com.welsatec.cloudwpfun.http.bean

import java.io.Serializable

data class CategoryBean (
    var result: ArrayList<CategoryData>? = null
): BaseBean(), Serializable
