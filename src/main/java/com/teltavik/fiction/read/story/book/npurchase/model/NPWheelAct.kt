/*
 * Describes a wheel activity: remaining duration, remaining and total tickets, activity type,
 * optional tasks and rewards, and endTime, the only var and the only property without
 * @SerializedName. writeToParcel and createFromParcel must walk the fields in the same order. Each
 * nullable list is written as a presence flag, then a size, then each element written by its own
 * class.
 */
package com.teltavik.fiction.read.story.book.npurchase.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NPWheelAct(
    @SerializedName("remain_dur")
    val remainDur: Long = 0L,
    @SerializedName("ticket_remain_count")
    val ticketCount: Int = 0,
    @SerializedName("ticket_total_count")
    val ticketSum: Int = 0,
    @SerializedName("activity_type")
    val activityType: String = "",
    @SerializedName("tasks")
    val tasks: List<NPWheelActTask>? = null,
    @SerializedName("rewards")
    val rewards: List<NPWheelActRewardItem>? = null,
    var endTime: Long = 0L
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(remainDur)
        dest.writeInt(ticketCount)
        dest.writeInt(ticketSum)
        dest.writeString(activityType)
        // Example: tasks of two items writes 1, 2, then each item's fields, and null writes just
        // 0. An empty list writes 1, 0, so null and empty stay distinct after a round trip.
        if (tasks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tasks.size)
            tasks.forEach { it.writeToParcel(dest, flags) }
        }
        if (rewards == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rewards.size)
            rewards.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeLong(endTime)
    }

    companion object CREATOR : Parcelable.Creator<NPWheelAct> {
        override fun createFromParcel(parcel: Parcel): NPWheelAct {
            val remainDur = parcel.readLong()
            val ticketCount = parcel.readInt()
            val ticketSum = parcel.readInt()
            // The !! holds because activityType is non-null by type, so writeString never wrote a
            // null here.
            val activityType = parcel.readString()!!
            val tasks = if (parcel.readInt() == 0) null else {
                // List(n) calls the element creator n times in order, so each element consumes its
                // own fields before the next one starts.
                List(parcel.readInt()) { NPWheelActTask.CREATOR.createFromParcel(parcel) }
            }
            val rewards = if (parcel.readInt() == 0) null else {
                List(parcel.readInt()) { NPWheelActRewardItem.CREATOR.createFromParcel(parcel) }
            }
            val endTime = parcel.readLong()
            return NPWheelAct(
                remainDur, ticketCount, ticketSum, activityType,
                tasks, rewards, endTime
            )
        }

        override fun newArray(size: Int): Array<NPWheelAct?> = arrayOfNulls(size)
    }
}
