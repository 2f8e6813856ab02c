/*
 * Glide helpers that load a drawable resource or a URL into an ImageView, cropped to a circle.
 * Loading is skipped when the view is null or its context is an Activity that is finishing or
 * destroyed.
 */
package com.welsatec.cloudwpfun.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * 设置圆形图片
 */
fun ImageView?.loadCircleImage(@DrawableRes imgRes: Int) {
    // Glide.with throws for a destroyed Activity, so the context is checked first.
    if (this != null && this.context != null && isValidContextForGlide(this.context)) {
        Glide.with(this.context)
                .load(imgRes)
                .apply(
                        RequestOptions.bitmapTransform(CircleCrop())
                )
                .into(this)
    }
}

/**
 * 设置圆形图片
 */
fun ImageView?.loadCircleImage(imgUrl: String) {
    if (this != null && this.context != null && isValidContextForGlide(this.context)) {
        Glide.with(this.context)
                .load(imgUrl)
                .apply(
                        RequestOptions.bitmapTransform(CircleCrop())
                )
                .into(this)
    }
}

/**
 * Returns false only for a null context or an Activity that is finishing or destroyed; any other
 * context passes. isDestroyed exists only from API 17, so older versions check isFinishing alone.
 */
fun isValidContextForGlide(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    if (context is Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        } else {
            if (context.isFinishing) {
                return false
            }
        }
    }
    return true
}
