/*
 * Holds one review-detail object that Gson reads from the "review_detail" JSON key, with
 * value-based equals, hashCode and toString over that single field. The no-argument constructor
 * goes through the mask constructor, so the field starts as null until Gson or the one-argument
 * constructor supplies it.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class InboxReviewDetailsRes {
    @SerializedName("review_detail")

    private ReviewDetailsContent reviewDetail;
    public InboxReviewDetailsRes(ReviewDetailsContent reviewDetail) {
        this.reviewDetail = reviewDetail;
    }

    // Bits of i mark the arguments that take their default value.
    public InboxReviewDetailsRes(ReviewDetailsContent reviewDetailsContent, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 set means reviewDetail falls back to null; the no-argument constructor passes mask
        // 1, so it always starts empty.
        this((i & 1) != 0 ? null : reviewDetailsContent);
    }

    @Nullable
    public final ReviewDetailsContent getReviewDetail() {
        return this.reviewDetail;
    }

    public InboxReviewDetailsRes() {
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InboxReviewDetailsRes)) {
            return false;
        }
        InboxReviewDetailsRes that = (InboxReviewDetailsRes) other;
        // Intrinsics.areEqual treats two nulls as equal, which matches hashCode returning 0 for a
        // null field.
        return Intrinsics.areEqual(this.reviewDetail, that.reviewDetail);
    }

    @Override
    public int hashCode() {
        return this.reviewDetail == null ? 0 : this.reviewDetail.hashCode();
    }

    @Override
    public String toString() {
        return "InboxReviewDetailsRes(reviewDetail=" + this.reviewDetail + ")";
    }
}
