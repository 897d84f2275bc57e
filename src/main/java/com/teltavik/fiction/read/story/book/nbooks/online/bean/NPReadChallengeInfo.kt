/*
 * Maps a reading challenge's progress from JSON: the unlocked chapter count, a status, the
 * selected mode id, the remaining duration as a Long, and lists of levels and selectable modes.
 * Its parcel form uses the single-marker layout, writing and reading one int. getPendingLevel
 * picks the current level out of levelList.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPReadChallengeInfo() : Parcelable {
    @field:SerializedName("been_unlocked_chapter_num")
    var unlockedCount = 0

    @field:SerializedName("status")
    var status = 0

    @field:SerializedName("select_id")
    var modeId = 0

    @field:SerializedName("remain_dur")
    var duration: Long = 0

    @field:SerializedName("steps")
    var levelList: List<NPReadingChallengeLevel>? = null

    @field:SerializedName("selector_list")
    var modeList: List<NPReadingChallengeMode>? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the first level whose isFinished is 0, falls back to the last level when none is 0,
     * and returns null when levelList is null or empty. For isFinished values [1, 0, 0] it gives
     * the second level; for [1, 1] it also gives the second, as the last.
     */
    fun getPendingLevel(): NPReadingChallengeLevel? {
        return levelList?.firstOrNull { it.isFinished == 0 } ?: levelList?.lastOrNull()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPReadChallengeInfo> {
            override fun createFromParcel(parcel: Parcel): NPReadChallengeInfo {
                parcel.readInt()
                return NPReadChallengeInfo()
            }

            override fun newArray(size: Int): Array<NPReadChallengeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
