package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPReadingChallengeLevel() : Parcelable {

    @field:SerializedName("level")
    var level = 0

    @field:SerializedName("chapters_num")
    var chapterNum = 0

    @field:SerializedName("finished")
    var isFinished = 0

    @field:SerializedName("remain_user")
    var finishedUser = 0


    /**
     * Writes only a marker int; level, chapterNum, isFinished and finishedUser stay out of the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPReadingChallengeLevel> {
            // All four fields come back as 0, so isFinished reads as unfinished in
            // getPendingLevel.
            override fun createFromParcel(parcel: Parcel): NPReadingChallengeLevel {
                parcel.readInt()
                return NPReadingChallengeLevel()
            }

            override fun newArray(size: Int): Array<NPReadingChallengeLevel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
