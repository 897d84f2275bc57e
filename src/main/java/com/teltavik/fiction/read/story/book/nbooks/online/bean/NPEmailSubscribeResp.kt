/*
 * Wraps the integer "status" of an email subscription response, which Gson fills, and parcels it
 * as a single int.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPEmailSubscribeResp(@field:SerializedName("status")
                                var emailSubscribeStatus: Int = 0) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This int is the only value createFromParcel reads, and it is passed straight to the
        // constructor; a default instance round-trips as 0.
        dest.writeInt(emailSubscribeStatus)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NPEmailSubscribeResp> {
            override fun createFromParcel(parcel: Parcel): NPEmailSubscribeResp {
                return NPEmailSubscribeResp(parcel.readInt())
            }

            override fun newArray(size: Int): Array<NPEmailSubscribeResp?> = arrayOfNulls(size)
        }
    }

}
