package com.welsatec.cloudwpfun.db

/**
 * Holds an id and a date string; no table for it is created in this package.
 */
class Vip(val id: Long = 0,// - PRIMARY KEY (自增)
              var dateTime: String) {//- 日期
}
