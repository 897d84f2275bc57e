/*
 * Models one task entry that Gson parses from JSON keys and that Android components pass around as
 * a Parcelable. It also holds six local fields that carry no serialized name. Callers build it
 * field by field, through the mask constructor that swaps chosen arguments for defaults, or empty
 * through the no-argument constructor that defaults every field. Six setters change state in
 * place, and all 25 fields feed equals, hashCode and the parcel layout. writeToParcel and CREATOR
 * must keep that layout in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RTaskInfoItem implements Parcelable {
    public static final Parcelable.Creator<RTaskInfoItem> CREATOR;
    @SerializedName(value = "amount")
    private int amount;
    @SerializedName(value = "claimed")
    private boolean claimed;
    @SerializedName(value = "task_name")
    private String taskName;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "sub_title")
    private String subTitle;
    /**
     * claimedCount, dayLimit, maxAmount, bonused and supportBonus are boxed and may be null after
     * parsing or unparceling. The defaulting constructor instead fills them with 0 or false.
     */
    @SerializedName(value = "claimed_count")
    private Integer claimedCount;
    @SerializedName(value = "day_limit")
    private Integer dayLimit;
    @SerializedName(value = "frequency")
    private String frequency;
    @SerializedName(value = "max_amount")
    private Integer maxAmount;
    @SerializedName(value = "bonused")
    private Boolean bonused;
    @SerializedName(value = "support_bonus")
    private Integer supportBonus;
    /**
     * Several JSON keys differ from the field names. bonus, seconds, chapters and
     * left_seconds_for_tips land in mBonus, mTaskMaxTime, mChapters and mTaskTipsTime, and the
     * getters expose them as getBonus, getTaskMaxTime and getChapters.
     */
    @SerializedName(value = "bonus")
    private int mBonus;
    @SerializedName(value = "seconds")
    private int mTaskMaxTime;
    @SerializedName(value = "chapters")
    private int mChapters;
    @SerializedName(value = "task_type")
    private String taskType;
    @SerializedName(value = "left_seconds_for_tips")
    private int mTaskTipsTime;
    /**
     * extraReward is a nested NPTaskItem. It is compared with its own equals, hashed with its own
     * hashCode, and parceled through its own writeToParcel and CREATOR.
     */
    @SerializedName(value = "extra_reward")
    private NPTaskItem extraReward;
    @SerializedName(value = "h5_url")
    private String h5Url;
    @SerializedName(value = "read_time")
    private int readTime;
    private boolean isComplete;
    /**
     * currentFinishTime is a long. It is parceled with writeLong and readLong, unlike the int
     * fields around it.
     */
    private long currentFinishTime;
    private boolean isRecReadingTask;
    private int mTargetBook;
    private int index;
    private boolean shownRecord;

    /**
     * The mask 33554431 is 2^25 - 1, which sets all 25 low bits. Every argument is therefore
     * replaced by its default, and the zeros and nulls passed here are ignored. Gson uses a
     * no-argument constructor when one exists, so fields missing from the JSON keep these
     * defaults, such as mTaskTipsTime 600 and mTargetBook -1.
     */
    public RTaskInfoItem() {
        this(0, false, null, null, null, null, null, null, null, null, null, 0, 0, 0, null, 0, null, null, 0, false, 0L, false, 0, 0, false, 33554431, null);
    }

    public final int getAmount() {
        return this.amount;
    }

    public final boolean isClaimed() {
        return this.claimed;
    }

    /**
     * The setters change fields that equals and hashCode read, so calling setClaimed,
     * setClaimedCount, setComplete, setCurrentFinishTime, setIndex or setShownRecord shifts an
     * item's hash. An item held in a hash-based collection must be taken out before such a change
     * and put back after it.
     */
    public final void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final void setClaimedCount(Integer claimedCount) {
        this.claimedCount = claimedCount;
    }

    public final Integer getClaimedCount() {
        return this.claimedCount;
    }

    public final Integer getDayLimit() {
        return this.dayLimit;
    }

    public final Integer getMaxAmount() {
        return this.maxAmount;
    }

    public final int getBonus() {
        return this.mBonus;
    }

    public final int getTaskMaxTime() {
        return this.mTaskMaxTime;
    }

    public final int getChapters() {
        return this.mChapters;
    }

    public final String getTaskType() {
        return this.taskType;
    }

    public final String getH5Url() {
        return this.h5Url;
    }

    public final int getReadTime() {
        return this.readTime;
    }

    public final boolean isComplete() {
        return this.isComplete;
    }

    public final void setComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    public final long getCurrentFinishTime() {
        return this.currentFinishTime;
    }

    public final void setCurrentFinishTime(long currentFinishTime) {
        this.currentFinishTime = currentFinishTime;
    }

    public final boolean isRecReadingTask() {
        return this.isRecReadingTask;
    }

    public final int getTargetBook() {
        return this.mTargetBook;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean isShownRecord() {
        return this.shownRecord;
    }

    public final void setShownRecord(boolean shownRecord) {
        this.shownRecord = shownRecord;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RTaskInfoItem)) {
            return false;
        }
        RTaskInfoItem item = (RTaskInfoItem) other;
        if (this.amount != item.amount) {
            return false;
        }
        if (this.claimed != item.claimed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskName, item.taskName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, item.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subTitle, item.subTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.claimedCount, item.claimedCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dayLimit, item.dayLimit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.frequency, item.frequency)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.maxAmount, item.maxAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bonused, item.bonused)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.supportBonus, item.supportBonus)) {
            return false;
        }
        if (this.mBonus != item.mBonus) {
            return false;
        }
        if (this.mTaskMaxTime != item.mTaskMaxTime) {
            return false;
        }
        if (this.mChapters != item.mChapters) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskType, item.taskType)) {
            return false;
        }
        if (this.mTaskTipsTime != item.mTaskTipsTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraReward, item.extraReward)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.h5Url, item.h5Url)) {
            return false;
        }
        if (this.readTime != item.readTime) {
            return false;
        }
        if (this.isComplete != item.isComplete) {
            return false;
        }
        if (this.currentFinishTime != item.currentFinishTime) {
            return false;
        }
        if (this.isRecReadingTask != item.isRecReadingTask) {
            return false;
        }
        if (this.mTargetBook != item.mTargetBook) {
            return false;
        }
        if (this.index != item.index) {
            return false;
        }
        if (this.shownRecord != item.shownRecord) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into result with the 31 multiplier, and overflow wraps silently. Nulls
        // and false add 0, and true adds 1. The long currentFinishTime is folded through
        // Long.hashCode, which XORs its high and low halves.
        int result = this.amount;
        result = result * 31 + (this.claimed ? 1 : 0);
        result = result * 31 + (this.taskName == null ? 0 : this.taskName.hashCode());
        result = result * 31 + (this.title == null ? 0 : this.title.hashCode());
        result = result * 31 + (this.subTitle == null ? 0 : this.subTitle.hashCode());
        result = result * 31 + (this.claimedCount == null ? 0 : this.claimedCount.hashCode());
        result = result * 31 + (this.dayLimit == null ? 0 : this.dayLimit.hashCode());
        result = result * 31 + (this.frequency == null ? 0 : this.frequency.hashCode());
        result = result * 31 + (this.maxAmount == null ? 0 : this.maxAmount.hashCode());
        result = result * 31 + (this.bonused == null ? 0 : this.bonused.hashCode());
        result = result * 31 + (this.supportBonus == null ? 0 : this.supportBonus.hashCode());
        result = result * 31 + this.mBonus;
        result = result * 31 + this.mTaskMaxTime;
        result = result * 31 + this.mChapters;
        result = result * 31 + (this.taskType == null ? 0 : this.taskType.hashCode());
        result = result * 31 + this.mTaskTipsTime;
        result = result * 31 + (this.extraReward == null ? 0 : this.extraReward.hashCode());
        result = result * 31 + (this.h5Url == null ? 0 : this.h5Url.hashCode());
        result = result * 31 + this.readTime;
        result = result * 31 + (this.isComplete ? 1 : 0);
        result = result * 31 + Long.hashCode(this.currentFinishTime);
        result = result * 31 + (this.isRecReadingTask ? 1 : 0);
        result = result * 31 + this.mTargetBook;
        result = result * 31 + this.index;
        result = result * 31 + (this.shownRecord ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RTaskInfoItem(amount=" + this.amount + ", claimed=" + this.claimed + ", taskName=" + this.taskName + ", title=" + this.title + ", subTitle=" + this.subTitle + ", claimedCount=" + this.claimedCount + ", dayLimit=" + this.dayLimit + ", frequency=" + this.frequency + ", maxAmount=" + this.maxAmount + ", bonused=" + this.bonused + ", supportBonus=" + this.supportBonus + ", mBonus=" + this.mBonus + ", mTaskMaxTime=" + this.mTaskMaxTime + ", mChapters=" + this.mChapters + ", taskType=" + this.taskType + ", mTaskTipsTime=" + this.mTaskTipsTime + ", extraReward=" + this.extraReward + ", h5Url=" + this.h5Url + ", readTime=" + this.readTime + ", isComplete=" + this.isComplete + ", currentFinishTime=" + this.currentFinishTime + ", isRecReadingTask=" + this.isRecReadingTask + ", mTargetBook=" + this.mTargetBook + ", index=" + this.index + ", shownRecord=" + this.shownRecord + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Throws at once on a null Parcel, before anything is written.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.amount);
        out.writeInt(this.claimed ? 1 : 0);
        out.writeString(this.taskName);
        out.writeString(this.title);
        out.writeString(this.subTitle);
        // Each boxed Integer is written as a presence int followed by its value. A null
        // claimedCount writes just 0, while 7 writes 1 and then 7.
        if (this.claimedCount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.claimedCount.intValue());
        }
        if (this.dayLimit == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.dayLimit.intValue());
        }
        out.writeString(this.frequency);
        if (this.maxAmount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.maxAmount.intValue());
        }
        // bonused needs two ints when present: TRUE writes 1, 1 and FALSE writes 1, 0. A null
        // writes only 0.
        if (this.bonused == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.bonused.booleanValue() ? 1 : 0);
        }
        if (this.supportBonus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.supportBonus.intValue());
        }
        out.writeInt(this.mBonus);
        out.writeInt(this.mTaskMaxTime);
        out.writeInt(this.mChapters);
        out.writeString(this.taskType);
        out.writeInt(this.mTaskTipsTime);
        // Copying extraReward into a local reads the field once for both the null check and the
        // nested write.
        NPTaskItem extraReward = this.extraReward;
        if (extraReward == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The nested item's data sits inline between mTaskTipsTime and h5Url. The reader must
            // consume exactly what NPTaskItem.CREATOR reads, or every later field shifts.
            extraReward.writeToParcel(out, flags);
        }
        out.writeString(this.h5Url);
        out.writeInt(this.readTime);
        // Booleans go out as the ints 1 or 0 and come back as true for any nonzero value.
        out.writeInt(this.isComplete ? 1 : 0);
        out.writeLong(this.currentFinishTime);
        out.writeInt(this.isRecReadingTask ? 1 : 0);
        out.writeInt(this.mTargetBook);
        out.writeInt(this.index);
        out.writeInt(this.shownRecord ? 1 : 0);
    }

    /**
     * Stores each argument as given, including nulls, with no validation. The parameter order here
     * is the same order used by the parcel, equals and hashCode.
     */
    public RTaskInfoItem(int amount, boolean claimed, String taskName, String title, String subTitle, Integer claimedCount, Integer dayLimit, String frequency, Integer maxAmount, Boolean bonused, Integer supportBonus, int mBonus, int mTaskMaxTime, int mChapters, String taskType, int mTaskTipsTime, NPTaskItem extraReward, String h5Url, int readTime, boolean isComplete, long currentFinishTime, boolean isRecReadingTask, int mTargetBook, int index, boolean shownRecord) {
        this.amount = amount;
        this.claimed = claimed;
        this.taskName = taskName;
        this.title = title;
        this.subTitle = subTitle;
        this.claimedCount = claimedCount;
        this.dayLimit = dayLimit;
        this.frequency = frequency;
        this.maxAmount = maxAmount;
        this.bonused = bonused;
        this.supportBonus = supportBonus;
        this.mBonus = mBonus;
        this.mTaskMaxTime = mTaskMaxTime;
        this.mChapters = mChapters;
        this.taskType = taskType;
        this.mTaskTipsTime = mTaskTipsTime;
        this.extraReward = extraReward;
        this.h5Url = h5Url;
        this.readTime = readTime;
        this.isComplete = isComplete;
        this.currentFinishTime = currentFinishTime;
        this.isRecReadingTask = isRecReadingTask;
        this.mTargetBook = mTargetBook;
        this.index = index;
        this.shownRecord = shownRecord;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public RTaskInfoItem(int amount, boolean claimed, String taskName, String title, String subTitle, Integer claimedCount, Integer dayLimit, String frequency, Integer maxAmount, Boolean bonused, Integer supportBonus, int mBonus, int mTaskMaxTime, int mChapters, String taskType, int mTaskTipsTime, NPTaskItem extraReward, String h5Url, int readTime, boolean isComplete, long currentFinishTime, boolean isRecReadingTask, int mTargetBook, int index, boolean shownRecord, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask (value 1 << n) stands for the nth parameter, counting from 0. For example,
        // mask 32768 sets bit 15, so mTaskTipsTime becomes 600, and mask 4194304 sets bit 22, so
        // mTargetBook becomes -1. Boxed parameters default to 0 or false, not to null.
        this((mask & 1) != 0 ? 0 : amount, (mask & 2) != 0 ? false : claimed, (mask & 4) != 0 ? null : taskName, (mask & 8) != 0 ? null : title, (mask & 16) != 0 ? null : subTitle, (mask & 32) != 0 ? Integer.valueOf(0) : claimedCount, (mask & 64) != 0 ? Integer.valueOf(0) : dayLimit, (mask & 128) != 0 ? null : frequency, (mask & 256) != 0 ? Integer.valueOf(0) : maxAmount, (mask & 512) != 0 ? Boolean.valueOf(false) : bonused, (mask & 1024) != 0 ? Integer.valueOf(0) : supportBonus, (mask & 2048) != 0 ? 0 : mBonus, (mask & 4096) != 0 ? 0 : mTaskMaxTime, (mask & 8192) != 0 ? 0 : mChapters, (mask & 16384) != 0 ? null : taskType, (mask & 32768) != 0 ? 600 : mTaskTipsTime, (mask & 65536) != 0 ? null : extraReward, (mask & 131072) != 0 ? null : h5Url, (mask & 262144) != 0 ? 0 : readTime, (mask & 524288) != 0 ? false : isComplete, (mask & 1048576) != 0 ? 0L : currentFinishTime, (mask & 2097152) != 0 ? false : isRecReadingTask, (mask & 4194304) != 0 ? -1 : mTargetBook, (mask & 8388608) != 0 ? 0 : index, (mask & 16777216) != 0 ? false : shownRecord);
    }

    static {
        CREATOR = new Parcelable.Creator<RTaskInfoItem>() {
            @Override
            public RTaskInfoItem createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so each presence int is read before its
                // optional value and the 25 fields come back in writeToParcel's order. A 0 flag
                // yields null without touching the next slot, and NPTaskItem.CREATOR consumes the
                // nested item in place.
                return new RTaskInfoItem(parcel.readInt(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), (parcel.readInt() != 0 ? NPTaskItem.CREATOR.createFromParcel(parcel) : null), parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readLong(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
            }

            @Override
            public RTaskInfoItem[] newArray(int size) {
                // Lets Parcel build a typed array of the given size with every slot null.
                return new RTaskInfoItem[size];
            }
        };
    }
}
