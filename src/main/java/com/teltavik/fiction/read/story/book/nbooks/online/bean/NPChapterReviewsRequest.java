/*
 * Holds four values read from the JSON keys chapter_id, order_by, limit and offset, and carries
 * them across Android Parcels. writeToParcel and CREATOR.createFromParcel share one field order:
 * two strings, then limit and offset, each as a presence flag (0 for null, 1 followed by the
 * value). Any change to the fields must change both methods in the same order, or values shift on
 * reading. equals and hashCode compare all four fields with null-safe checks.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterReviewsRequest implements Parcelable {
    @SerializedName("chapter_id")
    private String chapterId;
    @SerializedName("order_by")
    private String orderBy;
    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;

    public static final Parcelable.Creator<NPChapterReviewsRequest> CREATOR = new Parcelable.Creator<NPChapterReviewsRequest>() {
        @Override
        public NPChapterReviewsRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so each ternary reads its flag before its
            // value, matching the write order; for limit=20 and offset=null, the ints 1, 20, 0
            // yield 20 and null.
            return new NPChapterReviewsRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : parcel.readInt()
            );
        }

        @Override
        public NPChapterReviewsRequest[] newArray(int size) {
            return new NPChapterReviewsRequest[size];
        }
    };

    public NPChapterReviewsRequest(String chapterId, String orderBy, Integer limit, Integer offset) {
        this.chapterId = chapterId;
        this.orderBy = orderBy;
        this.limit = limit;
        this.offset = offset;
    }

    /**
     * Builds an instance with every field null; writeToParcel then emits two null strings and two
     * 0 flags.
     */
    public NPChapterReviewsRequest() {
        this(null, null, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPChapterReviewsRequest)) {
            return false;
        }
        NPChapterReviewsRequest that = (NPChapterReviewsRequest) other;
        if (!Intrinsics.areEqual(this.chapterId, that.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderBy, that.orderBy)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.limit, that.limit)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offset, that.offset)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, with null counting as 0; all
        // null gives 0, and only offset=5 gives 5.
        int result = (this.chapterId == null ? 0 : this.chapterId.hashCode());
        result = (result * 31) + (this.orderBy == null ? 0 : this.orderBy.hashCode());
        result = (result * 31) + (this.limit == null ? 0 : this.limit.hashCode());
        result = (result * 31) + (this.offset != null ? this.offset.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "NPChapterReviewsRequest(chapterId=" + this.chapterId + ", orderBy=" + this.orderBy + ", limit=" + this.limit + ", offset=" + this.offset + ")";
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.chapterId);
        out.writeString(this.orderBy);
        // The flag lets a null limit survive the trip; writing the value alone would unbox null
        // and throw.
        if (this.limit == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.limit);
        }
        if (this.offset == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.offset);
        }
    }
}
