package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** One book of a genres result page, with its place in its tag's ranking. */
data class GenresResult(
    @SerializedName("book_id") var bookId: Int? = null,
    @SerializedName("book_name") var bookName: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("detail") var desc: String? = null,
    @SerializedName("cover_url") var cover: String? = null,
    @SerializedName("rating") var rating: String? = null,
    @SerializedName("read_pv") var readCount: Long? = null,
    @SerializedName("rec_tu_id") var recTuId: String? = null,
    @SerializedName("rec_tu_id_extra") var recTuIdExtra: String? = null,
    @SerializedName("tag_rank") var tagRank: RBookTagRank? = null
) : Parcelable {
    /** "genres_footer" marks the list's closing item; null for a book. */
    var itemType: String? = null

    /** The result list's view type: 1 for the closing item, 0 for a book. */
    val viewType: Int
        get() = if (itemType == "genres_footer") 1 else 0

    /** Reads in the order writeToParcel writes. */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else RBookTagRank.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(bookId)
        parcel.writeString(bookName)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(cover)
        parcel.writeString(rating)
        parcel.writeValue(readCount)
        parcel.writeString(recTuId)
        parcel.writeString(recTuIdExtra)
        val rank = tagRank
        if (rank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rank.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenresResult> = object : Parcelable.Creator<GenresResult> {
            override fun createFromParcel(parcel: Parcel): GenresResult = GenresResult(parcel)

            override fun newArray(size: Int): Array<GenresResult?> = arrayOfNulls(size)
        }
    }
}
