/*
 * Carries a report filed against a book review, which Gson writes out under snake_case keys such
 * as book_id and reason_tag. The primary constructor rejects a null campaign or timeZone through
 * Kotlin's Intrinsics checks, while the other four fields may be null. The mask constructor fills
 * defaults and can take timeZone from DateUtils2.INSTANCE.getTimeZoneOffset(). equals, hashCode
 * and toString all cover the six fields in declaration order.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NPReviewReportRequest {

    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("review_id")
    private Integer reviewId;

    @SerializedName("reason_tag")
    private List<String> reasonTag;

    @SerializedName("report_content")
    private String reportContent;

    @SerializedName("campaign")
    private String campaign;

    /**
     * timeZone is final, so it is fixed at construction; the other fields are not final, but this
     * class assigns them only in the constructor.
     */
    @SerializedName("time_zone")
    private final String timeZone;

    public NPReviewReportRequest(Integer bookId, Integer reviewId, List<String> reasonTag, String reportContent, String campaign, String timeZone) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.bookId = bookId;
        this.reviewId = reviewId;
        this.reasonTag = reasonTag;
        this.reportContent = reportContent;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Substitutes defaults for the arguments whose bits are set in mask.
    public NPReviewReportRequest(Integer bookId, Integer reviewId, List reasonTag, String reportContent, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 turn bookId and reviewId into 0, bits 4 and 8 null out reasonTag and
        // reportContent, and bit 32 replaces timeZone. No bit is tested for campaign, so a caller
        // must still pass a non-null campaign or the primary constructor throws. Example: mask 33
        // (1 + 32) gives bookId 0 and the DateUtils2 offset as timeZone.
        this((mask & 1) != 0 ? Integer.valueOf(0) : bookId, (mask & 2) != 0 ? Integer.valueOf(0) : reviewId, (mask & 4) != 0 ? null : reasonTag, (mask & 8) != 0 ? null : reportContent, campaign, (mask & 32) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPReviewReportRequest)) {
            return false;
        }
        NPReviewReportRequest other = (NPReviewReportRequest) obj;
        return Intrinsics.areEqual(this.bookId, other.bookId) && Intrinsics.areEqual(this.reviewId, other.reviewId) && Intrinsics.areEqual(this.reasonTag, other.reasonTag) && Intrinsics.areEqual(this.reportContent, other.reportContent) && Intrinsics.areEqual(this.campaign, other.campaign) && Intrinsics.areEqual(this.timeZone, other.timeZone);
    }

    public int hashCode() {
        Integer num = this.bookId;
        int i = 0;
        // Standard fold with multiplier 31, in which a null boxed field counts as 0. campaign and
        // timeZone are hashed without null tests, relying on the constructor's checks.
        int hashCode = (((num == null ? 0 : num.hashCode()) * 31) + (this.reviewId == null ? 0 : this.reviewId.hashCode())) * 31;
        List<String> list = this.reasonTag;
        int withReasons = (hashCode + (list == null ? 0 : list.hashCode())) * 31;
        String str = this.reportContent;
        if (str != null) {
            i = str.hashCode();
        }
        return ((((withReasons + i) * 31) + this.campaign.hashCode()) * 31) + this.timeZone.hashCode();
    }

    public String toString() {
        return "NPReviewReportRequest(bookId=" + this.bookId + ", reviewId=" + this.reviewId + ", reasonTag=" + this.reasonTag + ", reportContent=" + this.reportContent + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ')';
    }
}
