/*
 * Holds a nullable list of ConfigResult entries, null by default.
 */
package com.welsatec.cloudwpfun.http.bean

import java.util.ArrayList

data class ConfigBean(var result: ArrayList<ConfigResult>? = null) : BaseBean()
