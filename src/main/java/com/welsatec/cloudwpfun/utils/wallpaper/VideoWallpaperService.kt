/*
 * Runs a wallpaper service that either loops a locally cached video on the wallpaper surface or
 * hands drawing to LiveWallpaperView, chosen per engine by FzPref.setLiveWallpaper. A minute-tick
 * receiver lives as long as the service. It resets daily flags when the date changes and, when
 * auto switching is on, moves to the next entry of the cached source list. That entry's video is
 * found in or downloaded to the movies cache, its path is stored in FzPref.videoWpUrl, and a
 * Constants.ACTION broadcast tells each VideoEngine to rebuild its MediaPlayer from the stored
 * path. FzPref carries all the state shared by the receiver, the download callback and the
 * engines.
 */
package com.welsatec.cloudwpfun.utils.wallpaper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.config.Constants
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.db.VideoCacheDb
import com.welsatec.cloudwpfun.http.bean.SourceListResult
import com.welsatec.cloudwpfun.utils.DateUtils
import com.welsatec.cloudwpfun.utils.NotificationUtil
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import java.io.File

class VideoWallpaperService : WallpaperService() {

    private val TAG = "VideoWallpaper"

    private var videoWpUrl: String? = null
    /**
     * Each call to onCreateEngine overwrites the matching field, so these hold only the most
     * recently created engine of each kind.
     */
    private var videoEngine: Engine? = null
    private var liveWallpaperEngine: Engine? = null

    /**
     * Built on first access, which happens inside the tick receiver once auto switching runs.
     */
    private val videoCacheDb by lazy {
        VideoCacheDb(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Registered here and unregistered in onDestroy. ACTION_TIME_TICK arrives once a minute
        // and is delivered only to receivers registered at runtime.
        registerTimeTick();
    }

    override fun onCreateEngine(): Engine {
        // The preference is read only when the system asks for an engine, so a change affects
        // engines created afterwards.
        if (FzPref.setLiveWallpaper) {
            liveWallpaperEngine = LiveWallpaperEngine()
            return liveWallpaperEngine!!
        } else {
            videoEngine = VideoEngine()
            return videoEngine!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(timeTickBroadcast);
    }

    private fun registerTimeTick() {
        Log.d(TAG, "registerTimeTick: ")
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        registerReceiver(timeTickBroadcast, filter)
    }

    private val timeTickBroadcast = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            Log.d(
                TAG,
                "壁纸服务----autoUpdateWpDate: ${FzPref.autoUpdateWpDate} currDate: ${DateUtils.getYearMonthDay()}"
            )
            // On the first tick whose date differs from the stored one, today's date is stored and
            // both once-a-day flags are cleared. This lets the switch and the notification below
            // each happen once more that day.
            if (FzPref.autoUpdateWpDate != DateUtils.getYearMonthDay()) {
                FzPref.autoUpdateWpDate = DateUtils.getYearMonthDay()
                FzPref.isAutoUpdateWp = false
                FzPref.isShowNotification = false
            }
            Log.d(
                TAG,
                "openAutoSwitchWp: ${FzPref.openAutoSwitchWp} isAutoUpdateWp: ${FzPref.isAutoUpdateWp}"
            )
            // The flag is set before any work, so later ticks that day skip this block whether the
            // list is empty, the time check fails or the download never completes.
            if (FzPref.openAutoSwitchWp && !FzPref.isAutoUpdateWp) {
                FzPref.isAutoUpdateWp = true
                // Only the first cached row is used; its data field is parsed as a JSON array of
                // SourceListResult.
                val list = videoCacheDb.getData()
                if (list.isNotEmpty()) {
                    val videosStr = list[0].data
                    Log.d(TAG, "videosStr: $videosStr")
                    val sourceList: ArrayList<SourceListResult> = Gson().fromJson(
                        videosStr,
                        object : TypeToken<ArrayList<SourceListResult>>() {}.type
                    )
                    Log.d(TAG, "autoUpdateWpPosition: ${FzPref.autoUpdateWpPosition}")
                    // Wraps the rotation index: when the last entry was used last time, reset to
                    // -1 so the increment below lands on 0. Example: with 3 entries and position
                    // 2, position becomes -1 then 0. A stored position beyond the end is
                    // wrapped the same way.
                    if (FzPref.autoUpdateWpPosition >= sourceList.size - 1) {
                        FzPref.autoUpdateWpPosition = -1
                    }
                    FzPref.autoUpdateWpPosition += 1
                    // The index has already advanced at this point. A tick that fails the time
                    // check still consumes a position, and the flag above blocks retries until the
                    // next day.
                    val inTimeScope = DateUtils.isCurrentInTimeScope(
                        System.currentTimeMillis(),
                        0,
                        0,
                        0,
                        20
                    )
                    if (inTimeScope) {
                        Log.d(TAG, "isCurrentInTimeScope: ")
                        // Reads the entry at the index just advanced; an entry without a videoUrl
                        // changes nothing.
                        val videoUrl = sourceList[FzPref.autoUpdateWpPosition].videoUrl
                        videoUrl?.let {
                            Log.d(TAG, "videoUrl: $it")
                            updateVideoWallpaper(it)
                        }
                    }
                }
            }
            // Independent of auto switching: the first tick of each day that has a context shows
            // the custom notification once.
            context?.let {
                if (!FzPref.isShowNotification) {
                    FzPref.isShowNotification = true
                    Log.d(TAG, "展示通知栏啦 ")
                    NotificationUtil.newInstance(it).showCustomNotification()
                }
            }
        }
    }

