/*
 * Holds a set of chapter ids as strings that Gson reads from the JSON key "a", and parcels them as
 * a count followed by each string. CREATOR reads the count and then that many strings into a
 * LinkedHashSet sized to the count, which keeps the write order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPReadChallengeTaskInfo(@field:SerializedName("a")
                                   var unlockChapters: MutableSet<String> = mutableSetOf()) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For {"12", "40"} the parcel holds 2, "12", "40". An empty set writes only 0 and reads
        // back as an empty set.
        dest.writeInt(unlockChapters.size)
        unlockChapters.forEach { dest.writeString(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPReadChallengeTaskInfo> {
            override fun createFromParcel(parcel: Parcel): NPReadChallengeTaskInfo {
                val len = parcel.readInt()
                val list = LinkedHashSet<String?>(len)
                repeat(len) {
                    list.add(parcel.readString())
                }
                @Suppress("UNCHECKED_CAST")
                return NPReadChallengeTaskInfo(list as MutableSet<String>)
            }

            override fun newArray(size: Int): Array<NPReadChallengeTaskInfo?> = arrayOfNulls(size)
        }
    }

}
