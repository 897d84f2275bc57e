package com.teltavik.fiction.read.story.book.npurchase.billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A price to show: the sale amount and the amount before the discount, in one currency, as
 * VipSkuManager works them out from the store's price.
 */
public final class NPSkuPrice implements Parcelable {

    private final float originAmount;
    private final float priceAmount;
    private final String currencySymbol;

    public NPSkuPrice(float originAmount, float priceAmount, String currencySymbol) {
        this.originAmount = originAmount;
        this.priceAmount = priceAmount;
        this.currencySymbol = currencySymbol;
    }

    private NPSkuPrice(Parcel in) {
        this(in.readFloat(), in.readFloat(), in.readString());
    }

    public float getPriceAmount() {
        return priceAmount;
    }

    public float getOriginAmount() {
        return originAmount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /** The sale price as shown, e.g. "$4.99". */
    public String getPrice() {
        return format(priceAmount);
    }

    /** The price before the discount as shown. */
    public String getOriginPrice() {
        return format(originAmount);
    }

    private String format(float amount) {
        return (currencySymbol == null ? "" : currencySymbol) + String.format(Locale.US, "%.2f", amount);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(originAmount);
        out.writeFloat(priceAmount);
        out.writeString(currencySymbol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPSkuPrice> CREATOR = new Creator<NPSkuPrice>() {
        @Override
        public NPSkuPrice createFromParcel(Parcel in) {
            return new NPSkuPrice(in);
        }

        @Override
        public NPSkuPrice[] newArray(int size) {
            return new NPSkuPrice[size];
        }
    };
}
