/*
 * Exchange-code result of four nullable strings that can pass between Android components as a
 * Parcelable.
 */
package com.welsatec.cloudwpfun.http.bean

import android.os.Parcel
import android.os.Parcelable

data class ExchangeCodeResult(
    var code: String? = "",
    var effectiveFrom: String? = "",
    var effectiveTo: String? = "",
    var courseUrl: String? = ""
) : Parcelable {

    //将参数写入parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back by
        // position, so both orders must change together.
        parcel.writeString(code)
        parcel.writeString(effectiveFrom)
        parcel.writeString(effectiveTo)
        parcel.writeString(courseUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExchangeCodeResult> {
        override fun createFromParcel(parcel: Parcel): ExchangeCodeResult {
            return ExchangeCodeResult(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Array factory required by Parcelable.Creator; every slot starts null.
         */
        override fun newArray(size: Int): Array<ExchangeCodeResult?> {
            return arrayOfNulls(size)
        }
    }

}
