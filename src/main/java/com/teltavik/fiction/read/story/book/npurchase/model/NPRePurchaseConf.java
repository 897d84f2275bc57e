/*
 * Wraps an optional RePurchaseConfContent, read from the JSON key "repurchase_dialog_conf", and
 * makes it Parcelable. The parcel holds a 0/1 presence int and, when it is 1, the nested content's
 * own flagged fields. The creator reads the flag first and only then decides whether to parse the
 * nested object. Equality and hashing follow the nested content: null equals null and hashes to 0.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPRePurchaseConf implements Parcelable {

    @SerializedName("repurchase_dialog_conf")
    private RePurchaseConfContent rePurchaseConfContent;

    /**
     * The no-argument form leaves the content null. Gson can start from it, so a missing key keeps
     * the value null.
     */
    public NPRePurchaseConf() {
        this(null);
    }

    public NPRePurchaseConf(RePurchaseConfContent rePurchaseConfContent) {
        this.rePurchaseConfContent = rePurchaseConfContent;
    }

    public final RePurchaseConfContent getRePurchaseConfContent() {
        return rePurchaseConfContent;
    }

    public static final class NPRePurchaseConfCreator implements Parcelable.Creator<NPRePurchaseConf> {

        @Override
        public NPRePurchaseConf createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A 0 flag yields null without reading any further. Any other value hands the rest of
            // the parcel to RePurchaseConfContent's creator.
            return new NPRePurchaseConf((parcel.readInt() == 0) ? null :
                    RePurchaseConfContent.CREATOR.createFromParcel(parcel));
        }

        @Override
        public NPRePurchaseConf[] newArray(int size) {
            return new NPRePurchaseConf[size];
        }
    }

    public static final Creator<NPRePurchaseConf> CREATOR = new NPRePurchaseConfCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NPRePurchaseConf)) return false;

        NPRePurchaseConf npRePurchaseConf = (NPRePurchaseConf) other;
        if (!Intrinsics.areEqual(this.rePurchaseConfContent, npRePurchaseConf.rePurchaseConfContent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        RePurchaseConfContent rePurchaseConfContent = this.rePurchaseConfContent;
        int result = rePurchaseConfContent == null ? 0 : rePurchaseConfContent.hashCode();
        return result;
    }

    @Override
    public String toString() {
        String string = "NPRePurchaseConf(rePurchaseConfContent=" + this.rePurchaseConfContent + ')';
        return string;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        RePurchaseConfContent conf = this.rePurchaseConfContent;
        // A null value writes only the 0 flag. Otherwise the code writes 1, followed by the
        // content's own flag-and-value pairs.
        if (conf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.rePurchaseConfContent.writeToParcel(out, flags);
        }
    }
}
