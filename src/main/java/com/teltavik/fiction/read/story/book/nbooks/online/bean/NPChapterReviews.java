/*
 * Models one chapter review: author name and avatar, text, time, ids linking it to other reviews,
 * like and reply counters, a nested list of replies of the same type, and a tag. It also carries
 * type and isEnd, which have no JSON key and default to NORMAL_COMMENT and false through the
 * no-argument constructor. Gson fills the annotated fields, and instances travel as Parcelables.
 * writeToParcel writes four strings, six flagged integers, the flagged reply list, then the tag,
 * type and isEnd; ReviewsCreator reads them back in that order, recursing into CREATOR for each
 * reply. Like count, liked state, replies and isEnd can change after construction through setters.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterReviews implements Parcelable {
    /**
     * Companion carries no fields or methods; the string constants are static members of
     * NPChapterReviews itself.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Same text as the default type in the mask constructor, which spells out the literal instead
     * of naming this constant, so changing one requires changing the other.
     */
    public static final String NORMAL_COMMENT = "normal_comment";
    public static final String FOOTER_COMMENT = "footer_comment";

    public static final String RECOMMEND_INFO_TYPE_TOP_REVIEW = "top_review";
    public static final String RECOMMEND_INFO_TYPE_EDITOR_TIP = "editor_tip";
    @SerializedName("user_avator")
    private String userAvator;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("review")
    private String review;
    @SerializedName("create_time")
    private String reviewTime;
    @SerializedName("review_id")
    private Integer reviewId;
    @SerializedName("relate_review_id")
    private Integer relateReviewId;
    @SerializedName("reply_review_id")
    private Integer replyReviewId;
    @SerializedName("like_sum")
    private Integer likeSum;
    @SerializedName("user_liked")
    private Integer userLiked;
    @SerializedName("reply_sum")
    private Integer replySum;
    @SerializedName("reply_reviews")
    private List<NPChapterReviews> replyReviews;
    @SerializedName("review_tag")
    private String reviewTag;
    private String type;
    private boolean isEnd;

    /**
     * Takes all fourteen fields in declaration order and stores them as given, keeping the reply
     * list by reference.
     */
    public NPChapterReviews(String userAvator, String userName, String review, String reviewTime, Integer reviewId, Integer relateReviewId, Integer replyReviewId, Integer likeSum, Integer userLiked, Integer replySum, List<NPChapterReviews> replyReviews, String reviewTag, String type, boolean isEnd) {
        this.userAvator = userAvator;
        this.userName = userName;
        this.review = review;
        this.reviewTime = reviewTime;
        this.reviewId = reviewId;
        this.relateReviewId = relateReviewId;
        this.replyReviewId = replyReviewId;
        this.likeSum = likeSum;
        this.userLiked = userLiked;
        this.replySum = replySum;
        this.replyReviews = replyReviews;
        this.reviewTag = reviewTag;
        this.type = type;
        this.isEnd = isEnd;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPChapterReviews(String userAvator, String userName, String review, String reviewTime, Integer reviewId, Integer relateReviewId, Integer replyReviewId, Integer likeSum, Integer userLiked, Integer replySum, List replyReviews, String reviewTag, String type, boolean isEnd, int mask, DefaultConstructorMarker marker) {
        // Bits run 1, 2, 4 up to 8192 in argument order. Every default is null except type, which
        // becomes "normal_comment", and isEnd, which becomes false. Example: mask 4096 | 8192 =
        // 12288 keeps the first twelve arguments and resets only type and isEnd.
        this((mask & 1) != 0 ? null : userAvator, (mask & 2) != 0 ? null : userName, (mask & 4) != 0 ? null : review, (mask & 8) != 0 ? null : reviewTime, (mask & 16) != 0 ? null : reviewId, (mask & 32) != 0 ? null : relateReviewId, (mask & 64) != 0 ? null : replyReviewId, (mask & 128) != 0 ? null : likeSum, (mask & 256) != 0 ? null : userLiked, (mask & 512) != 0 ? null : replySum, (mask & 1024) != 0 ? null : replyReviews, (mask & 2048) != 0 ? null : reviewTag, (mask & 4096) != 0 ? "normal_comment" : type, (mask & 8192) != 0 ? false : isEnd);
    }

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

    public final Integer getRelateReviewId() {
        return this.relateReviewId;
    }

    /**
     * setLikeSum, setUserLiked, setReplyReviews and setEnd change fields that equals and hashCode
     * read. An instance altered after being added to a HashSet, or used as a HashMap key, may no
     * longer be found there.
     */
    public final void setLikeSum(Integer likeSum) {
        this.likeSum = likeSum;
    }

    public final Integer getLikeSum() {
        return this.likeSum;
    }

    public final void setUserLiked(Integer userLiked) {
        this.userLiked = userLiked;
    }

    public final Integer getUserLiked() {
        return this.userLiked;
    }

    public final Integer getReplySum() {
        return this.replySum;
    }

    public final void setReplyReviews(List<NPChapterReviews> replyReviews) {
        this.replyReviews = replyReviews;
    }

    public final List<NPChapterReviews> getReplyReviews() {
        return this.replyReviews;
    }

    public final String getReviewTag() {
        return this.reviewTag;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public NPChapterReviews() {
        // 16383 is 2^14 - 1, setting all fourteen bits, so every argument here is replaced by its
        // default: nulls, type "normal_comment" and isEnd false.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, false, 16383, null);
    }

    public static final Parcelable.Creator<NPChapterReviews> CREATOR = new ReviewsCreator();

    private static final class ReviewsCreator implements Parcelable.Creator<NPChapterReviews> {
        @Override
        public NPChapterReviews createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String userAvator = parcel.readString();
            String userName = parcel.readString();
            String review = parcel.readString();
            String reviewTime = parcel.readString();
            // Each nullable Integer is a flag then, only when the flag is non-zero, the value.
            // They are read as reviewId, relateReviewId, replyReviewId, likeSum, userLiked,
            // replySum, an order that writeToParcel must match.
            Integer reviewId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer relateReviewId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer replyReviewId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer likeSum = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer userLiked = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer replySum = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            List<NPChapterReviews> replyReviews = null;
            // Each reply is read by this same creator, so a reply consumes its own full layout,
            // including any deeper replies, before the next sibling starts.
            if (parcel.readInt() != 0) {
                int replyCount = parcel.readInt();
                replyReviews = new ArrayList<>(replyCount);
                for (int i = 0; i != replyCount; i++) {
                    replyReviews.add(NPChapterReviews.CREATOR.createFromParcel(parcel));
                }
            }
            // Java evaluates arguments left to right, so the last three reads take reviewTag, type
            // and isEnd from the parcel in that order, after the reply list. Reordering these
            // arguments would misassign them. Any non-zero int reads as isEnd = true.
            return new NPChapterReviews(userAvator, userName, review, reviewTime, reviewId, relateReviewId, replyReviewId, likeSum, userLiked, replySum, replyReviews, parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public NPChapterReviews[] newArray(int size) {
            return new NPChapterReviews[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPChapterReviews)) {
            return false;
        }
        NPChapterReviews that = (NPChapterReviews) other;
        // Fields compare null-safely via Intrinsics.areEqual in declaration order; replyReviews
        // compares element by element, recursing into nested replies.
        if (!Intrinsics.areEqual(this.userAvator, that.userAvator)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userName, that.userName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.review, that.review)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reviewTime, that.reviewTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reviewId, that.reviewId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.relateReviewId, that.relateReviewId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyReviewId, that.replyReviewId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.likeSum, that.likeSum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userLiked, that.userLiked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replySum, that.replySum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyReviews, that.replyReviews)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reviewTag, that.reviewTag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
        }
        return this.isEnd == that.isEnd;
    }

    public int hashCode() {
        String userAvator = this.userAvator;
        int typeHash = 0;
        // Each field's hash (0 for null) is added, then the running value is multiplied by 31;
        // isEnd adds 1 or 0 with no multiplication after it. Example: with only likeSum = 2 and
        // isEnd = true, the value is 0 up to replyReviewId, then (0+2)*31 = 62. Five more
        // multiplications follow for userLiked, replySum, replyReviews, reviewTag and type, giving
        // 62*31^5 = 1775007362, plus 1 = 1775007363. Larger values wrap on int overflow.
        int result = (userAvator == null ? 0 : userAvator.hashCode()) * 31;
        String userName = this.userName;
        result = (result + (userName == null ? 0 : userName.hashCode())) * 31;
        String review = this.review;
        result = (result + (review == null ? 0 : review.hashCode())) * 31;
        String reviewTime = this.reviewTime;
        result = (result + (reviewTime == null ? 0 : reviewTime.hashCode())) * 31;
        Integer reviewId = this.reviewId;
        result = (result + (reviewId == null ? 0 : reviewId.hashCode())) * 31;
        Integer relateReviewId = this.relateReviewId;
        result = (result + (relateReviewId == null ? 0 : relateReviewId.hashCode())) * 31;
        Integer replyReviewId = this.replyReviewId;
        result = (result + (replyReviewId == null ? 0 : replyReviewId.hashCode())) * 31;
        Integer likeSum = this.likeSum;
        result = (result + (likeSum == null ? 0 : likeSum.hashCode())) * 31;
        Integer userLiked = this.userLiked;
        result = (result + (userLiked == null ? 0 : userLiked.hashCode())) * 31;
        Integer replySum = this.replySum;
        result = (result + (replySum == null ? 0 : replySum.hashCode())) * 31;
        List<NPChapterReviews> replyReviews = this.replyReviews;
        result = (result + (replyReviews == null ? 0 : replyReviews.hashCode())) * 31;
        String reviewTag = this.reviewTag;
        result = (result + (reviewTag == null ? 0 : reviewTag.hashCode())) * 31;
        String type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        }
        result = (result + typeHash) * 31;
        boolean isEnd = this.isEnd;
        return result + (isEnd ? 1 : 0);
    }

    public String toString() {
        return "NPChapterReviews(userAvator=" + this.userAvator + ", userName=" + this.userName + ", review=" + this.review + ", reviewTime=" + this.reviewTime + ", reviewId=" + this.reviewId + ", relateReviewId=" + this.relateReviewId + ", replyReviewId=" + this.replyReviewId + ", likeSum=" + this.likeSum + ", userLiked=" + this.userLiked + ", replySum=" + this.replySum + ", replyReviews=" + this.replyReviews + ", reviewTag=" + this.reviewTag + ", type=" + this.type + ", isEnd=" + this.isEnd + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // writeString handles null, so the four leading strings need no presence flag. The
        // integers do need one, because a plain writeInt cannot carry null.
        out.writeString(this.userAvator);
        out.writeString(this.userName);
        out.writeString(this.review);
        out.writeString(this.reviewTime);
        Integer reviewId = this.reviewId;
        if (reviewId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(reviewId.intValue());
        }
        Integer relateReviewId = this.relateReviewId;
        if (relateReviewId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(relateReviewId.intValue());
        }
        Integer replyReviewId = this.replyReviewId;
        if (replyReviewId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(replyReviewId.intValue());
        }
        Integer likeSum = this.likeSum;
        if (likeSum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(likeSum.intValue());
        }
        Integer userLiked = this.userLiked;
        if (userLiked == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(userLiked.intValue());
        }
        Integer replySum = this.replySum;
        if (replySum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(replySum.intValue());
        }
        // Nested replies are written with this same method, so the layout is recursive. The count
        // written here tells createFromParcel how many replies to read.
        List<NPChapterReviews> replyReviews = this.replyReviews;
        if (replyReviews == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(replyReviews.size());
            for (NPChapterReviews reply : replyReviews) {
                reply.writeToParcel(out, flags);
            }
        }
        // These three trail the reply list, matching the last three reads in createFromParcel;
        // isEnd is stored as 1 or 0.
        out.writeString(this.reviewTag);
        out.writeString(this.type);
        out.writeInt(this.isEnd ? 1 : 0);
    }

    /**
     * Holds no state; the public constructor taking a marker only delegates to the private one,
     * and the single instance lives in the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
