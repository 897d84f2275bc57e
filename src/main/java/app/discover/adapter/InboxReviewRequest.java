/*
 * Paged request body made of a campaign, a time zone, a review id, a like id and limit/offset
 * values, each mapped to a JSON key by SerializedName. Objects are built by the six-argument
 * constructor, either directly or through the mask constructor that fills defaults. equals and
 * hashCode compare all six fields.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InboxReviewRequest {
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("review_id")
    private int reviewId;
    @SerializedName("like_id")
    private int likeId;
    @SerializedName("limit")
    private int limit;
    @SerializedName("offset")
    private int offset;

    public InboxReviewRequest(String campaign, String timeZone, int reviewId, int likeId, int limit, int offset) {
        // Both strings are checked non-null up front, which is why hashCode uses them without null
        // guards.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.reviewId = reviewId;
        this.likeId = likeId;
        this.limit = limit;
        this.offset = offset;
    }

    // Bits of mask select the default for the matching parameter
    public InboxReviewRequest(String campaign, String timeZone, int reviewId, int likeId, int limit, int offset, int mask, DefaultConstructorMarker marker) {
        // Bit 2 takes timeZone from DateUtils2.INSTANCE.getTimeZoneOffset(), and bits 8, 16 and 32
        // set likeId, limit and offset to 0. Bits 1 and 4 have no effect, so campaign and reviewId
        // are always taken as passed. Mask 58 defaults everything except those two.
        this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, reviewId, (mask & 8) != 0 ? 0 : likeId, (mask & 16) != 0 ? 0 : limit, (mask & 32) != 0 ? 0 : offset);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InboxReviewRequest)) {
            return false;
        }
        InboxReviewRequest inboxRequest2 = (InboxReviewRequest) other;
        if (!Intrinsics.areEqual(this.campaign, inboxRequest2.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, inboxRequest2.timeZone)) {
            return false;
        }
        if (this.reviewId != inboxRequest2.reviewId) {
            return false;
        }
        if (this.likeId != inboxRequest2.likeId) {
            return false;
        }
        if (this.limit != inboxRequest2.limit) {
            return false;
        }
        if (this.offset != inboxRequest2.offset) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. The int arithmetic may
        // overflow and wrap, which only changes the hash value.
        return (((((((((this.campaign.hashCode() * 31) + this.timeZone.hashCode()) * 31) + this.reviewId) * 31) + this.likeId) * 31) + this.limit) * 31) + this.offset;
    }

    @Override
    public String toString() {
        return "RInboxCommonRequest(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", reviewId=" + this.reviewId + ", likeId=" + this.likeId + ", limit=" + this.limit + ", offset=" + this.offset + ")";
    }
}
