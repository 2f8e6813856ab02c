/*
 * Lets the user position an image under a square foreground frame, then merges the two and writes
 * the result to the public DCIM folder, either whole or as nine tiles. The intent supplies the
 * background image URI, the foreground path and the isNeedAverage flag, and Glide loads the
 * foreground into foregroundBitmap. Tapping save asks the gesture view for its cropped bitmap and
 * offset. startOverlayTask then runs saveImage on an IO thread while a loading dialog shows.
 * saveImage merges the layers with overlayBitmap and waits for each library save, and the screen
 * closes on both success and error.
 */
package com.welsatec.cloudwpfun.ui.template

import android.app.Activity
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
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welsatec.cloudwpfun.databinding.ActivityCompositePicBinding
import com.welsatec.cloudwpfun.ui.base.BaseActivity
import com.welsatec.cloudwpfun.ui.base.gone
import com.welsatec.cloudwpfun.ui.base.onSingleClick
import com.welsatec.cloudwpfun.ui.base.visible
import com.welsatec.cloudwpfun.widget.gesture.SaveBitmapCallback
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack
import com.yalantis.ucrop.LoadingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch

class CompositePicActivity : BaseActivity() {

    override val binding by lazy {
        ActivityCompositePicBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * A new dialog is created for each save in startOverlayTask and dismissed from the observer,
     * so a later save replaces the reference to an earlier one.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Set only by the Glide callback, so it stays null until the foreground has finished loading.
     */
    private var foregroundBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.ivBack.setOnClickListener {
            finish()
        }

        setupView()
    }

