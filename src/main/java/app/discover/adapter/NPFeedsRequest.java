/*
 * Carries the paging offset, campaign and time zone of a feeds request, which Gson writes under
 * offset, campaign and time_zone. The main constructor requires both strings to be non-null. The
 * mask constructor can supply only the time zone, taken from DateUtils2.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

// Feeds请求
public final class NPFeedsRequest {
    @SerializedName(value = "offset")
    private int offset;

    @SerializedName(value = "campaign")
    private String campaign;

    @SerializedName(value = "time_zone")
    private final String timeZone;

    /**
     * Intrinsics throws on a null campaign or timeZone. offset is a primitive, so it cannot be
     * absent and defaults to nothing here.
     */
    public NPFeedsRequest(int offset, String campaign, String timeZone) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.offset = offset;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPFeedsRequest(int offset, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only bit 4, which stands for the third argument, is tested; it replaces timeZone with
        // DateUtils2.INSTANCE.getTimeZoneOffset(). offset and campaign are always used as passed.
        this(offset, campaign, (mask & 4) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPFeedsRequest)) {
            return false;
        }
        NPFeedsRequest that = (NPFeedsRequest) other;
        if (this.offset != that.offset) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode of an int is the int itself. With offset 2, the result is ((2 * 31) +
        // campaign hash) * 31 + timeZone hash.
        return (((Integer.hashCode(this.offset) * 31) + this.campaign.hashCode()) * 31) + this.timeZone.hashCode();
    }

    @Override
    public String toString() {
        return "NPFeedsRequest(offset=" + this.offset + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ")";
    }
}
