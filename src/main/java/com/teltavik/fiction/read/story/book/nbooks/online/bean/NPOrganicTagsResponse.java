/*
 * Holds a list of tag strings that Gson fills from the tags key and that crosses an Android Parcel
 * through Parcel's built-in string-list methods. The writer and the CREATOR both handle this
 * single field, so no flag or size is written by hand here. equals, hashCode and toString depend
 * on the list alone.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPOrganicTagsResponse implements Parcelable {

    public static final Parcelable.Creator<NPOrganicTagsResponse> CREATOR = new Parcelable.Creator<NPOrganicTagsResponse>() {
        public NPOrganicTagsResponse readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // createStringArrayList reads the form writeStringList produces and returns null when
            // a null list was written, so a null tags field round-trips as null.
            return new NPOrganicTagsResponse(parcel.createStringArrayList());
        }

        public NPOrganicTagsResponse[] createArray(int size) {
            return new NPOrganicTagsResponse[size];
        }

        @Override
        public NPOrganicTagsResponse createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public NPOrganicTagsResponse[] newArray(int size) {
            return createArray(size);
        }
    };

    @SerializedName("tags")
    private final List<String> tags;

    public NPOrganicTagsResponse(List<String> tags) {
        this.tags=tags;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPOrganicTagsResponse(List tags, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : tags);
    }


    public NPOrganicTagsResponse() {
        // Mask 1 makes tags null, the value that stays when Gson finds no tags key.
        this(null, 1, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPOrganicTagsResponse)) {
            return false;
        }
        return Intrinsics.areEqual(this.tags, ((NPOrganicTagsResponse) obj).tags);
    }

    public int hashCode() {
        List<String> tags = this.tags;
        // A null list hashes to 0; otherwise List.hashCode folds in each string's hash in order.
        return tags == null ? 0 : tags.hashCode();
    }

    public String toString() {
        return "NPOrganicTagsResponse(tags=" + this.tags + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeStringList(this.tags);
    }
}
