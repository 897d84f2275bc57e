package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPNewReaderBonusTask() : Parcelable {
    @field:SerializedName("act_status")
    var actStatus = 0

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
     * Only a marker int goes into the parcel; none of the seven counters are written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPNewReaderBonusTask> {
            // Reading skips the marker and returns a fresh object, so every field comes back as 0.
            override fun createFromParcel(parcel: Parcel): NPNewReaderBonusTask {
                parcel.readInt()
                return NPNewReaderBonusTask()
            }

            override fun newArray(size: Int): Array<NPNewReaderBonusTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
