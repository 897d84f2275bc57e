/*
 * Holds the outcome of one wheel draw: an id, a reward count, and optionally the user account and
 * the activity detail. Parceling writes the two ints, then for each nullable object a 0 or 1 flag
 * followed by that object's own parcel data. createFromParcel reads them back in the same order,
 * so a flag is always read before deciding whether to read the object.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPWheelActDrawResult(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("reward_count")
    val rewardCount: Int = 0,
    @SerializedName("user_account")
    val userAccount: NPUserAccountInfo? = null,
    @SerializedName("act_detail")
    val wheelAct: NPWheelAct? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(rewardCount)
        if (userAccount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // NPUserAccountInfo writes only its marker, so a restored result holds an account with
            // default values rather than the original balances.
            userAccount.writeToParcel(dest, flags)
        }
        if (wheelAct == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wheelAct.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<NPWheelActDrawResult> {
        override fun createFromParcel(parcel: Parcel): NPWheelActDrawResult {
            val id = parcel.readInt()
            val rewardCount = parcel.readInt()
            // A 0 flag means nothing follows for this field, so the next int read is already the
            // wheelAct flag.
            val userAccount = if (parcel.readInt() == 0) null
            else NPUserAccountInfo.CREATOR.createFromParcel(parcel)
            val wheelAct = if (parcel.readInt() == 0) null
            else NPWheelAct.CREATOR.createFromParcel(parcel)
            return NPWheelActDrawResult(id, rewardCount, userAccount, wheelAct)
        }

        override fun newArray(size: Int): Array<NPWheelActDrawResult?> {
            return arrayOfNulls(size)
        }
    }
}
