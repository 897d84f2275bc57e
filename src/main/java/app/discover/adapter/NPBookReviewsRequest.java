/*
 * Carries the parameters of a book-review list request, which Gson writes as JSON under the
 * snake_case keys given by each @SerializedName. The main constructor rejects a null campaign or
 * timeZone, while the four Integer fields may be null. The mask constructor fills in defaults
 * before delegating to the main one: a time zone from DateUtils2, a limit of 21, offset 0 and
 * showLike 0. equals, hashCode and toString all cover the same six fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

// 书评请求
public final class NPBookReviewsRequest {
    @SerializedName(value = "book_id")
    private Integer bookId;

    @SerializedName(value = "campaign")
    private String campaign;

    @SerializedName(value = "time_zone")
    private final String timeZone;
    // 请求多少个书评
    @SerializedName(value = "limit")
    private Integer limit;
    // Pagination
    @SerializedName(value = "offset")
    private Integer offset;

    @SerializedName(value = "show_like")
    private Integer showLike;



    /**
     * Intrinsics throws when campaign or timeZone is null, so an instance never holds a null
     * string. bookId, limit, offset and showLike are stored as passed, null included.
     */
    public NPBookReviewsRequest(Integer bookId, String campaign, String timeZone, Integer limit, Integer offset, Integer showLike) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.bookId = bookId;
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.limit = limit;
        this.offset = offset;
        this.showLike = showLike;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPBookReviewsRequest(Integer bookId, String campaign, String timeZone, Integer limit, Integer offset, Integer showLike, int mask, DefaultConstructorMarker marker) {
        // Each bit selects one argument by position: 4 is timeZone, 8 is limit, 16 is offset and
        // 32 is showLike. Bits 1 and 2 are not tested, so bookId and campaign are always taken as
        // passed. For example, mask 12 keeps offset and showLike, takes the time zone from
        // DateUtils2.INSTANCE.getTimeZoneOffset() and sets limit to 21.
        this(bookId, campaign, (mask & 4) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 8) != 0 ? Integer.valueOf(21) : limit, (mask & 16) != 0 ? Integer.valueOf(0) : offset, (mask & 32) != 0 ? Integer.valueOf(0) : showLike);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPBookReviewsRequest)) {
            return false;
        }
        NPBookReviewsRequest that = (NPBookReviewsRequest) other;
        if (!Intrinsics.areEqual(this.bookId, that.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.limit, that.limit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offset, that.offset)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showLike, that.showLike)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer bookId = this.bookId;
        // Folds the fields in declaration order as hash * 31 + next, with a null Integer counted
        // as 0. campaign and timeZone are hashed directly because the constructor forbids null for
        // both.
        int hash = (((((bookId == null ? 0 : bookId.hashCode()) * 31) + this.campaign.hashCode()) * 31) + this.timeZone.hashCode()) * 31;
        Integer limit = this.limit;
        int hashWithLimit = (hash + (limit == null ? 0 : limit.hashCode())) * 31;
        Integer offset = this.offset;
        int hashWithOffset = (hashWithLimit + (offset == null ? 0 : offset.hashCode())) * 31;
        Integer showLike = this.showLike;
        return hashWithOffset + (showLike != null ? showLike.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPBookReviewsRequest(bookId=" + this.bookId + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", limit=" + this.limit + ", offset=" + this.offset + ", showLike=" + this.showLike + ")";
    }
}
