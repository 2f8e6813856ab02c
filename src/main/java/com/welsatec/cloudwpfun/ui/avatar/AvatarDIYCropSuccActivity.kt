/*
 * Shows the screen that follows a crop, with the cropped picture's file path taken from the
 * launching intent. From here the user can go back, leave for the avatar main screen, or pick one
 * more photo from the album. The chosen photo and the stored path are then passed on to
 * CompositePicActivity. The path read in onCreate links the album launch to its result, so it must
 * be set before either click handler runs.
 */
package com.welsatec.cloudwpfun.ui.avatar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.databinding.ActivityCropSuccBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.template.CompositePicActivity
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo

class AvatarDIYCropSuccActivity : BaseActivity() {

    /**
     * Null or empty when the intent has no fromType extra; the back text button then also opens
     * the avatar main screen.
     */
    private var fromType:String? =null
    private var picFilePath: String? = null
    /**
     * Request code that onActivityResult matches to recognise the album's reply.
     */
    private val REQUEST_ALBUM_CODE = 1001

    override val binding by lazy {
        ActivityCropSuccBinding.inflate(LayoutInflater.from(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        fromType = intent.getStringExtra("fromType")
        picFilePath = intent.getStringExtra("picFilePath")
        binding.btnBack.setOnClickListener{
            finish()
        }

        // Both branches close any open AvatarDIYDetailActivity through the app's activity registry
        // and then close this screen; only an empty fromType also starts AvatarMainActivity.
        binding.tvBack.setOnClickListener{
            if (TextUtils.isEmpty(fromType)){
                FzApp.instance.finishActivity(AvatarDIYDetailActivity::class.java)
                startActivity(Intent(this,AvatarMainActivity::class.java))
                finish()
            }else{
                FzApp.instance.finishActivity(AvatarDIYDetailActivity::class.java)
                finish()
            }

        }
        binding.tvGoOn.onSingleClick {

            // Without a path there is no foreground picture to composite, so the click does
            // nothing.
            if (picFilePath!=null){
                EasyPhotos.createAlbum(this, false, false,  GlideEngine.getInstance())
                    .setAvatarDIYCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE)
            }

        }
    }



    /**
     * Only RESULT_OK replies are handled; cancelled or failed results fall through without any
     * action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                REQUEST_ALBUM_CODE->{
                    if (data != null) {
                        val resultPhotos =
                            data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                        resultPhotos?.let {
                            Log.d(TAG, "onActivityResult: ${resultPhotos.size}")

                            // The first returned photo becomes the background image, and any
                            // further photos are ignored.
                            val avatarDiyPic = resultPhotos[0]
                            // The intent carries the photo's URI as imageUri and the stored path
                            // as foregroundPicPath, with isNeedAverage set to false.
                            picFilePath?.let {
                                startActivity(Intent(this, CompositePicActivity::class.java)
                                    .putExtra("isNeedAverage", false)
                                    .putExtra("imageUri", avatarDiyPic.uri)
                                    .putExtra("foregroundPicPath", it))
                            }



                            Log.d(
                                TAG, "onActivityResult: [图片名称]：" + avatarDiyPic.name
                                        + " [宽]：" + avatarDiyPic.width
                                        + " [高]：" + avatarDiyPic.height
                                        + " [文件大小,单位bytes]：" + avatarDiyPic.size
                                        + " [日期，时间戳，毫秒]：" + avatarDiyPic.time
                                        + " [图片地址]：" + avatarDiyPic.path
                                        + " [图片类型]：" + avatarDiyPic.type
                                        + " [是否选择原图]：" + avatarDiyPic.selectedOriginal.toString()
                                        + " [视频时长]：" + avatarDiyPic.duration
                            )


                        }

                    }
                }

                // Request codes 69 and 96 only show a toast, and nothing else happens for them.
                69 -> {
                    toast("保存成功")
                }
                96 -> {
                    toast("保存失败")
                }

            }

        }
    }
}
