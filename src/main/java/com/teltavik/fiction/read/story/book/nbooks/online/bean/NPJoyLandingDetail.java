/*
 * Holds reward and reading-target figures as ten values, nine ints and a schema string, mapped
 * from JSON by Gson and passed between components as a Parcelable. The main constructor rejects a
 * null schema. The mask constructor substitutes 0 or an empty string for each omitted value, so
 * the no-argument constructor yields all zeros. writeToParcel and CREATOR move the ten values in
 * one fixed order with no presence flags. isUnlockRewardComplete is the only method here that
 * derives a value by comparing two fields instead of returning one.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPJoyLandingDetail implements Parcelable {
    @SerializedName(value = "install_reward")
    private int installReward;
    @SerializedName(value = "install_reward_claimed")
    private int installRewardClaimed;
    @SerializedName(value = "today_read_target_status")
    private int todayTargetStatus;
    @SerializedName(value = "unlock_reward_claimed")
    private int unlockRewardClaimed;
    @SerializedName(value = "unlock_reward")
    private int unlockReward;
    @SerializedName(value = "read_duration_perday")
    private int daysReadDuration;
    @SerializedName(value = "schema")
    private String schema;
    @SerializedName(value = "unlock_reward_coin")
    private int unlockRewardPerChapter;
    @SerializedName(value = "unlock_reward_limit")
    private int unlockRewardLimit;
    @SerializedName(value = "unlock_add_coin")
    private int unlockAddCoins;

    public static final Creator<NPJoyLandingDetail> CREATOR = new Creator<NPJoyLandingDetail>() {
        @Override
        public NPJoyLandingDetail createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the ten reads follow the constructor's
            // parameter order, which matches the write order in writeToParcel; a null from
            // readString would be refused by the constructor's schema check.
            return new NPJoyLandingDetail(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public NPJoyLandingDetail[] newArray(int size) {
            return new NPJoyLandingDetail[size];
        }
    };

    public NPJoyLandingDetail(final int installReward, final int installRewardClaimed, final int todayTargetStatus, final int unlockRewardClaimed, final int unlockReward, final int daysReadDuration, final String schema, final int unlockRewardPerChapter, final int unlockRewardLimit, final int unlockAddCoins) {
        // Throws when schema is null; hashCode relies on this, since it calls schema.hashCode with
        // no null test.
        Intrinsics.checkNotNullParameter(schema, "schema");

        this.installReward = installReward;
        this.installRewardClaimed = installRewardClaimed;
        this.todayTargetStatus = todayTargetStatus;
        this.unlockRewardClaimed = unlockRewardClaimed;
        this.unlockReward = unlockReward;
        this.daysReadDuration = daysReadDuration;
        this.schema = schema;
        this.unlockRewardPerChapter = unlockRewardPerChapter;
        this.unlockRewardLimit = unlockRewardLimit;
        this.unlockAddCoins = unlockAddCoins;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPJoyLandingDetail(int installReward, int installRewardClaimed, int todayTargetStatus, int unlockRewardClaimed, int unlockReward, int daysReadDuration, String schema, int unlockRewardPerChapter, int unlockRewardLimit, int unlockAddCoins, int mask, DefaultConstructorMarker marker) {
        // Every int default is 0 and the schema default is the empty string, so bit 64 is what
        // lets a null schema argument pass the check in the main constructor; e.g. mask 64 with
        // schema null keeps the nine ints as passed.
        this((mask & 1) != 0 ? 0 : installReward,
                (mask & 2) != 0 ? 0 : installRewardClaimed,
                (mask & 4) != 0 ? 0 : todayTargetStatus,
                (mask & 8) != 0 ? 0 : unlockRewardClaimed,
                (mask & 16) != 0 ? 0 : unlockReward,
                (mask & 32) != 0 ? 0 : daysReadDuration,
                (mask & 64) != 0 ? "" : schema,
                (mask & 128) != 0 ? 0 : unlockRewardPerChapter,
                (mask & 256) != 0 ? 0 : unlockRewardLimit,
                (mask & 512) != 0 ? 0 : unlockAddCoins);
    }

    public final int getInstallReward() {
        return this.installReward;
    }

    public final int getInstallRewardClaimed() {
        return this.installRewardClaimed;
    }

    public final int getTodayTargetStatus() {
        return this.todayTargetStatus;
    }

    public final int getUnlockRewardClaimed() {
        return this.unlockRewardClaimed;
    }

    public final int getUnlockReward() {
        return this.unlockReward;
    }

    public final int getDaysReadDuration() {
        return this.daysReadDuration;
    }

    public final String getSchema() {
        return this.schema;
    }

    public final int getUnlockRewardPerChapter() {
        return this.unlockRewardPerChapter;
    }

    public final int getUnlockRewardLimit() {
        return this.unlockRewardLimit;
    }

    public final int getUnlockAddCoins() {
        return this.unlockAddCoins;
    }

    /**
     * Returns the same field as getUnlockReward.
     */
    public final int getUnlockRewardValue() {
        return this.unlockReward;
    }

    /**
     * True once unlockReward reaches unlockRewardLimit: reward 5 with limit 5 is true, reward 4
     * with limit 5 is false, and a default instance with both at 0 already counts as complete.
     */
    public final boolean isUnlockRewardComplete() {
        int reward = this.unlockReward;
        return reward >= this.unlockRewardLimit;
    }

    public NPJoyLandingDetail() {
        // Mask 1023 sets all ten bits, so every argument is replaced by its default and the null
        // schema is never stored.
        this(0, 0, 0, 0, 0, 0, (String) null, 0, 0, 0, 1023, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NPJoyLandingDetail(installReward=" + this.installReward + ", installRewardClaimed=" + this.installRewardClaimed + ", todayTargetStatus=" + this.todayTargetStatus + ", unlockRewardClaimed=" + this.unlockRewardClaimed + ", unlockReward=" + this.unlockReward + ", daysReadDuration=" + this.daysReadDuration + ", schema=" + this.schema + ", unlockRewardPerChapter=" + this.unlockRewardPerChapter + ", unlockRewardLimit=" + this.unlockRewardLimit + ", unlockAddCoins=" + this.unlockAddCoins + ")";
    }

    /**
     * Combines the fields in declaration order with multiplier 31, each int contributing its own
     * value and schema its String hash; products may overflow and wrap as ordinary int arithmetic,
     * which does not affect consistency with equals.
     */
    @Override
    public int hashCode() {
        int installReward = this.installReward;
        int installRewardClaimed = this.installRewardClaimed;
        int todayTargetStatus = this.todayTargetStatus;
        int unlockRewardClaimed = this.unlockRewardClaimed;
        int unlockReward = this.unlockReward;
        int daysReadDuration = this.daysReadDuration;
        int schemaHash = this.schema.hashCode();
        int unlockRewardPerChapter = this.unlockRewardPerChapter;
        int unlockRewardLimit = this.unlockRewardLimit;
        int unlockAddCoins = this.unlockAddCoins;
        return ((((((((installReward * 31 + installRewardClaimed) * 31 + todayTargetStatus) * 31 + unlockRewardClaimed) * 31 + unlockReward) * 31 + daysReadDuration) * 31 + schemaHash) * 31 + unlockRewardPerChapter) * 31 + unlockRewardLimit) * 31 + unlockAddCoins;
    }

    /**
     * Compares the nine ints directly and schema through Intrinsics.areEqual, returning false at
     * the first field that differs in declaration order.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof NPJoyLandingDetail)) {
            return false;
        } else {
            NPJoyLandingDetail detail = (NPJoyLandingDetail) o;
            if (this.installReward != detail.installReward) {
                return false;
            } else if (this.installRewardClaimed != detail.installRewardClaimed) {
                return false;
            } else if (this.todayTargetStatus != detail.todayTargetStatus) {
                return false;
            } else if (this.unlockRewardClaimed != detail.unlockRewardClaimed) {
                return false;
            } else if (this.unlockReward != detail.unlockReward) {
                return false;
            } else if (this.daysReadDuration != detail.daysReadDuration) {
                return false;
            } else if (!Intrinsics.areEqual(this.schema, detail.schema)) {
                return false;
            } else if (this.unlockRewardPerChapter != detail.unlockRewardPerChapter) {
                return false;
            } else if (this.unlockRewardLimit != detail.unlockRewardLimit) {
                return false;
            } else {
                return this.unlockAddCoins == detail.unlockAddCoins;
            }
        }
    }

    /**
     * The order here, with schema as the seventh value, must stay in step with the argument order
     * in CREATOR; no presence flags are written because the ints are primitives and schema is
     * checked non-null at construction.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.installReward);
        out.writeInt(this.installRewardClaimed);
        out.writeInt(this.todayTargetStatus);
        out.writeInt(this.unlockRewardClaimed);
        out.writeInt(this.unlockReward);
        out.writeInt(this.daysReadDuration);
        out.writeString(this.schema);
        out.writeInt(this.unlockRewardPerChapter);
        out.writeInt(this.unlockRewardLimit);
        out.writeInt(this.unlockAddCoins);
    }
}
