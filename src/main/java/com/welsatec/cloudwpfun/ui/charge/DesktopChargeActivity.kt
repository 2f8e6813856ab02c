package com.welsatec.cloudwpfun.ui.charge

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityDesktopChargeBinding
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import java.io.File

/**
 * The charging screen FzApp opens when power is connected: the chosen charge animation
 * (FzPref.chargeAnimData, a video played in a loop or a picture) over the lock screen, with the
 * battery level. FzApp closes it on power disconnected or screen off; a tap closes it too.
 */
class DesktopChargeActivity : BaseActivity() {
    override val binding: ActivityDesktopChargeBinding by lazy { ActivityDesktopChargeBinding.inflate(LayoutInflater.from(this)) }

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            if (level >= 0 && scale > 0) {
                binding.tvBattery.text = "${level * 100 / scale}%"
            }
        }
    }

    override val isDarkStatus: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)

        binding.root.setOnClickListener { finish() }
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        val data = FzPref.chargeAnimData
        if (data.isEmpty()) {
            return
        }
        val result = Gson().fromJson(data, SourceListResult::class.java) ?: return
        val videoUrl = result.videoUrl
        if (!videoUrl.isNullOrEmpty()) {
            // The HD file downloaded when the animation was chosen, else the stream.
            val file = HttpDownFileUtils.getInstance().getFile(videoUrl, Environment.DIRECTORY_MOVIES)
            binding.ivCharge.visibility = View.GONE
            binding.videoView.setVideoPath(if (file.exists()) file.absolutePath else videoUrl)
            binding.videoView.setOnPreparedListener { player ->
                player.isLooping = true
                player.setVolume(0f, 0f)
            }
            binding.videoView.start()
        } else {
            // The picture saved when it was set (keyed by its original url), else the url itself.
            val saved = result.oriImage?.let { FzPref.getValueByKey(it) } ?: ""
            binding.videoView.visibility = View.GONE
            Glide.with(this).load(if (saved.isNotEmpty() && File(saved).exists()) saved else result.oriImage).into(binding.ivCharge)
        }
    }

    override fun onDestroy() {
        unregisterReceiver(batteryReceiver)
        binding.videoView.stopPlayback()
        super.onDestroy()
    }
}
