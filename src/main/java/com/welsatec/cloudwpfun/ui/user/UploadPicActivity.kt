/*
 * Lets the user pick one image or video from the device album, tag it with keywords, a category
 * and a contact, accept an upload agreement and send it to the server. The chosen item arrives
 * either from the launching intent or from the album's activity result, and refreshUploadPhoto
 * turns it into selectedFile plus a wallType of "1" for images or "2" for videos. Category lists
 * for each type are parsed from JSON cached in FzPref, fetched from PicRepo when that cache is
 * empty, and the picker shows the list matching the current wallType. The commit handler checks
 * every field in turn, then uploads while a progress dialog follows the byte counts.
 */
package com.welsatec.cloudwpfun.ui.user

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.GlideApp
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.databinding.ActivityUploadPicBinding
import com.welsatec.cloudwpfun.http.api.PicRepo
import com.welsatec.cloudwpfun.http.bean.CategoryData
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.dialog.ExitTipDialog
import com.welsatec.cloudwpfun.ui.dialog.InputContactDialog
import com.welsatec.cloudwpfun.ui.dialog.UploadSuccDialog
import com.welsatec.cloudwpfun.ui.dialog.UploadingTipDialog
import com.welsatec.cloudwpfun.ui.web.WebActivity
import com.welsatec.cloudwpfun.utils.PhoneUtils
import com.welsatec.cloudwpfun.utils.PreventDoubleListener
import com.welsatec.cloudwpfun.utils.glide.GlideEngine
import com.welsatec.cloudwpfun.utils.showCustomToast
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import java.io.File

class UploadPicActivity : BaseActivity() {
    /**
     * Request code used by both album launches; onActivityResult only reads results that carry
     * this code.
     */
    val ALBUM_REQUEST_CODE = 101
    /**
     * Mirrors FzPref.uploadAgreeCheck; it is set from the preference in onCreate and flipped
     * together with it in the checkbox handler.
     */
    private var isAgreeProtocol = false
    private var picker: OptionPicker? = null
    /**
     * Cleared by refreshUploadPhoto when the media type changes, because image and video
     * categories come from different lists.
     */
    private var selectedCategoryData: CategoryData? = null
    private var selectedFile: File? = null
    /**
     * "1" for an image, "2" for a video; it is sent to uploadWallpaper and decides which category
     * list the picker shows.
     */
    private var wallType = "1"
    /**
     * Stays null until a parsed list with at least two entries is stored; videoCategories follows
     * the same rule.
     */
    private var picCategories: ArrayList<CategoryData>? = null
    private var videoCategories: ArrayList<CategoryData>? = null
    private var uploadingTipDialog: UploadingTipDialog? = null
    /**
     * Becomes true once any media has been received, and makes both back handlers ask before
     * leaving.
     */
    private var isSelected = false
    /**
     * Type of the previously chosen media, compared with wallType to detect a switch between image
     * and video.
     */
    private var lastWallType = "1"
    private val lazyBinding by lazy { ActivityUploadPicBinding.inflate(LayoutInflater.from(this)) }

