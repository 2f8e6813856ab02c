package com.welsatec.cloudwpfun.ui.charge

/**
 * "Set now" on the payment success dialog: runs the charge animation setup, which passes the gate
 * once the purchase is confirmed.
 */
class PaySucNextAction(private val activity: ChargeVideoDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.setupChargeAnim(false)
    }
}
