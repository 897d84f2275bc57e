package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPReadingChallengeMode() : Parcelable {
    @field:SerializedName("id")
    var mode = 0

    @field:SerializedName("chapter_num")
    var chapterNum = 0

    @field:SerializedName("reward_num")
    var reward = 0

    @field:SerializedName("finished_percent")
    var finishedRate = 0

    @field:SerializedName("success_percent")
    var successRate = 0

    @field:SerializedName("is_guide")
    var isGuide = false

    /**
     * Only a marker int is written; none of the mode fields go into the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPReadingChallengeMode> {
            // Returns defaults after skipping the marker: numbers at 0 and isGuide false.
            override fun createFromParcel(parcel: Parcel): NPReadingChallengeMode {
                parcel.readInt()
                return NPReadingChallengeMode()
            }

            override fun newArray(size: Int): Array<NPReadingChallengeMode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
