/*
 * Keeps a set of counters and collections for the wheel activity: a total time, per-key times, an
 * int list, two string sets, a count and a boolean. Gson maps them from short JSON keys, and they
 * are copied through Parcel. Each collection is written as a count followed by its elements, and
 * the private constructor reads the same sequence back, so a change to one side must be mirrored
 * on the other. Most fields are var or mutable collections, so callers can update a single
 * instance in place.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

data class NPWheelActTaskInfo(
    @field:SerializedName("a") var totalReadTime: Long = 0,
    @field:SerializedName("b") val totalBookReadTime: Map<Int, Long> = mutableMapOf(),
    @field:SerializedName("c") val newBooks: MutableList<Int> = mutableListOf(),
    @field:SerializedName("d") val unlockChapters: MutableSet<String> = mutableSetOf(),
    @field:SerializedName("e") val readChapters: MutableSet<String> = mutableSetOf(),
    @field:SerializedName("f1") var watchAds: Int = 0,
    @field:SerializedName("g") var purchaseDone: Boolean = false,
) : Parcelable {

    // Null strings in the chapter sets are kept as they were written
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readLong(), // totalReadTime
        mutableMapOf<Int, Long>().apply {
            // A zero count yields an empty map; each entry is read as an int key and then a long
            // value, matching the writer.
            val size = parcel.readInt() // Read the number of entries
            for (i in 0 until size) {
                val key = parcel.readInt() // Read the key
                val value = parcel.readLong() // Read the value
                put(key, value) // Add the key-value pair to the map
            }
        }, // totalBookReadTime
        mutableListOf<Int>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readInt())
            }
        }, // newBooks
        LinkedHashSet<String?>().apply {
            // LinkedHashSet keeps the order in which writeToParcel iterated the set; the cast to
            // MutableSet<String> is unchecked, which is why the constructor suppresses that
            // warning.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readString())
            }
        } as MutableSet<String>, // unlockChapters
        LinkedHashSet<String?>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readString())
            }
        } as MutableSet<String>, // readChapters
        parcel.readInt(), // watchAds
        parcel.readInt() != 0 // purchaseDone
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(totalReadTime)
        // Example: the map {7=120, 9=30} is written as 2, 7, 120, 9, 30.
        parcel.writeInt(totalBookReadTime.size) // Write the size of the map
        for ((key, value) in totalBookReadTime) {
            parcel.writeInt(key) // Write the key
            parcel.writeLong(value) // Write the value
        }
        // newBooks is a list, so repeated ids are written and restored one by one, unlike the two
        // sets.
        parcel.writeInt(newBooks.size)
        newBooks.forEach { parcel.writeInt(it) }
        parcel.writeInt(unlockChapters.size)
        unlockChapters.forEach { parcel.writeString(it) }
        parcel.writeInt(readChapters.size)
        readChapters.forEach { parcel.writeString(it) }
        // watchAds and purchaseDone go last, matching the constructor's final two reads.
        parcel.writeInt(watchAds)
        parcel.writeInt(if (purchaseDone) 1 else 0) // Write Boolean as Int (1 for true, 0 for false)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<NPWheelActTaskInfo> = object : Creator<NPWheelActTaskInfo> {
            override fun createFromParcel(parcel: Parcel): NPWheelActTaskInfo {
                return NPWheelActTaskInfo(parcel)
            }

            override fun newArray(size: Int): Array<NPWheelActTaskInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
