package com.welsatec.cloudwpfun.db

/**
 * Row of the picture table; field order matches the column order that PictureHelper.getPicList
 * reads by index.
 */
class Picture(val id: Long = 0,// - PRIMARY KEY (自增)
              val categoryId: String? = "",//- sectionId
              val picId: String? = "",
              val thumbUrl: String? = "",//- pictureThumbUrl
              val detailUrl: String? = "",//- pictureDetailUrl
              val oriImage: String? = "",
              var isLock: Int = 0,//- lock (0 or 1)
              var time: Int = 1,
              var dateTime: String) {//- 日期
}
