/*
 * Holds the state of a reading bonus task as seven ints that Gson fills from JSON keys such as
 * "act_status", "expire_at" and "read_word_count". writeToParcel writes a marker int and then the
 * seven fields. CREATOR skips the marker and reads them back into a new instance in the same
 * sequence. Because every value is an int, nothing in the parcel marks where one field ends, so
 * reordering a write without the matching read shifts values into the wrong fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPNewReaderBonusTask() : Parcelable {
    @field:SerializedName("act_status")
    var actStatus = 0

    /**
     * The property is named remainTime but is filled from the JSON key "expire_at"; Gson goes by
     * the annotation, not by the Kotlin name.
     */
    @field:SerializedName("expire_at")
    var remainTime = 0

    @field:SerializedName("read_chapter_count")
    var taskChapterCount = 0

    @field:SerializedName("read_interval")
    var readInterval = 0

    @field:SerializedName("reward_status")
    var rewardStatus = 0

    @field:SerializedName("reward_star")
    var rewardStar = 0

    @field:SerializedName("read_word_count")
    var readWordCount = 0

    /**
     * A marker int goes into the parcel, followed by the seven counters.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The leading 1 carries no field; createFromParcel discards it with a bare readInt so that
        // the seven counters line up.
        parcel.writeInt(1)
        parcel.writeInt(actStatus)
        parcel.writeInt(remainTime)
        parcel.writeInt(taskChapterCount)
        parcel.writeInt(readInterval)
        parcel.writeInt(rewardStatus)
        parcel.writeInt(rewardStar)
        parcel.writeInt(readWordCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPNewReaderBonusTask> {
            // Reading skips the marker and restores the seven counters in the order written.
            override fun createFromParcel(parcel: Parcel): NPNewReaderBonusTask {
                parcel.readInt()
                // Fields start at 0 from the no-argument constructor and are overwritten inside
                // apply; any field added to writeToParcel needs a matching read here at the same
                // position.
                return NPNewReaderBonusTask().apply {
                    actStatus = parcel.readInt()
                    remainTime = parcel.readInt()
                    taskChapterCount = parcel.readInt()
                    readInterval = parcel.readInt()
                    rewardStatus = parcel.readInt()
                    rewardStar = parcel.readInt()
                    readWordCount = parcel.readInt()
                }
            }

            override fun newArray(size: Int): Array<NPNewReaderBonusTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
