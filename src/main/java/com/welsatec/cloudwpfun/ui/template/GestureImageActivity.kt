/*
 * Lets the user place several picked images, one at a time, over a loaded background, then merges
 * them into one picture saved to DCIM. Each URI gets an overlay ImageView in the container plus
 * entries in statusList and bitmapInfoList at the same index, while ivGesture holds the image
 * being edited. Choosing another thumbnail asks ivGesture to save its current state; the callback
 * records the bitmap and offset under the old index, pins it into that overlay view and loads the
 * chosen URI. Saving needs every entry marked clicked, records the last edit, then composites on
 * an io thread and finishes with RESULT_OK.
 */
package com.welsatec.cloudwpfun.ui.template

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.databinding.ActivityGestureImageBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.widget.gesture.SaveBitmapCallback
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import com.yalantis.ucrop.LoadingDialog
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

class GestureImageActivity : BaseActivity() {

    override val binding by lazy { ActivityGestureImageBinding.inflate(LayoutInflater.from(this)) }

    /**
     * One entry per URI, index-aligned with uriList. Entry 0 starts clicked because the first URI
     * is loaded into ivGesture at start; the others become clicked only after a successful switch
     * to them.
     */
    private val statusList = arrayListOf<ImageStatus>()
    /**
     * Per index, the offset and bitmap recorded when the user leaves that image. Bitmap stays null
     * until then, and overlayBitmap skips null entries.
     */
    private val bitmapInfoList: ArrayList<BitmapInfo> = arrayListOf()

    /**
     * Set only when Glide delivers the background. While it is null, overlayBitmap returns null
     * and the save ends in onError.
     */
    private var bgBitmap: Bitmap? = null

    private var imageViewList: ArrayList<ImageView>? = null
    private var picAdapter: PicAdapter? = null
    private var bgPicPath: String? = null

    private var uriList: ArrayList<Uri>? = null

    /**
     * Mirrors the switch and is read only at save time to pick the drawing order.
     */
    private var isForeground = false

    private var loadingDialog: LoadingDialog? = null

    // 上一张的图片索引，用来记录位置和保存结果
    private var mLastIndex: Int = 0

