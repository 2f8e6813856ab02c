/*
 * Lists app entries fetched from a common config and shows each as an image. Tapping an entry
 * launches that app if it is installed; otherwise its APK is downloaded to the public Downloads
 * folder and handed to the installer. The path runs from getAppListConfig through the click
 * listener, then downloadApk, its progress callback and installApp. When FileUtil.installProcess
 * invokes its callback, the unknown-sources settings screen opens, and onActivityResult retries
 * the install. downloadDialog and downloadFile carry state between the download callback and that
 * later retry.
 */
package com.welsatec.cloudwpfun.ui.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.ActivityPilipalaBinding
import com.welsatec.cloudwpfun.http.CommonRepo
import com.welsatec.cloudwpfun.http.bean.ConfigResult
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.dialog.DownloadDialog
import com.welsatec.cloudwpfun.utils.AppUtils
import com.welsatec.cloudwpfun.utils.FileUtil2
import com.welsatec.cloudwpfun.utils.isValidContextForGlide
import com.welsatec.cloudwpfun.utils.Mob
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.download.HttpDownFileUtils
import com.welsatec.cloudwpfun.utils.wallpaper.FileUtil

import java.io.File

class PilipalaActivity : BaseActivity() {

    override val binding by lazy {
        ActivityPilipalaBinding.inflate(LayoutInflater.from(this))
    }

    private var downloadDialog: DownloadDialog? = null
    /**
     * Holds the last downloaded APK so onActivityResult can install it again after the settings
     * screen returns.
     */
    private var downloadFile: File? = null
    /**
     * Request code that onActivityResult matches to recognise the return from the unknown-sources
     * settings screen.
     */
    private val REQUEST_UNKNOWN_APP_SOURCES = 999

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }
        getAppListConfig()
    }

    private fun getAppListConfig() {
        binding.appListRv.layoutManager = LinearLayoutManager(this)
        val adapter = AppListAdapter(R.layout.item_app_list)
        binding.appListRv.adapter = adapter
        // remark is used as a package name and configFields as the APK URL. An entry with a null
        // remark does nothing when tapped, and a missing app with null configFields is not
        // downloaded.
        adapter.setOnItemClickListener { adapter1, view, position ->
            val data: ConfigResult = adapter1.data[position] as ConfigResult
            data.remark?.let {
                if (AppUtils.isInstallApp(this, it)) {
                    Mob.click(view.context, "member_start_app")
                    AppUtils.startAppWithPackageName(this, it)
                } else {
                    data.configFields?.let { url ->
                        Mob.click(view.context, "member_download_apk")
                        downloadApk(url)
                    }
                }
            }
        }
        // The subscription is handed to addRequest along with the activity's other requests.
        val disposable = CommonRepo.getCommonConfigs("1", "8")
            .subscribe({
                it?.apply {
                    result.apply {
                        // The list is replaced only when the result holds at least one entry, so a
                        // null or empty response leaves the current rows in place.
                        if (this != null && this.size > 0) {
                            adapter.setList(null)
                            adapter.setList(result)
                        }
                    }
                }
            }, {
                // A failed request is only logged, so the list stays as it was, empty on first
                // load.
                Log.d(TAG, "获取公共配置失败: " + it.message)
            })
        addRequest(disposable)
    }

    private class AppListAdapter(layoutResId: Int) : BaseQuickAdapter<ConfigResult, BaseViewHolder>(layoutResId) {

        override fun convert(holder: BaseViewHolder, item: ConfigResult) {
            // Only the picture is bound. The image load is skipped when isValidContextForGlide
            // rejects the item's context or the picture is null.
            if (isValidContextForGlide(holder.itemView.context)) {
                item.picture?.let {
                    Log.d("AppListAdapter", "url: " + it)
                    GlideApp.with(holder.itemView.context)
                        .load(it)
                        .into(holder.getView<ImageView>(R.id.iv))
                }
            }
        }
    }

    private fun downloadApk(apkUrl: String) {
        Log.d(TAG, "apkUrl: $apkUrl")
        // Each download creates a new dialog and overwrites the reference, so later callbacks
        // update only the newest dialog.
        downloadDialog = DownloadDialog()
        downloadDialog?.show(supportFragmentManager, "download")

        val hp: HttpDownFileUtils = HttpDownFileUtils.getInstance()
        hp.downFileFromServiceToPublicDir(
            apkUrl, this,
            Environment.DIRECTORY_DOWNLOADS
        ) { state, `object`, progress, currentDownProgress, totalProgress ->
            runOnUiThread {
                // The whole callback body runs through runOnUiThread because it updates the dialog
                // and may start the installer. States other than completion and DOWN_FAIL only
                // refresh the progress.
                downloadDialog?.refreshProgress(progress)
                Log.d(
                    TAG,
                    "downloadApk currentDownProgress: " + currentDownProgress + " totalProgress: " + totalProgress + " status: " + state
                )
                // 下载完成
                if (state == 1) {
                    downloadDialog?.dismissAllowingStateLoss()
                    // A completed download may report either a File or a Uri. A Uri is resolved to
                    // an absolute path through FileUtil2 before it is installed.
                    if (`object` is File) {
                        downloadFile = `object`
                        Log.d(
                            TAG,
                            "downloadApk: " + `object`.absolutePath
                        )
                        installApp(`object`)
                    } else if (`object` is Uri) {
                        val filePath =
                            FileUtil2.getFileAbsolutePath(this, `object` as Uri?)
                        Log.d(TAG, "filePath: $filePath")
                        downloadFile = File(filePath)
                        installApp(downloadFile)
                    }
                } else if (state == HttpDownFileUtils.DOWN_FAIL) {
                    downloadDialog?.dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun installApp(`object`: File?) {
        FileUtil.installProcess(this, `object`) {
            // The "package:" URI scopes the settings screen to this app's own package.
            val packageUri = Uri.parse("package:" + PhoneUtils.getPackageName(this))
            val intent: Intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
            startActivityForResult(
                intent,
                REQUEST_UNKNOWN_APP_SOURCES
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode)
        // Only RESULT_OK triggers a retry. Cancelling the settings screen leaves downloadFile
        // stored but uninstalled.
        if (requestCode == REQUEST_UNKNOWN_APP_SOURCES && resultCode == RESULT_OK) {
            downloadFile?.let {
                installApp(it)
            }
        }
    }
}
