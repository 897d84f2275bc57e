package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One filter of a genres query as the request sends it: the filter's name and the options the
 * user picked in it. Parcel layout is the name, then the option list.
 */
data class NPGenresQueryFilterRequest(
    @SerializedName("name") var filterName: String?,
    @SerializedName("filter_list") var filterList: ArrayList<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.createStringArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterName)
        parcel.writeStringList(filterList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NPGenresQueryFilterRequest> {
        override fun createFromParcel(parcel: Parcel): NPGenresQueryFilterRequest = NPGenresQueryFilterRequest(parcel)

        override fun newArray(size: Int): Array<NPGenresQueryFilterRequest?> = arrayOfNulls(size)
    }
}
