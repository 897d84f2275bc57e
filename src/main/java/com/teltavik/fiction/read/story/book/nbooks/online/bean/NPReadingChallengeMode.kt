/*
 * Describes one selectable reading challenge mode: its id, chapter count, reward, two percentages
 * and a guide flag, which Gson fills from keys such as "finished_percent" and "is_guide".
 * NPReadChallengeInfo holds a list of these as modeList. Parcelling writes a marker int and then
 * six ints, with the Boolean encoded as 1 or 0. CREATOR decodes them in that order into a fresh
 * instance.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPReadingChallengeMode() : Parcelable {
    /**
     * The property is named mode but holds the JSON "id".
     */
    @field:SerializedName("id")
    var mode = 0

    @field:SerializedName("chapter_num")
    var chapterNum = 0

    @field:SerializedName("reward_num")
    var reward = 0

    /**
     * finishedRate and successRate are plain ints from the "*_percent" keys; nothing here scales
     * or bounds them.
     */
    @field:SerializedName("finished_percent")
    var finishedRate = 0

    @field:SerializedName("success_percent")
    var successRate = 0

    @field:SerializedName("is_guide")
    var isGuide = false

    /**
     * A marker int is written, followed by the mode fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeInt(mode)
        parcel.writeInt(chapterNum)
        parcel.writeInt(reward)
        parcel.writeInt(finishedRate)
        parcel.writeInt(successRate)
        // isGuide travels as an int, with true as 1 and false as 0; the reader maps any nonzero
        // value back to true.
        parcel.writeInt(if (isGuide) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPReadingChallengeMode> {
            // Reads the mode fields back after skipping the marker.
            override fun createFromParcel(parcel: Parcel): NPReadingChallengeMode {
                parcel.readInt()
                val item = NPReadingChallengeMode()
                item.mode = parcel.readInt()
                item.chapterNum = parcel.readInt()
                item.reward = parcel.readInt()
                item.finishedRate = parcel.readInt()
                item.successRate = parcel.readInt()
                item.isGuide = parcel.readInt() != 0
                return item
            }

            override fun newArray(size: Int): Array<NPReadingChallengeMode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
