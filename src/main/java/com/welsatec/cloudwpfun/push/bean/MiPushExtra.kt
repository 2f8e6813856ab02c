/*
 * Holds the extra data of a push message as nullable strings that default to empty, with a
 * shortened text form.
 */
package com.welsatec.cloudwpfun.push.bean

import java.io.Serializable

/**
 * As a data class, its equals, hashCode and copy still use all thirteen fields, including the two
 * that toString leaves out.
 */
data class MiPushExtra(
        var categoryId: String? = "",
        var picId: String? = "",
        var type: String? = "",
        var mediaType: String? = "",
        var goActivity: String? = "",
        var sourceType: String? = "",
        var category: String? = "",
        var thumbUrl: String? = "",
        var oriImage: String? = "",
        var detailUrl: String? = "",
        var coverUrl: String? = "",
        var thumbVideoUrl: String? = "",
        var videoUrl: String? = ""
) : Serializable {

    // categoryId and thumbUrl are left out of the text form
    override fun toString(): String {
        // A null field prints as null, while an unset one prints as nothing.
        return "MiPushExtra(picId=$picId, type=$type, mediaType=$mediaType, goActivity=$goActivity, " +
                "sourceType=$sourceType, category=$category, oriImage=$oriImage, detailUrl=$detailUrl, " +
                "coverUrl=$coverUrl, thumbVideoUrl=$thumbVideoUrl, videoUrl=$videoUrl)"
    }
}
