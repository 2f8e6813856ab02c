/*
 * Carries a nullable list of HomePop entries on top of BaseBean.
 */
package com.welsatec.cloudwpfun.http.bean

import java.util.ArrayList

data class HomePopBean(
    val result: ArrayList<HomePop>? = null,
) : BaseBean()
