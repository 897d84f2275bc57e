/*
 * Holds one Gson-mapped chapter task: a name, a reward amount and a maximum amount, all changeable
 * through setters. It can be passed through an Android Parcel, where writeToParcel writes the
 * string and two ints in the same order the CREATOR reads them back.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookChapterTask implements Parcelable {
    /**
     * Assigned in the static block; Android finds it by this exact name when it rebuilds the
     * object from a Parcel.
     */
    public static final Creator<RBookChapterTask> CREATOR;
    @SerializedName(
            value = "task_name"
    )
    private String mTaskName;
    @SerializedName(
            value = "amount"
    )
    private int mTaskRewardNum;
    @SerializedName(
            value = "max_amount"
    )
    private int maxAmount;

    public RBookChapterTask(String mTaskName, int mTaskRewardNum, int maxAmount) {
        this.mTaskName = mTaskName;
        this.mTaskRewardNum = mTaskRewardNum;
        this.maxAmount = maxAmount;
    }

    // Uses the default value for every argument whose bit is set in defaultsMask.
    public RBookChapterTask(String taskName, int taskRewardNum, int maxAmount, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 resets the name to null, bit 2 the reward to 0 and bit 4 the maximum to 0. For
        // example, mask 7 gives (null, 0, 0).
        this((defaultsMask & 1) != 0 ? null : taskName, (defaultsMask & 2) != 0 ? 0 : taskRewardNum, (defaultsMask & 4) != 0 ? 0 : maxAmount);
    }

    public final String getTaskName() {
        return this.mTaskName;
    }

    public final void setTaskName(String name) {
        this.mTaskName = name;
    }

    public final int getTaskRewardNum() {
        return this.mTaskRewardNum;
    }

    public final void setTaskRewardNum(int taskRewardNum) {
        this.mTaskRewardNum = taskRewardNum;
    }

    public final void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public final int getMaxAmount() {
        return this.maxAmount;
    }

    public RBookChapterTask() {
        // Mask 7 sets all three default bits, so a Gson-created or empty task starts with a null
        // name and zero amounts.
        this((String)null, 0, 0, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name is compared null-safely, so two tasks with null names and the same two amounts are
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RBookChapterTask)) {
            return false;
        } else {
            RBookChapterTask task = (RBookChapterTask)other;
            if (!Intrinsics.areEqual((Object)this.mTaskName, (Object)task.mTaskName)) {
                return false;
            } else if (this.mTaskRewardNum != task.mTaskRewardNum) {
                return false;
            } else {
                return this.maxAmount == task.maxAmount;
            }
        }
    }

    @Override
    public int hashCode() {
        // A null name contributes 0 and the two ints are folded in with multiplier 31, which keeps
        // hashes consistent with equals.
        int result = 0;
        String taskName = this.mTaskName;
        if (taskName != null) {
            result = taskName.hashCode();
        }

        result = (result * 31 + this.mTaskRewardNum) * 31;
        return result + this.maxAmount;
    }

    @Override
    public String toString() {
        return "RBookChapterTask(mTaskName=" + this.mTaskName + ", mTaskRewardNum=" + this.mTaskRewardNum + ", maxAmount=" + this.maxAmount + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.mTaskName);
        out.writeInt(this.mTaskRewardNum);
        out.writeInt(this.maxAmount);
    }

    static {
        CREATOR = (Creator) new Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }
            
            public final RBookChapterTask readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the string and then the two ints are
                // read in the order writeToParcel wrote them.
                return new RBookChapterTask(parcel.readString(), parcel.readInt(), parcel.readInt());
            }
            
            public final RBookChapterTask[] arrayOf(int value) {
                return new RBookChapterTask[value];
            }

            @Override
            public Object[] newArray(int size) {
                return arrayOf(size);
            }
        };
    }
}