    // 保存的图片数量，与统计当前点击过多少图片
    private var alreadyCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            finish()
        }
        // If the extra is absent, no overlay views or list entries are created.
        uriList = intent.getParcelableArrayListExtra("uriList")
        uriList?.let { uris ->
            imageViewList = arrayListOf()
            for (i in uris.indices) {
                val iv = ImageView(this)
                iv.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                binding.container.addView(iv)
                imageViewList?.add(iv)

                // Only the first image counts as visited at start, matching the URI loaded into
                // ivGesture in initRv.
                if (i == 0) statusList.add(ImageStatus(i, true))
                else statusList.add(ImageStatus(i, false))

                // Zero offsets and a null bitmap act as placeholders until this index is saved.
                bitmapInfoList.add(BitmapInfo(i, 0f, 0f, 0f, 0f))
            }
        }

        bgPicPath = intent.getStringExtra("bgPicPath")
        // The same bitmap goes into both views, so switching modes only toggles which view is
        // visible.
        Glide.with(this).asBitmap().centerCrop().load(bgPicPath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Log.d(TAG, "onResourceReady: ")
                    bgBitmap = resource
                    binding.ivBackground.setImageBitmap(resource)
                    binding.ivForeground.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.ivBackground.setImageDrawable(placeholder)
                    binding.ivForeground.setImageDrawable(placeholder)
                }
            })

        binding.switchBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // 前景模式
                binding.ivBackground.gone()
                binding.ivForeground.visible()
            } else {
                // 背景模式
                binding.ivBackground.visible()
                binding.ivForeground.gone()
            }

            isForeground = isChecked
        }

        binding.tvSave.setOnClickListener {
            // Counts clicked entries in order and stops at the first unclicked one, naming it
            // 1-based. Example: with three images and the second unvisited, the count reaches 1,
            // the toast names picture 2, and nothing is saved.
            for (i in statusList.indices) {
                if (!statusList[i].isClicked) {
                    Toast.makeText(this, "第${i + 1}图片未编辑", Toast.LENGTH_SHORT).show()
                    break
                } else {
                    alreadyCount += 1
                }
            }

            // Saving starts only when every entry was counted.
            if (alreadyCount == statusList.size) {
                saveAllBitmap(mLastIndex)
            }

            // Reset so the next tap recounts from zero.
            alreadyCount = 0
        }

        initRv()
    }


    private fun initRv() {
        binding.rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        picAdapter = PicAdapter(R.layout.item_puzzle_pic_list)
        binding.rv.adapter = picAdapter
        // The highlight moves at once, but mLastIndex only changes in the save callback. If the
        // save reports the image beyond the border, the highlight is moved back.
        picAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mLastIndex != position) {
                (adapter as PicAdapter).currentIndex = position
                adapter.notifyItemChanged(position)
                adapter.notifyItemChanged(mLastIndex)

                saveBitmap(mLastIndex, position)
            }
        }

        uriList?.let { uris ->
            picAdapter?.setList(null)
            picAdapter?.setList(uris)

            // Loads the first URI with false, while later switches pass true.
            binding.ivGesture.setImageUri(uris[0], false)
        }
    }

    /**
     * Captures the image being left (lastIndex) from ivGesture and, on success, loads currIndex
     * into it. Nothing is recorded on border or save failure.
     */
    private fun saveBitmap(lastIndex: Int, currIndex: Int) {
        binding.ivGesture.saveBitmap(object : SaveBitmapCallback {
            override fun onSaveBitmap(
                resultBitmap: Bitmap,
                left: Float,
                top: Float,
                right: Float,
                bottom: Float
            ) {
                // Advanced only on success, so after a failed save the old index is still the one
                // being edited.
                mLastIndex = currIndex

                // 点击过的图片设置状态
                statusList[currIndex].isClicked = true

                // The result belongs to the image being left, so it is stored under lastIndex, not
                // currIndex.
                bitmapInfoList[lastIndex].let {
                    it.left = left
                    it.top = top
                    it.right = right
                    it.bottom = bottom
                    it.bitmap = resultBitmap
                }

                Log.d(
                    TAG,
                    "onSaveBitmap width: ${resultBitmap.width} height: ${resultBitmap.height} left: $left top: $top"
                )

                val lastIv = imageViewList?.get(lastIndex)
                val currentIv = imageViewList?.get(currIndex)
                // The incoming image may already be pinned from an earlier visit. Clearing its
                // overlay keeps it from showing both there and in ivGesture.
                currentIv?.setImageBitmap(null)

                lastIv?.let { iv ->
                    val layoutParams = iv.layoutParams as FrameLayout.LayoutParams
                    // Margins drop the fraction, for example left 120.7 becomes 120 px, while
                    // bitmapInfoList keeps 120.7 for the composite.
                    layoutParams.leftMargin = left.toInt()
                    layoutParams.topMargin = top.toInt()
                    iv.layoutParams = layoutParams
                    iv.setImageBitmap(resultBitmap)

                    uriList?.let { uris ->
                        binding.ivGesture.resetMidPnt()
                        binding.ivGesture.setImageUri(uris[currIndex], true)
                    }
                }
            }

            // Nothing is stored and mLastIndex is unchanged, so ivGesture still holds the old
            // image and the thumbnail highlight returns to it.
            override fun onBeyondBorder() {
                toast("保存失败，图片已超出边界，请拖回边框内")

                picAdapter!!.apply {
                    // 选回上一张图片
                    currentIndex = lastIndex
                    notifyItemChanged(lastIndex)
                    notifyItemChanged(currIndex)
                }
            }

            override fun onSaveFailure(t: Throwable) {
                Log.d(TAG, "onSaveFailure: ${t.message}")
            }

        })
    }

    /**
     * Records the image currently in ivGesture the same way as saveBitmap, without loading
     * another, then starts compositing. A beyond-border result stops the save before any
     * compositing.
     */
    private fun saveAllBitmap(lastIndex: Int) {
        binding.ivGesture.saveBitmap(object : SaveBitmapCallback {
            override fun onSaveBitmap(
                resultBitmap: Bitmap,
                left: Float,
                top: Float,
                right: Float,
                bottom: Float
            ) {
                bitmapInfoList[lastIndex].let {
                    it.left = left
                    it.top = top
                    it.right = right
                    it.bottom = bottom
                    it.bitmap = resultBitmap
                }

                Log.d(
                    TAG,
                    "onSaveBitmap width: ${resultBitmap.width} height: ${resultBitmap.height} left: $left top: $top"
                )

                val lastIv = imageViewList?.get(lastIndex)
                lastIv?.let { iv ->
                    val layoutParams = iv.layoutParams as FrameLayout.LayoutParams
                    layoutParams.leftMargin = left.toInt()
                    layoutParams.topMargin = top.toInt()
                    iv.layoutParams = layoutParams
                    iv.setImageBitmap(resultBitmap)
                }

                startOverlayTask(isForeground)
            }

            override fun onBeyondBorder() {
                toast("保存失败，图片已超出边界，请重新编辑")
            }

            override fun onSaveFailure(t: Throwable) {
                Log.d(TAG, "onSaveFailure: ${t.message}")
            }

        })
    }


    private fun startOverlayTask(isForeground: Boolean) {
        // The dialog is shown before the work starts and dismissed in onNext or onError.
        loadingDialog = LoadingDialog().also { it.show(supportFragmentManager, "LoadingDialog") }
        // Compositing runs on an io thread, and the result or error is delivered on the main
        // thread.
        Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
            try {
                val overlayBitmap = overlayBitmap(isForeground)
                // A null result is reported through onError, which dismisses the dialog.
                if (overlayBitmap != null) emitter.onNext(overlayBitmap)
                else emitter.onError(IllegalStateException("background not loaded"))
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Bitmap>() {
                override fun onNext(bitmap: Bitmap) {
                    loadingDialog?.dismissAllowingStateLoss()

                    // 保存到相册目录
                    EasyPhotos.saveBitmapToDir(
                        this@GestureImageActivity,
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                        "cloudwp_",
                        bitmap,
                        true,
                        object : SaveBitmapCallBack {
                            override fun onSuccess(file: File) {
                                Log.d(TAG, "onSuccess: ${file.absolutePath}")

                                setResult(RESULT_OK)
                                finish()
                            }

                            override fun onCreateDirFailed() {

                            }

                            override fun onIOFailed(exception: IOException) {

                            }

                        }
                    )
                }

                override fun onError(e: Throwable) {
                    Log.d(TAG, "onError: ${e.message}")

                    loadingDialog?.dismissAllowingStateLoss()
                }

                override fun onComplete() {

                }

            })
    }


    /**
     * Returns null while the background has not loaded.
     */
    private fun overlayBitmap(isForeground: Boolean): Bitmap? {
        val bitmap = bgBitmap ?: return null

        // The output is sized to ivBackground on screen, so offsets recorded from on-screen
        // positions line up. Example: a 1080x1920 bitmap in a 540x960 view scales by 0.5 on each
        // axis.
        val targetWidth = binding.ivBackground.width
        val targetHeight = binding.ivBackground.height
        val orderWidth = bitmap.width
        val orderHeight = bitmap.height
        val matrix = Matrix().also {
            // Width and height are scaled separately, so the background's aspect ratio can change
            // to fit the view.
            it.postScale(
                targetWidth * 1.0f / orderWidth,
                targetHeight * 1.0f / orderHeight
            )
        }

        val targetBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, orderWidth, orderHeight, matrix, true)
        // A fresh ARGB_8888 canvas starts transparent, so areas nothing covers stay transparent.
        val saveBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(saveBitmap)
        canvas.drawColor(Color.TRANSPARENT)

        // With a null paint each draw blends over what is already there. In foreground mode the
        // overlays show only where the background bitmap has transparent pixels.
        if (isForeground) {
            // 前景模式 先画单独的图层，再覆盖底部大的背景
            for (info in bitmapInfoList) {
                info.bitmap?.let {
                    canvas.drawBitmap(it, info.left, info.top, null)
                }
            }
            canvas.drawBitmap(targetBitmap, 0f, 0f, null)
        } else {
            // 背景模式
            canvas.drawBitmap(targetBitmap, 0f, 0f, null)
            for (info in bitmapInfoList) {
                info.bitmap?.let {
                    canvas.drawBitmap(it, info.left, info.top, null)
                }
            }
        }

        canvas.save()
        canvas.restore()
        return saveBitmap
    }



    private class ImageStatus(var position: Int, var isClicked: Boolean)
    private class BitmapInfo(var order: Int, var left: Float, var top: Float, var right: Float, var bottom: Float, var bitmap: Bitmap? = null)

    /**
     * Thumbnail list for the URIs. The item at currentIndex gets a border, so callers must notify
     * both the old and the new position after changing currentIndex, as the click and
     * beyond-border handlers do.
     */
    private class PicAdapter(layoutId: Int) : BaseQuickAdapter<Uri, BaseViewHolder>(layoutId) {

        var currentIndex = 0

        override fun convert(holder: BaseViewHolder, item: Uri) {
            Glide.with(holder.itemView.context).load(item).into(holder.getView<ImageView>(R.id.iv_thumb))
            // Rebinding compares against adapterPosition, so only the item at currentIndex keeps
            // the selected border, and other items get resource 0.
            if (currentIndex == holder.adapterPosition) {
                holder.getView<ImageView>(R.id.iv_border).setImageResource(R.drawable.template_thmub_selected)
            } else {
                holder.getView<ImageView>(R.id.iv_border).setImageResource(0)
            }
        }
    }
}
