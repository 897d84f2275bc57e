/*
 * Groups an optional total, a single NPChapterReviews under "review" and a list of
 * NPChapterReviews under "reply_reviews". Gson reads these from the JSON and the object moves
 * between Android components as a Parcelable. writeToParcel puts a 0/1 presence flag before each
 * of the three, and the nested creator reads them back in the same order. Each review is handed to
 * NPChapterReviews.CREATOR, so nested replies inside those reviews are parcelled recursively.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterReplyReviewsResponse implements Parcelable {
    @SerializedName("total")
    private Integer total;
    @SerializedName("review")
    private NPChapterReviews review;
    @SerializedName("reply_reviews")
    private List<NPChapterReviews> replyReviews;

    /**
     * Stores the references as given; any field may be null.
     */
    public NPChapterReplyReviewsResponse(Integer total, NPChapterReviews review, List<NPChapterReviews> replyReviews) {
        this.total = total;
        this.review = review;
        this.replyReviews = replyReviews;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPChapterReplyReviewsResponse(Integer total, NPChapterReviews review, List replyReviews, int mask, DefaultConstructorMarker marker) {
        // All three defaults are null, so a set bit simply drops the matching argument. The
        // no-argument constructor passes mask 7 (bits 1, 2 and 4) and so always yields three
        // nulls.
        this((mask & 1) != 0 ? null : total, (mask & 2) != 0 ? null : review, (mask & 4) != 0 ? null : replyReviews);
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final NPChapterReviews getReview() {
        return this.review;
    }

    public final List<NPChapterReviews> getReplyReviews() {
        return this.replyReviews;
    }

    public NPChapterReplyReviewsResponse() {
        this(null, null, null, 7, null);
    }

    public static final Parcelable.Creator<NPChapterReplyReviewsResponse> CREATOR = new ReplyReviewsResponseCreator();

    private static final class ReplyReviewsResponseCreator implements Parcelable.Creator<NPChapterReplyReviewsResponse> {
        @Override
        public NPChapterReplyReviewsResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Integer total = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // Unlike the list, the single review has only a presence flag and no count. When the
            // flag is non-zero, NPChapterReviews.CREATOR consumes that review's whole layout,
            // including its own nested replies, before the list flag is read.
            NPChapterReviews review = parcel.readInt() == 0 ? null : NPChapterReviews.CREATOR.createFromParcel(parcel);
            List<NPChapterReviews> replyReviews = null;
            if (parcel.readInt() != 0) {
                int replyCount = parcel.readInt();
                replyReviews = new ArrayList<>(replyCount);
                // A count of 0 gives an empty list rather than null, keeping the two cases apart
                // after a round trip.
                for (int i = 0; i != replyCount; i++) {
                    replyReviews.add(NPChapterReviews.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPChapterReplyReviewsResponse(total, review, replyReviews);
        }

        @Override
        public NPChapterReplyReviewsResponse[] newArray(int size) {
            return new NPChapterReplyReviewsResponse[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPChapterReplyReviewsResponse)) {
            return false;
        }
        NPChapterReplyReviewsResponse that = (NPChapterReplyReviewsResponse) other;
        // Fields compare null-safely through Intrinsics.areEqual. The review and the list defer to
        // NPChapterReviews.equals, which compares every field of each review.
        if (!Intrinsics.areEqual(this.total, that.total)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.review, that.review)) {
            return false;
        }
        return Intrinsics.areEqual(this.replyReviews, that.replyReviews);
    }

    public int hashCode() {
        Integer total = this.total;
        // Example: total = 5 with the other fields null gives 5*31 = 155, then (155+0)*31 = 4805,
        // plus 0 for the list, so the result is 4805.
        int result = (total == null ? 0 : total.hashCode()) * 31;
        NPChapterReviews review = this.review;
        result = (result + (review == null ? 0 : review.hashCode())) * 31;
        List<NPChapterReviews> replyReviews = this.replyReviews;
        return result + (replyReviews != null ? replyReviews.hashCode() : 0);
    }

    public String toString() {
        return "NPChapterReplyReviewsResponse(total=" + this.total + ", review=" + this.review + ", replyReviews=" + this.replyReviews + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer total = this.total;
        if (total == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(total.intValue());
        }
        NPChapterReviews review = this.review;
        if (review == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            review.writeToParcel(out, flags);
        }
        List<NPChapterReviews> replyReviews = this.replyReviews;
        if (replyReviews == null) {
            out.writeInt(0);
            // The list is last in the layout, so any field added later must be written after this
            // branch and read after the list in createFromParcel.
            return;
        }
        out.writeInt(1);
        out.writeInt(replyReviews.size());
        for (NPChapterReviews reply : replyReviews) {
            reply.writeToParcel(out, flags);
        }
    }
}
