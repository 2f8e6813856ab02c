/*
 * Holds a withdrawn money amount as a string that is set once when the object is built.
 */
package com.welsatec.cloudwpfun.http.bean

class WithdrawSucEvent {
    val money: String

    constructor(money: String) {
        this.money = money
    }
}
