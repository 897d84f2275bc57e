/*
 * Holds four optional strings mapped from the JSON keys name, rank_name, action and action_uri,
 * and passes them through a Parcel as four writeString values in a fixed order. equals, hashCode
 * and toString cover all four fields and treat null as an ordinary value.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NRecTag implements Parcelable {
    /**
     * Set once in the static block; Android reads this field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NRecTag> CREATOR;

    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "rank_name")
    private String rankName;
    @SerializedName(value = "action")
    private String action;
    @SerializedName(value = "action_uri")
    private String actionUri;

    /**
     * Stores the four strings as given, with no checks.
     */
    public NRecTag(String name, String rankName, String action, String actionUri) {
        this.name = name;
        this.rankName = rankName;
        this.action = action;
        this.actionUri = actionUri;
    }

    // Each set bit in defaultsMask replaces the matching argument with null.
    public NRecTag(String name, String rankName, String action, String actionUri, int defaultsMask,
                   DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : name,
                (defaultsMask & 2) != 0 ? null : rankName,
                (defaultsMask & 4) != 0 ? null : action,
                (defaultsMask & 8) != 0 ? null : actionUri);
    }

    public final String getName() {
        return this.name;
    }

    public final String getRankName() {
        return this.rankName;
    }

    public final String getAction() {
        return this.action;
    }

    public final String getActionUri() {
        return this.actionUri;
    }

    public NRecTag() {
        // 15 is 1|2|4|8, so the mask constructor nulls all four arguments; the explicit nulls
        // passed here are discarded either way.
        this((String) null,
                (String) null,
                (String) null,
                (String) null, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // writeString encodes null itself, so no presence flags are needed and the parcel holds
        // exactly four strings.
        out.writeString(this.name);
        out.writeString(this.rankName);
        out.writeString(this.action);
        out.writeString(this.actionUri);
    }

    static {

        final class RecTagCreator implements Parcelable.Creator<NRecTag> {
            @Override
            public NRecTag createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            private NRecTag readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the four readString calls take name,
                // rankName, action and actionUri in the order they were written.
                return new NRecTag(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            }

            public NRecTag[] createArray(int size) {
                return new NRecTag[size];
            }

            @Override
            public NRecTag[] newArray(int size) {
                return createArray(size);
            }
        }

        CREATOR = (Parcelable.Creator) (new RecTagCreator());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Only another NRecTag can be equal; null and other types fall through to false.
            if (other instanceof NRecTag) {
                NRecTag tag = (NRecTag) other;
                if (!Intrinsics.areEqual(this.name, tag.name)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.rankName, tag.rankName)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.action, tag.action)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.actionUri, tag.actionUri)) {
                    return false;
                }

                return true;
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Computes name*31^3 + rankName*31^2 + action*31 + actionUri, with each null counting as 0
        // and overflow wrapping in int. A tag with all four fields null hashes to 0.
        int hash = (this.name != null ? this.name.hashCode() : 0) * 31;
        hash = (hash + (this.rankName != null ? this.rankName.hashCode() : 0)) * 31;
        hash = (hash + (this.action != null ? this.action.hashCode() : 0)) * 31;
        if (this.actionUri != null) {
            result = this.actionUri.hashCode();
        }

        return hash + result;
    }

    @Override
    public String toString() {
        return "NRecTag(name=" + this.name + ", rankName=" + this.rankName + ", action=" + this.action + ", actionUri=" + this.actionUri + ")";
    }
}
