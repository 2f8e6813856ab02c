package com.welsatec.cloudwpfun.http.bean

/**
 * Order record for a purchase. Only amount has no default, so it must always be supplied;
 * realPayAmount, when present, overrides amount as the sum actually paid. Amounts are kept as
 * strings.
 */
data class GoodsOrderResult(
    var channel: String? = "",//支付渠道 wx:微信,ali:支付宝,bnc:余额
    var amount: String,//订单金额 用户支付的金额  原始金额
    var orderId: String? = "",//订单id
    var orderName: String? = "",//订单名称
    var payType: Int = 0,//支付方式 1,现金,2：f币，3：兑换码，4：季度会员兑换码，5：体验卡兑换，6：临时兑换码
    var productId: String? = "",//产品id
    var realPayAmount: String? = "",//实际付款金额 有折扣以实际付款为准
    var status: Int = 0,//订单状态 0：已下单未支付、1：已支付，充值中、2：支付失败、3：已支付，充值成功、4：已支付，充值失败
    var tradeNo: String? = "",//第三方交易号
    var redeemBeginTime: String? = "",//兑换码有效期 开始时间
    var redeemEndTime: String? = "",//兑换码有效期 结束时间
    var productType: Int = 0,//商品类型1：次元币，2：会员周，3：会员月，4：会员季
    var redeemCode: String? = "",//兑换码
    var redeemTutorial: String? = "",//兑换码使用教程 富文本
    var refundTime: String? = "",//退款时间
    var createTime: String? = "",//创建时间
    var payTime: String? = ""//支付时间
)
