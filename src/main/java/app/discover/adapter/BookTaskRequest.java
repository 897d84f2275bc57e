/*
 * Builds a task request body of campaign, time zone and a nullable new-task flag for Gson
 * serialization. The mask constructor substitutes defaults for the last two and then delegates to
 * the main constructor. equals and hashCode cover all three fields.
 */
package app.discover.adapter;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BookTaskRequest {
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("is_new_task")
    private Integer isNewTask;

    public BookTaskRequest(String campaign, String timeZone, Integer isNewTask) {
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.isNewTask = isNewTask;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public BookTaskRequest(String campaign, String timeZone, Integer isNewTask, int mask, DefaultConstructorMarker marker) {
        // Bit 2 takes the time zone from DateUtils2 and bit 4 sets isNewTask to 0, while campaign
        // is always used as passed. With mask 6 both defaults apply.
        this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 4) != 0 ? Integer.valueOf(0) : isNewTask);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookTaskRequest)) {
            return false;
        }
        BookTaskRequest taskRequest = (BookTaskRequest) obj;
        if (!Objects.equals(this.campaign, taskRequest.campaign)) {
            return false;
        }
        if (!Objects.equals(this.timeZone, taskRequest.timeZone)) {
            return false;
        }
        if (!Objects.equals(this.isNewTask, taskRequest.isNewTask)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // campaign and timeZone are dereferenced without null checks, so both must be set. A null
        // isNewTask adds 0 to the hash, the same as an isNewTask of 0.
        return ((this.campaign.hashCode() * 31) + this.timeZone.hashCode()) * 31 + (this.isNewTask != null ? this.isNewTask.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RBookTaskRequest(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", isNewTask=" + this.isNewTask + ")";
    }


}
