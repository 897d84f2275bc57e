/*
 * Request body for a trial-read call, serialized by Gson under the snake_case names campaign,
 * time_zone and book_id. Equality, hashing and the text form all cover the same three fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TrialReadRequest {
    @SerializedName(value = "campaign")
    private String campaign;
    @SerializedName(value = "time_zone")
    private final String timeZone;
    @SerializedName(value = "book_id")
    private Integer bookId;

    /**
     * campaign and timeZone are checked non-null here, which lets hashCode call their hashCode
     * without a null guard; bookId may be null.
     */
    public TrialReadRequest(String campaign, String timeZone, Integer bookId) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.bookId = bookId;
    }

    // Bits set in defaultsMask make the matching argument fall back to its default value.
    public TrialReadRequest(String campaign, String timeZone, Integer bookId, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 swaps in the device time-zone offset and bit 4 clears bookId, so a mask of 6 keeps
        // only the caller's campaign. No bit replaces campaign, so it must always be supplied.
        this(campaign, (defaultsMask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (defaultsMask & 4) != 0 ? null : bookId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {return true;}
        if (!(other instanceof TrialReadRequest)) {return false;}
        TrialReadRequest that = (TrialReadRequest) other;
        if (!Intrinsics.areEqual((Object) this.campaign, (Object) that.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.timeZone, (Object) that.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookId, that.bookId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31 in declaration order. A null bookId adds 0,
        // consistent with equals treating two null bookIds as equal.
        int result = ((this.campaign.hashCode() * 31) + this.timeZone.hashCode()) * 31;
        Integer num = this.bookId;
        return result + (num == null ? 0 : num.hashCode());
    }

    @Override
    public String toString() {
        return "TrialReadUseLikeReq(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", bookId=" + this.bookId + ")";
    }
}
