package com.welsatec.cloudwpfun.ui.charge

/**
 * Server answer on the order: only a paid order marks the video bought (through the pay state
 * LiveData); an unpaid one keeps it locked.
 */
class OrderStatusCallback(private val activity: ChargeVideoDetailActivity) : (Boolean) -> Unit {
    override fun invoke(paid: Boolean) {
        if (paid) {
            activity.picViewModel.payStatusLiveData.value = true
        } else {
            activity.toast("支付失败")
        }
    }
}
