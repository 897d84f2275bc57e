/*
 * Pairs an optional numeric rank with a tag string, filled by Gson and passed between Android
 * components as a Parcelable. equals and hashCode use both fields null-safely. The parcel stores
 * rank behind a presence flag and then the tag string.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RBookTagRank implements Parcelable {

    @SerializedName("rank")
    private Integer rank;

    @SerializedName("tag")
    private String tag;

    public final Integer getRank() {
        return rank;
    }

    public final String getTag() {
        return tag;
    }

    public RBookTagRank(Integer rank, String tag) {
        this.rank = rank;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RBookTagRank)) {
            return false;
        }
        RBookTagRank rBookTagRank = (RBookTagRank) other;
        if (!Intrinsics.areEqual(this.rank, rBookTagRank.rank)) {
            return false;
        }
        return Intrinsics.areEqual(this.tag, rBookTagRank.tag);
    }

    /**
     * For rank 2 and tag null the hash is 2*31+0 = 62. A null rank contributes 0 before the
     * multiply.
     */
    @Override
    public int hashCode() {
        Integer num = this.rank;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.tag;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RBookTagRank(rank=" + this.rank + ", tag=" + this.tag + ")";
    }

    /**
     * rank goes first as flag 0 when null, or flag 1 followed by the value, and tag follows. The
     * reader depends on this order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (rank == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(rank);
        }
        out.writeString(tag);
    }

    public static final Creator<RBookTagRank> CREATOR;

    static {

        CREATOR = new Creator<RBookTagRank>() {
            @Override
            public RBookTagRank createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Arguments are evaluated left to right, so the flag and optional rank are
                // consumed before the tag string is read.
                return new RBookTagRank(parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readString());
            }

            @Override
            public RBookTagRank[] newArray(int size) {
                return new RBookTagRank[size];
            }
        };
    }
}
