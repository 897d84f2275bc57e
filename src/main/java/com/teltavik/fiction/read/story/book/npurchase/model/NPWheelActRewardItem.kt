/*
 * A wheel reward entry with an id, a state and a mutable count, parceled as three ints.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPWheelActRewardItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("state")
    val state: Int = 0,
    @SerializedName("count")
    var count: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(state)
        dest.writeInt(count)
    }

    companion object CREATOR : Parcelable.Creator<NPWheelActRewardItem> {
        override fun createFromParcel(parcel: Parcel): NPWheelActRewardItem {
            // Kotlin evaluates arguments left to right, so the three reads fill id, state and
            // count in the order writeToParcel wrote them; reordering either side would swap the
            // values.
            return NPWheelActRewardItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NPWheelActRewardItem?> = arrayOfNulls(size)
    }
}
