/*
 * Shows up to three full-screen images (WeChat, QQ and global) in a translucent dialog that lets
 * all touches pass through to whatever lies beneath. Each image is built lazily on its first show
 * call from a local path returned by QingService, loaded with Glide into an ImageView and added to
 * the shared FrameLayout. Every show call then reapplies alpha and visibility from FzPref. The
 * reset methods drop an image so the next show rebuilds it from a fresh path. Show calls must come
 * after onCreate, because contentView is only assigned there.
 */
package com.welsatec.cloudwpfun.ui.face

import android.app.Dialog
import android.content.Context
import android.graphics.Color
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

class FaceOverlay(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    /**
     * Each image field stays null until its first successful show; null also means no view of that
     * kind is in contentView.
     */
    private var ivWechatFace: ImageView? = null
    private var ivQQFace: ImageView? = null
    private var ivGlobalFace: ImageView? = null

    /**
     * Set in onCreate; reading it any earlier throws, since it is lateinit.
     */
    lateinit var contentView: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // 设置窗口背景为透明色
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置窗口大小为全屏
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // 设置窗口重力为居中
            attributes.gravity = Gravity.CENTER
            // 设置窗口为不可触摸状态
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // Without NOT_FOCUSABLE the dialog would still take key input from the app beneath,
            // even though touches already pass through.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 背景不变暗
            setDimAmount(0f)
        }
        // The back key cannot dismiss the overlay; only code calling dismiss closes it.
        setCancelable(false)

        contentView = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(contentView)
    }

    /**
     * Hides the WeChat and QQ images but leaves the global one as it is; the views stay attached,
     * so a later show brings them back without reloading.
     */
    fun hideFace() {
        ivWechatFace?.visibility = View.INVISIBLE
        ivQQFace?.visibility = View.INVISIBLE
    }

    fun hideAllFace() {
        ivWechatFace?.visibility = View.INVISIBLE
        ivQQFace?.visibility = View.INVISIBLE
        ivGlobalFace?.visibility = View.INVISIBLE
    }


    fun showWechatFace() {
        // The view is built only once; if QingService returns null, nothing is created and the
        // alpha and visibility steps below have no effect.
        if (null == ivWechatFace) {
            QingService.getTargetWechatFaceFile()?.let {
                setWechatFaceContent(it)
            }
        }
        // Alpha and the on/off switch are reread from FzPref on every call, so changed settings
        // apply on the next show without rebuilding the image.
        ivWechatFace?.alpha = FzPref.wechatFaceAlpha
        if (FzPref.wechatFaceSwitch) {
            ivWechatFace?.visibility = View.VISIBLE
        } else {
            ivWechatFace?.visibility = View.INVISIBLE
        }
    }

    /**
     * Clearing the field makes the next showWechatFace ask for the path again and reload; nothing
     * happens when no view exists.
     */
    fun resetWechatFace() {
        ivWechatFace?.let {
            contentView.removeView(it)
            ivWechatFace = null
        }
    }

    private fun setWechatFaceContent(localPath: String) {
        // Removing any old view first keeps at most one WeChat image in contentView.
        resetWechatFace()
        ivWechatFace = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The view is added invisible so that only the show method's switch check decides whether
        // it appears.
        ivWechatFace?.visibility = View.INVISIBLE
        ivWechatFace?.alpha = FzPref.wechatFaceAlpha
        ivWechatFace?.scaleType = ImageView.ScaleType.CENTER_CROP
        // Glide loads the file asynchronously, so the picture can appear a moment after the view
        // is added; CENTER_CROP fills the screen, cropping edges when the aspect ratios differ.
        Glide.with(context).load(localPath).into(ivWechatFace!!)
        contentView.addView(ivWechatFace)
    }

    /**
     * Same lazy build and per-call alpha and switch handling as showWechatFace, driven by the QQ
     * path and QQ settings.
     */
    fun showQQFace() {
        if (null == ivQQFace) {
            QingService.getTargetQQFaceFile()?.let {
                setQQFaceContent(it)
            }
        }
        ivQQFace?.alpha = FzPref.qqFaceAlpha
        if (FzPref.qqFaceSwitch) {
            ivQQFace?.visibility = View.VISIBLE
        } else {
            ivQQFace?.visibility = View.INVISIBLE
        }
    }

    fun resetQQFace() {
        ivQQFace?.let {
            contentView.removeView(it)
            ivQQFace = null
        }
    }

    private fun setQQFaceContent(localPath: String) {
        resetQQFace()
        ivQQFace = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        ivQQFace?.visibility = View.INVISIBLE
        ivQQFace?.alpha = FzPref.qqFaceAlpha
        ivQQFace?.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(localPath).into(ivQQFace!!)
        contentView.addView(ivQQFace)
    }

    /**
     * Same as showWechatFace, using the global path and global settings.
     */
    fun showGlobalFace() {
        if (null == ivGlobalFace) {
            QingService.getTargetGlobalFaceFile()?.let {
                setGlobalFaceContent(it)
            }
        }
        ivGlobalFace?.alpha = FzPref.globalFaceAlpha
        if (FzPref.globalFaceSwitch) {
            ivGlobalFace?.visibility = View.VISIBLE
        } else {
            ivGlobalFace?.visibility = View.INVISIBLE
        }
    }

    fun resetGlobalFace() {
        ivGlobalFace?.let {
            contentView.removeView(it)
            ivGlobalFace = null
        }
    }

    private fun setGlobalFaceContent(localPath: String) {
        resetGlobalFace()
        ivGlobalFace = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        ivGlobalFace?.visibility = View.INVISIBLE
        ivGlobalFace?.alpha = FzPref.globalFaceAlpha
        ivGlobalFace?.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(localPath).into(ivGlobalFace!!)
        // Views added later draw on top, so the stacking of the three images follows the order in
        // which they were first created.
        contentView.addView(ivGlobalFace)
    }

}
