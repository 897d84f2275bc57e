/*
 * Describes one task of a reading gift: a reading target, a claimed value and up to two optional
 * rewards. Gson reads it from JSON, and it is passed between components as a Parcelable. The
 * gift's isCompleted checks each task's claimed value, and setClaimed lets a caller mark a task in
 * place. Each optional reward is written as a presence flag followed by the reward's own two ints,
 * and the creator reads them back in that same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPReadingGiftTask implements Parcelable {
    public static final Parcelable.Creator<NPReadingGiftTask> CREATOR = new Parcelable.Creator<NPReadingGiftTask>() {
        @Override
        public NPReadingGiftTask createFromParcel(Parcel parcel) {
            // All the reads sit inside one argument list and rely on Java's left-to-right
            // evaluation. The order is two strings, the long, claimed, then a flag and optional
            // common reward, then a flag and optional upgrade reward, and taskIndex last.
            // Reordering the arguments would misread the parcel.
            return new NPReadingGiftTask(parcel.readString(), parcel.readString(), parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() == 0 ? null : NPReadingGiftRewardInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0 ? NPReadingGiftRewardInfo.CREATOR.createFromParcel(parcel) : null,
                    parcel.readInt());
        }

        @Override
        public NPReadingGiftTask[] newArray(int size) {
            return new NPReadingGiftTask[size];
        }
    };

    @SerializedName("task_name")
    private String taskName;
    
    @SerializedName("title")
    private String title;
    
    @SerializedName("read_duration_target")
    private long readTime;
    
    @SerializedName("claimed")
    private int claimed;
    
    @SerializedName("common_reward")
    private NPReadingGiftRewardInfo commonReward;
    
    @SerializedName("upgrade_reward")
    private NPReadingGiftRewardInfo upgradeReward;
    
    /**
     * This field has no SerializedName, so Gson only fills it from a JSON key spelled taskIndex.
     * Otherwise it keeps the constructor default until setTaskIndex is called. It is still written
     * to and read from the parcel.
     */
    private int taskIndex;
    
    public NPReadingGiftTask(String taskName, String title, long readTime, int claimed, NPReadingGiftRewardInfo commonReward, NPReadingGiftRewardInfo upgradeReward, int taskIndex) { super(); this.taskName = taskName; this.title = title; this.readTime = readTime; this.claimed = claimed; this.commonReward = commonReward; this.upgradeReward = upgradeReward; this.taskIndex = taskIndex; }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReadingGiftTask(String taskName, String title, long readTime, int claimed, NPReadingGiftRewardInfo commonReward, NPReadingGiftRewardInfo upgradeReward, int taskIndex, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : taskName, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? 0L : readTime,
                (mask & 8) != 0 ? 0 : claimed, (mask & 0x10) != 0 ? null : commonReward,
                (mask & 0x20) != 0 ? null : upgradeReward, (mask & 0x40) != 0 ? 0 : taskIndex);
    }

    /**
     * Mask 127 sets all seven bits. Both strings become empty rather than null, the numbers become
     * zero, and both rewards stay null.
     */
    public NPReadingGiftTask() { this(null, null, 0L, 0, null, null, 0, 127, null); }
    public final String getTaskName() { return this.taskName; }
    public final String getTitle() { return this.title; }
    public final long getReadTime() { return this.readTime; }
    /**
     * Changes this task in place. The gift hands out its list directly, so the owning gift's
     * isCompleted sees the change.
     */
    public final void setClaimed(int claimed) { this.claimed = claimed; }
    public final int getClaimed() { return this.claimed; }
    public final NPReadingGiftRewardInfo getCommonReward() { return this.commonReward; }
    public final NPReadingGiftRewardInfo getUpgradeReward() { return this.upgradeReward; }
    public final void setTaskIndex(int taskIndex) { this.taskIndex = taskIndex; }
    public final int getTaskIndex() { return this.taskIndex; }
    @Override public int describeContents() { return 0; }
    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NPReadingGiftTask)) return false;
        NPReadingGiftTask other = (NPReadingGiftTask)obj;
        if (!Intrinsics.areEqual(this.taskName, other.taskName)) return false;
        if (!Intrinsics.areEqual(this.title, other.title)) return false;
        if (this.readTime != other.readTime) return false;
        if (this.claimed != other.claimed) return false;
        if (!Intrinsics.areEqual(this.commonReward, other.commonReward)) return false;
        if (!Intrinsics.areEqual(this.upgradeReward, other.upgradeReward)) return false;
        if (this.taskIndex != other.taskIndex) return false;
        return true;
    }
    /**
     * Folds the fields in declaration order with multiplier 31, and counts either null reward as
     * 0.
     */
    @Override public int hashCode() { int result = this.taskName.hashCode(); result = result * 31 + this.title.hashCode(); result = result * 31 + Long.hashCode(this.readTime); result = result * 31 + this.claimed; result = result * 31 + (this.commonReward == null ? 0 : this.commonReward.hashCode()); result = result * 31 + (this.upgradeReward == null ? 0 : this.upgradeReward.hashCode()); return result * 31 + this.taskIndex; }
    @Override public String toString() { return "NPReadingGiftTask(taskName=" + this.taskName + ", title=" + this.title + ", readTime=" + this.readTime + ", claimed=" + this.claimed + ", commonReward=" + this.commonReward + ", upgradeReward=" + this.upgradeReward + ", taskIndex=" + this.taskIndex + ")"; }
    /**
     * Each reward is written as a flag, 0 for null or 1 for present, followed by its two ints only
     * when present. taskIndex goes last to match the creator.
     */
    @Override public void writeToParcel(Parcel out, int i) { Intrinsics.checkNotNullParameter(out, "out"); out.writeString(this.taskName); out.writeString(this.title); out.writeLong(this.readTime); out.writeInt(this.claimed); NPReadingGiftRewardInfo info = this.commonReward; if (info == null) { out.writeInt(0); } else { out.writeInt(1); info.writeToParcel(out, i); }
        NPReadingGiftRewardInfo info2 = this.upgradeReward;
        if (info2 == null) { out.writeInt(0); } else { out.writeInt(1); info2.writeToParcel(out, i); }
        out.writeInt(this.taskIndex); }
}
