/*
 * Holds two reward counts decoded by Gson from the keys rcoin and star, each 0 when the key is
 * absent. Parceling writes only a marker int, and unparceling reads that int and returns a new
 * instance with both counts 0.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class NPHolidayActReward : Parcelable {

    @SerializedName("rcoin")
    var rCoins: Int = 0
        private set

    @SerializedName("star")
    var stars: Int = 0
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<NPHolidayActReward> {
        override fun createFromParcel(source: Parcel): NPHolidayActReward {
            source.readInt()
            return NPHolidayActReward()
        }

        override fun newArray(size: Int): Array<NPHolidayActReward?> {
            return arrayOfNulls(size)
        }
    }

}
