/*
 * Holds a set of integer ids that Gson reads from the JSON key "a", and passes it between Android
 * components as a Parcelable. writeToParcel writes a count followed by each id, and CREATOR reads
 * the count and then that many ints, so both sides must keep this layout.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NOnlyCoinUnlockData(@field:SerializedName("a")
                               var unlockBooks: MutableSet<Int> = mutableSetOf()) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(unlockBooks.size)
        unlockBooks.forEach { dest.writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NOnlyCoinUnlockData> {
            override fun createFromParcel(parcel: Parcel): NOnlyCoinUnlockData {
                // The LinkedHashSet keeps the ids in the order they were written. For ids {5, 9}
                // the parcel holds 2, 5, 9, and reading rebuilds {5, 9}. An empty set writes only
                // 0 and reads back empty.
                val len = parcel.readInt()
                val list = LinkedHashSet<Int>(len)
                repeat(len) {
                    list.add(parcel.readInt())
                }
                return NOnlyCoinUnlockData(list)
            }

            override fun newArray(size: Int): Array<NOnlyCoinUnlockData?> = arrayOfNulls(size)
        }
    }

}