    private fun setupView() {
        // This flag controls both which guide lines are shown and whether saveImage splits the
        // merged image into a 3×3 grid of tiles.
        val isNeedAverage = intent.getBooleanExtra("isNeedAverage", false)

        val imageUri = intent.getParcelableExtra<Uri>("imageUri")
        imageUri?.let {
            binding.ivGesture.setImageUri(it, false)
        }
        val foregroundPicPath = intent.getStringExtra("foregroundPicPath")
        val layoutParams = binding.foregroundLayout.layoutParams as RelativeLayout.LayoutParams
        // The frame side is the screen width minus 19 dp, truncated to whole pixels. For example,
        // a screen 1080 px wide at density 3 gives 1080 - 57 = 1023 px for both width and height.
        val w = (resources.displayMetrics.widthPixels - 19 * resources.displayMetrics.density).toInt()
        layoutParams.width = w
        layoutParams.height = w
        binding.foregroundLayout.layoutParams = layoutParams

        Glide.with(this)
            .asBitmap()
            .centerCrop()  // 等比例裁剪
            .load(foregroundPicPath)
            .into(object: CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    Log.d(TAG, "onResourceReady: ")
                    // saveImage reads this field. If the load has not finished by then, the save
                    // fails.
                    foregroundBitmap = resource
                    binding.ivForeground.setImageBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.ivForeground.setImageDrawable(placeholder)
                }
            })

        // These four guide lines appear only in grid mode.
        if (isNeedAverage) {
            binding.line1.visible()
            binding.line2.visible()
            binding.line4.visible()
            binding.line5.visible()
        } else {
            binding.line1.gone()
            binding.line2.gone()
            binding.line4.gone()
            binding.line5.gone()
        }

        binding.tvSave.onSingleClick {
            saveBitmap(isNeedAverage)
        }
    }

    /**
     * If the image is dragged outside the frame, onBeyondBorder fires and nothing is saved. A
     * failure here is only logged, because no dialog is open yet.
     */
    private fun saveBitmap(isNeedAverage: Boolean) {
        binding.ivGesture.saveBitmap(object : SaveBitmapCallback{
            override fun onSaveBitmap(
                resultBitmap: Bitmap,
                imageRectLeft: Float,
                imageRectTop: Float,
                imageRectRight: Float,
                imageRectBottom: Float
            ) {
                startOverlayTask(isNeedAverage, resultBitmap, imageRectLeft, imageRectTop)
            }

            override fun onBeyondBorder() {
                toast("保存失败，图片已超出边界，请拖回边框内")
            }

            override fun onSaveFailure(t: Throwable) {
                Log.d(TAG, "onSaveFailure: ${t.message}")
            }

        })
    }

    private fun startOverlayTask(
        isNeedAverage: Boolean,
        croppedBitmap: Bitmap,
        croppedBitmapLeft: Float,
        croppedBitmapTop: Float,
    ) {
        loadingDialog = LoadingDialog()
        loadingDialog!!.show(supportFragmentManager, "LoadingDialog")

        // The Observable never emits an item, so completion alone means every file was written.
        // Any exception, including a missing foreground, arrives in onError.
        Observable.create<Bitmap> { emitter ->
            try {
                saveImage(isNeedAverage, croppedBitmap, croppedBitmapLeft, croppedBitmapTop)
                emitter.onComplete()
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DisposableObserver<Bitmap>() {
                override fun onError(e: Throwable) {
                    toast("保存失败")// 处理异常
                    Log.d(TAG, "onError: ${e.message}")
                    // dismissAllowingStateLoss avoids an exception if the callback runs after the
                    // activity has saved its state.
                    loadingDialog?.dismissAllowingStateLoss()
                    // On error the screen still closes, but no result is set, so the caller gets
                    // the default RESULT_CANCELED.
                    finish()
                }

                override fun onComplete() {
                    toast("保存成功")
                    loadingDialog?.dismissAllowingStateLoss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                override fun onNext(bitmap: Bitmap) {}
            })
    }

    private fun saveImage(
        isNeedAverage: Boolean,
        croppedBitmap: Bitmap,
        croppedBitmapLeft: Float,
        croppedBitmapTop: Float,
    ) {
        (foregroundBitmap ?: throw IOException("Foreground image not loaded")).let {
            // The merged bitmap takes the size of ivForeground on screen, not the size of the
            // loaded image.
            val bitmap = overlayBitmap(it, croppedBitmap, croppedBitmapLeft, croppedBitmapTop)

            if(isNeedAverage) {
                // The cell size is computed as a float and truncated where it is used. At 1023 px
                // each cell is 341 px, starting at 0, 341 and 682. At 1000 px each cell is 333 px,
                // so one pixel at the right and bottom edges falls outside every tile.
                val cx = bitmap.width / 3f
                val cy = bitmap.height / 3f
                // 计算每格的左上角坐标
                val cellPositions = mutableListOf<IntArray>()
                // Both loops count down, so positions run from the bottom-right cell (682, 682 at
                // 1023 px) to the top-left cell (0, 0). Tiles are saved in that order.
                for (i in 2 downTo 0) {
                    for (j in 2 downTo 0) {
                        cellPositions.add(intArrayOf(j * cx.toInt(), i * cy.toInt()))
                    }
                }

                // 创建并保存每个小图片
                for (cellPosition in cellPositions) {
                    val cell = Bitmap.createBitmap(
                        bitmap,
                        cellPosition[0],
                        cellPosition[1],
                        cx.toInt(),
                        cy.toInt(),
                    )
                    // The library reports the save through a callback. The latch makes this IO
                    // thread wait for that callback, so tiles are written one at a time and a
                    // failure can be rethrown here.
                    val done = CountDownLatch(1)
                    var saveError: IOException? = null
                    EasyPhotos.saveBitmapToDir(
                        this,
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                        "cloudwp_",
                        cell,
                        true,
                        object : SaveBitmapCallBack {
                            override fun onSuccess(file: File) { done.countDown() }
                            override fun onIOFailed(e: IOException) { saveError = e; done.countDown() }
                            override fun onCreateDirFailed() { saveError = IOException("Could not create directory"); done.countDown() }
                        })
                    done.await()
                    // A failed tile ends the loop through onError, while tiles already written
                    // stay in DCIM.
                    saveError?.let { e -> throw e }
                    try {
                        // The thread pauses for half a second between tiles. An interrupt is only
                        // printed, and the loop goes on.
                        Thread.sleep(500)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            } else {
                // The single-image path uses the same latch-and-rethrow pattern as each tile
                // above.
                val done = CountDownLatch(1)
                var saveError: IOException? = null
                EasyPhotos.saveBitmapToDir(
                    this,
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                    "cloudwp_",
                    bitmap,
                    true,
                    object : SaveBitmapCallBack {
                        override fun onSuccess(file: File) { done.countDown() }
                        override fun onIOFailed(e: IOException) { saveError = e; done.countDown() }
                        override fun onCreateDirFailed() { saveError = IOException("Could not create directory"); done.countDown() }
                    }
                )
                done.await()
                saveError?.let { e -> throw e }
            }
        }
    }

    private fun overlayBitmap(foregroundBitmap: Bitmap,
        croppedBitmap: Bitmap,
        croppedBitmapLeft: Float,
        croppedBitmapTop: Float
    ): Bitmap {
        // These factors stretch the loaded bitmap to the view's measured size, so the view must
        // already be laid out. If it has zero width, the canvas bitmap below cannot be created.
        val scaleX = binding.ivForeground.width * 1.0f / foregroundBitmap.width
        val scaleY = binding.ivForeground.height * 1.0f / foregroundBitmap.height
        val m = Matrix().apply{ postScale(scaleX, scaleY) }
        val resultBitmap = Bitmap.createBitmap(foregroundBitmap, 0, 0, foregroundBitmap.width, foregroundBitmap.height, m, true)
        // The canvas matches the on-screen frame, and the crop offsets are used unchanged as draw
        // positions on it.
        val tempBitmap = Bitmap.createBitmap(
            binding.ivForeground.width, binding.ivForeground.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(tempBitmap).apply {
            drawColor(Color.TRANSPARENT) // 用透明色清除画布
            // The order matters here. The cropped image is drawn first, and the scaled foreground
            // is drawn over it, so only the foreground's transparent areas show the image beneath.
            drawBitmap(
                croppedBitmap,
                croppedBitmapLeft,
                croppedBitmapTop,
                null
            )
            drawBitmap(resultBitmap, 0f, 0f, null)
            save()
            restore()
        }
        return tempBitmap
    }
}
