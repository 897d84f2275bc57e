/*
 * Holds an account's balance, star balance and star balance tip, which Gson fills through the
 * serialized names while outside code can only read them. Parceling carries one marker int and no
 * field values, so a copy rebuilt from a parcel has zero balances and an empty tip.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NPUserAccountInfo() : Parcelable {

    @SerializedName("balance")
    var balance: Int = 0
        private set

    @SerializedName("star_balance")
    var starBalance: Int = 0
        private set

    @SerializedName("star_balance_tip")
    var starBalanceTip: String = ""
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only a presence marker is parceled; the fields are not.
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NPUserAccountInfo> = object : Parcelable.Creator<NPUserAccountInfo> {
            override fun createFromParcel(source: Parcel): NPUserAccountInfo {
                // Consumes the single int that writeToParcel wrote, so the parcel position stays
                // in step for whatever an enclosing object reads next.
                source.readInt()
                return NPUserAccountInfo()
            }

            override fun newArray(size: Int): Array<NPUserAccountInfo?> {
                return arrayOfNulls<NPUserAccountInfo?>(size)
            }
        }
    }
}
