/*
 * Wraps one list of NPOrganicLDBooksList items that Gson fills from the book_list key, and moves
 * it across an Android Parcel. Unlike the genre response, elements carry no per-element presence
 * flag. The layout is a list flag, then the size, then each element's body in order, and
 * writeToParcel and the CREATOR must keep that layout in step.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPOrganicLDResultResponse implements Parcelable {

    public static final Parcelable.Creator<NPOrganicLDResultResponse> CREATOR = new Parcelable.Creator<NPOrganicLDResultResponse>() {
        public NPOrganicLDResultResponse readFromParcel(Parcel parcel) {
            ArrayList books;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Flag 0 means a null list; otherwise exactly size element bodies follow, each read by
            // NPOrganicLDBooksList's CREATOR with no null check, e.g. ints 1, 3 followed by three
            // bodies.
            if (parcel.readInt() == 0) {
                books = null;
            } else {
                int size = parcel.readInt();
                books = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    books.add(NPOrganicLDBooksList.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPOrganicLDResultResponse(books);
        }

        public NPOrganicLDResultResponse[] createArray(int size) {
            return new NPOrganicLDResultResponse[size];
        }

        @Override
        public NPOrganicLDResultResponse createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public NPOrganicLDResultResponse[] newArray(int size) {
            return createArray(size);
        }
    };

    @SerializedName("book_list")
    private final List<NPOrganicLDBooksList> books;

    public NPOrganicLDResultResponse(List<NPOrganicLDBooksList> books) {
        this.books=books;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPOrganicLDResultResponse(List books, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : books);
    }


    public NPOrganicLDResultResponse() {
        // Mask 1 defaults the only argument, so the books list starts null when Gson builds an
        // instance from JSON without the key.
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
        if (!(obj instanceof NPOrganicLDResultResponse)) {
            return false;
        }
        // Equality and hashing depend on the list alone; two instances with null lists are equal
        // and both hash to 0.
        return Intrinsics.areEqual(this.books, ((NPOrganicLDResultResponse) obj).books);
    }

    public int hashCode() {
        List<NPOrganicLDBooksList> books = this.books;
        return books == null ? 0 : books.hashCode();
    }

    public String toString() {
        return "NPOrganicLDResultResponse(books=" + this.books + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        List<NPOrganicLDBooksList> books = this.books;
        // A null list writes only the 0 flag and returns early, since no size or elements follow.
        if (books == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(books.size());
        Iterator<NPOrganicLDBooksList> iterator = books.iterator();
        while (iterator.hasNext()) {
            iterator.next().writeToParcel(parcel, flags);
        }
    }
}
