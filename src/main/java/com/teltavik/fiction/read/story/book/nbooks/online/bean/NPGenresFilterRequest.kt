/*
 * Carries the genre-page query, written to JSON under Gson's @SerializedName keys and passed
 * between Android components as a Parcelable. The parcel constructor must read fields in exactly
 * the order writeToParcel writes them: campaign, genre, offset, limit, genrePage, genreIndex,
 * timeZone, sort, tags, then a presence flag, count and each nested filter, and last sourceGenre
 * and sortConfirm. Adding, removing or reordering a field on one side without the other shifts
 * every later read. equals and hashCode are hand-written over the same subset of fields, so equal
 * requests also hash alike.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import app.discover.adapter.DateUtils2
import com.google.gson.annotations.SerializedName

//主题内容过滤
data class NPGenresFilterRequest(
    @SerializedName("campaign")
    var campaign: String,
    @SerializedName("genre")
    var genre: String?,
    @SerializedName("offset")
    var offset: Int = 0,
    @SerializedName("limit")
    var limit: Int = 20,
    @SerializedName("genre_page")
    var genrePage: String? = "",
    @SerializedName("genre_index")
    var genreIndex: Int = 0,
    @SerializedName("time_zone")
    val timeZone: String = DateUtils2.INSTANCE.getTimeZoneOffset(),
    @SerializedName("sort")
    var genreSort: String?,
    @SerializedName("tags")
    var genreTagsList: MutableList<String>? = null,
    @SerializedName("filters")
    var genreFilterList: ArrayList<NPGenresQueryFilterRequest>? = null,
    @SerializedName("source_type")//发起Genres页请求的来源
    var sourceGenre: String? = "",
    var sortConfirm: Boolean = false,
) : Parcelable {
    /**
     * Reads in writeToParcel's order; campaign and timeZone are forced non-null because
     * writeToParcel always writes their non-null values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else {
            // Reached only when the flag read just before was 1, and the count read here decides
            // how many nested filters are pulled from the parcel.
            val size = parcel.readInt()
            ArrayList<NPGenresQueryFilterRequest>(size).apply {
                for (i in 0 until size) {
                    add(NPGenresQueryFilterRequest.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readInt() != 0
    )

    // genrePage, genreIndex and sourceGenre are not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NPGenresFilterRequest

        if (campaign != other.campaign) return false
        if (genre != other.genre) return false
        if (offset != other.offset) return false
        if (limit != other.limit) return false
        if (timeZone != other.timeZone) return false
        if (genreSort != other.genreSort) return false
        // A null tag list never equals a non-null one, while two non-null lists compare element by
        // element.
        if (genreTagsList != null) {
            if (other.genreTagsList == null) return false
            if (genreTagsList?.equals(other.genreTagsList) == false) return false
        } else if (other.genreTagsList != null) return false
        if (genreFilterList != other.genreFilterList) return false
        return sortConfirm == other.sortConfirm
    }

    /**
     * Combines the fields equals compares, each step multiplying by 31, so changing genrePage,
     * genreIndex or sourceGenre leaves the hash as it was.
     */
    override fun hashCode(): Int {
        var result = campaign.hashCode()
        result = 31 * result + (genre?.hashCode() ?: 0)
        result = 31 * result + offset
        result = 31 * result + limit
        result = 31 * result + timeZone.hashCode()
        result = 31 * result + (genreSort?.hashCode() ?: 0)
        result = 31 * result + (genreTagsList?.hashCode() ?: 0)
        result = 31 * result + (genreFilterList?.hashCode() ?: 0)
        result = 31 * result + sortConfirm.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(campaign)
        parcel.writeString(genre)
        parcel.writeInt(offset)
        parcel.writeInt(limit)
        parcel.writeString(genrePage)
        parcel.writeInt(genreIndex)
        parcel.writeString(timeZone)
        parcel.writeString(genreSort)
        parcel.writeStringList(genreTagsList)
        // Writes 0 for null, or 1 followed by the size and each filter, so the reader can tell
        // null apart from an empty list.
        if (genreFilterList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(genreFilterList!!.size)
            for (filter in genreFilterList!!) {
                filter.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(sourceGenre)
        // The boolean travels as 1 or 0, and the constructor turns any nonzero value back into
        // true.
        parcel.writeInt(if (sortConfirm) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<NPGenresFilterRequest> {
        override fun createFromParcel(parcel: Parcel): NPGenresFilterRequest {
            return NPGenresFilterRequest(parcel)
        }

        override fun newArray(size: Int): Array<NPGenresFilterRequest?> {
            return arrayOfNulls(size)
        }
    }
}
