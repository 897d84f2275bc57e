/*
 * Holds a reward made of two integer amounts, read by Gson from the keys rcoin and star. It is
 * passed between components as a Parcelable that writes the two ints in field order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPReadingGiftRewardInfo implements Parcelable {
    public static final Parcelable.Creator<NPReadingGiftRewardInfo> CREATOR = new Parcelable.Creator<NPReadingGiftRewardInfo>() {
        @Override
        public NPReadingGiftRewardInfo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first int read becomes rcoinAmount
            // and the second becomes starAmount. This matches the write order in writeToParcel.
            return new NPReadingGiftRewardInfo(parcel.readInt(), parcel.readInt());
        }

        @Override
        public NPReadingGiftRewardInfo[] newArray(int size) {
            return new NPReadingGiftRewardInfo[size];
        }
    };

    @SerializedName("rcoin")
    private int rcoinAmount;
    
    @SerializedName("star")
    private int starAmount;
    
    public NPReadingGiftRewardInfo(int rcoinAmount, int starAmount) { super(); this.rcoinAmount = rcoinAmount; this.starAmount = starAmount; }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReadingGiftRewardInfo(int rcoinAmount, int starAmount, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : rcoinAmount, (mask & 2) != 0 ? 0 : starAmount);
    }

    /**
     * Mask 3 sets both bits. Both defaults are zero, so this constructor gives a reward of zero
     * rcoin and zero star.
     */
    public NPReadingGiftRewardInfo() { this(0, 0, 3, null); }
    public final int getRcoinAmount() { return this.rcoinAmount; }
    public final int getStarAmount() { return this.starAmount; }
    @Override public int describeContents() { return 0; }
    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NPReadingGiftRewardInfo)) return false;
        NPReadingGiftRewardInfo other = (NPReadingGiftRewardInfo)obj;
        if (this.rcoinAmount != other.rcoinAmount) return false;
        if (this.starAmount != other.starAmount) return false;
        return true;
    }
    /**
     * For example, amounts 10 and 2 give 10 * 31 + 2 = 312.
     */
    @Override public int hashCode() { int result = this.rcoinAmount; return result * 31 + this.starAmount; }
    @Override public String toString() { return "NPReadingGiftRewardInfo(rcoinAmount=" + this.rcoinAmount + ", starAmount=" + this.starAmount + ")"; }
    /**
     * The write order is rcoinAmount then starAmount. The task class embeds these two ints
     * directly after its own presence flag.
     */
    @Override public void writeToParcel(Parcel out, int i) { Intrinsics.checkNotNullParameter(out, "out"); out.writeInt(this.rcoinAmount); out.writeInt(this.starAmount); }
}
