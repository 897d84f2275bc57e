package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One genre of the genres filter, by name. */
data class NPGenresQueryTag(
    @SerializedName("genre_name") var genreName: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(genreName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NPGenresQueryTag> {
        override fun createFromParcel(parcel: Parcel): NPGenresQueryTag = NPGenresQueryTag(parcel)

        override fun newArray(size: Int): Array<NPGenresQueryTag?> = arrayOfNulls(size)
    }
}
