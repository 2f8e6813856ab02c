package com.welsatec.cloudwpfun.db

/**
 * Row of the video table; field order matches the column order that VideoHelper.getVideoList reads
 * by index.
 */
class Video(val id: Long = 0,// - PRIMARY KEY (自增)
              val categoryId: String? = "",//- sectionId
              val picId: String? = "",
              val thumbUrl: String? = "",//- pictureThumbUrl
              var coverUrl: String? = "",//- coverThumbUrl(视频封面)
              var thumbVideoUrl: String? = "",//- pictureDetailUrl，缩略视频url
              var videoUrl: String? = "",//- 高清视频url
              var isLock: Int = 0,//- lock (0 or 1)
              var time: Int = 1,//- 收藏时间
              var dateTime: String) {//- 日期
}
