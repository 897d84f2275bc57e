/*
 * Holds listening-time totals, serialized by Gson under one-letter names and passed as a
 * Parcelable. writeToParcel writes the long total, the map size, each Int/Long pair and then date,
 * and ListenInfoCreator reads them back in that same order.
 */
package com.teltavik.fiction.read.story.book.audiobook

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPAudioListenInfo(
    @SerializedName("a") var totalListenTime: Long = 0,
    @SerializedName("b") var totalBookListenTime: Map<Int, Long> = mutableMapOf(),
    @SerializedName("c") var date: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NPAudioListenInfo> = ListenInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(totalListenTime)
        writeInt(totalBookListenTime.size)
        totalBookListenTime.entries.forEach {
            writeInt(it.key)
            writeLong(it.value)
        }
        writeString(date)
    }

    internal class ListenInfoCreator : Parcelable.Creator<NPAudioListenInfo> {
        override fun createFromParcel(source: Parcel) = NPAudioListenInfo(
            source.readLong(),
            (0 until source.readInt()).associateBy({ source.readInt() }, { source.readLong() }),
            source.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NPAudioListenInfo>(size)
    }
}
