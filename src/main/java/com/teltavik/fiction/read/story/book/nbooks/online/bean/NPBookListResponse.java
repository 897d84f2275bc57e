/*
 * Wraps a landing page title and a list of RBookInfo books from a JSON response, and moves them
 * across Parcels. The list is written as a presence flag, then a size, then each book in its own
 * parcel form. CREATOR reads them back in that order through RBookInfo.CREATOR. The no-argument
 * constructor goes through the masked constructor, so both fields start null.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPBookListResponse implements Parcelable {
    public static final Creator<NPBookListResponse> CREATOR = (Creator) (new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        public final NPBookListResponse readFromParcel(Parcel parcel) {
            // The title is read first because writeToParcel writes it first; a change to the order
            // on one side must be mirrored on the other.
            String landingPageTitle = parcel.readString();
            ArrayList books;
            // A flag of 0 means the list was null when written. Otherwise a size follows and then
            // exactly that many books, each read by RBookInfo.CREATOR from the current parcel
            // position.
            if (parcel.readInt() == 0) {
                books = null;
            } else {
                int size = parcel.readInt();
                // A stored size of 0 gives an empty, non-null list, so an empty list and a null
                // list stay distinct after a round trip.
                ArrayList list = new ArrayList(size);

                for (int i = 0; i != size; ++i) {
                    list.add(RBookInfo.CREATOR.createFromParcel(parcel));
                }

                books = list;
            }

            return new NPBookListResponse(landingPageTitle, books);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayOf(size);
        }

        public final NPBookListResponse[] newArrayOf(int size) {
            return new NPBookListResponse[size];
        }
    });
    @SerializedName(
            value = "landing_page_title"
    )
    private String landingPageTitle;
    @SerializedName(
            value = "books"
    )
    private final ArrayList<RBookInfo> books;

    public NPBookListResponse(String landingPageTitle, ArrayList<RBookInfo> books) {
        this.landingPageTitle = landingPageTitle;
        this.books = books;
    }

    // Each bit set in mask replaces the matching argument with its default.
    public NPBookListResponse(String landingPageTitle, ArrayList books, int mask, DefaultConstructorMarker marker) {
        // The no-argument constructor passes mask 3, which sets both bits, so title and books both
        // become null.
        this((mask & 1) != 0 ? null : landingPageTitle, (mask & 2) != 0 ? null : books);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPBookListResponse)) {
            return false;
        } else {
            NPBookListResponse that = (NPBookListResponse) other;
            if (!Intrinsics.areEqual(this.landingPageTitle, that.landingPageTitle)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.books, that.books);
            }
        }
    }

    /**
     * The title hash times 31 plus the list hash, with null counting as 0. The list hash comes
     * from ArrayList, so it depends on each RBookInfo.hashCode and on element order.
     */
    public int hashCode() {
        int booksHash = 0;
        String title = this.landingPageTitle;
        int result;
        if (title == null) {
            result = 0;
        } else {
            result = title.hashCode();
        }

        result *= 31;
        ArrayList books = this.books;
        if (books != null) {
            booksHash = books.hashCode();
        }

        return result + booksHash;
    }

    public String toString() {
        return "NPBookListResponse(landingPageTitle=" + this.landingPageTitle + ", books=" + this.books + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.landingPageTitle);
        ArrayList books = this.books;
        if (books == null) {
            out.writeInt(0);
        } else {
            // Writes 1, then the size, then each book in iteration order. For example, two books
            // produce 1, 2, book0, book1, which matches the read loop.
            out.writeInt(1);
            out.writeInt(this.books.size());
            Iterator iterator = this.books.iterator();

            while (iterator.hasNext()) {
                ((RBookInfo) (iterator.next())).writeToParcel(out, flags);
            }
        }

    }

    public NPBookListResponse() {
        this((String) null, (ArrayList) null, 3, (DefaultConstructorMarker) null);
    }
}
