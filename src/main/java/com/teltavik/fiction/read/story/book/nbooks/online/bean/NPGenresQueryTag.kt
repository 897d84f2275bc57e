package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One genre of the genres filter: its name, its tags and whether it is exclusive (1). */
data class NPGenresQueryTag(
    @SerializedName("genre_name") var genreName: String? = null,
    @SerializedName("tags") var genreTagList: List<NPV2Tag>? = null,
    @get:JvmName("getIsExclusive") @SerializedName("is_exclusive") var isExclusive: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()?.map { NPV2Tag(it) },
        parcel.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(genreName)
        parcel.writeStringList(genreTagList?.map { it.tag })
        parcel.writeValue(isExclusive)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NPGenresQueryTag> {
        override fun createFromParcel(parcel: Parcel): NPGenresQueryTag = NPGenresQueryTag(parcel)

        override fun newArray(size: Int): Array<NPGenresQueryTag?> = arrayOfNulls(size)
    }
}
