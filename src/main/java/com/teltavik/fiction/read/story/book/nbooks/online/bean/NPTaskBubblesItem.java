/*
 * Describes one task bubble with a name, a frequency, an amount, a claimed value and a timer
 * value, keyed for JSON by the annotations. claimed and the timer can change through setters; name
 * and amount are fixed at construction. The parcel order follows the constructor's parameters
 * (taskName, amount, claimed, countDownTimer, frequency), not field declaration order, and CREATOR
 * reads it back the same way. No equals or hashCode is defined, so instances compare by identity.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPTaskBubblesItem implements Parcelable {

    @SerializedName("task_name")
    private final String taskName;

    @SerializedName("frequency")
    private String frequency;

    @SerializedName("amount")
    private final int amount;

    @SerializedName("claimed")
    private int claimed;

    /**
     * Read from the JSON key timer and parceled with writeLong, so it keeps the full 64-bit range.
     */
    @SerializedName("timer")
    private long countDownTimer;

    public NPTaskBubblesItem() {
        // Mask 31 sets all five bits: both strings become null and the numbers become 0 and 0L.
        this(null, 0, 0, 0L, null, 31, null);
    }

    public NPTaskBubblesItem(String taskName, int amount, int claimed, long countDownTimer, String frequency) {
        this.taskName = taskName;
        this.amount = amount;
        this.claimed = claimed;
        this.countDownTimer = countDownTimer;
        this.frequency = frequency;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NPTaskBubblesItem(String str, int i, int i2, long j, String str2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this((i3 & 1) != 0 ? null : str, (i3 & 2) != 0 ? 0 : i, (i3 & 4) != 0 ? 0 : i2, (i3 & 8) != 0 ? 0L : j, (i3 & 16) != 0 ? null : str2);
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final int getAmount() {
        return this.amount;
    }

    /**
     * claimed and countDownTimer are the only mutable state; a copy rebuilt from an earlier parcel
     * keeps the values from the time of writing.
     */
    public final void setClaimed(int i) {
        this.claimed = i;
    }

    public final int getClaimed() {
        return this.claimed;
    }

    public final void setCountDownTimer(long j) {
        this.countDownTimer = j;
    }

    public final long getCountDownTimer() {
        return this.countDownTimer;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.taskName);
        out.writeInt(this.amount);
        out.writeInt(this.claimed);
        out.writeLong(this.countDownTimer);
        out.writeString(this.frequency);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPTaskBubblesItem> CREATOR = new Creator<NPTaskBubblesItem>() {
        @Override
        public NPTaskBubblesItem createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public final NPTaskBubblesItem fromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readLong must be the fourth read to match the writeLong position; reading it at a
            // different width or position would shift every later field.
            return new NPTaskBubblesItem(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readString());
        }

        public final NPTaskBubblesItem[] createArray(int size) {
            return new NPTaskBubblesItem[size];
        }

        @Override
        public NPTaskBubblesItem[] newArray(int size) {
            return createArray(size);
        }
    };
}
