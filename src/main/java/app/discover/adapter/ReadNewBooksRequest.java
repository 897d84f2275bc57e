/*
 * Request body for a paged book list, carrying an offset, a detail flag, a page size, a campaign
 * and a time zone as JSON fields. The mask constructor can default the page size and the time
 * zone, and the value methods cover all five fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ReadNewBooksRequest {

    @SerializedName("offset")
    private int offset;

    @SerializedName("detail")
    private int detail;

    @SerializedName("limit")
    private int limit;

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("time_zone")
    private final String timeZone;

    public ReadNewBooksRequest(int offset, int detail, int limit, String campaign, String timeZone) {
        // A null campaign or timeZone is rejected here, which lets hashCode call hashCode on both
        // without null checks.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.offset = offset;
        this.detail = detail;
        this.limit = limit;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ReadNewBooksRequest(int offset, int detail, int limit, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only bit 4 (limit, default 20) and bit 16 (timeZone, from DateUtils2) are tested, so
        // offset, detail and campaign always come from the arguments. Example: mask 20 applies
        // both defaults, while mask 4 keeps the passed timeZone, which must then be non-null.
        this(offset, detail, (mask & 4) != 0 ? 20 : limit, campaign, (mask & 16) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReadNewBooksRequest)) return false;
        ReadNewBooksRequest otherReadNewBooksRequest = (ReadNewBooksRequest) other;
        if (this.offset != otherReadNewBooksRequest.offset) return false;
        if (this.detail != otherReadNewBooksRequest.detail) return false;
        if (this.limit != otherReadNewBooksRequest.limit) return false;
        if (!Intrinsics.areEqual(this.campaign, otherReadNewBooksRequest.campaign)) return false;
        if (!Intrinsics.areEqual(this.timeZone, otherReadNewBooksRequest.timeZone)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds offset, detail and limit in as raw ints with the usual multiplier 31 before adding
        // the two strings.
        int result = this.offset;
        result = (31 * result) + this.detail;
        result = (31 * result) + this.limit;
        result = (31 * result) + this.campaign.hashCode();
        result = (31 * result) + this.timeZone.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "NPReadNewBooksRequest(offset=" + this.offset + ", detail=" + this.detail + ", limit=" + this.limit + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ')';
    }
}
