/*
 * Carries four nullable Integer values: reviewId, relateReviewId, likeStatus and likeSum.
 * writeToParcel encodes each one as a 0/1 presence int followed by the value when present, and
 * CREATOR decodes the same four pairs in the same order. Null therefore survives a parcel round
 * trip. equals, hashCode and toString include all four fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPLikeEvent implements Parcelable {
    private Integer reviewId;
    private Integer relateReviewId;
    private Integer likeStatus;
    private Integer likeSum;

    public static final Creator<NPLikeEvent> CREATOR = new Creator<NPLikeEvent>() {
        @Override
        public NPLikeEvent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Integer reviewId;
            // Each field is a flag int, then the value only if the flag is non-zero; a flag of 0
            // consumes one int and yields null, e.g. ints 1,42,0 give reviewId 42 and
            // relateReviewId null.
            if (parcel.readInt() == 0) {
                reviewId = null;
            } else {
                reviewId = parcel.readInt();
            }

            Integer relateReviewId;
            if (parcel.readInt() == 0) {
                relateReviewId = null;
            } else {
                relateReviewId = parcel.readInt();
            }

            // The last two fields are read inline; because arguments are evaluated left to right,
            // likeStatus's flag and value are consumed before likeSum's, matching the write order.
            return new NPLikeEvent(reviewId, relateReviewId, parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt());
        }

        @Override
        public NPLikeEvent[] newArray(int size) {
            return new NPLikeEvent[size];
        }
    };

    public NPLikeEvent(final Integer reviewId, final Integer relateReviewId, final Integer likeStatus, final Integer likeSum) {
        this.reviewId = reviewId;
        this.relateReviewId = relateReviewId;
        this.likeStatus = likeStatus;
        this.likeSum = likeSum;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPLikeEvent(Integer reviewId, Integer relateReviewId, Integer likeStatus, Integer likeSum, int mask, DefaultConstructorMarker marker) {
        // Every default is null, the same as the absent state, so a masked field ends up exactly
        // as if null had been passed.
        this((mask & 1) != 0 ? null : reviewId,
                (mask & 2) != 0 ? null : relateReviewId,
                (mask & 4) != 0 ? null : likeStatus,
                (mask & 8) != 0 ? null : likeSum);
    }

    public final Integer getReviewId() {
        return this.reviewId;
    }

    public final Integer getRelateReviewId() {
        return this.relateReviewId;
    }

    public final Integer getLikeStatus() {
        return this.likeStatus;
    }

    public final Integer getLikeSum() {
        return this.likeSum;
    }

    public NPLikeEvent() {
        // Mask 15 sets all four bits, producing an event whose fields are all null.
        this((Integer) null, (Integer) null, (Integer) null, (Integer) null, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NPLikeEvent(reviewId=" + this.reviewId + ", relateReviewId=" + this.relateReviewId + ", likeStatus=" + this.likeStatus + ", likeSum=" + this.likeSum + ")";
    }

    /**
     * Combines the four hashes with multiplier 31, null counting as 0; reviewId 1 with the rest
     * null goes 31, 961, 29791, and the final null likeSum adds 0.
     */
    @Override
    public int hashCode() {
        Integer reviewId = this.reviewId;
        int reviewHash;
        if (reviewId != null) {
            reviewHash = reviewId.hashCode();
        } else {
            reviewHash = 0;
        }

        int result = reviewHash * 31;
        Integer relateReviewId = this.relateReviewId;
        int relateHash;
        if (relateReviewId != null) {
            relateHash = relateReviewId.hashCode();
        } else {
            relateHash = 0;
        }

        result = (result + relateHash) * 31;
        Integer likeStatus = this.likeStatus;
        int statusHash;
        if (likeStatus != null) {
            statusHash = likeStatus.hashCode();
        } else {
            statusHash = 0;
        }

        result = (result + statusHash) * 31;
        Integer likeSum = this.likeSum;

        int sumHash = 0;
        if (likeSum != null) {
            sumHash = likeSum.hashCode();
        }

        return result + sumHash;
    }

    /**
     * Two events are equal when all four fields match; Intrinsics.areEqual counts two nulls as
     * equal and otherwise compares Integer values, not object identity.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof NPLikeEvent)) {
            return false;
        } else {
            NPLikeEvent event = (NPLikeEvent) o;
            if (!Intrinsics.areEqual(this.reviewId, event.reviewId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.relateReviewId, event.relateReviewId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.likeStatus, event.likeStatus)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.likeSum, event.likeSum);
            }
        }
    }

    /**
     * Writes four pairs in field order, and a null writes just its 0 flag, so one event takes
     * between 4 ints (all null) and 8 ints (all present); CREATOR reads in exactly this order.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer reviewId = this.reviewId;
        if (reviewId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(reviewId);
        }

        Integer relateReviewId = this.relateReviewId;
        if (relateReviewId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(relateReviewId);
        }

        Integer likeStatus = this.likeStatus;
        if (likeStatus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(likeStatus);
        }

        Integer likeSum = this.likeSum;
        if (likeSum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(likeSum);
        }
    }
}
