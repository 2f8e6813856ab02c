/*
 * Provides View and ImageView extensions: visibility shortcuts, a click listener that drops taps
 * arriving within 500 ms of the previous tap, and Glide loaders that fill an image view from a URL
 * or a resource id. Each loader sets a placeholder and error drawable, and some also center-crop
 * the image to rounded corners or a circle. The loaders take a nullable receiver and do nothing
 * when the view or its context is null.
 */
package com.welsatec.cloudwpfun.ui.base

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.welsatec.cloudwpfun.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

fun View.gone() {
    this.visibility = View.GONE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.onSingleClick(block: (() -> Unit)?) {
    // Passing null clears any click listener instead of installing the throttle.
    if (block == null) {
        setOnClickListener(null)
    } else {
        // Captured by this listener only, so each call gets its own timer; because it starts at 0,
        // the first tap always runs.
        var lastTime = 0L
        setOnClickListener { v ->
            val currentTime = System.currentTimeMillis()
            //间隔500ms，点击有效
            if (currentTime - lastTime > 500) {
                lastTime = currentTime
                block()
            } else {
                // Ignored taps also move the timer, so steady tapping faster than every 500 ms
                // stays ignored: of taps at 1000, 1300, 1700 and 2300 ms, only those at 1000 and
                // 2300 run.
                lastTime = currentTime
            }
            // Every tap is reported to analytics, whether or not the block ran.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

/**
 * Center-crops first so the rounded corners fall on the cropped image's edges; the 10 dp radius is
 * converted with the system density, so at density 3.0 it becomes 30 px.
 */
fun ImageView?.loadRoundRect(url: String?) { //圆角
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(url)
                .placeholder(R.drawable.shape_default_bg)
                .error(R.drawable.shape_default_bg)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(
                            (10 * Resources.getSystem().displayMetrics.density).toInt()
                        )
                    )
                )
                .into(v)
        }
    }
}

/**
 * The center-cropped image is then clipped to a circle, with the same placeholder and error
 * drawable as the rounded loaders.
 */
fun ImageView?.loadRound(url: String?) { //圆形
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(url)
                .placeholder(R.drawable.shape_default_bg)
                .error(R.drawable.shape_default_bg)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        CircleCrop()
                    )
                )
                .into(v)
        }
    }
}

fun ImageView?.loadRound(resId: Int) { //圆形
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(resId)
                .placeholder(R.drawable.shape_default_bg)
                .error(R.drawable.shape_default_bg)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        CircleCrop()
                    )
                )
                .into(v)
        }
    }
}

fun ImageView?.loadRoundRect(url: Int) { //圆角
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(url)
                .placeholder(R.drawable.shape_default_bg)
                .error(R.drawable.shape_default_bg)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(
                            (10 * Resources.getSystem().displayMetrics.density).toInt()
                        )
                    )
                )
                .into(v)
        }
    }
}


/**
 * The radius is in dp and is scaled the same way, so 8 at density 2.0 gives 16 px; this overload
 * uses a different placeholder and error drawable from the other rounded loaders.
 */
fun ImageView?.loadRoundRect(url: String, radius: Int) { //圆角
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(url)
                .placeholder(R.drawable.pic_list_default_corner)
                .error(R.drawable.pic_list_default_corner)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(
                            (radius * Resources.getSystem().displayMetrics.density).toInt()
                        )
                    )
                )
                .into(v)
        }
    }
}

/**
 * No transformation is requested here, unlike the rounded and circular loaders.
 */
fun ImageView?.loadRect(url: String) {
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(url)
                .placeholder(R.drawable.shape_default_bg)
                .error(R.drawable.shape_default_bg)
                .into(v)
        }
    }
}

/**
 * Same as loadRect, but with the list placeholder and error drawable.
 */
fun ImageView?.splashLoadRect(url: String) {
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(url)
                .placeholder(R.drawable.pic_list_default)
                .error(R.drawable.pic_list_default)
                .into(v)
        }
    }
}

/**
 * Resource-id variant of loadRect, with the same placeholder and error drawable.
 */
fun ImageView?.loadRect(url: Int?) {
    this?.let { v ->
        v.context?.let { c ->
            Glide.with(c)
                .load(url)
                .placeholder(R.drawable.shape_default_bg)
                .error(R.drawable.shape_default_bg)
                .into(v)
        }
    }
}
