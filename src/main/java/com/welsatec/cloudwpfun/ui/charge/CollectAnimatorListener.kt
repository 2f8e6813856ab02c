package com.welsatec.cloudwpfun.ui.charge

import android.animation.Animator

/**
 * The like button stays disabled while its animation plays and is enabled again when it ends or
 * is cancelled.
 */
class CollectAnimatorListener(private val activity: ChargeVideoDetailActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        activity.binding.rlLike.isClickable = true
    }

    override fun onAnimationCancel(animation: Animator) {
        activity.binding.rlLike.isClickable = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
