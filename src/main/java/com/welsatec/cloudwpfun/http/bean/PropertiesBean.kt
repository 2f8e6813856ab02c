/*
 * Mutable holder of user profile and payment statistics, with every field preset to a default.
 */
package com.welsatec.cloudwpfun.http.bean

class PropertiesBean {
    var active_days = 0
    var gender = 0
    var pay_amount = 0.0f
    var user_balance = 0.0f
    var user_last30_active_days = 0
    var user_last7_active_days = 0
    var user_order_type_count = 0
    var user_total_pay_amount = 0.0f
    /**
     * Unlike the other numeric fields, age defaults to -1 rather than zero.
     */
    var age: Int = -1
    /**
     * Defaults to the literal text "null", not a null reference.
     */
    var activation_channel = "null"
    var user_total_order_type = ""
    var user_pay_amount_history = ""
    var user_level = ""
    var user_troops_number = ""
    var user_consume = ""

}
