/*
 * Runs the screen shown after a puzzle is made, and its two follow-ups: leaving, or editing
 * further on top of the saved image at picFilePath. Both the origin marker and the path come from
 * the launching intent in onCreate. Continuing opens the EasyPhotos album for up to four photos
 * under REQUEST_ALBUM_CODE. The album's result turns the photos into a Uri list, passed with
 * picFilePath to GestureImageActivity under REQUEST_PUZZLE_CODE. A RESULT_OK from that editor only
 * shows a toast.
 */
package com.welsatec.cloudwpfun.ui.template

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater

import com.welsatec.cloudwpfun.FzApp
import com.welsatec.cloudwpfun.databinding.ActivityPuzzleSuccBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo

/**
 * 拼图，制作成功页，可继续编辑，或者去往其他壁纸页
 */
class PuzzleSuccActivity : BaseActivity() {

    /**
     * The two request codes let onActivityResult tell the album result apart from the editor
     * result.
     */
    private val REQUEST_ALBUM_CODE = 1001
    private val REQUEST_PUZZLE_CODE = 1002

    private var fromType: String? = null
    override val binding: ActivityPuzzleSuccBinding by lazy {
        ActivityPuzzleSuccBinding.inflate(
            LayoutInflater.from(this)
        )
    }
    /**
     * Path of the finished image; when the intent lacks it, the continue button does nothing.
     */
    private var picFilePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromType = intent.getStringExtra("fromType")
        picFilePath = intent.getStringExtra("picFilePath")
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.tvBack.setOnClickListener {
            // TextUtils.isEmpty treats null and "" alike. Both branches close PuzzleDetailActivity
            // through FzApp and then this screen, and only the first opens the template list.
            if (TextUtils.isEmpty(fromType)) {
                //拼图列表页面点击跳转到到的此页面，需要关闭详情页
                FzApp.instance.finishActivity(PuzzleDetailActivity::class.java)
                startActivity(Intent(this, TemplateListActivity::class.java))
                finish()
            } else {
                //从详情页点击拼图跳转过来的页面，只需要关闭此页面即可，详情页，和列表页已经关闭过
                FzApp.instance.finishActivity(PuzzleDetailActivity::class.java)
                finish()
            }
        }
        binding.tvGoOn.onSingleClick {
            //将当前制作完成的数据，重新绘制在图片上
            if (picFilePath != null) {
                EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                    .setCount(4) //选择图片数量
                    .setWechatTemplateCustom(true)
                    .setCleanMenu(false)
                    .setPuzzleMenu(false)
                    .start(REQUEST_ALBUM_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancel, is ignored for both requests.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM_CODE) {
                //返回4个子子板的img地址
                if (data != null) {
                    val returnPhotos =
                        data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                    if (returnPhotos != null) {
                        val picList = ArrayList<Uri>()
                        val photoSize = returnPhotos.size
                        // An empty selection starts nothing; each returned photo adds its uri in
                        // the order the album returned them.
                        if (photoSize > 0) {
                            for (photo in returnPhotos) {
                                picList.add(photo.uri)
                            }
                            if (picFilePath != null) {
                                startActivityForResult(
                                    Intent(this, GestureImageActivity::class.java)
                                        .putExtra("bgPicPath", picFilePath)
                                        .putParcelableArrayListExtra("uriList", picList)
                                    , REQUEST_PUZZLE_CODE
                                )
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_PUZZLE_CODE) {
                toast("保存成功")
            }
        }
    }
}
