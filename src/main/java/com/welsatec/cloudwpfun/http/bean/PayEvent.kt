package com.welsatec.cloudwpfun.http.bean

/**
 * 付款结果通知
 */
class PayEvent(
)
