/*
 * Holds one user's account, membership, profile, device and channel details, with membership
 * privileges nested in an optional UserPrivilegesResult.
 */
package com.welsatec.cloudwpfun.http.bean

/**
 * Nullable strings default to empty text rather than null, while userPrivileges defaults to null;
 * because every property has a default, an instance can be built with no arguments.
 */
data class UserInfoResult(
    // 用户id
    var id: Int = 0,
    // 用户类型
    var userType: Int = 0,
    var isMember: Boolean = false,
    // 当前会员类型
    var memberType: Int = 0,
    var unionId: String? = "",
    var openId: String? = "",
    var nickname: String? = "",
    var headimgurl: String? = "",
    // 性别
    var sex: Int = 0,
    var province: String? = "",
    var city: String? = "",
    var country: String? = "",
    var phone: String? = "",
    // 设备号
    var coid: String? = "",
    //native_coid
    var ncoid: String? = "",
    var oaid: String? = "",
    var imei: String? = "",
    var androidId: String? = "",
    var ybUnionid: String? = "",
    var version: String? = "",
    // 渠道
    var channel: String? = "",
    var status: Int = 0,
    // 会员权益对象
    var userPrivileges: UserPrivilegesResult? = null,
)
