/*
 * Holds one push section: an optional click-action string and an optional nested
 * NOpaPushDataAction. Gson fills both from the annotated keys, or callers pass them in directly.
 * Equality, hashing and toString all use both fields. In the parcel the string comes first, then
 * the action as a presence flag plus its own body, and the Creator reads in that same order.
 */
package com.teltavik.fiction.read.story.book.notify;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NOpaPushData implements Parcelable {

    public static final Parcelable.Creator<NOpaPushData> CREATOR = new Creator();

    @SerializedName("clickAction_")
    private String mClickAction;
    @SerializedName("action_")
    private NOpaPushDataAction mAction;

    /**
     * Mask 3 covers both argument bits, so this gives a section with both fields null.
     */
    public NOpaPushData() {
        this(null, null, 3, null);
    }

    public NOpaPushData(String clickAction, NOpaPushDataAction nOpaPushDataAction) {
        mClickAction = clickAction;
        mAction = nOpaPushDataAction;
    }

    public final String getClickAction() {
        return mClickAction;
    }

    public final NOpaPushDataAction getAction() {
        return mAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Bit 1 of i nulls clickAction and bit 2 nulls the action; other bits have no effect.
     */
    public NOpaPushData(String clickAction, NOpaPushDataAction nOpaPushDataAction, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : clickAction, (i & 2) != 0 ? null : nOpaPushDataAction);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NOpaPushData)) {
            return false;
        }
        NOpaPushData nOpaPushData = (NOpaPushData) obj;
        if (!Intrinsics.areEqual(mClickAction, nOpaPushData.mClickAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(mAction, nOpaPushData.mAction)) {
            return false;
        }
        return true;
    }

    /**
     * With a null click action and an action whose hash is 7: 0*31 + 7 = 7. An action with a null
     * URL also hashes to 0, the same as no action at all, but equals still tells the two apart.
     */
    public int hashCode() {
        String clickAction = mClickAction;
        int i = 0;
        int hashCode = (clickAction == null ? 0 : clickAction.hashCode()) * 31;
        NOpaPushDataAction nOpaPushDataAction = mAction;
        if (nOpaPushDataAction != null) {
            i = nOpaPushDataAction.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return "NOpaPushData(mClickAction=" + mClickAction + ", mAction=" + mAction + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(mClickAction);
        NOpaPushDataAction nOpaPushDataAction = mAction;
        // Returning right after the 0 flag ends the section; the reader depends on that flag to
        // know no action body follows.
        if (nOpaPushDataAction == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        nOpaPushDataAction.writeToParcel(parcel, i);
    }

    private static final class Creator implements Parcelable.Creator<NOpaPushData> {
        @Override
        public NOpaPushData createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            return new NOpaPushData(in.readString(), in.readInt() == 0 ? null : NOpaPushDataAction.CREATOR.createFromParcel(in));
        }

        @Override
        public NOpaPushData[] newArray(int size) {
            return new NOpaPushData[size];
        }
    }
}
