/*
 * Shows a checklist of system permissions needed by one feature, picked by the "serviceType"
 * intent extra, and lets the user jump to each permission's settings page. onCreate hides every
 * row, reveals only the rows that feature needs, then calls one setup helper per row. Each helper
 * paints the row's current status through setText and wires a click listener that usually shows a
 * tip dialog before launching settings with its own request code. onActivityResult matches those
 * codes, re-reads the matching status and repaints the row, while PermissionPref keeps the
 * floating, lock and background flags. finish sets RESULT_OK only when the accessibility service,
 * overlay flag and live wallpaper all hold.
 */
package com.welsatec.cloudwpfun.ui.permission

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.config.PermissionPref
import com.welsatec.cloudwpfun.databinding.ActivityPermissionBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.dialog.PermissionConfirmDialog
import com.welsatec.cloudwpfun.ui.face.FaceAlphaActivity
import com.welsatec.cloudwpfun.ui.face.QingService
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.RomUtils
import com.welsatec.cloudwpfun.utils.encrypt.BaseHttpParamUtils
import com.welsatec.cloudwpfun.utils.wallpaper.LiveWallpaperView
import com.welsatec.cloudwpfun.utils.wallpaper.WallPaperUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Locale

class PermissionActivity : BaseActivity() {
    /**
     * Created on first access, so every helper and onActivityResult below works on the same view
     * instance.
     */
    override val binding by lazy { ActivityPermissionBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Read again at click time in alpha(), so the preview target always follows the type this
     * activity was launched with.
     */
    private var serviceType = SERVICE_TYPE_WECHAT_FACE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, the activity falls back to WeChat face, which matches the
        // field's initial value. An unknown type leaves every permission row and the preview
        // button hidden.
        serviceType = intent.getIntExtra("serviceType", SERVICE_TYPE_WECHAT_FACE)
        // Every row and the preview button are hidden first, so each branch below only turns on
        // its own rows. For example, SERVICE_TYPE_CHARGE_SHOW (2) shows five rows but leaves
        // accessibility and preview hidden.
        binding.run {
            layoutAccessibility.visibility = View.GONE
            layoutFloat.visibility = View.GONE
            layoutPower.visibility = View.GONE
            layoutLock.visibility = View.GONE
            layoutBackground.visibility = View.GONE
            layoutAlive.visibility = View.GONE
            btnPreview.visibility = View.GONE
            when (serviceType) {
                SERVICE_TYPE_CHARGE_SHOW -> {
                    layoutFloat.visibility = View.VISIBLE
                    layoutPower.visibility = View.VISIBLE
                    layoutLock.visibility = View.VISIBLE
                    layoutBackground.visibility = View.VISIBLE
                    layoutAlive.visibility = View.VISIBLE
                    tvTip.text = "为了保证充电动画的正常使用"
                }
                SERVICE_TYPE_WECHAT_FACE -> {
                    layoutAccessibility.visibility = View.VISIBLE
                    layoutFloat.visibility = View.VISIBLE
                    layoutAlive.visibility = View.VISIBLE
                    btnPreview.visibility = View.VISIBLE
                    tvTip.text = "为了保证微信皮肤的正常使用"
                }
                SERVICE_TYPE_QQ_FACE -> {
                    layoutAccessibility.visibility = View.VISIBLE
                    layoutFloat.visibility = View.VISIBLE
                    layoutAlive.visibility = View.VISIBLE
                    btnPreview.visibility = View.VISIBLE
                    tvTip.text = "为了保证微信皮肤的正常使用"
                }
                // Both call-show types share one row set, which adds the lock-screen row and
                // leaves the preview button hidden.
                SERVICE_TYPE_CALL_SHOW, SERVICE_TYPE_CALL_SHOW_QQ -> {
                    layoutAccessibility.visibility = View.VISIBLE
                    layoutFloat.visibility = View.VISIBLE
                    layoutAlive.visibility = View.VISIBLE
                    layoutLock.visibility = View.VISIBLE
                    tvTip.text = "为了保证来电秀的正常使用"
                }
                SERVICE_TYPE_GLOBAL_FACE -> {
                    layoutAccessibility.visibility = View.VISIBLE
                    layoutFloat.visibility = View.VISIBLE
                    layoutAlive.visibility = View.VISIBLE
                    btnPreview.visibility = View.VISIBLE
                    tvTip.text = "为了保证微信皮肤的正常使用"
                }
            }
        }

        // Permission guide video chosen by phone brand
        var url = "https://www.bilibili.com/video/BV1yY411E7LE?spm_id_from=333.999.0.0"
        // Upper-casing with Locale.ROOT keeps the match independent of the device language. Any
        // brand not listed keeps the default url above.
        when (BaseHttpParamUtils.getPhoneBrand().uppercase(Locale.ROOT)) {
            "HUAWEI", "HONOR" -> {
                url = "https://www.bilibili.com/video/BV1Fi4y1Q7vJ?spm_id_from=333.999.0.0"
            }

            "XIAOMI", "REDMI" -> {
                url = "https://www.bilibili.com/video/BV1FS4y1S7BS?spm_id_from=333.999.0.0"
            }

            "OPPO" -> {
                url = "https://www.bilibili.com/video/BV1VL4y177z7?spm_id_from=333.999.0.0"
            }
        }
        // The lambda captures the url variable, so it opens whichever address the brand match
        // above left in it.
        binding.btnPermissionGuide.onSingleClick {
            startActivity(
                Intent(
                    this@PermissionActivity,
                    WebActivity::class.java
                ).putExtra("url", url)
            )
        }

        // Goes through the overridden finish below, so the RESULT_OK check also applies when
        // leaving by the back arrow.
        binding.ivBack.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.btnOk.setOnClickListener { view ->
            Mob.useFuncStatistics(this)
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // All helpers run whatever the service type is, so hidden rows still get their status and
        // listeners. floating() also stores PermissionPref.floatingStatus here, and finish reads
        // that value even when the floating row is hidden.
        accessibility()
        floating()
        ignoreBattery()
        lockScreen()
        backgroundShowActivity()
        keepAlive()
        alpha()
    }

    /**
     * The row counts as enabled when QingService.getInstance() returns an instance. onResume
     * repeats this check, so the row is also refreshed after any return to the screen.
     */
    private fun accessibility() {
        setText(binding.tvOpenAccessibility, QingService.getInstance() != null)
        binding.tvOpenAccessibility.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                val accessibility = TipAccessibility()
                // The system page opens only after the tip dialog is dismissed, so the user reads
                // the steps first. The result code is handled in onActivityResult below.
                accessibility.onDismiss = {
                    val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivityForResult(intent, REQUEST_ACCESSIBILITY)
                    FzApp.instance.isEnterSystemSettings = true
                }
                accessibility.show(supportFragmentManager, "tip_accessibility")
            }
        })
    }

    /**
     * Settings.canDrawOverlays exists from API 23 (M). Below that level the row is shown as
     * enabled and the flag is stored as true without asking. The stored flag is later read by
     * finish.
     */
    private fun floating() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionPref.floatingStatus = Settings.canDrawOverlays(this)
            setText(binding.tvOpenFloating, Settings.canDrawOverlays(this))
        } else {
            setText(binding.tvOpenFloating, true)
            PermissionPref.floatingStatus = true
        }
        binding.tvOpenFloating.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                val tf = TipFloat()
                // Below API 23 this handler only sets the settings flag and opens no page, which
                // matches the row already showing as enabled.
                tf.onDismiss = {
                    FzApp.instance.isEnterSystemSettings = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Launched through the tip fragment's host activity, so the result comes
                        // back to onActivityResult here. Because of activity?, nothing starts if
                        // the fragment is no longer attached when the callback runs.
                        tf.activity?.startActivityForResult(
                            Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:${this@PermissionActivity.packageName}")
                            ), REQUEST_OVERLAY_PERMISSION_CODE
                        )
                    }
                }
                tf.show(supportFragmentManager, "tip_float")
            }
        })

    }

    /**
     * No tip dialog is shown for this row. RomUtils starts the request, and
     * REQUEST_IGNORE_PERMISSION_CODE repaints the row afterwards.
     */
    private fun ignoreBattery() {
        setText(binding.tvIgnoreBattery, RomUtils.isIgnoreBatteryOptimization(this))
        binding.tvIgnoreBattery.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                RomUtils.reqIgnoreBatteryOptimization(
                    this@PermissionActivity,
                    REQUEST_IGNORE_PERMISSION_CODE
                )
            }
        })
    }

    /**
     * The status comes only from PermissionPref.lockStatus, which is set by the user's answer in
     * the confirmation dialog under REQUEST_LOCK_SCREEN_PERMISSION_CODE. When the status is off, a
     * tip is shown first. When it is on, settings open directly. Both paths use the same request
     * code.
     */
    private fun lockScreen() {
        setText(binding.tvOpenLockScreen, PermissionPref.lockStatus)
        binding.tvOpenLockScreen.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                if (!PermissionPref.lockStatus) {
                    val tipFloat =
                        TipFloat.newInstance(
                            "锁屏显示",
                            "1、设置 > 更多设置 > 权限管理 > 青云壁纸 > 权限设置\n2、开启【锁屏显示】"
                        )
                    tipFloat.onDismiss = {
                        FzApp.instance.isEnterSystemSettings = true
                        RomUtils.goSettings(
                            this@PermissionActivity,
                            REQUEST_LOCK_SCREEN_PERMISSION_CODE
                        )
                    }
                    tipFloat.show(supportFragmentManager, "tip_float")
                } else {
                    FzApp.instance.isEnterSystemSettings = true
                    RomUtils.goSettings(
                        this@PermissionActivity,
                        REQUEST_LOCK_SCREEN_PERMISSION_CODE
                    )
                }
            }
        })
    }

    /**
     * Unlike the lock row, this status is queried from RomUtils and cached by
     * isBackgroundAllowed(). The click re-queries it to decide whether to show the tip first.
     */
    private fun backgroundShowActivity() {
        isBackgroundAllowed()
        binding.tvOpenBackground.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                if (!RomUtils.isBackgroundStartAllowed(this@PermissionActivity)) {
                    val tipFloat =
                        TipFloat.newInstance(
                            "后台弹出界面",
                            "1、设置 > 更多设置 > 权限管理 > 青云壁纸 > 权限设置\n2、开启【后台弹出界面】"
                        )
                    tipFloat.onDismiss = {
                        FzApp.instance.isEnterSystemSettings = true
                        RomUtils.goSettings(
                            this@PermissionActivity,
                            REQUEST_BACKGROUD_PERMISSION_CODE
                        )
                    }
                    tipFloat.show(supportFragmentManager, "tip_float")
                } else {
                    FzApp.instance.isEnterSystemSettings = true
                    RomUtils.goSettings(this@PermissionActivity, REQUEST_BACKGROUD_PERMISSION_CODE)
                }
            }
        })
    }

    /**
     * The keep-alive row counts as enabled when the live wallpaper is running.
     */
    private fun keepAlive() {
        val isLiveWallpaperRunning: Boolean =
            LiveWallpaperView.isLiveWallpaperRunning(this@PermissionActivity)
        Log.d(TAG, "isLiveWallpaperRunning: $isLiveWallpaperRunning")
        setText(binding.tvKeepAlive, isLiveWallpaperRunning)
        binding.tvKeepAlive.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // Re-checked at click time, because the status painted during onCreate may be
                // stale by now.
                val isLiveWallpaperRunning: Boolean =
                    LiveWallpaperView.isLiveWallpaperRunning(this@PermissionActivity)
                Log.d(TAG, "isLiveWallpaperRunning: $isLiveWallpaperRunning")
                // If the wallpaper is already running, the click does nothing.
                if (!isLiveWallpaperRunning) {
                    // Both flags are set before the wallpaper picker opens; the result is handled
                    // under REQUEST_KEEP_ALIVE_CODE.
                    FzPref.setLiveWallpaper = true
                    FzApp.instance.isEnterWallpaperSetup = true
                    WallPaperUtils.requestWallPaper(
                        this@PermissionActivity,
                        REQUEST_KEEP_ALIVE_CODE
                    )
                }
            }
        })
    }

    /**
     * Only the three face types start a preview. For the other types the button is hidden and the
     * when matches nothing. Each branch passes the face file from QingService as "source" along
     * with its own "type" string.
     */
    private fun alpha() {
        binding.btnPreview.onSingleClick {
            when (serviceType) {
                SERVICE_TYPE_WECHAT_FACE -> {
                    startActivity(
                        Intent(
                            this@PermissionActivity,
                            FaceAlphaActivity::class.java
                        ).putExtra("source", QingService.targetWechatFaceFile)
                            .putExtra("type", "wechat")
                    )
                }

                SERVICE_TYPE_QQ_FACE -> {
                    startActivity(
                        Intent(
                            this@PermissionActivity,
                            FaceAlphaActivity::class.java
                        ).putExtra("source", QingService.targetQQFaceFile)
                            .putExtra("type", "qq")
                    )
                }

                SERVICE_TYPE_GLOBAL_FACE -> {
                    startActivity(
                        Intent(
                            this@PermissionActivity,
                            FaceAlphaActivity::class.java
                        ).putExtra("source", QingService.targetGlobalFaceFile)
                            .putExtra("type", "global")
                    )
                }
            }
        }
    }

    /**
     * Each branch re-reads only its own status, and resultCode is never consulted, so the system's
     * or the user's answer decides each row. The accessibility intent carries
     * FLAG_ACTIVITY_NEW_TASK, so its result can arrive as soon as that page opens. onResume
     * therefore repaints the same row again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_OVERLAY_PERMISSION_CODE -> {
                Log.d(TAG, "REQUEST_OVERLAY_PERMISSION_CODE: ")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionPref.floatingStatus = Settings.canDrawOverlays(this)
                    setText(binding.tvOpenFloating, Settings.canDrawOverlays(this))
                } else {
                    PermissionPref.floatingStatus = true
                    setText(binding.tvOpenFloating, true)
                }
            }

            REQUEST_IGNORE_PERMISSION_CODE -> {
                setText(binding.tvIgnoreBattery, RomUtils.isIgnoreBatteryOptimization(this))
            }

            REQUEST_LOCK_SCREEN_PERMISSION_CODE -> {
                // For the lock row, the user's answer in dialog 0 is the only source of
                // lockStatus. Close stores false and Open stores true.
                PermissionConfirmDialog.newInstance(0).apply {
                    setClose {
                        PermissionPref.lockStatus = false
                        setText(this@PermissionActivity.binding.tvOpenLockScreen, false)
                    }
                    setOpen {
                        PermissionPref.lockStatus = true
                        setText(this@PermissionActivity.binding.tvOpenLockScreen, true)
                    }
                }.show(supportFragmentManager, "PermissionConfirmDialog${0}")
                // Both the lock and background rows open settings through RomUtils.goSettings. The
                // background status is therefore re-queried here as well, without waiting for the
                // dialog.
                isBackgroundAllowed()
            }

            REQUEST_BACKGROUD_PERMISSION_CODE -> {
                // Both buttons re-query the system, so the user's answer in dialog 1 does not
                // change the stored background value.
                PermissionConfirmDialog.newInstance(1).apply {
                    setClose {
                        isBackgroundAllowed()
                    }
                    setOpen {
                        isBackgroundAllowed()
                    }
                }.show(supportFragmentManager, "PermissionConfirmDialog${0}")
            }

            REQUEST_KEEP_ALIVE_CODE -> {
                val isLiveWallpaperRunning: Boolean =
                    LiveWallpaperView.isLiveWallpaperRunning(this@PermissionActivity)
                Log.d(TAG, "isLiveWallpaperRunning: $isLiveWallpaperRunning")
                setText(binding.tvKeepAlive, isLiveWallpaperRunning)
            }

            REQUEST_ACCESSIBILITY -> {
                setText(binding.tvOpenAccessibility, QingService.getInstance() != null)
            }
        }
    }

    /**
     * Queries, logs, stores in PermissionPref.backgroundStatus and repaints in one step, so the
     * cached flag and the row never disagree. It returns nothing despite its name.
     */
    private fun isBackgroundAllowed() {
        val isBackgroundAllowed = RomUtils.isBackgroundStartAllowed(this)
        Log.d(TAG, "isBackgroundAllowed: $isBackgroundAllowed")
        PermissionPref.backgroundStatus = isBackgroundAllowed
        setText(binding.tvOpenBackground, isBackgroundAllowed)
    }

    /**
     * Every status row goes through here, so each label is always paired with its colour. true
     * gives the enabled label in teal, and false gives the prompt label in red.
     */
    private fun setText(textView: TextView, status: Boolean) {
        if (status) {
            textView.text = "已开启"
            textView.setTextColor(Color.parseColor("#51E1D0"))
        } else {
            textView.text = "去开启"
            textView.setTextColor(Color.parseColor("#FF5D5D"))
        }
    }

    /**
     * RESULT_OK needs all three: a live QingService instance, the stored floating flag and a
     * running live wallpaper. The floating flag is the value last written by floating() or the
     * overlay result, not a fresh query. Lock, background and battery status play no part in this
     * check. Otherwise the result stays as previously set.
     */
    override fun finish() {
        if (QingService.getInstance() != null && PermissionPref.floatingStatus && LiveWallpaperView.isLiveWallpaperRunning(
                this
            )
        ) {
            setResult(RESULT_OK)
        }
        super.finish()
    }

    /**
     * Only the accessibility row is refreshed on every return; the other rows rely on their
     * request codes.
     */
    override fun onResume() {
        super.onResume()
        setText(binding.tvOpenAccessibility, QingService.getInstance() != null)
    }

    /**
     * The service type values are what callers pass as the "serviceType" extra. Request codes
     * 101–106 must stay distinct because onActivityResult tells the rows apart by them.
     */
    companion object {
        const val SERVICE_TYPE_CHARGE_SHOW = 2
        const val SERVICE_TYPE_WECHAT_FACE = 3
        const val SERVICE_TYPE_QQ_FACE = 4
        const val SERVICE_TYPE_CALL_SHOW = 7
        const val SERVICE_TYPE_GLOBAL_FACE = 13
        /**
         * Handled in the same branch as SERVICE_TYPE_CALL_SHOW in onCreate.
         */
        const val SERVICE_TYPE_CALL_SHOW_QQ = 10
        const val REQUEST_OVERLAY_PERMISSION_CODE = 101
        const val REQUEST_IGNORE_PERMISSION_CODE = 102
        const val REQUEST_LOCK_SCREEN_PERMISSION_CODE = 103
        const val REQUEST_BACKGROUD_PERMISSION_CODE = 104
        const val REQUEST_KEEP_ALIVE_CODE = 105
        const val REQUEST_ACCESSIBILITY = 106
    }
}
