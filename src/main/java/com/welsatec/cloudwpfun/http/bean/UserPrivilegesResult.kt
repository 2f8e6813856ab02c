package com.welsatec.cloudwpfun.http.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 会员权益对象
@Parcelize
data class UserPrivilegesResult(
    var members: ArrayList<PrivilegesResult>? = null
):Parcelable {
}
