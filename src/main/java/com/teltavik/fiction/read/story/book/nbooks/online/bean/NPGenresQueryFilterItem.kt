/*
 * One option inside a filter group: a name, an array of choices and a type string, with isSelected
 * as a flag that has no JSON key. isSingle tells single-choice options apart by comparing the type
 * with "single". The four fields are parceled in declaration order and read back in that order.
 * equals and hashCode compare the choices array by content.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class NPGenresQueryFilterItem(
    @SerializedName("option_name") var optionName: String?,
    @SerializedName("options") var optionList: Array<String>?,
    @SerializedName("type") var optionType: String?,
    var isSelected: Boolean
) : Parcelable {
    /**
     * Reads the name, choices array, type and selection flag in writeToParcel's order; the empty
     * body adds no further setup.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArray(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPGenresQueryFilterItem

        if (optionName != other.optionName) return false
        // Null arrays equal only each other, and non-null arrays compare element by element with
        // contentEquals.
        if (optionList != null) {
            if (other.optionList == null) return false
            if (optionList?.contentEquals(other.optionList) == false) return false
        } else if (other.optionList != null) return false
        if (optionType != other.optionType) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = optionName?.hashCode() ?: 0
        // Uses contentHashCode so that items with equal array contents produce the same hash,
        // consistent with equals.
        result = 31 * result + (optionList?.contentHashCode() ?: 0)
        result = 31 * result + (optionType?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionName)
        // A null optionList is written as length -1, and createStringArray turns it back into
        // null.
        parcel.writeStringArray(optionList)
        parcel.writeString(optionType)
        parcel.writeInt(if (isSelected) 1 else 0)

    }

    /**
     * TextUtils.equals is null-tolerant, so a null optionType returns false rather than throwing,
     * and "multi" would also give false.
     */
    fun isSingle(): Boolean {
        return TextUtils.equals("single", optionType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPGenresQueryFilterItem> {
        override fun createFromParcel(parcel: Parcel): NPGenresQueryFilterItem {
            return NPGenresQueryFilterItem(parcel)
        }

        override fun newArray(size: Int): Array<NPGenresQueryFilterItem?> {
            return arrayOfNulls(size)
        }
    }

}
