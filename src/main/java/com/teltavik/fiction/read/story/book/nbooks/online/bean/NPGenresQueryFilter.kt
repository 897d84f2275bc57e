/*
 * One filter group read from the JSON keys name and filter_list, plus a local isSelected flag,
 * passed as a Parcelable inside the filter response. Its item list is parceled as a presence flag,
 * then a count, then each item's own writeToParcel, and read back in that order. equals and
 * hashCode cover all three fields, so toggling isSelected changes both equality and hash.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPGenresQueryFilter(
    @SerializedName("name") var filterName: String?,
    @SerializedName("filter_list") var filterList: ArrayList<NPGenresQueryFilterItem>?,
    var isSelected: Boolean
) : Parcelable {
    /**
     * Reads name, flag, count and items, then the selection flag, which is the same order
     * writeToParcel uses.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<NPGenresQueryFilterItem>(size).apply {
                for (i in 0 until size) {
                    add(NPGenresQueryFilterItem.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt() != 0
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPGenresQueryFilter

        if (filterName != other.filterName) return false
        // ArrayList equality delegates to each item's equals, which compares option arrays by
        // content.
        if (filterList != other.filterList) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = filterName?.hashCode() ?: 0
        result = 31 * result + (filterList?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterName)
        // The 0/1 flag keeps a null list distinct from an empty one after unparceling.
        if (filterList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(filterList!!.size)
            for (item in filterList!!) {
                item.writeToParcel(parcel, flags)
            }
        }
        // Selection is stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPGenresQueryFilter> {
        override fun createFromParcel(parcel: Parcel): NPGenresQueryFilter {
            return NPGenresQueryFilter(parcel)
        }

        override fun newArray(size: Int): Array<NPGenresQueryFilter?> {
            return arrayOfNulls(size)
        }
    }

}
