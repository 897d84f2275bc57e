/*
 * Holds a task name with an optional countdown, amount and claimed value, all final and bound to
 * JSON keys by Gson's @SerializedName. Values move through an Android Parcel in the order
 * taskName, countdown, amount, claimed, and each nullable number is preceded by a presence flag.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NBoxInfo implements Parcelable {

    @SerializedName("amount")
    private final Integer amount;

    @SerializedName("claimed")
    private final Integer claimed;

    @SerializedName("countdown")
    private final Long countdown;

    @SerializedName("task_name")
    private final String taskName;
    public static final Parcelable.Creator<NBoxInfo> CREATOR = new Parcelable.Creator<NBoxInfo>() {
        @Override // android.os.Parcelable.Creator
        public NBoxInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads follow writeToParcel: taskName, then flag and long countdown, flag and int
            // amount, flag and int claimed. A 0 flag yields null and no value is read. The last
            // argument tests the flag with != 0 instead of == 0, which gives the same result.
            return new NBoxInfo(parcel.readString(), parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
        }

        @Override // android.os.Parcelable.Creator
        public NBoxInfo[] newArray(int i) {
            return new NBoxInfo[i];
        }
    };

    public NBoxInfo() {
        // Mask 15 sets all four bits. taskName becomes null while countdown, amount and claimed
        // become 0, so a default instance has zeros rather than nulls for its numbers.
        this(null, null, null, null, 15, null);
    }

    public NBoxInfo(String taskName, Long countdown, Integer amount, Integer claimed) {
        this.taskName = taskName;
        this.countdown = countdown;
        this.amount = amount;
        this.claimed = claimed;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public NBoxInfo(String taskName, Long countdown, Integer amount, Integer claimed, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 is taskName, 2 countdown, 4 amount and 8 claimed. Mask 2 alone keeps the given
        // name, amount and claimed but sets countdown to 0.
        this((defaultsMask & 1) != 0 ? null : taskName, (defaultsMask & 2) != 0 ? Long.valueOf(0L) : countdown, (defaultsMask & 4) != 0 ? Integer.valueOf(0) : amount, (defaultsMask & 8) != 0 ? Integer.valueOf(0) : claimed);
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final Long getCountdown() {
        return this.countdown;
    }

    public final Integer getAmount() {
        return this.amount;
    }

    public final Integer getClaimed() {
        return this.claimed;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.taskName);
        // countdown is a Long, so it goes through writeLong while amount and claimed use writeInt.
        // CREATOR must read each with the matching width, or the following fields misalign.
        Long countdownValue = this.countdown;
        if (countdownValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(countdownValue.longValue());
        }
        Integer amountValue = this.amount;
        if (amountValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(amountValue.intValue());
        }
        Integer claimedValue = this.claimed;
        if (claimedValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(claimedValue.intValue());
        }
    }
}
