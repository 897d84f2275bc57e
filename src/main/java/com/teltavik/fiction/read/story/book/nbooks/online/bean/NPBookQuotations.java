/*
 * Holds a quotation's title and body text, which Gson reads from the JSON keys title and body, and
 * passes them between components as a Parcelable. Both fields are plain strings, written and read
 * back in title-then-body order, and equality and hashing depend on both.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPBookQuotations implements Parcelable {
    public static final Creator<NPBookQuotations> CREATOR = (Creator) (new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        public final NPBookQuotations readFromParcel(Parcel parcel) {
            // Reads the title and then the body, matching writeToParcel. Parcel string reads and
            // writes keep null, so a missing body round-trips as null.
            return new NPBookQuotations(parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayOf(size);
        }

        public final NPBookQuotations[] newArrayOf(int size) {
            return new NPBookQuotations[size];
        }
    });
    @SerializedName(
            value = "title"
    )
    private String mTitle;
    @SerializedName(
            value = "body"
    )
    private String mContentBody;

    public NPBookQuotations(String mTitle, String mContentBody) {
        this.mTitle = mTitle;
        this.mContentBody = mContentBody;
    }

    // Each bit set in mask replaces the matching argument with its default.
    public NPBookQuotations(String title, String contentBody, int mask, DefaultConstructorMarker marker) {
        // The no-argument constructor passes mask 3, so both title and body become null.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : contentBody);
    }

    public final String getTitle() {
        return this.mTitle;
    }

    public final String getContentBody() {
        return this.mContentBody;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Equal only when both title and body match under Intrinsics.areEqual, which treats two nulls
     * as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPBookQuotations)) {
            return false;
        } else {
            NPBookQuotations that = (NPBookQuotations) other;
            if (!Intrinsics.areEqual(this.mTitle, that.mTitle)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.mContentBody, that.mContentBody);
            }
        }
    }

    /**
     * The title hash times 31 plus the body hash, counting null as 0. A title of "a" with no body
     * gives 97*31 = 3007.
     */
    public int hashCode() {
        int contentHash = 0;
        String title = this.mTitle;
        int result;
        if (title == null) {
            result = 0;
        } else {
            result = title.hashCode();
        }

        result *= 31;
        String contentBody = this.mContentBody;
        if (contentBody != null) {
            contentHash = contentBody.hashCode();
        }

        return result + contentHash;
    }

    public String toString() {
        return "NPBookQuotations(mTitle=" + this.mTitle + ", mContentBody=" + this.mContentBody + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mTitle);
        out.writeString(this.mContentBody);
    }

    public NPBookQuotations() {
        this((String) null, (String) null, 3, (DefaultConstructorMarker) null);
    }
}
