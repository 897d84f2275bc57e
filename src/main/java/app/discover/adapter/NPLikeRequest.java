/*
 * Carries a like or unlike action, with review id, book id, chapter id and like status, which Gson
 * writes under snake_case keys. All four fields are nullable and none is checked, so callers can
 * fill any subset. Under Gson's default settings, null fields are left out of the JSON. The
 * no-argument constructor starts with all four null.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NPLikeRequest {
    // 书评id
    @SerializedName(value = "review_id")
    private Integer reviewId;
    // 书本id
    @SerializedName(value = "book_id")
    private Integer bookId;

    @SerializedName(value = "chapter_id")
    private String chapterId;

    @SerializedName(value = "like_status")
    private Integer likeStatus;

    /**
     * Stores the arguments as given, nulls included; nothing here requires a review or a chapter
     * to be named.
     */
    public NPLikeRequest(Integer reviewId, Integer bookId, String chapterId, Integer likeStatus) {
        this.reviewId = reviewId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.likeStatus = likeStatus;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPLikeRequest(Integer reviewId, Integer bookId, String chapterId, Integer likeStatus, int mask, DefaultConstructorMarker marker) {
        // Every default is null, so a set bit simply discards the passed value. For example, mask
        // 5 (1 + 4) clears reviewId and chapterId but keeps bookId and likeStatus.
        this((mask & 1) != 0 ? null : reviewId, (mask & 2) != 0 ? null : bookId, (mask & 4) != 0 ? null : chapterId, (mask & 8) != 0 ? null : likeStatus);
    }

    public NPLikeRequest() {
        // Mask 15 covers all four arguments, producing an all-null request.
        this((Integer) null, (Integer) null, (String) null, (Integer) null, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPLikeRequest)) {
            return false;
        }
        NPLikeRequest that = (NPLikeRequest) other;
        if (!Intrinsics.areEqual(this.reviewId, that.reviewId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookId, that.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterId, that.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.likeStatus, that.likeStatus)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer reviewId = this.reviewId;
        int hash = (reviewId == null ? 0 : reviewId.hashCode()) * 31;
        Integer bookId = this.bookId;
        int hashWithBook = (hash + (bookId == null ? 0 : bookId.hashCode())) * 31;
        String chapterId = this.chapterId;
        int hashWithChapter = (hashWithBook + (chapterId == null ? 0 : chapterId.hashCode())) * 31;
        Integer likeStatus = this.likeStatus;
        // Folds the four fields in order with factor 31, counting each null as 0, so an all-null
        // request hashes to 0.
        return hashWithChapter + (likeStatus != null ? likeStatus.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPLikeRequest(reviewId=" + this.reviewId + ", bookId=" + this.bookId + ", chapterId=" + this.chapterId + ", likeStatus=" + this.likeStatus + ")";
    }
}
