/*
 * Parcelable holder for the parameters used to open a genre listing: a type, a genre name, a tag
 * index, a page and an optional source genre. writeToParcel writes the fields in the order type,
 * genresName, tagIndex, genresPage, sourceGenre. The Creator reads them back in that same order
 * and passes them straight to the five-argument constructor, whose parameters follow that order.
 * The constructor rejects null for type, genresName and genresPage, while sourceGenre may be null.
 */
package com.teltavik.fiction.read.story.book.genres.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPNewGenresParam implements Parcelable {
    /**
     * Android uses this to rebuild an instance from a Parcel and to allocate arrays of the type.
     */
    public static final Parcelable.Creator<NPNewGenresParam> CREATOR = new Creator();
    public static final String GENRES_BOOK = "genres_book";
    public static final String GENRES_EXCLUSIVE_BOOK = "genres_exclusive_book";
    public static final Companion Companion = new Companion(null);


    private final String type;

    private String genresPage;

    private final String genresName;

    private String sourceGenre;

    private int tagIndex;


    public final String getGenresName() {
        return this.genresName;
    }

    public final String getType() {
        return this.type;
    }

    public final String getGenresPage() {
        return this.genresPage;
    }

    public final int getTagIndex() {
        return this.tagIndex;
    }

    public final String getSourceGenre() {
        return this.sourceGenre;
    }


    private static final class Creator implements Parcelable.Creator<NPNewGenresParam> {
        @Override // android.os.Parcelable.Creator
        public final NPNewGenresParam createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order must match writeToParcel exactly; a null from one of the first three
            // readString calls fails the constructor's null checks.
            return new NPNewGenresParam(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final NPNewGenresParam[] newArray(int size) {
            return new NPNewGenresParam[size];
        }
    }

    public NPNewGenresParam(String type, String genresName, int tagIndex, String genresPage, String str) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(genresName, "genresName");
        Intrinsics.checkNotNullParameter(genresPage, "genresPage");
        this.type = type;
        this.genresName = genresName;
        this.tagIndex = tagIndex;
        this.genresPage = genresPage;
        this.sourceGenre = str;
    }

    /**
     * Kotlin default-argument bridge: bit 16 of the mask stands for the fifth parameter, so mask
     * 16 gives a null sourceGenre whatever str4 holds.
     */
    public NPNewGenresParam(String str, String str2, int i, String str3, String str4, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, str2, i, str3, (i2 & 16) != 0 ? null : str4);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This write order is the parcel format; changing it without changing createFromParcel
        // swaps fields on read.
        out.writeString(this.type);
        out.writeString(this.genresName);
        out.writeInt(this.tagIndex);
        out.writeString(this.genresPage);
        out.writeString(this.sourceGenre);
    }


    /**
     * The Companion has no members, and its public constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
