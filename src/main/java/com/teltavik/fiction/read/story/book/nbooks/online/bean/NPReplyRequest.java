/*
 * Carries three optional integers for a reply query: a review id, a limit and an offset, named for
 * Gson by the keys review_id, limit and offset. It is passed between components as a Parcelable.
 * Each value is nullable and goes into the parcel as a presence flag, followed by the int only
 * when present.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPReplyRequest implements Parcelable {
    public static final Parcelable.Creator<NPReplyRequest> CREATOR = new Parcelable.Creator<NPReplyRequest>() {
        @Override
        public NPReplyRequest createFromParcel(Parcel parcel) {
            // Each pair of reads relies on left-to-right argument evaluation: first a flag, then
            // the value only when the flag is non-zero. For reviewId 7, limit null and offset 20,
            // the parcel holds 1, 7, 0, 1, 20.
            return new NPReplyRequest(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
        }

        @Override
        public NPReplyRequest[] newArray(int size) {
            return new NPReplyRequest[size];
        }
    };

    @SerializedName("review_id")
    private Integer reviewId;
    
    @SerializedName("limit")
    private Integer limit;
    
    @SerializedName("offset")
    private Integer offset;
    
    public NPReplyRequest(Integer reviewId, Integer limit, Integer offset) { super(); this.reviewId = reviewId; this.limit = limit; this.offset = offset; }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReplyRequest(Integer reviewId, Integer limit, Integer offset, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : reviewId, (mask & 2) != 0 ? null : limit, (mask & 4) != 0 ? null : offset);
    }

    /**
     * Mask 7 covers all three bits, so every field is null. With Gson's default settings, null
     * fields are left out of the JSON it writes.
     */
    public NPReplyRequest() { this(null, null, null, 7, null); }
    @Override public int describeContents() { return 0; }
    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NPReplyRequest)) return false;
        NPReplyRequest other = (NPReplyRequest)obj;
        if (!Intrinsics.areEqual(this.reviewId, other.reviewId)) return false;
        if (!Intrinsics.areEqual(this.limit, other.limit)) return false;
        if (!Intrinsics.areEqual(this.offset, other.offset)) return false;
        return true;
    }
    /**
     * A nested form of the 31-multiplier fold that counts a null field as 0. With all three fields
     * null, the result is 0.
     */
    @Override public int hashCode() { Integer result = this.reviewId; return ((((result == null ? 0 : result.hashCode()) * 31 + (this.limit == null ? 0 : this.limit.hashCode())) * 31 + (this.offset == null ? 0 : this.offset.hashCode()))); }
    @Override public String toString() { return "NPReplyRequest(reviewId=" + this.reviewId + ", limit=" + this.limit + ", offset=" + this.offset + ")"; }
    /**
     * Writes each Integer as flag 0 when null, or as flag 1 followed by its unboxed value. The
     * fields go in declaration order to match the creator.
     */
    @Override public void writeToParcel(Parcel out, int i) { Intrinsics.checkNotNullParameter(out, "out"); Integer reviewIdValue = this.reviewId; if (reviewIdValue == null) { out.writeInt(0); } else { out.writeInt(1); out.writeInt(reviewIdValue); }
        Integer limitValue = this.limit;
        if (limitValue == null) { out.writeInt(0); } else { out.writeInt(1); out.writeInt(limitValue); }
        Integer offsetValue = this.offset;
        if (offsetValue == null) { out.writeInt(0); } else { out.writeInt(1); out.writeInt(offsetValue); } }
}
