/*
 * Describes one step of a reading challenge: its level number, the required chapter count, a
 * finished flag, and a count that Gson fills from "remain_user". NPReadChallengeInfo holds a list
 * of these, and its getPendingLevel looks for the first one whose isFinished is 0. The parcel
 * layout is a marker int followed by four ints, mirrored by CREATOR.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPReadingChallengeLevel() : Parcelable {

    @field:SerializedName("level")
    var level = 0

    @field:SerializedName("chapters_num")
    var chapterNum = 0

    /**
     * isFinished is an Int, not a Boolean; getPendingLevel treats exactly 0 as unfinished, so any
     * other value counts as finished.
     */
    @field:SerializedName("finished")
    var isFinished = 0

    /**
     * finishedUser is filled from the JSON key "remain_user"; Gson uses the annotation, not the
     * property name.
     */
    @field:SerializedName("remain_user")
    var finishedUser = 0


    /**
     * Writes a marker int followed by level, chapterNum, isFinished and finishedUser into the
     * parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeInt(level)
        parcel.writeInt(chapterNum)
        parcel.writeInt(isFinished)
        parcel.writeInt(finishedUser)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPReadingChallengeLevel> {
            // All four fields are read back in write order, so isFinished keeps its value in
            // getPendingLevel.
            override fun createFromParcel(parcel: Parcel): NPReadingChallengeLevel {
                // The marker read here is discarded and pairs with the writeInt(1) in
                // writeToParcel.
                parcel.readInt()
                return NPReadingChallengeLevel().apply {
                    level = parcel.readInt()
                    chapterNum = parcel.readInt()
                    isFinished = parcel.readInt()
                    finishedUser = parcel.readInt()
                }
            }

            override fun newArray(size: Int): Array<NPReadingChallengeLevel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
