package com.welsatec.cloudwpfun.push

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.huantansheng.easyphotos.EasyPhotos
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.ad.adVersionEnabled
import com.welsatec.cloudwpfun.ad.commonAdEnabled
import com.welsatec.cloudwpfun.adui.SplashAllDialog
import com.welsatec.cloudwpfun.config.Constants
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityMultiMediaPushBinding
import com.welsatec.cloudwpfun.http.UserRepo
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import com.welsatec.cloudwpfun.push.bean.MiPushExtra
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.dialog.DownloadDialog
import com.welsatec.cloudwpfun.ui.dialog.UnlockDialog
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.welsatec.cloudwpfun.utils.wallpaper.StaticWallpaperUtil
import com.welsatec.cloudwpfun.utils.wallpaper.VideoWallpaperService
import com.welsatec.cloudwpfun.widget.video.CustomVideoView
import java.io.File

/**
 * Landing screen of a wallpaper push ("miPushExtra"): a picture or a video with buttons to set it
 * as lock/desktop wallpaper (a video as live wallpaper) and to download the original. Setting is
 * free; the original download is for members, or after a reward ad, while ads are on.
 */
class MultiMediaPushActivity : BaseActivity() {
    override val binding: ActivityMultiMediaPushBinding by lazy { ActivityMultiMediaPushBinding.inflate(LayoutInflater.from(this)) }

    val WALLPAPER_FLAG_DOWNLOAD = 0
    val WALLPAPER_FLAG_LOCK = 1
    val WALLPAPER_FLAG_SYSTEM = 2

    var isSuperMember = false
    var isWpMember = false

    var unlockDialog: UnlockDialog? = null

    var picId: String? = null

    private var miPushExtra: MiPushExtra? = null
    private var videoView: CustomVideoView? = null
    private var downloadDialog: DownloadDialog? = null

    override val isDarkStatus: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = intent.getSerializableExtra("miPushExtra") as MiPushExtra?
        if (extra == null) {
            finish()
            return
        }
        miPushExtra = extra
        picId = extra.picId
        readMembers(FzPref.userInfo)
        binding.ivBack.setOnClickListener { finish() }

