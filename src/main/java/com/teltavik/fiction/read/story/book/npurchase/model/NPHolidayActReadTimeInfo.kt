/*
 * Accumulates a total read time, a map from int keys to read times and a list of int ids, under
 * the Gson keys a, b and c. Its Parcelable form is length-prefixed, so the map and the list can be
 * rebuilt in the order they were written.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPHolidayActReadTimeInfo(
    @SerializedName("a")
    var totalReadTime: Long = 0,
    @SerializedName("b")
    val totalBookReadTime: MutableMap<Int, Long> = mutableMapOf(),
    @SerializedName("c")
    val newBooks: MutableList<Int> = mutableListOf()
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<NPHolidayActReadTimeInfo> {
        override fun createFromParcel(parcel: Parcel): NPHolidayActReadTimeInfo {
            // Reads in the order written: the total as a long, the map size, that many int-long
            // pairs, the list size, then that many ints.
            val totalReadTime = parcel.readLong()
            val numTotalBooks = parcel.readInt()
            // A LinkedHashMap keeps the entries in the order they were written.
            val totalBookReadTime = LinkedHashMap<Int, Long>(numTotalBooks)
            repeat(numTotalBooks) {
                totalBookReadTime[parcel.readInt()] = parcel.readLong()
            }
            val numNewBooks = parcel.readInt()
            val newBooks = ArrayList<Int>(numNewBooks)
            repeat(numNewBooks) {
                newBooks.add(parcel.readInt())
            }
            return NPHolidayActReadTimeInfo(totalReadTime, totalBookReadTime, newBooks)
        }

        override fun newArray(size: Int): Array<NPHolidayActReadTimeInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Example: total 300, map {7: 120} and list [7] are written as long 300, int 1, int 7, long
     * 120, int 1, int 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(totalReadTime)
        parcel.writeInt(totalBookReadTime.size)
        totalBookReadTime.forEach {
            parcel.writeInt(it.key)
            parcel.writeLong(it.value)
        }
        parcel.writeInt(newBooks.size)
        newBooks.forEach { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }
}
