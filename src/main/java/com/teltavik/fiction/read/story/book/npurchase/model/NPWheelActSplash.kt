/*
 * Holds splash data for a wheel activity under the Gson keys a and b. isActive multiplies endTime
 * by 1000 and compares the result with the current time in milliseconds. For example, endTime 1000
 * gives 1,000,000 ms, so the splash is active only while the clock is below that; the default 0 is
 * inactive.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPWheelActSplash(
    @SerializedName("a")
    private val endTime: Long = 0L,
    @SerializedName("b")
    val activityType: String = ""
) : Parcelable {

    // endTime is in seconds
    val isActive: Boolean get() = endTime * 1000 > System.currentTimeMillis()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The fields are written in constructor order so createFromParcel can pass the reads
        // positionally.
        dest.writeLong(endTime)
        dest.writeString(activityType)
    }

    companion object CREATOR : Parcelable.Creator<NPWheelActSplash> {
        override fun createFromParcel(parcel: Parcel): NPWheelActSplash = NPWheelActSplash(
            parcel.readLong(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<NPWheelActSplash?> {
            return arrayOfNulls(size)
        }
    }
}
