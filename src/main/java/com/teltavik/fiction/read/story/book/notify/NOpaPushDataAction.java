/*
 * Holds one optional action URL string for a push section. Gson maps it from its JSON key, and it
 * is parceled as a single string, so writeToParcel and the Creator agree on order. NOpaPushData
 * stores it behind a presence flag, so a null instance and an instance with a null URL parcel
 * differently even though both hash to 0.
 */
package com.teltavik.fiction.read.story.book.notify;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NOpaPushDataAction implements Parcelable {
    public static final Parcelable.Creator<NOpaPushDataAction> CREATOR = new Creator();

    @SerializedName("actionUrl_")
    private String mActionUrl;

    /**
     * Mask 1 makes the mask constructor drop its argument, which gives a null URL.
     */
    public NOpaPushDataAction() {
        this(null, 1, null);
    }

    public NOpaPushDataAction(String actionUrl) {
        mActionUrl = actionUrl;
    }

    public final String getActionUrl() {
        return mActionUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only bit 1 of i has an effect; when it is set, actionUrl is replaced with null.
     */
    public NOpaPushDataAction(String actionUrl, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : actionUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NOpaPushDataAction)) {
            return false;
        }
        NOpaPushDataAction nOpaPushDataAction = (NOpaPushDataAction) obj;
        if (!Intrinsics.areEqual(mActionUrl, nOpaPushDataAction.mActionUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Equal objects share a URL, so hashing the URL keeps hashCode consistent with equals; a null
     * URL maps to 0.
     */
    public int hashCode() {
        String actionUrl = mActionUrl;
        return actionUrl == null ? 0 : actionUrl.hashCode();
    }

    public String toString() {
        return "NOpaPushDataAction(mActionUrl=" + mActionUrl + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(mActionUrl);
    }

    private static final class Creator implements Parcelable.Creator<NOpaPushDataAction> {
        @Override
        public NOpaPushDataAction createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new NOpaPushDataAction(in.readString());
        }

        @Override
        public NOpaPushDataAction[] newArray(int size) {
            return new NOpaPushDataAction[size];
        }
    }
}
