/*
 * Parcelable product record that holds pricing, purchase and display fields, plus an optional
 * nested PrivilegesResult written into the same parcel.
 */
package com.welsatec.cloudwpfun.http.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductsResult(
    var clientId: String? = "",
    var createTime: String? = "",
    var enable: Boolean = false,
    var price: Float,
    var productId: Int,
    var orderTypeId: Int,
    var productName: String? = null,
    var rawPrice: String? = "",
    var memPrice: String? = "",
    var banner: String? = null,
    var redeemTutorial: String? = "",
    var haveBuy: Boolean = false,
    var remark: String? = null,
    var memberType: Int,
    var privilegesResult: PrivilegesResult? = null
) : Parcelable
