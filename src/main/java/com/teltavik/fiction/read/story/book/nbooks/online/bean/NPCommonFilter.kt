/*
 * Represents a named filter option whose selection can be toggled. It travels through a Parcel as
 * the selected flag, written as 1 or 0, followed by the name, and CommonFilterCreator reads the
 * two values back in that same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable

class NPCommonFilter(
    var isSelected: Boolean = false,
    val name: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NPCommonFilter> = CommonFilterCreator()
    }

    class CommonFilterCreator : Parcelable.Creator<NPCommonFilter> {
        override fun createFromParcel(parcel: Parcel): NPCommonFilter {
            // Positional arguments are evaluated left to right, matching writeToParcel's
            // flag-then-name order.
            return NPCommonFilter(parcel.readInt() != 0, parcel.readString())
        }

        override fun newArray(size: Int): Array<NPCommonFilter?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Both fields count, so the same name with a different selection is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPCommonFilter

        if (isSelected != other.isSelected) return false
        if (name != other.name) return false

        return true
    }

    /**
     * Uses the same two fields as equals; a null name contributes 0.
     */
    override fun hashCode(): Int {
        var result = isSelected.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NPCommonFilter(isSelected=$isSelected, name=$name)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt((if (isSelected) 1 else 0))
        parcel.writeString(this.name)
    }

}
