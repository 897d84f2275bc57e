/*
 * Holds an optional list of GenresResult entries that Gson reads from the books key, and carries
 * it through a Parcel. A null list stays distinct from an empty one in hashing and in the Parcel
 * layout, where a flag records whether list data follows. Each book writes and reads itself, so
 * the nested layout depends on GenresResult keeping its own write and read in step.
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

public final class GenresResultResponse implements Parcelable {
    @SerializedName("books")
    private final List<GenresResult> books;

    public GenresResultResponse(List<GenresResult> books) {
        this.books = books;
    }

    public GenresResultResponse(List books, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? null : books);
    }

    public final List<GenresResult> getBooks() {
        return books;
    }

    public GenresResultResponse() {
        this((List) null, 1, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GenresResultResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(books, ((GenresResultResponse) obj).books)) {
            return false;
        }
        return true;
    }

    /**
     * A null list hashes to 0, while an empty list hashes to 1 under the List hash rule, so the
     * two stay distinguishable.
     */
    public int hashCode() {
        List<GenresResult> list = books;
        if (list == null) {
            return 0;
        }
        return list.hashCode();
    }

    public String toString() {
        return "GenresResultResponse(books=" + books + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // The layout is a flag, then the count, then each book inline. Two books give 1, 2, book
        // one's data, book two's data; null writes only 0, and an empty list writes 1, 0.
        if (books == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(books.size());
        Iterator<GenresResult> it = books.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, i);
        }
    }

    public static final Creator<GenresResultResponse> CREATOR = new Creator<GenresResultResponse>() {
        @Override
        public GenresResultResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<GenresResult> list;
            if (parcel.readInt() == 0) {
                list = null;
            } else {
                int size = parcel.readInt();
                list = new ArrayList<>(size);
                // Reads exactly the stored number of books in order, so a count of 0 yields an
                // empty list rather than null.
                for (int i = 0; i != size; i++) {
                    list.add(GenresResult.CREATOR.createFromParcel(parcel));
                }
            }
            return new GenresResultResponse(list);
        }

        @Override
        public GenresResultResponse[] newArray(int size) {
            return new GenresResultResponse[size];
        }
    };
}
