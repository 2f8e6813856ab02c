/*
 * Shows the screen reached after a picture has been cropped, holding the cropped file's path and
 * an optional fromType from the launching intent. The back arrow only closes this screen, while
 * tvBack also closes TemplateDetailActivity and, when fromType is null or empty, opens
 * TemplateListActivity. tvGoOn opens the EasyPhotos album under REQUEST_ALBUM_CODE. In
 * onActivityResult, the first picked photo's uri and the cropped path are passed on to
 * CompositePicActivity.
 */
package com.welsatec.cloudwpfun.ui.template

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.databinding.ActivityCropSuccBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo

class TemplatePicCropSuccActivity : BaseActivity() {


    /**
     * Request code given to the album's start call; onActivityResult uses it to recognise the
     * album's reply.
     */
    private val REQUEST_ALBUM_CODE = 1001
    /**
     * Read once in onCreate; null or empty selects the branch of tvBack that also opens the
     * template list.
     */
    private var fromType: String? = null
    /**
     * Sent on as foregroundPicPath; while it is null, both the continue button and the album
     * result do nothing.
     */
    private var picFilePath: String? = null

    override val binding: ActivityCropSuccBinding by lazy {
        ActivityCropSuccBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fromType = intent.getStringExtra("fromType")
        picFilePath = intent.getStringExtra("picFilePath")

        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.tvBack.setOnClickListener {
            // Both branches close the detail screen and this one; only an empty fromType adds a
            // fresh TemplateListActivity.
            if (TextUtils.isEmpty(fromType)) {
                FzApp.instance.finishActivity(TemplateDetailActivity::class.java)
                val intent = Intent(this, TemplateListActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                FzApp.instance.finishActivity(TemplateDetailActivity::class.java)
                finish()
            }
        }

        binding.tvGoOn.onSingleClick {
            if (picFilePath != null) {
                EasyPhotos.createAlbum(
                    this,
                    false, false,
                    GlideEngine.getInstance()
                ) //参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），配置Glide为图片加载引擎
                    .setWechatTemplateCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK replies are handled, so a cancelled album pick or any other result code
        // is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE && data != null) {
                val resultPhotos: ArrayList<Photo>? =
                    data.getParcelableArrayListExtra("keyOfEasyPhotosResult")
                if (resultPhotos != null) {
                    Log.d(TAG, "onActivityResult: ${resultPhotos.size}")
                    // Only the first picked photo is used; any further selections are only counted
                    // in the log above.
                    val photo = resultPhotos[0]
                    if (picFilePath != null) {
                        val intent = Intent(this, CompositePicActivity::class.java)
                            .putExtra("isNeedAverage", true)
                            .putExtra("imageUri", photo.uri)
                            .putExtra("foregroundPicPath", picFilePath)
                        startActivity(intent)
                    }

                    //图片其他信息
                    Log.d(
                        TAG,
                        "onActivityResult: " + "[图片名称]：" + photo.name + " [宽]：" + photo.width + " [高]：" + photo.height + " [文件大小,单位bytes]：" + photo.size + " [日期，时间戳，毫秒]：" + photo.time + " [图片地址]：" + photo.path + " [图片类型]：" + photo.type + " [是否选择原图]：" + photo.selectedOriginal + " [视频时长]：" + photo.duration
                    )
                }
            } else if (requestCode == 69) {
                // Request codes 69 and 96 are only matched after the RESULT_OK check, and each
                // only shows a toast.
                toast("保存成功")
            } else if (requestCode == 96) {
                toast("保存失败")
            }
        }
    }
}
