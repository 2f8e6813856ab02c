/*
 * Serializable category entry that supplies its name as wheel-view text.
 */
package com.welsatec.cloudwpfun.http.bean

import com.github.gzuliyujiang.wheelview.contract.TextProvider
import java.io.Serializable

data class CategoryData(
    var id: String? = "",
    var wallType: Int,
    var category: String? = "",
    var categoryPic: String? = "",
    var displayOrder: Int? = 0)
    : Serializable, TextProvider{

    /**
     * A null category makes this throw NullPointerException.
     */
    override fun provideText(): String {
        return category!!
    }
}
