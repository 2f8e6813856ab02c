/*
 * Parcelable wrapper that holds a nullable list of ProductsResult entries and extends BasePayBean.
 */
package com.welsatec.cloudwpfun.http.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductsBean(var data: ArrayList<ProductsResult>? = null) :
    BasePayBean(), Parcelable
