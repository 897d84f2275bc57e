/*
 * One reading-task step with a required read time, a reward count and a finished flag, filled by
 * Gson; every setter except the one for finished is private.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPHolidayActReadTask() : Parcelable {
    @SerializedName("times")
    var readTimes: Long = 0
        private set
    @SerializedName("flames_num")
    var rewardNum: Int = 0
        private set
    @SerializedName("finished")
    var finished: Boolean = false

    fun getReadMinutes(): Int {
        // Integer division truncates: readTimes 150 gives 2, and any value under 60 gives 0.
        return (readTimes / 60).toInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPHolidayActReadTask> {
        override fun createFromParcel(parcel: Parcel): NPHolidayActReadTask {
            // Reads back the single int that writeToParcel writes and returns an instance with
            // default values.
            parcel.readInt()
            return NPHolidayActReadTask()
        }

        override fun newArray(size: Int): Array<NPHolidayActReadTask?> {
            return arrayOfNulls(size)
        }
    }
}
