/*
 * Holds a pair of strings, text and value, that Gson reads from JSON keys of the same names and
 * that can travel through a Parcel, with equality and hashing over both.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class NPAgeRange implements Parcelable {

    @SerializedName("text")
    private final String text;

    @SerializedName("value")
    private final String value;

    public NPAgeRange(String text, String value) {
        this.text = text;
        this.value = value;
    }

    /**
     * Gives a pair whose text and value are both null.
     */
    public NPAgeRange() {
        this(null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(text);
        out.writeString(value);
    }

    public static final Parcelable.Creator<NPAgeRange> CREATOR = new Parcelable.Creator<NPAgeRange>() {
        @Override
        public NPAgeRange createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first read becomes text and the
            // second becomes value, matching the write order.
            return new NPAgeRange(parcel.readString(), parcel.readString());
        }

        @Override
        public NPAgeRange[] newArray(int size) {
            return new NPAgeRange[size];
        }
    };

    @Override
    public String toString() {
        return "NPAgeRange(text=" + text + ", value=" + value + ")";
    }

    @Override
    public int hashCode() {
        // A null field adds 0, and value is folded in with the multiplier 31, consistent with the
        // null-safe equals below.
        int result = text == null ? 0 : text.hashCode();
        result = result * 31 + (value == null ? 0 : value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPAgeRange)) return false;
        NPAgeRange range = (NPAgeRange) other;
        return Objects.equals(text, range.text) && Objects.equals(value, range.value);
    }
}
