/*
 * Maps a ranking block from JSON for Gson: a book list under "books" and its category under
 * "category". As a Parcelable it writes one marker int, and CREATOR reads exactly one int back
 * before returning a new instance, which keeps the parcel position aligned for whatever follows.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPDiscoverHomeRank() : Parcelable {
    @field:SerializedName("books")
    var books: ArrayList<RBookInfo>? = null

    @field:SerializedName("category")
    var rankItem: NPTopRankItem? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPDiscoverHomeRank> {
            override fun createFromParcel(parcel: Parcel): NPDiscoverHomeRank {
                parcel.readInt()
                return NPDiscoverHomeRank()
            }

            override fun newArray(size: Int): Array<NPDiscoverHomeRank?> {
                return arrayOfNulls(size)
            }
        }
    }
}
