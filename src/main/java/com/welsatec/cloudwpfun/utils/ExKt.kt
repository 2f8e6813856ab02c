/*
 * Helpers for dp/sp-to-pixel conversion, screen size, reading image bounds, a main-thread check, a
 * custom toast, number formatting, and reading the user and product data cached in FzPref. The
 * cached JSON is parsed with Gson on every call.
 */
package com.welsatec.cloudwpfun.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsatec.cloudwpfun.R
import com.welsatec.cloudwpfun.config.FzPref
import com.welsatec.cloudwpfun.http.bean.ProductsResult
import com.welsatec.cloudwpfun.http.bean.UserInfoResult
import java.io.File
import java.text.DecimalFormat

fun Context.dip2px(dpValue: Float): Float {
    val scale = this.resources.displayMetrics.density
    // Adding 0.5f makes a later Int truncation round to nearest; for example 10dp at density 2.75
    // gives 27.5 + 0.5 = 28.0.
    return dpValue * scale + 0.5f
}

fun Context.px2dip(pxValue: Float): Float {
    val scale = this.resources.displayMetrics.density
    return pxValue / scale + 0.5f
}

fun Context.sp2px(spValue: Float): Float {
    val fontScale = this.resources.displayMetrics.scaledDensity
    return spValue * fontScale + 0.5f
}

fun Context.px2sp(pxValue: Float): Float {
    val fontScale = this.resources.displayMetrics.scaledDensity
    return pxValue / fontScale + 0.5f
}

val Context.screenWidth: Int
    get() = this.resources.displayMetrics.widthPixels

val Context.screenHeight: Int
    get() = this.resources.displayMetrics.heightPixels

/**
 * Taken from the system resources once, on first access.
 */
val density: Float by lazy { Resources.getSystem().displayMetrics.density }

fun computeSize(srcImg: File): IntArray {
    val size = IntArray(2)
    var options = BitmapFactory.Options()
    // Only the header is decoded and no bitmap is allocated, so the result is [width, height]; on
    // a decode failure Android sets outWidth to -1.
    options.inJustDecodeBounds = true
    options.inSampleSize = 1
    BitmapFactory.decodeFile(srcImg.absolutePath, options)
    size[0] = options.outWidth
    size[1] = options.outHeight
    return size
}

fun isMainThread(): Boolean = Thread.currentThread() === Looper.getMainLooper().thread

/**
 * Returns without showing anything when the context or message is null; duration is truncated to
 * Int before it is used.
 */
fun showCustomToast(context: Context?,message: String?,duration: Double = Toast.LENGTH_SHORT.toDouble()){
    if (context == null || message == null){
        return
    }
    //加载布局文件
    val layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null)
    //设置文本
    layout.findViewById<TextView>(R.id.toast_text)!!.text = message
    //创建Toast
    val toast = Toast(context)
    //设置Toast显示位置
    toast.setGravity(Gravity.CENTER, 0, 0)
    //设置显示时间
    toast.duration = duration.toInt()
    //设置自定义布局
    toast.view = layout
    //显示Toast
    toast.show()
}

/**
 * An empty cached string yields null; otherwise the JSON is parsed.
 */
fun getCacheUserInfo() : UserInfoResult? = if (FzPref.userInfo.isNotEmpty()){
    Gson().fromJson(FzPref.userInfo,object : TypeToken<UserInfoResult>() {}.type)
}else{
    null
}

fun getCacheUnpaidMemberProduct() = if (FzPref.unpaidMemberProduct.isNotEmpty()){
    Gson().fromJson<ProductsResult>(FzPref.unpaidMemberProduct,object : TypeToken<ProductsResult>() {}.type)
}else{
    null
}

/**
 * True when some member privilege of subtype 1, 8, 9 or 10 is effective.
 */
fun isMember() = if (FzPref.userInfo.isNotEmpty()){
    (Gson().fromJson(FzPref.userInfo,object : TypeToken<UserInfoResult>() {}.type) as UserInfoResult).userPrivileges?.members?.let {
        var r = false
        it.forEach {
            // Any effective member with subtype 1, 8, 9 or 10 makes the result true; null
            // privileges or a null members list give false.
            if ((it.privilegeSubType == 1 || it.privilegeSubType == 8)||it.privilegeSubType == 9||it.privilegeSubType == 10){
                if (it.isEffective){
                    r = true
                }
            }
        }
        r
    }?:false
}else{
    false
}

fun getPicCount(count:Int):String{
    // Counts below 10000 are shown as they are; larger counts are divided by 10000 and formatted
    // to two decimals with a "w" suffix, so 12345 becomes "1.23w" and 15000 becomes "1.50w".
    return if (count < 10000){
        count.toString()
    }else{
        val aa = DecimalFormat("0.00").format(count/10000F)
        Log.d("getPicCount","aa: $aa")
        "${aa}w"
    }
}
