/*
 * Holds a Gson-mapped notice about printed copies on sale: a logo URL, a title and a content
 * string, exposed through read-only getters. It can be passed through an Android Parcel, where
 * writeToParcel writes the three strings in the same order the CREATOR reads them back.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookPrintedCopiesOnSale implements Parcelable {
    /**
     * Assigned in the static block; Android reads this field by name to rebuild the object from a
     * Parcel.
     */
    public static final Creator<RBookPrintedCopiesOnSale> CREATOR;
    @SerializedName(
            value = "logo_url"
    )
    private String mPrintedLogoUrl;
    @SerializedName(
            value = "title"
    )
    private String mPrintedTitle;
    @SerializedName(
            value = "content"
    )
    private String mPrintedContent;

    public RBookPrintedCopiesOnSale(String logoUrl, String title, String content) {
        this.mPrintedLogoUrl = logoUrl;
        this.mPrintedTitle = title;
        this.mPrintedContent = content;
    }

    // Uses the default value for every argument whose bit is set in defaultsMask.
    public RBookPrintedCopiesOnSale(String logoUrl, String title, String content, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 clears logoUrl, 2 title and 4 content. For example, mask 6 keeps only the logo
        // URL.
        this((defaultsMask & 1) != 0 ? null : logoUrl, (defaultsMask & 2) != 0 ? null : title, (defaultsMask & 4) != 0 ? null : content);
    }

    public final String getPrintedLogoUrl() {
        return this.mPrintedLogoUrl;
    }

    public final String getPrintedTitle() {
        return this.mPrintedTitle;
    }

    public final String getPrintedContent() {
        return this.mPrintedContent;
    }

    public RBookPrintedCopiesOnSale() {
        // Mask 7 sets every default bit, so all three strings start null until Gson fills them in.
        this((String)null, (String)null, (String)null, 7, (DefaultConstructorMarker)null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RBookPrintedCopiesOnSale)) {
            return false;
        } else {
            // All three strings are compared null-safely, so two instances whose fields are all
            // null are equal.
            RBookPrintedCopiesOnSale sale = (RBookPrintedCopiesOnSale)other;
            if (!Intrinsics.areEqual((Object)this.mPrintedLogoUrl, (Object)sale.mPrintedLogoUrl)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.mPrintedTitle, (Object)sale.mPrintedTitle)) {
                return false;
            } else {
                return Intrinsics.areEqual((Object)this.mPrintedContent, (Object)sale.mPrintedContent);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the three string hashes with multiplier 31, counting null as 0, which keeps hashes
        // consistent with equals.
        String value = this.mPrintedLogoUrl;
        int result = (value == null ? 0 : value.hashCode()) * 31;
        value = this.mPrintedTitle;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = this.mPrintedContent;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "RBookPrintedCopiesOnSale(mPrintedLogoUrl=" + this.mPrintedLogoUrl + ", mPrintedTitle=" + this.mPrintedTitle + ", mPrintedContent=" + this.mPrintedContent + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeString handles null, so missing strings come back as null rather than empty.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.mPrintedLogoUrl);
        out.writeString(this.mPrintedTitle);
        out.writeString(this.mPrintedContent);
    }

    static {
        CREATOR = (Creator) new Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final RBookPrintedCopiesOnSale readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Arguments are evaluated left to right, so the logo URL, title and content are
                // read in the order they were written.
                return new RBookPrintedCopiesOnSale(parcel.readString(), parcel.readString(), parcel.readString());
            }

            // Gives Parcelable.Creator.newArray an array of nulls of the requested length.
            public final RBookPrintedCopiesOnSale[] arrayOf(int value) {
                return new RBookPrintedCopiesOnSale[value];
            }

            @Override
            public Object[] newArray(int size) {
                return arrayOf(size);
            }
        };
    }
}
