/*
 * Holds the dates, two images, a color and a name for a holiday splash, decoded by Gson from the
 * single-letter keys a to f. isActive parses the current date and the stored start and end values
 * as Long numbers, then checks the range and the two images; parceling writes all six strings in
 * declaration order and reads them back in the same order.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.teltavik.fiction.read.story.book.common.base.utils.DateUtils

data class NPHolidayActSplash(
    @SerializedName("a")
    private val startDate: String = "",
    @SerializedName("b")
    private val endDate: String = "",
    @SerializedName("c")
    val bgUrl: String = "",
    @SerializedName("d")
    val titleUrl: String = "",
    @SerializedName("e")
    val mainColor: String = "",
    @SerializedName("f")
    val festivalName: String = ""
) : Parcelable {

    // True when the current date lies within [startDate, endDate] and both images are set.
    fun isActive(): Boolean {
        // Both bounds are inclusive: if the current date parses to 15, start to 10 and end to 20,
        // the result is true; if any of the three strings is not a whole number, toLong throws and
        // the catch returns false.
        return try {
            val currentTime = DateUtils.currentDate().toLong()
            val startTime = startDate.toLong()
            val endTime = endDate.toLong()
            currentTime in startTime..endTime && bgUrl.isNotBlank() && titleUrl.isNotBlank()
        } catch (e: Exception) {
            false
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startDate)
        dest.writeString(endDate)
        dest.writeString(bgUrl)
        dest.writeString(titleUrl)
        dest.writeString(mainColor)
        dest.writeString(festivalName)
    }

    companion object CREATOR : Parcelable.Creator<NPHolidayActSplash> {
        override fun createFromParcel(source: Parcel) = NPHolidayActSplash(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NPHolidayActSplash>(size)

    }
}
