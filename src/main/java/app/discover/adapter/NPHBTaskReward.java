/*
 * Holds the result of claiming an HB task reward. It carries the user account, a reward status
 * code, the remaining and added ad-free seconds, and refreshed task info under the detail key.
 * Every argument of the mask constructor can be defaulted. The no-argument constructor uses mask
 * 31, so a new instance has null objects and zero numbers. rewardStatus has no getter and is read
 * only by equals, hashCode and toString.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

// HB Reward(for HB Task)
public final class NPHBTaskReward {
    // 用户账户信息
    @SerializedName(value = "user_account")
    private TaskRewards userAccount;

    // 领取结果
    @SerializedName(value = "reward_status")
    private int rewardStatus;
    // 剩余的免广告时间
    @SerializedName(value = "ads_free_remain_seconds")
    private long adsFreeRemainSeconds;
    // 增加的免广告时间
    @SerializedName(value = "ads_free_add_seconds")
    private long adsFreeAddSeconds;
    // New task info
    @SerializedName(value = "detail")
    private NPHBTaskInfo detail;

    public NPHBTaskReward(TaskRewards userAccount, int rewardStatus, long adsFreeRemainSeconds, long adsFreeAddSeconds, NPHBTaskInfo detail) {
        this.userAccount = userAccount;
        this.rewardStatus = rewardStatus;
        this.adsFreeRemainSeconds = adsFreeRemainSeconds;
        this.adsFreeAddSeconds = adsFreeAddSeconds;
        this.detail = detail;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPHBTaskReward(TaskRewards userAccount, int rewardStatus, long adsFreeRemainSeconds, long adsFreeAddSeconds, NPHBTaskInfo detail, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 map to the five arguments in order. Each set bit substitutes null
        // for an object argument, and 0 or 0L for a numeric one.
        this((mask & 1) != 0 ? null : userAccount, (mask & 2) != 0 ? 0 : rewardStatus, (mask & 4) != 0 ? 0L : adsFreeRemainSeconds, (mask & 8) != 0 ? 0L : adsFreeAddSeconds, (mask & 16) != 0 ? null : detail);
    }

    public final TaskRewards getUserAccount() {
        return this.userAccount;
    }

    public final long getAdsFreeRemainSeconds() {
        // Holds the ad-free time still left, as a long count of seconds; a default-built instance
        // returns 0.
        return this.adsFreeRemainSeconds;
    }

    public final long getAdsFreeAddSeconds() {
        return this.adsFreeAddSeconds;
    }

    public final NPHBTaskInfo getDetail() {
        return this.detail;
    }

    public NPHBTaskReward() {
        // 31 = 1 + 2 + 4 + 8 + 16, so every bit is set and all the passed placeholders are
        // replaced by the defaults.
        this(null, 0, 0L, 0L, null, 31, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPHBTaskReward)) {
            return false;
        }
        NPHBTaskReward that = (NPHBTaskReward) other;
        if (!Intrinsics.areEqual(this.userAccount, that.userAccount)) {
            return false;
        }
        if (this.rewardStatus != that.rewardStatus) {
            return false;
        }
        if (this.adsFreeRemainSeconds != that.adsFreeRemainSeconds) {
            return false;
        }
        if (this.adsFreeAddSeconds != that.adsFreeAddSeconds) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, that.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TaskRewards userAccount = this.userAccount;
        // Long.hashCode folds the high and low 32 bits together, so large second counts still
        // affect the hash. The five fields are combined with factor 31 in declaration order, with
        // each null object counted as 0.
        int hash = (((((((userAccount == null ? 0 : userAccount.hashCode()) * 31) + Integer.hashCode(this.rewardStatus)) * 31) + Long.hashCode(this.adsFreeRemainSeconds)) * 31) + Long.hashCode(this.adsFreeAddSeconds)) * 31;
        NPHBTaskInfo detail = this.detail;
        return hash + (detail != null ? detail.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPHBTaskReward(userAccount=" + this.userAccount + ", rewardStatus=" + this.rewardStatus + ", adsFreeRemainSeconds=" + this.adsFreeRemainSeconds + ", adsFreeAddSeconds=" + this.adsFreeAddSeconds + ", detail=" + this.detail + ")";
    }
}
