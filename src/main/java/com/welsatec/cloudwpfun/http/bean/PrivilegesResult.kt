/*
 * Parcelable holder for a privilege's optional time window, its type and subtype codes, and an
 * effective flag.
 */
package com.welsatec.cloudwpfun.http.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivilegesResult(
    var startTime: String? = null,
    var endTime: String? = null,
    var privilegeType: Int,
    var privilegeSubType: Int,
    var isEffective: Boolean
) : Parcelable
