/*
 * Holds an introductory subscription offer: a price, a unit count, a unit code, a cycle count and
 * an optional NPSkuPrice. Gson fills it from JSON through the annotated keys, and Android passes
 * it between components as a Parcelable. NPremiumVipSku embeds one of these and reads its unit and
 * NPSkuPrice to build introductory price text. equals, hashCode and the parcel format all cover
 * the same five fields, so a new field must be added to each of them and to the constructor.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class NPremiumVipExperienceSku implements Parcelable {

    @SerializedName("price")
    private float mPrice;
    @SerializedName("number_of_units")
    private int mNumberOfUnit;
    @SerializedName("unit")
    private int mUnit;
    private int mExpCycles;
    private NPSkuPrice mSkuPrice;

    public NPremiumVipExperienceSku(float price, int numberOfUnit, int unit, int expCycles, NPSkuPrice skuPrice) {
        this.mPrice = price;
        this.mNumberOfUnit = numberOfUnit;
        this.mUnit = unit;
        this.mExpCycles = expCycles;
        this.mSkuPrice = skuPrice;
    }

    /**
     * Gson uses a no-argument constructor when one exists, so keys missing from the JSON keep
     * these defaults: zeros, one cycle and no price.
     */
    public NPremiumVipExperienceSku() {
        this(0f, 0, 0, 1, null);
    }

    public final float getPrice() {
        return this.mPrice;
    }

    public final void setNumberOfUnit(int numberOfUnit) {
        this.mNumberOfUnit = numberOfUnit;
    }

    public final int getUnit() {
        return this.mUnit;
    }

    public final void setUnit(int unit) {
        this.mUnit = unit;
    }

    public final void setExpCycles(int expCycles) {
        this.mExpCycles = expCycles;
    }

    public final void setSkuPrice(NPSkuPrice skuPrice) {
        this.mSkuPrice = skuPrice;
    }

    public final NPSkuPrice getSkuPrice() {
        return this.mSkuPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NPremiumVipExperienceSku)) {
            return false;
        }
        NPremiumVipExperienceSku sku = (NPremiumVipExperienceSku) o;
        if (Float.compare(this.mPrice, sku.mPrice) != 0) {
            return false;
        }
        if (this.mNumberOfUnit != sku.mNumberOfUnit) {
            return false;
        }
        if (this.mUnit != sku.mUnit) {
            return false;
        }
        if (this.mExpCycles != sku.mExpCycles) {
            return false;
        }
        return Objects.equals(this.mSkuPrice, sku.mSkuPrice);
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31. floatToIntBits agrees with
        // Float.compare in equals, so 0.0f and -0.0f hash differently here just as they compare
        // unequal there.
        int result = (((Float.floatToIntBits(this.mPrice) * 31 + this.mNumberOfUnit) * 31 + this.mUnit) * 31 + this.mExpCycles) * 31;
        return result + (this.mSkuPrice == null ? 0 : this.mSkuPrice.hashCode());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(this.mPrice);
        out.writeInt(this.mNumberOfUnit);
        out.writeInt(this.mUnit);
        out.writeInt(this.mExpCycles);
        // A 0 or 1 flag goes before the nested price so the reader knows whether NPSkuPrice data
        // follows; CREATOR reads the fields back in exactly this order.
        if (this.mSkuPrice == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.mSkuPrice.writeToParcel(out, flags);
        }
    }

    public static final Creator<NPremiumVipExperienceSku> CREATOR = new Creator<NPremiumVipExperienceSku>() {
        @Override
        public NPremiumVipExperienceSku createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, which matches the write order: price, unit
            // count, unit, cycles, then the presence flag and the nested price.
            return new NPremiumVipExperienceSku(
                    in.readFloat(),
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    (in.readInt() == 0) ? null : NPSkuPrice.CREATOR.createFromParcel(in)
            );
        }

        @Override
        public NPremiumVipExperienceSku[] newArray(int size) {
            return new NPremiumVipExperienceSku[size];
        }
    };

    @Override
    public String toString() {
        return "NPremiumVipExperienceSku(mPrice=" + this.mPrice + ", mNumberOfUnit=" + this.mNumberOfUnit + ", mUnit=" + this.mUnit + ", mExpCycles=" + this.mExpCycles + ", mSkuPrice=" + this.mSkuPrice + ")";
    }
}