        // Opened from a vendor notification the app may be cold: the splash ad shows first.
        if (intent.getStringExtra("from") == "OfflinePushActivity" && commonAdEnabled() && adVersionEnabled()) {
            val dialog = SplashAllDialog.newInstance(
                "qy_kp_splash_code_ks",
                "qy_kp_xxl_code1",
                "qy_kp_splash_code2", "qy_kp_xxl_code2",
                false,
                "开屏广告"
            )
            dialog.onSplashCompleted = SplashDismissCallback(dialog, this)
            dialog.show(supportFragmentManager, "splashAll")
        } else {
            initPush()
        }
    }

    override fun onResume() {
        super.onResume()
        val disposable = UserRepo.getUserInfo().subscribe({
            it.result?.let { result ->
                val json = Gson().toJson(result)
                FzPref.userInfo = json
                readMembers(json)
            }
        }, {
            Log.d(TAG, "获取用户信息失败: ${it.message}")
        })
        addRequest(disposable)
    }

    private fun readMembers(userInfo: String) {
        if (userInfo.isEmpty()) return
        val result: UserInfoResult = Gson().fromJson(userInfo, WallpaperUserInfoType().type) ?: return
        val members = result.userPrivileges?.members ?: return
        isSuperMember = members.any { it.isEffective && it.privilegeSubType in intArrayOf(1, 8, 9, 10) }
        isWpMember = members.any { it.isEffective && it.privilegeSubType == 2 }
    }

    fun initPush() {
        val extra = miPushExtra ?: return
        if (extra.mediaType == "video") {
            binding.picLayout.visibility = View.GONE
            binding.videoLayout.visibility = View.VISIBLE
            binding.llLock.visibility = View.GONE
            extra.coverUrl?.let { Glide.with(this).load(it).into(binding.imgThumb) }
            extra.thumbVideoUrl?.let { playVideo(extra.videoUrl, it) }
            binding.videoLayout.setOnClickListener(VideoDirectClickListener(extra, this))
            binding.llDesktop.setOnClickListener(VideoDirectClickListenerAlt(extra, this))
            binding.llOriginalPic.setOnClickListener(VideoClickListener(extra, this))
        } else {
            binding.videoLayout.visibility = View.GONE
            binding.picLayout.visibility = View.VISIBLE
            binding.progressView.visibility = View.GONE
            Glide.with(this).load(extra.detailUrl ?: extra.thumbUrl).into(binding.img)
            binding.llDesktop.setOnClickListener {
                extra.oriImage?.let { savePicture2(this, it, WALLPAPER_FLAG_SYSTEM) }
            }
            binding.llLock.setOnClickListener {
                extra.oriImage?.let { savePicture2(this, it, WALLPAPER_FLAG_LOCK) }
            }
            binding.llOriginalPic.setOnClickListener(PictureClickListener(extra, this))
        }
        binding.llLoadingView.visibility = View.GONE
    }

    /** Plays the local HD copy when there is one, else the preview stream, looping and muted. */
    private fun playVideo(videoUrl: String?, thumbVideoUrl: String) {
        val local = videoUrl?.let { HttpDownFileUtils.getInstance().getFile(it, Environment.DIRECTORY_MOVIES) }
        val view = videoView ?: CustomVideoView(this).also {
            videoView = it
            binding.container.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            it.setPlayPauseListener(NoOpPlayPauseListener())
        }
        view.setVideoPath(if (local != null && local.exists()) local.absolutePath else thumbVideoUrl)
        view.setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
            binding.imgThumb.visibility = View.GONE
        }
        view.start()
    }

    /**
     * Downloads the original picture (keyed by its url in FzPref), then either saves it to the
     * gallery or sets it as lock (1) or desktop (2) wallpaper.
     */
    fun savePicture2(context: Context, oriImage: String, type: Int) {
        val saved = File(FzPref.getValueByKey(oriImage))
        if (saved.exists()) {
            usePicture(saved, type)
            return
        }
        showProgressDialog()
        HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(oriImage, Environment.DIRECTORY_PICTURES, true, false) { status, obj, _, _, _ ->
            runOnUiThread {
                if (status == HttpDownFileUtils.DOWN_SUCCESS && obj is File) {
                    hideProgressDialog()
                    FzPref.saveValueByKey(oriImage, obj.absolutePath)
                    usePicture(obj, type)
                } else if (status == HttpDownFileUtils.DOWN_FAIL) {
                    hideProgressDialog()
                    showCustomToast(context, "下载原图失败")
                }
            }
        }
    }

    private fun usePicture(file: File, type: Int) {
        if (type == WALLPAPER_FLAG_DOWNLOAD) {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return
            EasyPhotos.saveBitmapToDir(
                this,
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                "cloudwp_",
                bitmap,
                true,
                SavePictureCallback(this)
            )
        } else {
            StaticWallpaperUtil.setWallpaper(this, file.absolutePath, type, WallpaperResultCallback(this))
        }
    }

    /**
     * isJustDownload: only fetch the HD video into Movies; otherwise fetch it (if needed) and set it
     * as the live wallpaper.
     */
    fun unlockFunc(isJustDownload: Boolean, picId: String?, videoUrl: String, thumbVideoUrl: String) {
        val file = HttpDownFileUtils.getInstance().getFile(videoUrl, Environment.DIRECTORY_MOVIES)
        if (file.exists()) {
            if (isJustDownload) {
                showCustomToast(this, "目前已经是高清视频")
            } else {
                setLiveWallpaper(file)
            }
            return
        }
        downloadDialog = DownloadDialog().apply { show(supportFragmentManager, "download") }
        HttpDownFileUtils.getInstance().downFileFromServiceToLocalDir(videoUrl, Environment.DIRECTORY_MOVIES, true, false) { status, obj, progress, _, _ ->
            runOnUiThread {
                downloadDialog?.refreshProgress(progress)
                if (status == HttpDownFileUtils.DOWN_SUCCESS && obj is File) {
                    downloadDialog?.dismissAllowingStateLoss()
                    playVideo(videoUrl, thumbVideoUrl)
                    if (isJustDownload) {
                        toast("已下载到${obj.absolutePath}", 1)
                        val values = ContentValues().apply { put(MediaStore.MediaColumns.DATA, obj.absolutePath) }
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    } else {
                        setLiveWallpaper(obj)
                    }
                } else if (status == HttpDownFileUtils.DOWN_FAIL) {
                    downloadDialog?.dismissAllowingStateLoss()
                    showCustomToast(this, "下载失败")
                }
            }
        }
    }

    /** A running VideoWallpaperService switches to the new file; otherwise the system picker opens. */
    private fun setLiveWallpaper(file: File) {
        FzPref.videoWpUrl = file.absolutePath
        val info = WallpaperManager.getInstance(this).wallpaperInfo
        if (info != null && info.serviceName == VideoWallpaperService::class.java.name) {
            sendBroadcast(Intent(Constants.ACTION).putExtra(Constants.BROADCAST_SET_VIDEO_PARAM, Constants.ACTION_SET_VIDEO))
            showCustomToast(this, "设置成功")
            return
        }
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(this, VideoWallpaperService::class.java))
        if (intent.resolveActivity(packageManager) != null) {
            FzApp.instance.isEnterWallpaperSetup = true
            startActivity(intent)
        } else {
            showCustomToast(this, "设置异常")
        }
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onDestroy() {
        videoView?.stopPlayback()
        super.onDestroy()
    }
}