    /**
     * FzPref.videoWpUrl is pointed at the cache path only once the file exists, so the old video
     * keeps playing until the download completes and the broadcast arrives.
     */
    private fun updateVideoWallpaper(videoUrl: String) {
        // The path is computed up front. The download callback stores this same path rather than
        // the path of the File it receives.
        val cacheFile = HttpDownFileUtils.getInstance()
            .getFile(videoUrl, Environment.DIRECTORY_MOVIES)
        if (cacheFile.exists()) {
            FzPref.videoWpUrl = cacheFile.absolutePath
            val intent = Intent()
            intent.action = Constants.ACTION
            intent.putExtra(
                Constants.BROADCAST_SET_VIDEO_PARAM,
                Constants.ACTION_SET_VIDEO
            )
            sendBroadcast(intent)
            FzPref.isAutoUpdateWp = true
        } else {
            //后台开始下载文件
            HttpDownFileUtils.getInstance()
                .downFileFromServiceToLocalDir(
                    videoUrl,
                    Environment.DIRECTORY_MOVIES, true, false
                ) { state, result, total, process, netSpeedBPerSec ->
                    if (state == 1 && result is File) {
                        // Only a callback with state 1 and a File result updates the path and
                        // broadcasts; every other callback is ignored.
                        FzPref.videoWpUrl = cacheFile.absolutePath
                        val intent = Intent()
                        intent.action = Constants.ACTION
                        intent.putExtra(
                            Constants.BROADCAST_SET_VIDEO_PARAM,
                            Constants.ACTION_SET_VIDEO
                        )
                        sendBroadcast(intent)
                        FzPref.isAutoUpdateWp = true
                    }
                }
        }

    }

    inner class VideoEngine : Engine() {

        private var mp: MediaPlayer? = null
        /**
         * Playback position in milliseconds, saved when the wallpaper is hidden and restored when
         * it is shown again.
         */
        private var progress = 0

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)

