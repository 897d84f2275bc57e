/*
 * Carries a new chapter review: the chapter id, the book id, the ids of the review being replied
 * to and of a related review, and the review text. Gson maps the fields to snake_case JSON keys,
 * and Parcelable copies the object between Android components. writeToParcel and CREATOR write and
 * read the five values in one fixed order, and equals, hashCode and toString cover all five.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterAddReviewsRequest implements Parcelable {
    /**
     * Reads a string, three flagged Integers, then a string, matching writeToParcel. Each Integer
     * costs one int when null and two ints otherwise.
     */
    public static final Parcelable.Creator<NPChapterAddReviewsRequest> CREATOR = new Parcelable.Creator<NPChapterAddReviewsRequest>() {

        public NPChapterAddReviewsRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPChapterAddReviewsRequest(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }

        public NPChapterAddReviewsRequest[] newArray(int i) {
            return new NPChapterAddReviewsRequest[i];
        }
    };
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("chapter_id")
    private String chapterId;
    @SerializedName("relate_review_id")
    private Integer relateReviewId;
    @SerializedName("reply_review_id")
    private Integer replyReviewId;
    @SerializedName("review")
    private String review;

    public int describeContents() {
        return 0;
    }

    /**
     * Mask 31 sets all five low bits, so every field defaults to null. No Integer here defaults to
     * 0.
     */
    public NPChapterAddReviewsRequest() {
        this(null, null, null, null, null, 31, null);
    }

    /**
     * The parameter order chapterId, bookId, replyReviewId, relateReviewId, review is also the
     * parcel order used by writeToParcel and CREATOR.
     */
    public NPChapterAddReviewsRequest(String str, Integer num, Integer num2, Integer num3, String str2) {
        this.chapterId = str;
        this.bookId = num;
        this.replyReviewId = num2;
        this.relateReviewId = num3;
        this.review = str2;
    }

    // Each set bit in i replaces the matching argument with its default value.
    public NPChapterAddReviewsRequest(String str, Integer num, Integer num2, Integer num3, String str2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Every default is null, so a set bit has the same effect as passing null. For example, i
        // = 4 nulls only replyReviewId.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : num, (i & 4) != 0 ? null : num2, (i & 8) != 0 ? null : num3, (i & 16) != 0 ? null : str2);
    }

    /**
     * Checks all five fields with null-aware equality and stops at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPChapterAddReviewsRequest)) {
            return false;
        }
        NPChapterAddReviewsRequest other = (NPChapterAddReviewsRequest) obj;
        if (!Intrinsics.areEqual(this.chapterId, other.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookId, other.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyReviewId, other.replyReviewId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.relateReviewId, other.relateReviewId)) {
            return false;
        }
        return Intrinsics.areEqual(this.review, other.review);
    }

    /**
     * Folds the five field hashes in declaration-independent parameter order, multiplying by 31
     * between fields, with nulls contributing 0. This keeps the hash consistent with equals.
     */
    public int hashCode() {
        String str = this.chapterId;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.bookId;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.replyReviewId;
        int hashCode3 = (hashCode2 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.relateReviewId;
        int hashCode4 = (hashCode3 + (num3 == null ? 0 : num3.hashCode())) * 31;
        String str2 = this.review;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        return "NPChapterAddReviewsRequest(chapterId=" + this.chapterId + ", bookId=" + this.bookId + ", replyReviewId=" + this.replyReviewId + ", relateReviewId=" + this.relateReviewId + ", review=" + this.review + ')';
    }

    /**
     * Writes chapterId, then the three Integers each as a flag plus an optional value, then
     * review. Reordering these lines without changing createFromParcel would misread every later
     * value.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.chapterId);
        Integer num = this.bookId;
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        }
        Integer num2 = this.replyReviewId;
        if (num2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num2.intValue());
        }
        // Same flag layout as the other Integers: 0 alone for null, or 1 then the id.
        Integer num3 = this.relateReviewId;
        if (num3 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num3.intValue());
        }
        parcel.writeString(this.review);
    }
}
