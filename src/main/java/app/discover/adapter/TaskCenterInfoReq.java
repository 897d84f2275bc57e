/*
 * Builds the task-center request body that Gson serializes: campaign, time zone, an optional
 * source, and two optional string lists for experiment groups and task names. Callers use the full
 * constructor or the mask constructor, which fills in the time zone from DateUtils2 and nulls the
 * optional fields. The two lists can be replaced afterward through setters. Because those setters
 * change fields that equals and hashCode read, an instance used as a hash key lands in a different
 * bucket after either is called.
 */
package app.discover.adapter;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCenterInfoReq {
    public final List<String> getExpGroups() {
        return this.expGroups;
    }

    public final void setExpGroups(List<String> expGroups) {
        this.expGroups = expGroups;
    }
    /**
     * Stores the passed reference itself, so later changes to that list show up in this request.
     */
    public final void setTaskNames(List<String> taskName) {
        this.taskNames = taskName;
    }
    /**
     * The non-null checks on campaign and timeZone keep hashCode from failing, since it calls
     * hashCode on both directly.
     */
    public TaskCenterInfoReq(String campaign, String timeZone, String source, List<String> expGroups, List<String> taskNames) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.source = source;
        this.expGroups = expGroups;
        this.taskNames = taskNames;
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public TaskCenterInfoReq(String campaign, String timeZone, String source, List expGroups, List taskName, int mask, DefaultConstructorMarker marker) {
        // Bit 2 takes the time zone from DateUtils2.INSTANCE.getTimeZoneOffset(); bits 4, 8 and 16
        // set source, expGroups and taskName to null. campaign has no default and passes through
        // unchanged, so it must still be non-null. Mask 30 (2 + 4 + 8 + 16) keeps only campaign.
        this(campaign,
                (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone,
                (mask & 4) != 0 ? null : source,
                (mask & 8) != 0 ? null : expGroups,
                (mask & 16) != 0 ? null : taskName);
    }
    @SerializedName("campaign")
    private String campaign;

    @SerializedName("time_zone")
    private final String timeZone;

    @SerializedName("source")
    private String source;

    @SerializedName("exp_groups")
    private List<String> expGroups;

    @SerializedName("task_names")
    private List<String> taskNames;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaskCenterInfoReq)) {
            return false;
        } else {
            TaskCenterInfoReq that = (TaskCenterInfoReq)other;
            if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
                return false;
            } else if (!Intrinsics.areEqual(this.source, that.source)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expGroups, that.expGroups)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.taskNames, that.taskNames);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order with multiplier 31; each null optional field adds 0.
        int result = (this.campaign.hashCode() * 31 + this.timeZone.hashCode()) * 31;
        String sourceValue = this.source;
        result = (result + (sourceValue == null ? 0 : sourceValue.hashCode())) * 31;
        List<String> list = this.expGroups;
        result = (result + (list == null ? 0 : list.hashCode())) * 31;
        list = this.taskNames;
        return result + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        return "NTaskCenterInfoReq(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", source=" + this.source + ", expGroups=" + this.expGroups + ", taskNames=" + this.taskNames  + ')';
    }
}
