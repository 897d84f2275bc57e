/*
 * Holds the genre page's filter options read from the JSON keys genres, filters and sorts, and
 * passes them as a Parcelable. The tag list and the single filter group are each written after a
 * 0/1 presence flag, and the list also after its count, so the parcel constructor must mirror
 * writeToParcel step by step. equals and hashCode compare the sorts array by its contents, because
 * arrays otherwise compare by identity.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPGenresFilterResponse(
    @SerializedName("genres")
    var genresList: ArrayList<NPGenresQueryTag>?,
    @SerializedName("filters")
    var filterList: NPGenresQueryFilter?,
    @SerializedName("sorts")
    var sortsList: Array<String>?
) : Parcelable {
    /**
     * Reads a presence flag and then the count for the tags, a flag for the filter group, and
     * finally the sorts array, matching the write order.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<NPGenresQueryTag>(size).apply {
                for (i in 0 until size) {
                    add(NPGenresQueryTag.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else NPGenresQueryFilter.createFromParcel(parcel),
        parcel.createStringArray()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPGenresFilterResponse

        if (genresList != other.genresList) return false
        if (filterList != other.filterList) return false
        // Array equality goes through contentEquals, so two responses holding different array
        // objects with the same strings compare equal.
        if (sortsList != null) {
            if (other.sortsList == null) return false
            if (sortsList?.contentEquals(other.sortsList) == false) return false
        } else if (other.sortsList != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = genresList?.hashCode() ?: 0
        result = 31 * result + (filterList?.hashCode() ?: 0)
        // contentHashCode matches the content comparison in equals; an identity-based hash would
        // break the equals and hashCode contract.
        result = 31 * result + (sortsList?.contentHashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (genresList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(genresList!!.size)
            for (tag in genresList!!) {
                tag.writeToParcel(parcel, flags)
            }
        }
        // The single filter group gets its own flag, so the reader calls createFromParcel only
        // when 1 was written.
        if (filterList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filterList!!.writeToParcel(parcel, flags)
        }
        // Parcel stores a null array as a length of -1, so createStringArray gives back null
        // rather than an empty array.
        parcel.writeStringArray(sortsList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPGenresFilterResponse> {
        override fun createFromParcel(parcel: Parcel): NPGenresFilterResponse {
            return NPGenresFilterResponse(parcel)
        }

        override fun newArray(size: Int): Array<NPGenresFilterResponse?> {
            return arrayOfNulls(size)
        }
    }

}
