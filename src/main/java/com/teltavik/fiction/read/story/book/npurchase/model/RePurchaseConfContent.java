/*
 * Holds three nullable Integer settings for the repurchase dialog: a lifetime show limit, a show
 * count and an extra coin bonus. Gson reads them from JSON, and the object is passed as a
 * Parcelable. Because each value can be null, the parcel stores each as a 0/1 presence int
 * followed, when the flag is 1, by the value. The creator reads these pairs back in the same
 * order. Equality compares the three boxed values, treating null as equal to null.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RePurchaseConfContent implements Parcelable {

    /**
     * Boxed so the field can hold null. Both the parcel format and equals handle that case.
     */
    @SerializedName("life_show_limit")
    private Integer lifeShowLimit;

    @SerializedName("show_count")
    private Integer showCount;

    @SerializedName("extra_rcoin_bonus")
    private Integer extraRcoinBonus;

    /**
     * The no-argument form sets all three values to 0, not null. Gson starting from it therefore
     * leaves 0 for any absent key.
     */
    public RePurchaseConfContent(){
        this(0, 0, 0);
    }

    public RePurchaseConfContent(Integer lifeShowLimit, Integer showCount, Integer extraRcoinBonus) {
        this.lifeShowLimit = lifeShowLimit;
        this.showCount = showCount;
        this.extraRcoinBonus = extraRcoinBonus;
    }

    public final Integer getLifeShowLimit() {
        return lifeShowLimit;
    }

    public final Integer getShowCount() {
        return showCount;
    }

    public final Integer getExtraRcoinBonus() {
        return extraRcoinBonus;
    }

    public static final class RePurchaseConfContentCreator implements Parcelable.Creator<RePurchaseConfContent> {

        @Override
        public RePurchaseConfContent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so each flag is read just before its value.
            // For a parcel of 1, 3, 0, 1, 50 the result is lifeShowLimit 3, showCount null and
            // extraRcoinBonus 50.
            return new RePurchaseConfContent((parcel.readInt() == 0) ? null : parcel.readInt(),
                    (parcel.readInt() == 0) ? null : parcel.readInt(), (parcel.readInt() == 0) ? null :
                    parcel.readInt());
        }

        @Override
        public RePurchaseConfContent[] newArray(int size) {
            return new RePurchaseConfContent[size];
        }
    }

    public static final Creator<RePurchaseConfContent> CREATOR = new RePurchaseConfContentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RePurchaseConfContent)) return false;

        RePurchaseConfContent rePurchaseConfContent = (RePurchaseConfContent) other;
        if (!Intrinsics.areEqual((Object) this.lifeShowLimit, (Object) rePurchaseConfContent.lifeShowLimit))
            return false;
        if (!Intrinsics.areEqual((Object) this.showCount, (Object) rePurchaseConfContent.showCount)) return false;
        if (!Intrinsics.areEqual((Object) this.extraRcoinBonus, (Object) rePurchaseConfContent.extraRcoinBonus)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        Integer showLimitInteger = this.lifeShowLimit;
        // Nulls count as 0, and each Integer adds its int value. For example, the values (2, null,
        // 5) hash to (2*31 + 0)*31 + 5 = 1927.
        int result = showLimitInteger == null ? 0 : showLimitInteger.intValue();
        Integer showCount = this.showCount;
        result = result * 31 + (showCount == null ? 0 : showCount);
        Integer rcoinBonus = this.extraRcoinBonus;
        result = result * 31 + (rcoinBonus == null ? 0 : rcoinBonus.intValue());
        return result;
    }

    @Override
    public String toString() {
        String string = "RePurchaseConfContent(lifeShowLimit=" + this.lifeShowLimit + ", showCount=" + this.showCount + ", extraRcoinBonus=" + this.extraRcoinBonus + ')';
        return string;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer limitInteger = this.lifeShowLimit;
        // A null writes only the 0 flag, so the reader must not consume a value for it. A non-null
        // value writes 1 followed by the int.
        if (limitInteger == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.lifeShowLimit.intValue());
        }
        Integer showCount = this.showCount;
        if (showCount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.showCount.intValue());
        }
        Integer rcoinBonus = this.extraRcoinBonus;
        if (rcoinBonus == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.extraRcoinBonus.intValue());
        }
    }
}
