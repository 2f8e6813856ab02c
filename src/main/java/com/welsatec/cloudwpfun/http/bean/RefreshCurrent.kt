/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.welsatec.cloudwpfun.http.bean

class RefreshCurrent
