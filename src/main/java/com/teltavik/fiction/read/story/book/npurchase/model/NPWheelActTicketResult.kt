/*
 * Carries a ticket-grant result, which is an added ticket count plus an optional NPWheelAct,
 * filled by Gson or restored from a Parcel. The nullable wheelAct is preceded by a 0/1 int marker,
 * so the reader knows whether NPWheelAct data follows.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

data class NPWheelActTicketResult(
    @field:SerializedName("ticket_add_count") val ticketAddCount: Int = 0,
    @field:SerializedName("act_detail") val wheelAct: NPWheelAct? = null,
) : Parcelable {

    /**
     * Reads ticketAddCount, then the marker; on a nonzero marker it hands the parcel to
     * NPWheelAct.CREATOR, which reads on from the current position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(), // ticketAddCount
        if (parcel.readInt() == 0) null else NPWheelAct.CREATOR.createFromParcel(parcel), // wheelAct
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ticketAddCount)
        if (wheelAct == null) {
            parcel.writeInt(0) // indicates null
        } else {
            parcel.writeInt(1) // indicates non-null
            // What NPWheelAct writes here has to match what its CREATOR reads, or every later read
            // in the parcel would be misaligned.
            wheelAct.writeToParcel(parcel, flags) // Write the Parcelable object
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<NPWheelActTicketResult> = object : Creator<NPWheelActTicketResult> {
            override fun createFromParcel(parcel: Parcel): NPWheelActTicketResult {
                return NPWheelActTicketResult(parcel)
            }

            override fun newArray(size: Int): Array<NPWheelActTicketResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
