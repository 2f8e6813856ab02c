package com.welsatec.cloudwpfun.db

/**
 * One row of videoCache, with data held as a single text value.
 */
class VideoCache(val id: Long = 0,// - PRIMARY KEY (自增)
                 val data: String? = "") {

}
