package com.welsatec.cloudwpfun.ui.face

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityFaceAlphaBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity

/**
 * Preview of a skin ("source" file) as the overlay will show it, with a slider for its opacity.
 * Saving stores the opacity of that skin type ("type": "wechat", "qq" or "global"), which
 * FaceOverlay reads.
 */
class FaceAlphaActivity : BaseActivity() {
    override val binding: ActivityFaceAlphaBinding by lazy { ActivityFaceAlphaBinding.inflate(LayoutInflater.from(this)) }

    private var type = "wechat"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = intent.getStringExtra("type") ?: "wechat"
        val source = intent.getStringExtra("source")
        if (!source.isNullOrEmpty()) {
            Glide.with(this).load(source).into(binding.ivFace)
        }

        showAlpha(savedAlpha())
        binding.seekBar.progress = (savedAlpha() * 100).toInt()
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showAlpha(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.ivBack.setOnClickListener { finish() }
        binding.tvSave.setOnClickListener {
            val alpha = binding.seekBar.progress / 100f
            when (type) {
                "qq" -> FzPref.qqFaceAlpha = alpha
                "global" -> FzPref.globalFaceAlpha = alpha
                else -> FzPref.wechatFaceAlpha = alpha
            }
            toast("保存成功")
            finish()
        }
    }

    private fun savedAlpha(): Float = when (type) {
        "qq" -> FzPref.qqFaceAlpha
        "global" -> FzPref.globalFaceAlpha
        else -> FzPref.wechatFaceAlpha
    }

    private fun showAlpha(alpha: Float) {
        binding.ivFace.alpha = alpha
        binding.tvAlpha.text = "透明度：${(alpha * 100).toInt()}%"
    }
}
