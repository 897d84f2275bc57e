/*
 * Holds one wheel-activity task, filled by Gson from snake_case JSON keys and passed between
 * Android components as a Parcelable. The private Parcel constructor must read fields in exactly
 * the order writeToParcel writes them. The nullable sku is preceded by a 0/1 int marker, and
 * isTaskDone travels as an int. receiveState stays private and is exposed only as the isReceived
 * flag.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.SerializedName

data class NPWheelActTask(
    @field:SerializedName("task_id") val taskId: Int = 0,
    @field:SerializedName("task_name") val taskName: String = "",
    @field:SerializedName("task_type") val taskType: String = "",
    @field:SerializedName("target_count") val targetCount: Int = 0,
    @field:SerializedName("ticket_count") val ticketCount: Int = 0,
    @field:SerializedName("receive_state") private val receiveState: Int = 0,
    @field:SerializedName("tip") val tip: String = "",
    @field:SerializedName("wheel_sku") val sku: NPPurchaseSkuRCoins? = null,
    var isTaskDone: Boolean = false,
) : Parcelable {

    /**
     * True only when receiveState equals RECEIVED_STATE (200); any other value, including the
     * default 0, reads as not received.
     */
    val isReceived: Boolean
        get() = receiveState == RECEIVED_STATE

    /**
     * The !! on each string relies on writeToParcel having written a non-null String field at that
     * position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(), // taskId
        parcel.readString()!!, // taskName
        parcel.readString()!!, // taskType
        parcel.readInt(), // targetCount
        parcel.readInt(), // ticketCount
        parcel.readInt(), // receiveState
        parcel.readString()!!, // tip
        if (parcel.readInt() == 0) null else NPPurchaseSkuRCoins.CREATOR.createFromParcel(parcel), // wheel_sku (nullable)
        parcel.readInt() != 0 // isTaskDone
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(taskId)
        parcel.writeString(taskName)
        parcel.writeString(taskType)
        parcel.writeInt(targetCount)
        parcel.writeInt(ticketCount)
        parcel.writeInt(receiveState)
        parcel.writeString(tip)
        // A marker of 0 tells the reader to skip createFromParcel and use null; a marker of 1
        // means the sku's own fields follow directly in the same parcel.
        if (sku == null) {
            parcel.writeInt(0) // indicates null
        } else {
            parcel.writeInt(1) // indicates non-null
            sku.writeToParcel(parcel, flags) // Write the Parcelable object
        }
        parcel.writeInt(if (isTaskDone) 1 else 0) // Write Boolean as Int (1 for true, 0 for false)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val RECEIVED_STATE: Int = 200

        @JvmField
        val CREATOR: Creator<NPWheelActTask> = object : Creator<NPWheelActTask> {
            override fun createFromParcel(parcel: Parcel): NPWheelActTask {
                return NPWheelActTask(parcel)
            }

            override fun newArray(size: Int): Array<NPWheelActTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
