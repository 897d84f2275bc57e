/*
 * Request body for a report about a book, a chapter or a review, with reason tags and free-text
 * content. Every field is nullable and defaults to null, so any combination of the five can be
 * left out. Instances are built through the full constructor or the empty constructor.
 */
package app.discover.adapter;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ReportRequest {

    @SerializedName("book_id")
    private Integer bookId;

    /**
     * The chapter id is a String, while the book and review ids are Integer.
     */
    @SerializedName("chapter_id")
    private String chapterId;

    @SerializedName("review_id")
    private Integer reviewId;

    /**
     * Serialized as reason_tag, singular, although it holds a list.
     */
    @SerializedName("reason_tag")
    private List<String> reasonTags;

    @SerializedName("report_content")
    private String reportContent;

    public ReportRequest(Integer bookId, String chapterId, Integer reviewId, List<String> reasonTags, String reportContent) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.reviewId = reviewId;
        this.reasonTags = reasonTags;
        this.reportContent = reportContent;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ReportRequest(Integer bookId, String chapterId, Integer reviewId, List reasonTags, String reportContent, int mask, DefaultConstructorMarker marker) {
        // All five bits map to null, so passing a mask gives the same object as passing null in
        // those positions. Example: mask 3 clears bookId and chapterId.
        this((mask & 1) != 0 ? null : bookId, (mask & 2) != 0 ? null : chapterId, (mask & 4) != 0 ? null : reviewId, (mask & 8) != 0 ? null : reasonTags, (mask & 16) != 0 ? null : reportContent);
    }

    public ReportRequest() {
        // Mask 31 covers all five arguments and produces an instance whose every field is null.
        this(null, null, null, null, null, 31, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReportRequest)) return false;
        ReportRequest otherReportRequest = (ReportRequest) other;
        if (!Intrinsics.areEqual(this.bookId, otherReportRequest.bookId)) return false;
        if (!Intrinsics.areEqual(this.chapterId, otherReportRequest.chapterId)) return false;
        if (!Intrinsics.areEqual(this.reviewId, otherReportRequest.reviewId)) return false;
        if (!Intrinsics.areEqual(this.reasonTags, otherReportRequest.reasonTags)) return false;
        if (!Intrinsics.areEqual(this.reportContent, otherReportRequest.reportContent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field may be null and adds 0 when it is, so the empty request hashes to 0.
        int result = this.bookId == null ? 0 : this.bookId.hashCode();
        result = (31 * result) + (this.chapterId == null ? 0 : this.chapterId.hashCode());
        result = (31 * result) + (this.reviewId == null ? 0 : this.reviewId.hashCode());
        result = (31 * result) + (this.reasonTags == null ? 0 : this.reasonTags.hashCode());
        result = (31 * result) + (this.reportContent != null ? this.reportContent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labelled NPReportRequest, and reportContent is printed as given.
        return "NPReportRequest(bookId=" + this.bookId + ", chapterId=" + this.chapterId + ", reviewId=" + this.reviewId + ", reasonTags=" + this.reasonTags + ", reportContent=" + this.reportContent + ')';
    }
}
