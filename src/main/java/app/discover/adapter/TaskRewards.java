/*
 * Holds the reward result of a task or check-in as parsed from JSON: coin and star amounts and
 * balances with their tip texts, check-in streak data, a list of check-in items for the current
 * period, two nested task-info records, and completion and reward-count fields. No constructor or
 * setter is declared, so Gson creates an instance through the implicit no-argument constructor and
 * writes the private fields by reflection under their @SerializedName keys. Getters expose only
 * some of the fields. equals, hashCode and toString cover all of them in one fixed order.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TaskRewards {
    /**
     * Primitive int, so a missing amount key leaves 0, which cannot be told apart from an explicit
     * zero. The same holds for balance, starBalance, starAmount, expireTimestamp and
     * isTaskFinished.
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("balance")
    private int balance;

    @SerializedName("star_balance")
    private int starBalance;

    @SerializedName("star_balance_tip")
    private String starBalanceTip;

    @SerializedName("star_amount")
    private int starAmount;

    @SerializedName("star_amount_tip")
    private String starAmountTip;

    /**
     * Boxed fields such as this one stay null when their key is absent, unlike the primitive ones
     * above.
     */
    @SerializedName("extra_amount")
    private Integer extraAmount;

    @SerializedName("consecutive_days")
    private Integer consecutiveDays;

    @SerializedName("expire_timestamp")
    private long expireTimestamp;

    @SerializedName("checkin_tips")
    private String checkinTips;

    @SerializedName("check_date")
    private Long checkDate;

    @SerializedName("task_name")
    private String taskName;

    /**
     * Maps the current_period JSON array to a list in the same order, and stays null when the key
     * is missing.
     */
    @SerializedName("current_period")
    private List<NTaskCenterCheckItem> checkInItemLists;

    /**
     * The objects under rcoin_ad_task_info and extra_reward_task both parse into the same
     * RTaskInfoItem type, each null if its key is absent.
     */
    @SerializedName("rcoin_ad_task_info")
    private RTaskInfoItem rCoinsAdTaskInfo;

    @SerializedName("extra_reward_task")
    private RTaskInfoItem extraRewardTask;
    @SerializedName("is_task_finished")
    private boolean isTaskFinished;
    @SerializedName("reward_type")
    private String rewardType;
    @SerializedName("reward_num")
    private Integer rewardNum;
    @SerializedName("total_num")
    private Integer totalNum;

    public final RTaskInfoItem getExtraRewardTask() {
        return this.extraRewardTask;
    }

    /**
     * Returns the field directly, not a copy, so any change made through the returned list also
     * changes this object's equals and hashCode results.
     */
    public final List<NTaskCenterCheckItem> getCheckInItemLists() {
        return this.checkInItemLists;
    }

    public final String getStarBalanceTip() {
        return this.starBalanceTip;
    }

    public final String getStarAmountTip() {
        return this.starAmountTip;
    }

    public final Integer getExtraAmount() {
        return this.extraAmount;
    }

    public final Integer getConsecutiveDays() {
        return this.consecutiveDays;
    }

    public final Long getCheckDate() {
        return this.checkDate;
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final String getCheckinTips() {
        return this.checkinTips;
    }

    public final String getRewardType() {
        return this.rewardType;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final int getBalance() {
        return this.balance;
    }

    public final int getStarBalance() {
        return this.starBalance;
    }

    public final int getStarAmount() {
        return this.starAmount;
    }

    /**
     * Compares all nineteen fields: primitives with != and the rest through Intrinsics.areEqual. It stops at
     * the first mismatch. A field added to the class must be added here and in hashCode, or two
     * equal objects could hash differently.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskRewards)) {
            return false;
        }
        if (this.amount != ((TaskRewards) other).amount) {
            return false;
        }
        if (this.balance != ((TaskRewards) other).balance) {
            return false;
        }
        if (this.starBalance != ((TaskRewards) other).starBalance) {
            return false;
        }

        if (!Intrinsics.areEqual(this.starBalanceTip, ((TaskRewards) other).starBalanceTip)) {
            return false;
        }
        if (this.starAmount != ((TaskRewards) other).starAmount) {
            return false;
        }

        if (!Intrinsics.areEqual(this.starAmountTip, ((TaskRewards) other).starAmountTip)) {
            return false;
        }

        // Compared here as a full 64-bit long, while hashCode folds it to an int, so the two
        // methods still agree.
        if (this.expireTimestamp != ((TaskRewards) other).expireTimestamp) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraAmount, ((TaskRewards) other).extraAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.consecutiveDays, ((TaskRewards) other).consecutiveDays)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.checkDate, ((TaskRewards) other).checkDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskName, ((TaskRewards) other).taskName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.checkinTips, ((TaskRewards) other).checkinTips)) {
            return false;
        }
        // List equality goes element by element in order, using each NTaskCenterCheckItem's
        // equals. The same items in a different order make the objects unequal.
        if (!Intrinsics.areEqual(this.checkInItemLists, ((TaskRewards) other).checkInItemLists)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rCoinsAdTaskInfo, ((TaskRewards) other).rCoinsAdTaskInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraRewardTask, ((TaskRewards) other).extraRewardTask)) {
            return false;
        }
        if (this.isTaskFinished != ((TaskRewards) other).isTaskFinished) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewardType, ((TaskRewards) other).rewardType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewardNum, ((TaskRewards) other).rewardNum)) {
            return false;
        }
        return Intrinsics.areEqual(this.totalNum, ((TaskRewards) other).totalNum);
    }

    @Override
    public String toString() {
        // The text begins with RTaskRewardsCommonResponse rather than the class name, so log lines
        // for this type carry that label.
        return "RTaskRewardsCommonResponse(amount=" + this.amount + ", balance=" + this.balance + ", starBalance=" + this.starBalance + ", starBalanceTip=" + this.starBalanceTip + ", starAmount=" + this.starAmount + ", starAmountTip=" + this.starAmountTip
                + ", expireTimestamp=" + this.expireTimestamp + ", extraAmount=" + this.extraAmount + ", consecutiveDays=" + this.consecutiveDays + ", checkDate=" + this.checkDate + ", taskName=" + this.taskName + ", checkinTips=" + this.checkinTips + ", checkInItemLists="
                + this.checkInItemLists + ", rCoinsAdTaskInfo=" + this.rCoinsAdTaskInfo + ", extraRewardTask=" + this.extraRewardTask + ", isTaskFinished=" + this.isTaskFinished + ", rewardType=" + this.rewardType + ", rewardNum=" + this.rewardNum
                + ", totalNum=" + this.totalNum + ')';
    }

    @Override
    public int hashCode() {
        // Seeds with amount and adds each later field as result * 31 + value; int overflow wraps
        // silently, which does no harm to a hash. Example: amount 2 and balance 3 give 2 * 31 + 3
        // = 65 after the second step.
        int result = this.amount;
        result = result * 31 + this.balance;
        result = result * 31 + this.starBalance;
        result = result * 31 + (this.starBalanceTip == null ? 0 : this.starBalanceTip.hashCode());
        result = result * 31 + this.starAmount;
        result = result * 31 + (this.starAmountTip == null ? 0 : this.starAmountTip.hashCode());
        // Long.hashCode XORs the high 32 bits into the low 32, so timestamps that differ only in
        // their upper bits still change the hash.
        result = result * 31 + Long.hashCode(this.expireTimestamp);
        result = result * 31 + (this.extraAmount == null ? 0 : this.extraAmount.hashCode());
        result = result * 31 + (this.consecutiveDays == null ? 0 : this.consecutiveDays.hashCode());
        result = result * 31 + (this.checkDate == null ? 0 : this.checkDate.hashCode());
        result = result * 31 + (this.taskName == null ? 0 : this.taskName.hashCode());
        result = result * 31 + (this.checkinTips == null ? 0 : this.checkinTips.hashCode());
        result = result * 31 + (this.checkInItemLists == null ? 0 : this.checkInItemLists.hashCode());
        result = result * 31 + (this.rCoinsAdTaskInfo == null ? 0 : this.rCoinsAdTaskInfo.hashCode());
        result = result * 31 + (this.extraRewardTask == null ? 0 : this.extraRewardTask.hashCode());
        // A boolean adds 1 for true and 0 for false.
        result = result * 31 + (this.isTaskFinished ? 1 : 0);
        result = result * 31 + (this.rewardType == null ? 0 : this.rewardType.hashCode());
        result = result * 31 + (this.rewardNum == null ? 0 : this.rewardNum.hashCode());
        result = result * 31 + (this.totalNum == null ? 0 : this.totalNum.hashCode());
        return result;
    }
}
