package com.welsatec.cloudwpfun.service

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.welsatec.cloudwpfun.config.FzPref

/**
 * weFACE
 */
class WeFaceDialog(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    private var faceType: Int = 0
    lateinit var frame: FrameLayout
    var img: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { window ->
            // 全屏透明、不可触摸、不获取焦点的覆盖层
            window.setBackgroundDrawable(ColorDrawable(0))
            window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes.gravity = Gravity.CENTER
            // Touches pass through to the app underneath, so the overlay never blocks input.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setDimAmount(0.0f)
        }
        setCancelable(false)
        frame = FrameLayout(context)
        frame.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.setContentView(frame)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    private fun resetResource() {
        frame.removeAllViews()
        img = null
    }

    fun setImageResource(localPath: String) {
        // Drops any previous ImageView, so the frame holds at most one image.
        resetResource()
        img = ImageView(context)
        img?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Starts hidden; showFace or showFaceQQ decides visibility from the user's switch.
        img?.visibility = View.INVISIBLE
        // At 15% opacity the image is only a faint tint over the underlying screen.
        img?.alpha = 0.15f
        img?.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(localPath).into(img!!)
        frame.addView(img)
        faceType = 1
    }

    /**
     * 微信界面的weFACE
     */
    fun showFace() {
        // Loads lazily: img is null on first show and after targetFile changes, and stays null
        // while targetFile is null.
        if (img == null) {
            if (WeFaceService.targetFile != null) {
                setImageResource(WeFaceService.targetFile!!)
            }
        }

        // With no image loaded, both branches do nothing.
        if (FzPref.wechatFaceSwitch) {
            img?.visibility = View.VISIBLE
        } else {
            img?.visibility = View.INVISIBLE
        }
    }

    /**
     * QQ界面的weFACE
     */
    fun showFaceQQ() {
        if (img == null) {
            if (WeFaceService.targetFile != null) {
                setImageResource(WeFaceService.targetFile!!)
            }
        }

        if (FzPref.qqFaceSwitch) {
            img?.visibility = View.VISIBLE
        } else {
            img?.visibility = View.INVISIBLE
        }
    }

    /**
     * 隐藏weFACE
     */
    fun hideFace() {
        // Only hides the image; it stays loaded, so a later show does not reload it.
        if (img != null) {
            img?.visibility = View.INVISIBLE
        }
    }

}