    /**
     * Every access returns the same lazily inflated binding, so all handlers work on one view
     * tree.
     */
    override val binding: ActivityUploadPicBinding
        get() = lazyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        protocolText()
        // Both lists are prepared before any tap so the picker can open at once; with an empty
        // cache each call starts a request whose result is cached and parsed.
        initVideoCategories()
        initPicCategories()
        // When the caller passes no photo, refreshUploadPhoto does nothing and the thumbnail keeps
        // its layout image until the album is used.
        val photo = intent.getParcelableExtra<Photo>("photo")
        refreshUploadPhoto(photo)
        binding.ivBack.setOnClickListener {
            // Confirmation is asked for as soon as anything was entered: a file, keywords, a
            // category or a contact; otherwise the screen closes at once. onKeyDown repeats the
            // same test for the hardware back key.
            if (isSelected || binding.etKeywords.text.toString().trim().isNotEmpty() || binding.tvCategory.text.toString().trim().isNotEmpty() || binding.tvContact.text.toString().trim().isNotEmpty()) {
                val dialog = ExitTipDialog.newInstance()
                dialog.onConfirm = {
                    finish()
                }
                dialog.show(supportFragmentManager, "ExitTipDialog")
            } else {
                finish()
            }
        }
        binding.ivThumb.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // Videos are allowed and the size limit is 20 * 1024 * 1024 = 20,971,520 bytes;
                // the choice comes back through onActivityResult under ALBUM_REQUEST_CODE.
                EasyPhotos.createAlbum(this@UploadPicActivity, false, true, GlideEngine.getInstance())
                    .setFileProviderAuthority("${PhoneUtils.getPackageName(this@UploadPicActivity)}.fileProvider")
                    .setUploadPhotoCustom(true)
                    .setVideo(true)
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .setMaxFileSize(20 * 1024 * 1024)
                    .start(ALBUM_REQUEST_CODE)
            }
        })
        // The checkbox starts from the stored choice, so a user who agreed once finds it already
        // ticked.
        if (FzPref.uploadAgreeCheck) {
            isAgreeProtocol = true
            binding.ivCheck.setBackgroundResource(R.drawable.ic_protocol_selected)
        } else {
            isAgreeProtocol = false
            binding.ivCheck.setBackgroundResource(R.drawable.ic_protocol_unselected)
        }
        // The preference and icon are set from the old value before isAgreeProtocol is flipped,
        // which keeps all three in step.
        binding.ivCheck.setOnClickListener {
            if (isAgreeProtocol) {
                FzPref.uploadAgreeCheck = false
                binding.ivCheck.setBackgroundResource(R.drawable.ic_protocol_unselected)
            } else {
                FzPref.uploadAgreeCheck = true
                binding.ivCheck.setBackgroundResource(R.drawable.ic_protocol_selected)
            }
            isAgreeProtocol = !isAgreeProtocol
        }
        binding.etKeywords.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Shows the untrimmed character count, e.g. "sunset" gives 6; an empty field shows
            // nothing rather than 0.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNotEmpty()) {
                        binding.tvCount.text = s.length.toString()
                    } else {
                        binding.tvCount.text = ""
                    }
                }
            }
        })
        binding.wpCategoriesLayout.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // A new picker is built on each tap; its listener stores the chosen item as
                // selectedCategoryData and shows its name, which the commit check and the back
                // checks read.
                picker = OptionPicker(this@UploadPicActivity)
                picker?.setOnOptionPickedListener { position, item ->
                    val categoryData = item as CategoryData
                    selectedCategoryData = categoryData
                    Log.d(TAG, "categoryData: ${categoryData.category}")
                    binding.tvCategory.visibility = View.VISIBLE
                    binding.tvCategory.text = categoryData.category
                }
                picker?.okView?.textSize = 16f
                picker?.okView?.setTextColor(Color.parseColor("#51E1D0"))
                // A null list means the cache was empty or held fewer than two entries, so it is
                // fetched again and the picker opens only if parsing now yields a list.
                if (wallType == "1") {
                    if (picCategories != null) {
                        picker?.setData(picCategories!!)
                        picker?.show()
                    } else {
                        // 请求数据
                        val disposable = PicRepo.getNewCategories(1).subscribe({
                            it?.let { categoryBean ->
                                categoryBean.result?.let { categoryDatas ->
                                    val str = Gson().toJson(categoryDatas)
                                    Log.d(TAG, "categories: $str")
                                    FzPref.categories = str
                                    // 进一步处理数据
                                    initPicCategories()
                                    if (picCategories != null) {
                                        picker?.setData(picCategories!!)
                                        picker?.show()
                                    }
                                }
                            }
                        }, {})
                        addRequest(disposable)
                    }
                } else {
                    if (videoCategories != null) {
                        picker?.setData(videoCategories!!)
                        picker?.show()
                    } else {
                        // 请求数据
                        val disposable = PicRepo.getNewCategories(2).subscribe({
                            it?.let { categoryBean ->
                                categoryBean.result?.let { categoryDatas ->
                                    val str = Gson().toJson(categoryDatas)
                                    FzPref.videoCategories = str
                                    // 进一步处理数据
                                    initVideoCategories()
                                    videoCategories?.let { categories ->
                                        picker?.setData(categories)
                                        picker?.show()
                                    }
                                }
                            }
                        }, {})
                        addRequest(disposable)
                    }
                }
            }
        })
        binding.contactLayout.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                // Whatever the dialog confirms is written into tvContact, which the commit handler
                // and back checks read.
                val inputContactDialog = InputContactDialog()
                inputContactDialog.onConfirm = {
                    binding.tvContact.text = it
                }
                inputContactDialog.show(supportFragmentManager, "InputContactDialog")
            }
        })
        // Checks run in this order and the first failing one shows a toast and stops: agreement,
        // same path as the last successful upload, keywords, category, contact.
        binding.tvCommit.setOnClickListener(object : PreventDoubleListener() {
            override fun onPreventDoubleClick(v: View?) {
                if (!isAgreeProtocol) {
                    toast("请先阅读并同意服务条款")
                    return
                }
                // FzPref.uploadFilePath holds the absolute path of the last successful upload, so
                // picking that same path again is refused; an empty value skips the check.
                if (FzPref.uploadFilePath.isNotEmpty()) {
                    selectedFile?.let {
                        if (it.absolutePath == FzPref.uploadFilePath) {
                            toast("请勿上传相同文件名内容")
                            return
                        }
                    }
                }
                val tags = binding.etKeywords.text.toString().trim()
                if (tags.isEmpty()) {
                    toast("请先填写关键字")
                    return
                }
                if (selectedCategoryData == null) {
                    toast("请先选择壁纸分类")
                    return
                }
                val contact = binding.tvContact.text.toString().trim()
                if (contact.isEmpty()) {
                    toast("请先填写联系方式")
                    return
                }

                // The upload starts only when the category has an id and the selected file still
                // exists on disk; otherwise the tap ends without a message.
                selectedCategoryData?.id?.let { categoryId ->
                    selectedFile?.let { file ->
                        if (file.exists()) {
                            uploadingTipDialog = UploadingTipDialog()
                            uploadingTipDialog?.show(supportFragmentManager, "UploadingTipDialog")
                            // Progress updates are posted with runOnUiThread so the dialog is
                            // touched on the main thread whatever thread reports the byte counts.
                            val disposable = PicRepo.uploadWallpaper(tags, wallType, categoryId, contact, file) { totalBytesCount, currentBytesCount ->
                                Log.d(TAG, "totalBytesCount: $totalBytesCount currentBytesCount: $currentBytesCount")
                                runOnUiThread {
                                    // Equal counts mean every byte was sent and the progress
                                    // dialog closes; otherwise the percentage is computed as a
                                    // float and truncated, e.g. 512 of 2048 bytes gives 25.0 and
                                    // shows 25.
                                    if (totalBytesCount == currentBytesCount) {
                                        // 上传完毕
                                        uploadingTipDialog?.dismissAllowingStateLoss()
                                    } else {
                                        // 上传进行中
                                        val currentProgress = (currentBytesCount.toFloat() / totalBytesCount) * 100
                                        Log.d(TAG, "progress: " + currentProgress.toInt())
                                        uploadingTipDialog?.refreshProgress(currentProgress.toInt())
                                    }
                                }
                            }
                                .subscribe(
                                    { baseBean ->
                                        Log.d(TAG, "isMainThread: ${Looper.myLooper() == Looper.getMainLooper()}")
                                        // An errorCode of 0 marks success: the path is stored for
                                        // the duplicate check, and the success dialog either
                                        // reopens the album for another item or closes the screen.
                                        if (baseBean.errorCode == 0) {
                                            FzPref.uploadFilePath = file.absolutePath
                                            Log.d(TAG, "上传成功: ")
                                            val uploadSuccDialog = UploadSuccDialog()
                                            uploadSuccDialog.onConfirm = {
                                                EasyPhotos.createAlbum(this@UploadPicActivity, false, true, GlideEngine.getInstance())
                                                    .setFileProviderAuthority("${PhoneUtils.getPackageName(this@UploadPicActivity)}.fileProvider")
                                                    .setUploadPhotoCustom(true)
                                                    .setVideo(true)
                                                    .setPuzzleMenu(false)
                                                    .setCleanMenu(false)
                                                    .setMaxFileSize(20 * 1024 * 1024)
                                                    .start(ALBUM_REQUEST_CODE)
                                            }
                                            uploadSuccDialog.onCancel = {
                                                finish()
                                            }
                                            uploadSuccDialog.show(supportFragmentManager, "UploadSuccDialog")
                                        } else {
                                            // The server's message is shown and the progress
                                            // dialog closed, since it may still be open when the
                                            // server rejects the upload.
                                            showCustomToast(this@UploadPicActivity, baseBean.errorMsg)
                                            uploadingTipDialog?.dismissAllowingStateLoss()
                                        }
                                    },
                                    {
                                        // Any error in the stream ends here with a generic toast,
                                        // and the progress dialog is closed.
                                        showCustomToast(this@UploadPicActivity, "上传失败")
                                        Log.d(TAG, "上传文件: ${it.message}")
                                        uploadingTipDialog?.dismissAllowingStateLoss()
                                    }
                                )
                            addRequest(disposable)
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the agreement line: the first part stays plain, and the bracketed title after it gets
     * a click span and an accent color span. startIndex is the plain part's length, so both spans
     * run from there to the end of the builder.
     */
    private fun protocolText() {
        var startIndex = 0
        val builder = SpannableStringBuilder()
        val str = SpannableString("已阅读并同意")
        startIndex = str.length
        builder.append(str)
        val str2 = SpannableString("《用户上传素材服务协议》")
        builder.append(str2)
        builder.setSpan(
            object : ClickableSpan() {
                // Opens WebActivity with the agreement page passed under the "url" extra.
                override fun onClick(widget: View) {
                    startActivity(
                        Intent(
                            this@UploadPicActivity,
                            WebActivity::class.java
                        ).putExtra(
                            "url",
                            "http://uploads.example/statics/cloudwpfun/useruploadprotocol.html"
                        )
                    )
                }

                // Drops the underline a ClickableSpan draws by default, leaving only the color
                // span as the link cue.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            startIndex,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        builder.setSpan(
            ForegroundColorSpan(0xFF51E1D0.toInt()),
            startIndex,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        binding.tvProtocolText.text = builder
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpan.
        binding.tvProtocolText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Parses the cached image categories, drops the first entry and keeps the rest only when at
     * least two entries exist, e.g. [A, B, C] yields [B, C] while [A] leaves picCategories
     * unchanged. With no cache it fetches type 1, caches it and calls itself once to parse.
     */
    private fun initPicCategories() {
        if (FzPref.categories.isNotEmpty()) {
            val beans = Gson().fromJson<ArrayList<CategoryData>>(
                FzPref.categories,
                object : TypeToken<ArrayList<CategoryData>>() {}.type,
            )
            beans?.let { categories ->
                if (categories.isNotEmpty() && categories.size > 1) {
                    picCategories = ArrayList()
                    picCategories?.addAll(categories)
                    picCategories?.removeAt(0)
                }
            }
        } else {
            // 请求数据
            val disposable = PicRepo.getNewCategories(1).subscribe({
                it?.let { categoryBean ->
                    categoryBean.result?.let { categoryDatas ->
                        val str = Gson().toJson(categoryDatas)
                        Log.d(TAG, "categories: $str")
                        FzPref.categories = str
                        // 进一步处理数据
                        initPicCategories()
                    }
                }
            }, {})
            addRequest(disposable)
        }
    }

    /**
     * Same rules as initPicCategories for video categories, using type 2 and
     * FzPref.videoCategories.
     */
    private fun initVideoCategories() {
        if (FzPref.videoCategories.isNotEmpty()) {
            val beans = Gson().fromJson<ArrayList<CategoryData>>(
                FzPref.videoCategories,
                object : TypeToken<ArrayList<CategoryData>>() {}.type,
            )
            beans?.let { categories ->
                if (categories.isNotEmpty() && categories.size > 1) {
                    videoCategories = ArrayList()
                    videoCategories?.addAll(categories)
                    videoCategories?.removeAt(0)
                }
            }
        } else {
            // 请求数据
            val disposable = PicRepo.getNewCategories(2).subscribe({
                it?.let { categoryBean ->
                    categoryBean.result?.let { categoryDatas ->
                        val str = Gson().toJson(categoryDatas)
                        FzPref.videoCategories = str
                        // 进一步处理数据
                        initVideoCategories()
                    }
                }
            }, {})
            addRequest(disposable)
        }
    }

    /**
     * A null photo leaves everything as it is. A MIME type containing "video" gives wallType "2",
     * anything else "1". On a switch of type the chosen category is cleared and its label hidden,
     * since it belongs to the other list; a new item of the same type keeps it.
     */
    private fun refreshUploadPhoto(photo: Photo?) {
        photo?.let {
            isSelected = true
            Log.d(TAG, "photo type: ${it.type}")
            wallType = if (it.type.contains("video")) "2" else "1"
            if (wallType != lastWallType) {
                if (selectedCategoryData != null) {
                    selectedCategoryData = null
                }
                if (binding.tvCategory.text.toString().trim().isNotEmpty()) {
                    binding.tvCategory.visibility = View.GONE
                    binding.tvCategory.text = ""
                }
            }
            lastWallType = wallType
            // Center-crops, then rounds the corners by 10 dp converted with the system density,
            // e.g. 30 px at density 3.0.
            GlideApp.with(this)
                .load(it.uri)
                .transform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners((10 * Resources.getSystem().displayMetrics.density).toInt()),
                    ),
                )
                .into(binding.ivThumb)
            // Built from the photo's path; the commit handler checks that it exists before
            // uploading.
            selectedFile = File(it.path)
            Log.d(TAG, "selectedFile: ${selectedFile?.exists()}")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and missing data are ignored, leaving the current
        // selection in place.
        if (resultCode == Activity.RESULT_OK && requestCode == ALBUM_REQUEST_CODE && data != null) {
            val selectedPaths = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            selectedPaths?.let {
                Log.d(TAG, "onActivityResult: ${it.size}")
                // Only the first returned item is used; the album may return several, but this
                // screen uploads one.
                val photo = it[0]
                refreshUploadPhoto(photo)
                Log.d(TAG, "onActivityResult: [图片名称]：" + photo.name + " [宽]：" + photo.width
                        + " [高]：" + photo.height + " [文件大小,单位bytes]：" + photo.size
                        + " [日期，时间戳，毫秒]：" + photo.time + " [图片地址]：" + photo.path
                        + " [图片类型]：" + photo.type + " [是否选择原图]：" + photo.selectedOriginal
                        + " [视频时长]：" + photo.duration
                )
            }
        }
    }

    /**
     * Applies the same "anything entered" test as the on-screen back button. When the dialog is
     * shown, the superclass is not called and false is returned, so the screen stays until the
     * dialog confirms; other keys go to the superclass unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isSelected || binding.etKeywords.text.toString().trim().isNotEmpty() || binding.tvCategory.text.toString().trim().isNotEmpty() || binding.tvContact.text.toString().trim().isNotEmpty()) {
                val dialog = ExitTipDialog.newInstance()
                dialog.onConfirm = {
                    finish()
                }
                dialog.show(supportFragmentManager, "ExitTipDialog")
            } else {
                finish()
                return super.onKeyDown(keyCode, event)
            }
            return false
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
