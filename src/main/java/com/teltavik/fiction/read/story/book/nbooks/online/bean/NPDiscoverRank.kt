/*
 * Maps the discover ranking response for Gson, with an NPDiscoverHomeRank under "home_rank" and
 * the NPTopRankItem categories under "category_list". Parcelling uses the same single-marker
 * layout as NPDiscoverHomeRank: writeToParcel writes one int and createFromParcel consumes one
 * int, so the two must change together.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPDiscoverRank() : Parcelable {
    @field:SerializedName("home_rank")
    var rankInfo: NPDiscoverHomeRank? = null

    @field:SerializedName("category_list")
    var rankList: List<NPTopRankItem>? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPDiscoverRank> {
            override fun createFromParcel(parcel: Parcel): NPDiscoverRank {
                parcel.readInt()
                return NPDiscoverRank()
            }

            override fun newArray(size: Int): Array<NPDiscoverRank?> {
                return arrayOfNulls(size)
            }
        }
    }
}
