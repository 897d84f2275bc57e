/*
 * Holds one check-in entry that is mapped from JSON through the @SerializedName keys, and lets it
 * pass between Android components as a Parcelable. The no-arg constructor goes through the mask
 * constructor, which gives every field a default. writeToParcel and the CREATOR are a matched
 * pair. The writer emits the fields in a fixed order and puts a 0/1 presence flag ahead of each
 * nullable wrapper. The reader must consume them in exactly that order, or every later field is
 * misread.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NTaskCenterCheckItem implements Parcelable {

    @SerializedName("amount")
    private final int amount;
    @SerializedName("checkined")
    private final boolean checkIned;
    @SerializedName("date_name")
    private final Long dateName;
    @SerializedName("extra_amount")
    private Integer extraAmount;
    @SerializedName("is_extra_rewards")
    private Integer isExtraRewards;


    public NTaskCenterCheckItem(int amount, boolean checkIned, Long dateName, Integer extraAmount, Integer isExtraRewards) {
        this.amount = amount;
        this.checkIned = checkIned;
        this.dateName = dateName;
        this.extraAmount = extraAmount;
        this.isExtraRewards = isExtraRewards;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public NTaskCenterCheckItem(int amount, boolean checkIned, Long dateName, Integer extraAmount, Integer isExtraRewards, int mask, DefaultConstructorMarker marker) {
        // Bits map to parameters in declaration order: 1 is amount, 2 is checkIned, 4 is dateName,
        // 8 is extraAmount and 16 is isExtraRewards. For example, mask 4 keeps the passed amount
        // and flag but sets dateName to -1L. The marker argument is never read.
        this((mask & 1) != 0 ? 0 : amount, (mask & 2) != 0 ? false : checkIned, (mask & 4) != 0 ? Long.valueOf(-1L) : dateName, (mask & 8) != 0 ? Integer.valueOf(0) : extraAmount, (mask & 16) != 0 ? Integer.valueOf(0) : isExtraRewards);
    }

    public final int getAmount() {
        return this.amount;
    }

    public final boolean isCheckIned() {
        return this.checkIned;
    }

    public final Long getDateName() {
        return this.dateName;
    }

    public final Integer getExtraAmount() {
        return this.extraAmount;
    }

    public final Integer getIsExtraRewards() {
        return this.isExtraRewards;
    }

    public NTaskCenterCheckItem() {
        // Mask 31 sets all five bits, so this instance starts with amount 0, checkIned false,
        // dateName -1L, and both Integers at 0 rather than null. A parcel round trip can still
        // produce nulls, because that path uses the five-argument constructor.
        this(0, false, null, null, null, 31, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Throws before anything is written if parcel is null.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.amount);
        parcel.writeInt(this.checkIned ? 1 : 0);
        Long dateName = this.dateName;
        // A null dateName writes only the flag 0. A value such as 5 writes 1 and then the long 5,
        // so the reader knows whether a long follows the flag.
        if (dateName == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(dateName);
        }
        Integer extraAmount = this.extraAmount;
        if (extraAmount == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(extraAmount);
        }
        Integer isExtraRewards = this.isExtraRewards;
        if (isExtraRewards == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(isExtraRewards);
        }
    }

    public static final Parcelable.Creator<NTaskCenterCheckItem> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public final NTaskCenterCheckItem createItem(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so these reads run in the same order that
            // writeToParcel wrote the fields. Reordering these arguments, or the constructor's
            // parameters, would shift every later read onto the wrong bytes.
            return new NTaskCenterCheckItem(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() == 0 ? null : parcel.readLong(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : parcel.readInt()
            );
        }

        public final NTaskCenterCheckItem[] createArray(int size) {
            return new NTaskCenterCheckItem[size];
        }

        @Override
        public Object[] newArray(int size) {
            // Parcelable.Creator contract: gives callers a typed, all-null array of the requested
            // size.
            return createArray(size);
        }
    };
}
