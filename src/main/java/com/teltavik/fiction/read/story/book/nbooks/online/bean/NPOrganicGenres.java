/*
 * Describes one genre entry (a key, a display name and two image URLs) that Gson reads from JSON
 * by the annotated key names and that crosses an Android Parcel as four strings in fixed order.
 * All fields are final, so an instance changes only by building a new one. equals, hashCode and
 * toString cover all four fields, which lets entries be matched by value inside lists such as
 * those held by NPOrganicGenresResponse.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPOrganicGenres implements Parcelable {

    public static final Parcelable.Creator<NPOrganicGenres> CREATOR = new Parcelable.Creator<NPOrganicGenres>() {
        public NPOrganicGenres readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Strings are read in the exact order writeToParcel writes them; swapping any two on
            // either side silently exchanges fields instead of failing.
            return new NPOrganicGenres(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public NPOrganicGenres[] createArray(int size) {
            return new NPOrganicGenres[size];
        }

        @Override
        public NPOrganicGenres createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public NPOrganicGenres[] newArray(int size) {
            return createArray(size);
        }
    };

    @SerializedName("genre")
    private final String genre;

    @SerializedName("genre_name")
    private final String genreName;

    @SerializedName("background_img_url")
    private final String backgroundUrl;

    @SerializedName("foreground_img_url")
    private final String foregroundUrl;

    public NPOrganicGenres(String genre, String genreName, String backgroundUrl, String foregroundUrl) {
        this.genre=genre;
        this.genreName=genreName;
        this.backgroundUrl=backgroundUrl;
        this.foregroundUrl=foregroundUrl;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPOrganicGenres(String genre, String genreName, String backgroundUrl, String foregroundUrl, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : genre, (mask & 2) != 0 ? null : genreName, (mask & 4) != 0 ? null : backgroundUrl, (mask & 8) != 0 ? null : foregroundUrl);
    }


    public final String getGenre() {
        return this.genre;
    }

    public final String getGenreName() {
        return this.genreName;
    }

    public final String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public NPOrganicGenres() {
        // Mask 15 (1+2+4+8) defaults all four arguments to null, so any key absent from the JSON
        // stays null after Gson fills the object.
        this(null, null, null, null, 15, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPOrganicGenres)) {
            return false;
        }
        NPOrganicGenres other = (NPOrganicGenres) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the first
        // value, so an entry with all-null fields equals another all-null entry.
        if (!Intrinsics.areEqual(this.genre, other.genre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genreName, other.genreName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backgroundUrl, other.backgroundUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.foregroundUrl, other.foregroundUrl);
    }

    public int hashCode() {
        String genre = this.genre;
        // Each field's hash, 0 for null, is folded in as result*31 plus the next hash; with only
        // genre set to a string hashing to h, the result is h*29791 (31 cubed), wrapping on int
        // overflow.
        int result = (genre == null ? 0 : genre.hashCode()) * 31;
        String genreName = this.genreName;
        result = (result + (genreName == null ? 0 : genreName.hashCode())) * 31;
        String backgroundUrl = this.backgroundUrl;
        result = (result + (backgroundUrl == null ? 0 : backgroundUrl.hashCode())) * 31;
        String foregroundUrl = this.foregroundUrl;
        return result + (foregroundUrl != null ? foregroundUrl.hashCode() : 0);
    }

    public String toString() {
        return "NPOrganicGenres(genre=" + this.genre + ", genreName=" + this.genreName + ", backgroundUrl=" + this.backgroundUrl + ", foregroundUrl=" + this.foregroundUrl + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.genre);
        parcel.writeString(this.genreName);
        parcel.writeString(this.backgroundUrl);
        parcel.writeString(this.foregroundUrl);
    }
}
