/*
 * Request body for rating and reviewing a book, carrying a book id, a rating, review text, a
 * campaign, two int flags and a time zone under snake_case JSON keys. The mask constructor fills
 * defaults, and equals, hashCode and toString compare and print all seven fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RateCommentRequest {

    @SerializedName("book_id")
    private int bookId;

    @SerializedName("rating")
    private int rating;

    @SerializedName("review")
    private String review;

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("is_new")
    private int isNew;

    @SerializedName("need_check")
    private int needCheck;

    @SerializedName("time_zone")
    private final String timeZone;

    public RateCommentRequest(int bookId, int rating, String review, String campaign, int isNew, int needCheck, String timeZone) {
        // Only campaign and timeZone are checked; review may be null, and hashCode depends on the
        // two checked strings being non-null.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.bookId = bookId;
        this.rating = rating;
        this.review = review;
        this.campaign = campaign;
        this.isNew = isNew;
        this.needCheck = needCheck;
        this.timeZone = timeZone;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public RateCommentRequest(int bookId, int rating, String review, String campaign, int isNew, int needCheck, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only bits 2, 16, 32 and 64 are tested. They default rating, isNew and needCheck to 0 and
        // timeZone to DateUtils2.INSTANCE.getTimeZoneOffset(), while bookId, review and campaign
        // are always taken as passed. Example: mask 96 (32 + 64) keeps rating and isNew, sets
        // needCheck to 0 and computes the time zone.
        this(bookId, (mask & 2) != 0 ? 0 : rating, review, campaign, (mask & 16) != 0 ? 0 : isNew, (mask & 32) != 0 ? 0 : needCheck, (mask & 64) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RateCommentRequest)) return false;
        RateCommentRequest otherRateCommentRequest = (RateCommentRequest) other;
        if (this.bookId != otherRateCommentRequest.bookId) return false;
        if (this.rating != otherRateCommentRequest.rating) return false;
        if (!Intrinsics.areEqual(this.review, otherRateCommentRequest.review)) return false;
        if (!Intrinsics.areEqual(this.campaign, otherRateCommentRequest.campaign)) return false;
        if (this.isNew != otherRateCommentRequest.isNew) return false;
        if (this.needCheck != otherRateCommentRequest.needCheck) return false;
        if (!Intrinsics.areEqual(this.timeZone, otherRateCommentRequest.timeZone)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The int fields enter the hash as their own values, so bookId 5 and rating 4 give 5 * 31
        // + 4 = 159 before the later fields are folded in.
        int result = this.bookId;
        result = (31 * result) + this.rating;
        result = (31 * result) + (this.review == null ? 0 : this.review.hashCode());
        result = (31 * result) + this.campaign.hashCode();
        result = (31 * result) + this.isNew;
        result = (31 * result) + this.needCheck;
        result = (31 * result) + this.timeZone.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Labelled NPRateCommentRequest, and the review text is printed in full.
        return "NPRateCommentRequest(bookId=" + this.bookId + ", rating=" + this.rating + ", review=" + this.review + ", campaign=" + this.campaign + ", isNew=" + this.isNew + ", needCheck=" + this.needCheck + ", timeZone=" + this.timeZone + ')';
    }
}
