/*
 * Describes one review as parsed from JSON: the author's display fields, the review text and time,
 * counters, a tag, and the reviewed book as a nested ReviewBookInfo under the "book" key. Gson
 * fills the private fields by reflection using the @SerializedName keys, or the ten-argument
 * constructor sets them. After that the getters only read, so an instance does not change once
 * built. equals and hashCode descend into the nested book, so two reviews are equal only when
 * their book records also match field by field.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ReviewDetailsContent {
    @SerializedName("user_avator")
    private String userAvator;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("review")
    private String review;
    /**
     * Kept as the raw string from the create_time key; nothing here parses or validates it, so
     * comparing two of these values compares text, not times.
     */
    @SerializedName("create_time")
    private String reviewTime;
    @SerializedName("review_id")
    private Integer reviewId;

    /**
     * Null when the JSON has no book object; a present object becomes a full ReviewBookInfo whose
     * own fields may each be null.
     */
    @SerializedName("book")
    private ReviewBookInfo book;

    /**
     * The counters are boxed Integer, so a missing key leaves null rather than 0 and callers can
     * tell an absent count from a zero one.
     */
    @SerializedName("like_sum")
    private Integer likeSum;

    @SerializedName("user_liked")
    private Integer userLiked;

    @SerializedName("reply_sum")
    private Integer replySum;
    @SerializedName("review_tag")
    private String reviewTag;

    public final String getUserAvator() {
        return this.userAvator;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getReview() {
        return this.review;
    }

    public final String getReviewTime() {
        return this.reviewTime;
    }

    public final Integer getReviewId() {
        return this.reviewId;
    }

    public final ReviewBookInfo getBook() {
        return this.book;
    }

    public final Integer getLikeSum() {
        return this.likeSum;
    }

    public final Integer getUserLiked() {
        return this.userLiked;
    }

    public final Integer getReplySum() {
        return this.replySum;
    }

    public final String getReviewTag() {
        return this.reviewTag;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReviewDetailsContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userAvator, ((ReviewDetailsContent) other).userAvator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, ((ReviewDetailsContent) other).userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.review, ((ReviewDetailsContent) other).review)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reviewTime, ((ReviewDetailsContent) other).reviewTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reviewId, ((ReviewDetailsContent) other).reviewId)) {
            return false;
        }
        // Delegates to ReviewBookInfo.equals, which compares all seven book fields. Two reviews
        // that differ only in the book's chapter title are therefore unequal.
        if (!Intrinsics.areEqual(this.book, ((ReviewDetailsContent) other).book)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.likeSum, ((ReviewDetailsContent) other).likeSum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userLiked, ((ReviewDetailsContent) other).userLiked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replySum, ((ReviewDetailsContent) other).replySum)) {
            return false;
        }
        return Intrinsics.areEqual(this.reviewTag, ((ReviewDetailsContent) other).reviewTag);
    }

    @Override
    public String toString() {
        return "ReviewDetailsContent(userAvator=" + this.userAvator + ", userName=" + this.userName + ", review=" + this.review + ", reviewTime=" + this.reviewTime + ", reviewId=" + this.reviewId + ", book=" + this.book + ", likeSum=" + this.likeSum + ", userLiked="
                + this.userLiked + ", replySum=" + this.replySum + ", reviewTag=" + this.reviewTag + ')';
    }

    @Override
    public int hashCode() {
        int result = this.userAvator == null ? 0 : this.userAvator.hashCode();
        result = result * 31 + (this.userName == null ? 0 : this.userName.hashCode());
        result = result * 31 + (this.review == null ? 0 : this.review.hashCode());
        result = result * 31 + (this.reviewTime == null ? 0 : this.reviewTime.hashCode());
        result = result * 31 + (this.reviewId == null ? 0 : this.reviewId.hashCode());
        // Folds in the book's own hash, so the nested record's values feed into this result. The
        // multiply-by-31 order runs from userAvator through reviewTag, the same order as equals.
        result = result * 31 + (this.book == null ? 0 : this.book.hashCode());
        result = result * 31 + (this.likeSum == null ? 0 : this.likeSum.hashCode());
        result = result * 31 + (this.userLiked == null ? 0 : this.userLiked.hashCode());
        result = result * 31 + (this.replySum == null ? 0 : this.replySum.hashCode());
        result = result * 31 + (this.reviewTag == null ? 0 : this.reviewTag.hashCode());
        return result;
    }

    /**
     * Assigns every argument unchanged, nulls included, with no validation.
     */
    public ReviewDetailsContent(String userAvator, String userName, String review, String reviewTime, Integer reviewId, ReviewBookInfo book, Integer likeSum, Integer userLiked, Integer replySum, String reviewTag) {
        this.userAvator = userAvator;
        this.userName = userName;
        this.review = review;
        this.reviewTime = reviewTime;
        this.reviewId = reviewId;
        this.book = book;
        this.likeSum = likeSum;
        this.userLiked = userLiked;
        this.replySum = replySum;
        this.reviewTag = reviewTag;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ReviewDetailsContent(String userAvator, String userName, String review, String reviewTime, Integer reviewId, ReviewBookInfo book, Integer likeSum, Integer userLiked, Integer replySum, String reviewTag, int mask, DefaultConstructorMarker marker) {
        // Bit 512 is tested with == 0 and swapped branches, which gives the same outcome as the
        // other bits: set means null. Mask 3 (bits 1 and 2) drops userAvator and userName only.
        this((mask & 1) != 0 ? null : userAvator, (mask & 2) != 0 ? null : userName, (mask & 4) != 0 ? null : review, (mask & 8) != 0 ? null : reviewTime, (mask & 16) != 0 ? null : reviewId, (mask & 32) != 0 ? null : book, (mask & 64) != 0 ? null : likeSum, (mask & 128) != 0 ? null : userLiked, (mask & 256) != 0 ? null : replySum, (mask & 512) == 0 ? reviewTag : null);
    }

    public ReviewDetailsContent() {
        // Mask 1023 sets all ten low bits, so this yields a review with every field null. The null
        // marker is ignored.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }
}