            setTouchEventsEnabled(true)
            val filter = IntentFilter()
            filter.addAction(Constants.ACTION)
            // Context.RECEIVER_NOT_EXPORTED, available from API 33, limits the receiver to
            // broadcasts from this app, such as the one sent by updateVideoWallpaper.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED) else registerReceiver(mReceiver, filter)
        }

        private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {

            override fun onReceive(context: Context?, intent: Intent?) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                // A missing extra reads as -1. Only ACTION_SET_VIDEO reloads the video; other
                // values on the same action are ignored.
                val state = intent?.getIntExtra(Constants.BROADCAST_SET_VIDEO_PARAM, -1);
                if (state == Constants.ACTION_SET_VIDEO) {
                    setVideo()
                }
            }

        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            // Each new surface gets a fresh player built from whatever path FzPref holds at that
            // moment.
            setVideo()
        }

        fun setVideo() {
            try {
                videoWpUrl = FzPref.videoWpUrl
                videoWpUrl?.let {
                    // A stored path whose file is absent leaves the current player running
                    // unchanged.
                    if (!(File(it).exists())) {
                        return
                    }
                    // The previous player is released before it is replaced.
                    mp?.release()
                    mp = null
                    mp = MediaPlayer().apply {
                        setSurface(surfaceHolder?.surface)
                        setDataSource(applicationContext, Uri.parse(it))
                        setOnVideoSizeChangedListener { _, _, _ ->
                        }
                        isLooping = true
                        if (FzPref.videoVolume) {
                            setVolume(0.7f, 0.7f)
                        } else {
                            setVolume(0f, 0f)
                        }
                        // prepare is synchronous and blocks the calling thread until the media is
                        // ready. Any failure here, or in setDataSource, is caught below and leaves
                        // mp pointing at the unstarted player.
                        prepare()
                        start()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            try {
                mp?.let {
                    if (visible) {
                        // Volume is reapplied before resuming, so a change to FzPref.videoVolume
                        // takes effect the next time the wallpaper becomes visible. Example:
                        // hidden at 12000 ms, the player seeks back to 12000 and starts.
                        if (!it.isPlaying) {
                            if (FzPref.videoVolume) {
                                it.setVolume(0.7f, 0.7f)
                            } else {
                                it.setVolume(0f, 0f)
                            }
                            it.seekTo(progress)
                            it.start()
                        }
                    } else {
                        progress = it.currentPosition
                        it.pause()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            // The player is tied to the surface being destroyed, so it is released here.
            // onSurfaceCreated builds a new one.
            destroyMp()
        }

        /**
         * mp is cleared after release, so a later setVideo creates a new player.
         */
        private fun destroyMp() {
            mp?.let {
                it.stop()
                it.reset()
                it.release()
            }
            mp = null
        }

        override fun onDestroy() {
            super.onDestroy()
            // Matches the registration in onCreate, so the broadcast receiver does not outlive the
            // engine.
            unregisterReceiver(mReceiver)
        }

    }

    /**
     * Delegates all drawing to LiveWallpaperView, one frame per surface event or time the
     * wallpaper becomes visible.
     */
    inner class LiveWallpaperEngine : Engine() {

        private var mSurfaceHolder: SurfaceHolder? = null
        private var viewRunnable: Runnable? = null
        /**
         * Handler() binds to the looper of the thread that constructs the engine, so posted draws
         * run on that thread.
         */
        private val handler = Handler()

        private val liveWallpaperView = LiveWallpaperView(baseContext)

        init {
            mSurfaceHolder = surfaceHolder

            liveWallpaperView.initView()
            initRunnable()

            viewRunnable?.let {
                // Queues one initial draw at construction.
                handler.post(it)
            }
            setOffsetNotificationsEnabled(true)
        }

        private fun initRunnable() {
            viewRunnable = Runnable {
                drawView()
            }
        }


        /**
         * Pending posts of the same runnable are removed before drawing, so a queued draw does not
         * repeat this frame. Nothing reposts afterwards, so no continuous animation loop runs
         * here.
         */
        private fun drawView() {
            liveWallpaperView?.run {
                viewRunnable?.let {
                    handler.removeCallbacks(it)
                }
                drawOnce(surfaceHolder)
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            drawView()
            liveWallpaperView?.surfaceCreated(holder)
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            drawView()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            handler?.let {
                viewRunnable?.let { viewRunnable ->
                    if (visible) {
                        // Becoming visible queues one draw; becoming hidden cancels any draw still
                        // queued.
                        it.post(viewRunnable)
                    } else {
                        it.removeCallbacks(viewRunnable)
                    }
                }
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // Queued draws are cancelled before the view releases the surface, so none runs
            // against a destroyed surface.
            viewRunnable?.let {
                handler?.removeCallbacks(it)
            }
            liveWallpaperView?.surfaceDestroyed(holder)
        }

        override fun onDestroy() {
            super.onDestroy()
            // Clears any draw still queued when the engine ends.
            viewRunnable?.let {
                handler?.removeCallbacks(it)
            }

        }

    }

}
