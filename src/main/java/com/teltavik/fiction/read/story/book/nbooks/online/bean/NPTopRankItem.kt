/*
 * Describes one ranking category: a title, a name and an integer id from JSON, plus an isSelected
 * flag. Parcelling writes a marker int, the two strings and the id, and CREATOR reads them back in
 * that order into a new item. NPDiscoverRank and NPDiscoverHomeRank refer to this type.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPTopRankItem() : Parcelable {
    @field:SerializedName("title")
    var rankTitle: String = ""

    @field:SerializedName("ranks_name")
    var rankName: String = ""

    @field:SerializedName("ranks_id")
    var rankId: Int = 0

    /**
     * Has no SerializedName, so Gson maps it only by its Kotlin field name if the JSON carries
     * that name.
     */
    var isSelected: Boolean = false

    /**
     * A marker int, the titles and rankId are written; a copy read back has isSelected
     * false.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeString(rankTitle)
        parcel.writeString(rankName)
        parcel.writeInt(rankId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPTopRankItem> {
            override fun createFromParcel(parcel: Parcel): NPTopRankItem {
                parcel.readInt()
                val item = NPTopRankItem()
                // readString can return null, so both strings fall back to an empty string, which
                // keeps the declared non-null String types.
                item.rankTitle = parcel.readString() ?: ""
                item.rankName = parcel.readString() ?: ""
                item.rankId = parcel.readInt()
                return item
            }

            override fun newArray(size: Int): Array<NPTopRankItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
