/*
 * Receives a Glide-loaded bitmap, sizes imgAvatar to span the full width while keeping the
 * bitmap's aspect ratio, and then shows it. When Glide clears the load, the placeholder replaces
 * the bitmap.
 */
package com.welsatec.cloudwpfun.ui.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AvatarImageTarget(
    private val adapter: PicDetailActivity2.PicDetailAdapter,
    private val imgAvatar: ImageView
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Scales the height by the same factor that stretches the bitmap width to
        // adapter.screenWidth. For example, a 540x960 bitmap on a 1080 px screen gives 1080 / 540
        // * 960 = 1920 px.
        val height = adapter.screenWidth.toFloat() / resource.width * resource.height
        // imgAvatar's parent must be a ConstraintLayout, or this cast throws ClassCastException.
        val laParams = (imgAvatar.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = ConstraintLayout.LayoutParams.MATCH_PARENT
            this.height = height.toInt()
        }
        // Assigning layoutParams again makes the view re-layout with the changed size.
        imgAvatar.layoutParams = laParams
        imgAvatar.setImageBitmap(resource)
    }

    /**
     * Drops the last bitmap from imgAvatar and shows the placeholder instead.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        imgAvatar.setImageDrawable(placeholder)
    }
}
