/*
 * Models one purchasable subscription plan: a product id, a purchase flag, a period given as a
 * unit code plus a count, a raw price, an optional store NPSkuPrice, a token, an optional
 * introductory NPremiumVipExperienceSku and a UI selection flag. Gson fills the annotated fields
 * from JSON, and setters can attach the store price, token and introductory offer afterwards. The
 * text methods combine the unit code and count with the NPSkuPrice objects and take localized
 * strings from the context that AppContextHolder supplies. The Parcelable methods write and read
 * the same nine values in one fixed order.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.npurchase.R;
import com.teltavik.fiction.read.story.book.npurchase.billing.NPSkuPrice;

import java.util.Objects;

import app.discover.adapter.AppContextHolder;
import com.google.gson.annotations.SerializedName;

public final class NPremiumVipSku implements Parcelable {

    /**
     * These unit codes are compared against mUnit and the introductory offer's unit, both read
     * from the JSON unit key, so changing a value changes how existing JSON is interpreted.
     */
    public static final int NP_PREMIUM_VIP_UNIT_SUBS_DAILY = 0;
    public static final int NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY = 2;
    public static final int NP_PREMIUM_VIP_UNIT_SUBS_WEEKLY = 1;
    public static final int NP_PREMIUM_VIP_UNIT_SUBS_YEARLY = 3;
    public static final SkuCompanion Companion = new SkuCompanion();

    public NPremiumVipSku(String skuId, int hasPurchased, int numberOfUnits, int unit, float price, NPSkuPrice premiumPrice, String skuToken, NPremiumVipExperienceSku experienceSku, boolean selected) {
        this.mSkuId = skuId;
        this.mHasPurchased = hasPurchased;
        this.mNumberOfUnits = numberOfUnits;
        this.mUnit = unit;
        this.mPrice = price;
        this.mPremiumPrice = premiumPrice;
        this.mSkuToken = skuToken;
        this.mExperienceSku = experienceSku;
        this.selected = selected;
    }

    public NPremiumVipSku() {
        // Gson uses this no-argument constructor when present, so a plan whose JSON lacks
        // number_of_units still counts one unit rather than zero.
        this(null, 0, 1, 0, 0f, null, null, null, false);
    }

    @SerializedName("product_id")
    private String mSkuId;

    @SerializedName("has_purchased")
    private int mHasPurchased;

    @SerializedName("number_of_units")
    private int mNumberOfUnits;

    @SerializedName("unit")
    private int mUnit;

    @SerializedName("price")
    private float mPrice;

    private NPSkuPrice mPremiumPrice;
    private String mSkuToken;

    @SerializedName("introductory_sku_info")
    private NPremiumVipExperienceSku mExperienceSku;

    /**
     * selected takes part in equals and hashCode, so toggling it on an instance held in a
     * hash-based collection leaves that instance filed under its old hash.
     */
    private boolean selected;

    public final String getSkuId() {
        return this.mSkuId;
    }

    public final void setNumberOfUnits(int numberOfUnits) {
        this.mNumberOfUnits = numberOfUnits;
    }

    public final void setUnit(int unit) {
        this.mUnit = unit;
    }

    public final int getUnit() {
        return this.mUnit;
    }

    public final boolean isYearly() {
        return this.mUnit == NP_PREMIUM_VIP_UNIT_SUBS_YEARLY;
    }

    public final int getHasPurchased() {
        return this.mHasPurchased;
    }

    public final float getPrice() {
        return this.mPrice;
    }

    public final void setPremiumPrice(NPSkuPrice premiumPrice) {
        this.mPremiumPrice = premiumPrice;
    }

    public final NPSkuPrice getPremiumPrice() {
        return this.mPremiumPrice;
    }

    public final void setSkuToken(String skuToken) {
        this.mSkuToken = skuToken;
    }

    public final String getSkuToken() {
        return this.mSkuToken;
    }

    public final void setExperienceSku(NPremiumVipExperienceSku experienceSku) {
        this.mExperienceSku = experienceSku;
    }

    public final NPremiumVipExperienceSku getExperienceSku() {
        return this.mExperienceSku;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Always uses the plural resource, passing mNumberOfUnits both as the quantity that picks the
     * plural form and as the format argument; for example, 3 monthly units read premium_month with
     * quantity 3. An unknown unit code gives an empty string.
     */
    public final String getUnitLabel() {
        String unitLabel;
        switch (this.mUnit) {
            case NP_PREMIUM_VIP_UNIT_SUBS_DAILY:
                unitLabel = AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_day, this.mNumberOfUnits, this.mNumberOfUnits);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_WEEKLY:
                unitLabel = AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_week, this.mNumberOfUnits, this.mNumberOfUnits);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY:
                unitLabel = AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_month, this.mNumberOfUnits, this.mNumberOfUnits);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_YEARLY:
                unitLabel = AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_year, this.mNumberOfUnits, this.mNumberOfUnits);
                break;
            default:
                unitLabel = "";
                break;
        }
        return unitLabel;
    }

    public final String getPriceText(boolean introductory) {
        String unitLabel;
        // When introductory is true, the unit comes from the introductory offer and falls back to
        // the daily code 0 if there is none; otherwise the plan's own unit is used.
        int unit = introductory ? (this.mExperienceSku == null) ? 0 : this.mExperienceSku.getUnit() : this.mUnit;
        switch (unit) {
            case NP_PREMIUM_VIP_UNIT_SUBS_DAILY:
                // A count above one uses the plural resource with the count filled in, while a
                // count of one or less uses the plain singular string.
                unitLabel = (this.mNumberOfUnits > 1) ? AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_day, this.mNumberOfUnits, this.mNumberOfUnits) : AppContextHolder.Companion.getContext().getResources().getString(com.teltavik.fiction.read.story.book.npurchase.R.string.premium_day);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_WEEKLY:
                unitLabel = (this.mNumberOfUnits > 1) ? AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_week, this.mNumberOfUnits, this.mNumberOfUnits) : AppContextHolder.Companion.getContext().getResources().getString(com.teltavik.fiction.read.story.book.npurchase.R.string.premium_week);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY:
                unitLabel = (this.mNumberOfUnits > 1) ? AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_month, this.mNumberOfUnits, this.mNumberOfUnits) : AppContextHolder.Companion.getContext().getResources().getString(com.teltavik.fiction.read.story.book.npurchase.R.string.premium_month);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_YEARLY:
                unitLabel = (this.mNumberOfUnits > 1) ? AppContextHolder.Companion.getContext().getResources().getQuantityString(com.teltavik.fiction.read.story.book.npurchase.R.plurals.premium_year, this.mNumberOfUnits, this.mNumberOfUnits) : AppContextHolder.Companion.getContext().getResources().getString(com.teltavik.fiction.read.story.book.npurchase.R.string.premium_year);
                break;
            default:
                unitLabel = "";
                break;
        }
        // The price shown is the introductory offer's NPSkuPrice text or the plan's store price
        // text, and the result joins it to the unit label with a slash.
        String title = null;
        if (introductory) {
            NPremiumVipExperienceSku experienceSku = this.mExperienceSku;
            if (experienceSku != null && experienceSku.getSkuPrice() != null) {
                title = experienceSku.getSkuPrice().getPrice();
            }
        } else if (this.mPremiumPrice != null) {
            title = this.mPremiumPrice.getPrice();
        }
        return title + '/' + unitLabel;
    }

    // Price per unit; yearly plans are shown per month.
    public final String getAveragePriceText() {
        String unitLabel = "";
        // A plan of a single month returns an empty string because its full price already covers
        // one month.
        if (this.mNumberOfUnits <= 1 && this.mUnit == NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY) {
            return "";
        }
        // Daily and weekly plans label the average per day or per week, while monthly and yearly
        // plans both label it per month.
        switch (this.mUnit) {
            case NP_PREMIUM_VIP_UNIT_SUBS_DAILY:
                unitLabel = AppContextHolder.Companion.getContext().getResources().getString(R.string.premium_day);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_WEEKLY:
                AppContextHolder.Companion.getContext().getResources().getQuantityString(R.plurals.premium_week, 0);
                unitLabel = AppContextHolder.Companion.getContext().getResources().getString(R.string.premium_week);
                break;
            case NP_PREMIUM_VIP_UNIT_SUBS_MONTHLY:
            case NP_PREMIUM_VIP_UNIT_SUBS_YEARLY:
                unitLabel = AppContextHolder.Companion.getContext().getResources().getString(R.string.premium_month);
                break;
            default:
                break;
        }
        float amount = (this.mPremiumPrice == null) ? 0f : this.mPremiumPrice.getPriceAmount();
        // Yearly plans divide by 12 whatever the unit count, so 59.99 a year prints as 5.00; other
        // plans divide by the count, so a 3-month plan at 14.97 prints as 4.99. The amount is a
        // float, so a count of 0 gives infinity or NaN instead of an exception.
        float perUnit = (this.mUnit == NP_PREMIUM_VIP_UNIT_SUBS_YEARLY) ? amount / 12 : amount / this.mNumberOfUnits;
        // The currency symbol goes before the number, and %.2f rounds to two decimals using the
        // default locale's decimal separator.
        return "(" + (this.mPremiumPrice != null ? this.mPremiumPrice.getCurrencySymbol() : null)
                + String.format("%.2f", perUnit) + '/' + unitLabel + ')';
    }

    // Weekly units are counted as seven days each.
    public final String getIntroductoryPriceText() {
        NPremiumVipExperienceSku experienceSku = this.mExperienceSku;
        // Returns null, not an empty string, when the plan has no introductory offer.
        if (experienceSku == null) {
            return null;
        }
        // The day count depends on the introductory unit: daily uses the count as it is, a weekly
        // count of 2 gives 14, and any other code gives 0.
        int unit = experienceSku.getUnit();
        int days;
        if (unit == NP_PREMIUM_VIP_UNIT_SUBS_DAILY) {
            days = this.mNumberOfUnits;
        } else if (unit == NP_PREMIUM_VIP_UNIT_SUBS_WEEKLY) {
            days = this.mNumberOfUnits * 7;
        } else {
            days = 0;
        }
        NPSkuPrice skuPrice = experienceSku.getSkuPrice();
        String title = (skuPrice == null) ? null : skuPrice.getPrice();
        return title + " For the first " + days + " days";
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
        if (!(o instanceof NPremiumVipSku)) {
            return false;
        }
        NPremiumVipSku sku = (NPremiumVipSku) o;
        // Every stored field takes part in equality, including mSkuToken and the selected flag, so
        // two plans with the same product id but different selection compare unequal.
        if (!Objects.equals(this.mSkuId, sku.mSkuId)) {
            return false;
        }
        if (this.mHasPurchased != sku.mHasPurchased) {
            return false;
        }
        if (this.mNumberOfUnits != sku.mNumberOfUnits) {
            return false;
        }
        if (this.mUnit != sku.mUnit) {
            return false;
        }
        if (Float.compare(this.mPrice, sku.mPrice) != 0) {
            return false;
        }
        if (!Objects.equals(this.mPremiumPrice, sku.mPremiumPrice)) {
            return false;
        }
        if (!Objects.equals(this.mSkuToken, sku.mSkuToken)) {
            return false;
        }
        if (!Objects.equals(this.mExperienceSku, sku.mExperienceSku)) {
            return false;
        }
        return this.selected == sku.selected;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order that equals checks them, each step multiplying by
        // 31; a null reference adds 0 and selected adds 1 or 0.
        int result = (((((this.mSkuId == null ? 0 : this.mSkuId.hashCode()) * 31 + this.mHasPurchased) * 31 + this.mNumberOfUnits) * 31 + this.mUnit)
                * 31 + Float.floatToIntBits(this.mPrice)) * 31;
        result = (result + (this.mPremiumPrice == null ? 0 : this.mPremiumPrice.hashCode())) * 31;
        result = (result + (this.mSkuToken == null ? 0 : this.mSkuToken.hashCode())) * 31;
        result = (result + (this.mExperienceSku == null ? 0 : this.mExperienceSku.hashCode())) * 31;
        return result + (this.selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NPremiumVipSku(mSkuId=" + this.mSkuId + ", mHasPurchased=" + this.mHasPurchased + ", mNumberOfUnits="
                + this.mNumberOfUnits + ", mUnit=" + this.mUnit + ", mPrice=" + this.mPrice + ", mPremiumPrice=" + this.mPremiumPrice
                + ", mSkuToken=" + this.mSkuToken + ", mExperienceSku=" + this.mExperienceSku + ", selected=" + this.selected + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(this.mSkuId);
        out.writeInt(this.mHasPurchased);
        out.writeInt(this.mNumberOfUnits);
        out.writeInt(this.mUnit);
        out.writeFloat(this.mPrice);
        // Each nullable nested object is preceded by a 0 or 1 presence flag, and selected is
        // written as an int. CREATOR must read the nine values in this same order, or every later
        // field is misread.
        if (this.mPremiumPrice == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.mPremiumPrice.writeToParcel(out, i);
        }
        out.writeString(this.mSkuToken);
        if (this.mExperienceSku == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.mExperienceSku.writeToParcel(out, i);
        }
        out.writeInt(this.selected ? 1 : 0);
    }

    public static final Creator<NPremiumVipSku> CREATOR = new Creator<NPremiumVipSku>() {
        @Override
        public NPremiumVipSku createFromParcel(Parcel in) {
            // Constructor arguments are evaluated left to right, so the reads happen in write
            // order; each flag read decides whether the nested CREATOR consumes the data that
            // follows.
            return new NPremiumVipSku(
                    in.readString(),
                    in.readInt(),
                    in.readInt(),
                    in.readInt(),
                    in.readFloat(),
                    (in.readInt() == 0) ? null : NPSkuPrice.CREATOR.createFromParcel(in),
                    in.readString(),
                    (in.readInt() == 0) ? null : NPremiumVipExperienceSku.CREATOR.createFromParcel(in),
                    in.readInt() != 0
            );
        }

        @Override
        public NPremiumVipSku[] newArray(int size) {
            return new NPremiumVipSku[size];
        }
    };

    /**
     * Has no members, and its private constructor leaves the Companion field as its only instance.
     */
    public static final class SkuCompanion {
        private SkuCompanion() {
        }
    }
}
