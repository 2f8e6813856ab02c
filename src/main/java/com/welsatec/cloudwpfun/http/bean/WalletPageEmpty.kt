package com.welsatec.cloudwpfun.http.bean

/**
 * 空页对象
 */
class WalletPageEmpty {
}
