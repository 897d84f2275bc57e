/*
 * Request body with eight values, each under its SerializedName key: campaign, time zone, task
 * name, an is_new_tasks int, a special reward amount, a bonus, a task type and a task id. Objects
 * are built through the eight-argument constructor, directly or via the mask constructor that
 * fills defaults. Afterwards, only specialRewardAmount can be changed, through its setter. equals
 * and hashCode cover all eight fields.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRewardsCommon {
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("task_name")
    private final String taskName;
    @SerializedName("is_new_tasks")
    private final int isNewTasks;
    @SerializedName("special_reward_amount")
    private int specialRewardAmount;
    @SerializedName("bonus")
    private int bonus;
    @SerializedName("task_type")
    private final String taskType;
    @SerializedName("task_id")
    private Integer taskId;

    public TaskRewardsCommon(String campaign, String timeZone, String taskName, int isNewTasks, int specialRewardAmount, int bonus, String taskType, Integer taskId) {
        // campaign and timeZone are the only arguments checked for null. taskName, taskType and
        // taskId may be null when this constructor is called directly.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.taskName = taskName;
        this.isNewTasks = isNewTasks;
        this.specialRewardAmount = specialRewardAmount;
        this.bonus = bonus;
        this.taskType = taskType;
        this.taskId = taskId;
    }

    // Bits of mask select the default for the matching parameter
    public TaskRewardsCommon(String campaign, String timeZone, String taskName, int isNewTasks, int specialRewardAmount, int bonus, String taskType, Integer taskId, int mask, DefaultConstructorMarker marker) {
        // Each bit sets one default: 2 takes timeZone from
        // DateUtils2.INSTANCE.getTimeZoneOffset(), 4 gives an empty taskName, 8 sets isNewTasks 0,
        // 16 sets specialRewardAmount 0, 32 sets bonus 1, 64 gives an empty taskType and 128 sets
        // taskId 0. Bit 1 is ignored, so campaign is always required. Mask 254 fills everything
        // except campaign.
        this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 4) != 0 ? "" : taskName, (mask & 8) != 0 ? 0 : isNewTasks, (mask & 16) != 0 ? 0 : specialRewardAmount, (mask & 32) != 0 ? 1 : bonus, (mask & 64) != 0 ? "" : taskType, (mask & 128) != 0 ? Integer.valueOf(0) : taskId);
    }

    /**
     * This is the only setter. Changing the amount after the object is placed in a hash-based
     * collection changes its hashCode.
     */
    public final void setSpecialRewardAmount(int specialRewardAmount) {
        this.specialRewardAmount = specialRewardAmount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskRewardsCommon)) {
            return false;
        }
        TaskRewardsCommon taskRewardsCommon = (TaskRewardsCommon) other;
        if (!Intrinsics.areEqual(this.campaign, taskRewardsCommon.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, taskRewardsCommon.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskName, taskRewardsCommon.taskName)) {
            return false;
        }
        if (this.isNewTasks != taskRewardsCommon.isNewTasks) {
            return false;
        }
        if (this.specialRewardAmount != taskRewardsCommon.specialRewardAmount) {
            return false;
        }
        if (this.bonus != taskRewardsCommon.bonus) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskType, taskRewardsCommon.taskType)) {
            return false;
        }
        // taskId is a boxed Integer, so Intrinsics.areEqual compares it by value rather than by
        // reference.
        if (!Intrinsics.areEqual(this.taskId, taskRewardsCommon.taskId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((this.campaign.hashCode() * 31) + this.timeZone.hashCode()) * 31;
        String taskName = this.taskName;
        // A null taskName, taskType or taskId contributes 0, so objects built directly with nulls
        // still hash without throwing.
        int combined = (((((((result + (taskName == null ? 0 : taskName.hashCode())) * 31) + this.isNewTasks) * 31) + this.specialRewardAmount) * 31) + this.bonus) * 31;
        String taskType = this.taskType;
        int withType = (combined + (taskType == null ? 0 : taskType.hashCode())) * 31;
        Integer taskId = this.taskId;
        return withType + (taskId != null ? taskId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RTaskRewardsCommon(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", taskName=" + this.taskName + ", isNewTasks=" + this.isNewTasks + ", specialReward=" + this.specialRewardAmount + ", bonus=" + this.bonus + ", taskType=" + this.taskType + ", taskId=" + this.taskId + ")";
    }
}
