/*
 * Holds one rule line of tip text, read from the JSON key "tip_text" by Gson and passed between
 * Android components as a Parcelable. The parcel carries only that single string, so writeToParcel
 * and the creator must stay in step. Equality, hashing and toString all depend on tipText alone.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DiscountPageRule implements Parcelable {

    @SerializedName("tip_text")
    private String tipText;

    public DiscountPageRule(String tipText) {
        this.tipText = tipText;
    }

    public final String getTipText() {
        return tipText;
    }

    public static final class DiscountPageRuleCreator implements Parcelable.Creator<DiscountPageRule> {

        @Override
        public DiscountPageRule createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // readString can yield null, and the constructor accepts it, so a null tipText
            // survives a parcel round trip.
            return new DiscountPageRule(parcel.readString());
        }

        @Override
        public DiscountPageRule[] newArray(int size) {
            return new DiscountPageRule[size];
        }
    }

    /**
     * Android's Parcel machinery looks up this public static final field by name to rebuild
     * instances, so it must keep that exact form.
     */
    public static final Creator<DiscountPageRule> CREATOR = new DiscountPageRuleCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DiscountPageRule)) return false;

        DiscountPageRule discountPageRule = (DiscountPageRule) other;
        if (!Intrinsics.areEqual((Object) this.tipText, (Object) discountPageRule.tipText)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String key = this.tipText;
        // A null tipText hashes to 0, which agrees with equals treating two null texts as equal.
        int result = key == null ? 0 : key.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String string = "DiscountPageRule(tipText=" + this.tipText + ')';
        return string;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.tipText);
    }
}
