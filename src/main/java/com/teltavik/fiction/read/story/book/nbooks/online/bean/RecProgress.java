/*
 * Holds an optional start and end progress pair, filled by Gson from the keys start and end, and
 * carries it through an Android Parcel. Each value is written as a presence flag (0 for null, 1
 * otherwise) followed by the int when present. RecProgressCreator reads the same layout back in
 * the same order. The no-argument constructor goes through the masked constructor, so both values
 * start at 0 rather than null.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecProgress implements Parcelable {
    public static final Parcelable.Creator<RecProgress> CREATOR;

    /**
     * Both fields are final and nullable: a null comes from JSON or a parcel, while the
     * no-argument constructor gives 0.
     */
    @SerializedName("start")
    private final Integer mStartProgress;

    @SerializedName("end")
    private final Integer mEndProgress;

    public RecProgress(Integer startProgress, Integer endProgress) {
        this.mStartProgress = startProgress;
        this.mEndProgress = endProgress;
    }

    // Bits of mask select which arguments fall back to 0
    public RecProgress(Integer startProgress, Integer endProgress, int mask, DefaultConstructorMarker marker) {
        // With mask 3 both bits are set, so both values become 0; with mask 1 only the start
        // becomes 0 and the given end is kept. The marker argument is not used.
        this((mask & 1) != 0 ? Integer.valueOf(0) : startProgress, (mask & 2) != 0 ? Integer.valueOf(0) : endProgress);
    }

    public static final class RecProgressCreator implements Parcelable.Creator<RecProgress> {
        @Override
        public RecProgress createFromParcel(Parcel parcel) {
            Integer valueOf;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Starts as null, so only a nonzero flag below replaces it with the value read next.
            Integer endProgress = null;
            // A flag of 0 means no int follows for the start value; reading one anyway would shift
            // the end flag.
            if (parcel.readInt() == 0) {
                valueOf = null;
            } else {
                valueOf = Integer.valueOf(parcel.readInt());
            }
            if (parcel.readInt() != 0) {
                endProgress = Integer.valueOf(parcel.readInt());
            }
            return new RecProgress(valueOf, endProgress);
        }

        @Override
        public RecProgress[] newArray(int i) {
            return new RecProgress[i];
        }
    }

    public Integer getStartProgress() {
        return this.mStartProgress;
    }

    public Integer getEndProgress() {
        return this.mEndProgress;
    }

    public RecProgress() {
        // Mask 3 sets both values to Integer 0, so this object differs from new RecProgress(null,
        // null) under equals.
        this((Integer) null, (Integer) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static {
        CREATOR = new RecProgressCreator();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecProgress)) {
            return false;
        }
        RecProgress recProgress = (RecProgress) other;
        if (!Intrinsics.areEqual(this.mStartProgress, recProgress.mStartProgress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mEndProgress, recProgress.mEndProgress)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // For start 2 and end 5 the result is 2 * 31 + 5 = 67, because an Integer hashes to its
        // own value; a null end adds 0.
        int hashCode = (this.mStartProgress == null ? 0 : this.mStartProgress.hashCode()) * 31;
        if (this.mEndProgress != null) {
            i = this.mEndProgress.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "RecProgress(mStartProgress=" + this.mStartProgress + ", mEndProgress=" + this.mEndProgress + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Each value takes one int as a flag and, when present, a second int, so a pair with both
        // values set occupies four ints.
        if (this.mStartProgress == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.mStartProgress.intValue());
        }
        if (this.mEndProgress == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(this.mEndProgress.intValue());
    }
}
