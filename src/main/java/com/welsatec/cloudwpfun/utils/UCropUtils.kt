/*
 * Launches uCrop screens for two cases: a square crop of one image, and a batch crop of several
 * images at a given ratio. Both save PNG at quality 90. For the single image, getContentType reads
 * the MIME type first. Below Android 10, a non-GIF source is cropped straight from its URI.
 * Otherwise getBitmap decodes a downsampled, orientation-corrected bitmap, and convertBitmapToFile
 * writes it to DCIM as the crop source. The single-image path reads and writes fixed file names in
 * the public DCIM folder, so each call overwrites the files left by the previous one.
 */
package com.welsatec.cloudwpfun.utils

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.util.BitmapLoadUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

object UCropUtils {
    /**
     * Copy of the decoded source, written only when the image is re-encoded. The crop then reads
     * from this file instead of the original URI.
     */
    private val selectedFileName = "selectedImg.png"
    /**
     * Output file of the single-image crop, the same path in both branches.
     */
    private val iconFileName = "destinationIcon.png"

    fun startCrop(
        foregroundPicPath: String,
        isCircle: Boolean,
        needAverage: Boolean,
        localUri: Uri,
        activity: Activity
    ) {
        // 低于Android 10且不是gif时直接裁剪原图，否则先转存为png再裁剪
        val uCrop = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getContentType(
                activity,
                localUri
            ) != "image/gif"
        ){
            // Direct path: uCrop reads the content URI itself, with no re-encoding.
            UCrop.of(
                localUri,
                Uri.fromFile(
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                        iconFileName
                    )
                )
            )
        } else{
            // A GIF or Android 10+ source is decoded to a bitmap here. Decoding a GIF gives a
            // single still frame.
            val bitmap = getBitmap(activity,localUri)
            val localUri = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                selectedFileName
            )
            // The bitmap must be fully written before recycle on the next line frees its pixels.
            // If getBitmap returned null, nothing is compressed, so the file is left empty.
            convertBitmapToFile(localUri,bitmap)
            bitmap?.recycle()
            UCrop.of(
                Uri.fromFile(localUri),
                Uri.fromFile(
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path,
                        iconFileName
                    )
                )
            )
        }
        // Ratio 1:1 forces a square crop whatever the source shape.
        uCrop.withAspectRatio(1f, 1f)

        val options = UCrop.Options()
        options.setDimmedLayerColor(Color.parseColor("#E9E9E9"))
        //设置压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        //设置压缩质量
        options.setCompressionQuality(90)
        options.setCircle(isCircle)
        options.setNeedAverage(needAverage)
        options.setForegroundFile(foregroundPicPath)
        options.setCircleDimmedLayer(false)
        options.setShowCropGrid(false)
        options.setShowCropFrame(false)
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        //设置手势事件
        options.setAllowedGestures(
            3,
            0,
            0
        )
        uCrop.withOptions(options)
        uCrop.start(activity)
    }


    fun startCrop(
        ratioX: Float,
        ratioY: Float,
        bgPicPath: String,
        inputUriList: ArrayList<Uri>,
        outputUriList: ArrayList<Uri>,
        activity: Activity
    ) {
        // The two lists are handed to uCrop as given. Presumably each input URI pairs with the
        // output URI at the same position.
        val uCrop = UCrop(inputUriList, outputUriList)
        // The caller sets the ratio, e.g. 16f and 9f for a 16:9 frame, and free-style cropping is
        // turned off below.
        uCrop.withAspectRatio(ratioX, ratioY)

        val options = UCrop.Options()
        //设置压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        //设置压缩质量
        options.setCompressionQuality(90)
        options.setCircle(false)
        options.setCircleDimmedLayer(false)
        options.setBackgroundFile(bgPicPath)
        options.setShowCropGrid(false)
        options.setShowCropFrame(true)
        options.setHideBottomControls(true)
        options.setFreeStyleCropEnabled(false)
        //设置手势事件
        options.setAllowedGestures2(
            3,
            0,
            0
        )
        uCrop.withOptions(options)
        uCrop.start2(activity)
    }

    /**
     * Returns null on any exception, including a failed decode, where the !! on bitmap below
     * throws.
     */
    private fun getBitmap(context: Context, imageUri: Uri): Bitmap? {
        return try {
            //获取exif标签的图片旋转角度
            val exifResult = BitmapLoadUtils.getExifOrientation(context, imageUri)
            //将exif标签值转换成旋转角度值
            val degrees = BitmapLoadUtils.exifToDegrees(exifResult)
            //反转校正
            val invertedSize = BitmapLoadUtils.exifToTranslation(exifResult)
            // 修正异常情况：图片旋转角度值
            val old2newMatrix = Matrix()
            // The rotation is applied before any flip, because preRotate puts it first in the
            // matrix.
            if (degrees != 0) {
                old2newMatrix.preRotate(degrees.toFloat())
            }
            // 修正异常情况：图片翻转值
            if (invertedSize != 1) {
                // X = -1是水平翻转，Y = -1是垂直翻转
                old2newMatrix.postScale(invertedSize.toFloat(), 1f)
            }
            //获取原图width height
            var stream = context.contentResolver.openInputStream(imageUri)
            // First pass: inJustDecodeBounds reads only the width and height, without allocating
            // pixels.
            val optionGif = BitmapFactory.Options()
            optionGif.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream, null, optionGif)
            val mTargetWidth: Int = optionGif.outWidth
            val mTargetHeight: Int = optionGif.outHeight
            // Integer division makes the sample size grow by one for each full 1000 px of the
            // longer side. For example, 4000x3000 gives 4 and a decode of about 1000x750, while
            // 800x600 gives 0.
            val rate: Int = Math.max(mTargetWidth, mTargetHeight)/ 1000// 简单写法，靠近宽高大的质量
            // Clamps to at least 1, since a sample size of 0 would mean no scaling. BitmapFactory
            // rounds values down to a power of two, so 3 acts as 2.
            val rate2 = Math.max(rate, 1)
            optionGif.inJustDecodeBounds = false
            optionGif.inSampleSize = rate2
            stream?.close()

            // The first decode used up the stream, so a fresh one is opened for the real decode.
            stream = context.contentResolver.openInputStream(imageUri)
            val bitmap: Bitmap? = BitmapFactory.decodeStream(stream, null, optionGif)
            val rotatedBitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, old2newMatrix, true)
            if(stream != null){
                stream.close()
            }
            // With an identity matrix, createBitmap can return the same bitmap it was given.
            // Recycling only when the two differ keeps the returned bitmap usable.
            if(!bitmap.sameAs(rotatedBitmap)){
                bitmap.recycle()
                rotatedBitmap
            }else{
                bitmap
            }
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Returns an empty string when the URI is null or no type is found, so the GIF check in
     * startCrop sees a non-GIF type.
     */
    private fun getContentType(context: Context, imageUri: Uri?): String {
        if (imageUri == null) return ""
        var cursor:Cursor?=null
        // From Android 8, the resolver's getType supplies the type. The query cursor is opened and
        // closed without being read.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val cContentResolver = context.contentResolver
            cursor = cContentResolver?.query(imageUri, null, null, null, null)
            cursor?.moveToFirst()
            val cType: String? = cContentResolver?.getType(imageUri)
            cursor?.close()
            if (cType == null) "" else cType
        } else {
            val cContentResolver = context.contentResolver
            cursor = cContentResolver?.query(imageUri, null, null, null, null)
            val cHasRow = cursor?.moveToFirst() == true
            // Without a row or a mime_type column the type stays null, so an empty string is returned.
            val cIndex = cursor?.getColumnIndex("mime_type") ?: -1
            val cString: String? = if (cHasRow && cIndex >= 0) cursor?.getString(cIndex) else null
            cursor?.close()
            if (cString == null) "" else cString
        }
    }

    /**
     * 格式转化
     */
    private fun convertBitmapToFile(destinationFile: File, bitmap: Bitmap?) {
        // createNewFile leaves an existing file in place, and the FileOutputStream below then
        // truncates and overwrites it.
        destinationFile.createNewFile()
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Compresses into memory first, then writes all bytes at once. PNG is lossless, so the
        // quality value 90 has no effect.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 90, byteArrayOutputStream)// 质量选择90
        val bitmapData = byteArrayOutputStream.toByteArray()
        val fileOutputStream =  FileOutputStream(destinationFile)
        fileOutputStream.write(bitmapData)
        fileOutputStream.flush()
        fileOutputStream.close()
    }
}
