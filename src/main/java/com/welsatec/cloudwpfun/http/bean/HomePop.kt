/*
 * Holds one home pop-up entry (its target column, jump type and id, images, jump URL, mini program
 * id, app package name and start and end time) and makes it Parcelable by hand. writeToParcel
 * writes the ten fields in declaration order, and CREATOR rebuilds the object by reading them back
 * in that same order. Adding, removing or reordering a field means changing both sides together.
 */
package com.welsatec.cloudwpfun.http.bean

import android.os.Parcel
import android.os.Parcelable

data class HomePop(
    val cateId: String = "",//栏目id  h5,小游戏  直接走第三方地址跳转，其他的走内部跳转
    val jumpType: Int = 0,//跳转类型 1、跳转第三方，2.跳转小程序 3,跳转应用商店
    val jumpId: String = "",//跳转id 跳转原生的时候存储的是跳转id，跳转第三方的时候不存，直接走跳转url
    val guideImage: String = "",//引导图片
    val popupImage: String = "",//弹窗图片
    val jumpUrl: String = "",//跳转地址 跳转内部栏目的时候，不需要此字段
    val miniproId: String = "",//跳转小游戏id,,不需要此字段
    val appPackageName: String = "",//应用商店包名 小程序id, 跳转内部栏目的时候，不需要此字段
    val startTime: String = "",//开始时间
    val endTime: String = ""//结束时间

) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor, only strings and one int.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * jumpType goes second as an int, so createFromParcel must call readInt second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cateId)
        parcel.writeInt(jumpType)
        parcel.writeString(jumpId)
        parcel.writeString(guideImage)
        parcel.writeString(popupImage)
        parcel.writeString(jumpUrl)
        parcel.writeString(miniproId)
        parcel.writeString(appPackageName)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    companion object CREATOR : Parcelable.Creator<HomePop> {
        override fun createFromParcel(parcel: Parcel): HomePop {
            // Every field is a non-null String, so written strings are never null and the !! reads
            // do not throw.
            return HomePop(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HomePop?> {
            return arrayOfNulls(size)
        }
    }
}
