/*
 * Immutable triple of added, total and limit counts that Gson deserializes and that can be passed
 * through a Parcel.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPHolidayActFlamesData(
    @SerializedName("add")
    val addCount: Int = 0,
    @SerializedName("total")
    val totalCount: Int = 0,
    @SerializedName("limit")
    val limitCount: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NPHolidayActFlamesData> {
        override fun createFromParcel(parcel: Parcel): NPHolidayActFlamesData {
            // Reads three ints in the same order writeToParcel writes them (add, total, limit);
            // changing either order would mix up the fields.
            return NPHolidayActFlamesData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NPHolidayActFlamesData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(addCount)
        parcel.writeInt(totalCount)
        parcel.writeInt(limitCount)
    }

    override fun describeContents(): Int {
        return 0
    }
}
