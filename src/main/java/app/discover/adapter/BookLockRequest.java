/*
 * Builds a paged request body of offset, limit, campaign and time zone, serialized by Gson under
 * snake_case keys. The mask constructor fills in defaults for limit and time zone and then
 * delegates to the main constructor. equals and hashCode use all four fields.
 */
package app.discover.adapter;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BookLockRequest {
    @SerializedName("offset")
    private int offset;
    @SerializedName("limit")
    private int limit;
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;


    public BookLockRequest(int offset, int limit, String campaign, String timeZone) {
        this.offset = offset;
        this.limit = limit;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public BookLockRequest(int offset, int limit, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only bits 2 (limit) and 8 (time zone) are checked, so offset and campaign always come as
        // passed. For example, mask 10 gives a limit of 21 and the time zone from DateUtils2.
        this(offset, (mask & 2) != 0 ? 21 : limit, campaign, (mask & 8) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookLockRequest)) {
            return false;
        }
        BookLockRequest bookLockRequest = (BookLockRequest) obj;
        if (this.offset != bookLockRequest.offset) {
            return false;
        }
        if (this.limit != bookLockRequest.limit) {
            return false;
        }
        if (!Objects.equals(this.campaign, bookLockRequest.campaign)) {
            return false;
        }
        if (!Objects.equals(this.timeZone, bookLockRequest.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // campaign and timeZone are dereferenced directly, so both must be non-null before
        // hashCode is called.
        return (((((this.offset * 31) + this.limit) * 31) + this.campaign.hashCode()) * 31) + this.timeZone.hashCode();
    }

    @Override
    public String toString() {
        return "RBookLockRequest(offset=" + this.offset + ", limit=" + this.limit + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ")";
    }




}
