/*
 * Represents one feed entry that carries a type code with an optional RBookInfo and an optional
 * NBookCollection, as Gson maps them from JSON, and carries that entry across Parcels. Each of the
 * three fields is written as a 0/1 presence flag followed, when present, by the value or the
 * nested object's own parcel form. CREATOR reads them back in the same order. The no-argument
 * constructor sets type to 0 and leaves both nested objects null.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPBookOrCollection implements Parcelable {
    public static final Creator<NPBookOrCollection> CREATOR = (Creator) (new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        public final NPBookOrCollection readFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, so each presence flag is read just before the
            // data it guards: the type flag and value, the book flag and RBookInfo, then the
            // collection flag and NBookCollection.
            return new NPBookOrCollection(parcel.readInt() == 0 ? null : parcel.readInt(), (parcel.readInt() == 0 ? null : RBookInfo.CREATOR.createFromParcel(parcel)), (parcel.readInt() == 0 ? null : NBookCollection.CREATOR.createFromParcel(parcel)));
        }

        @Override
        public Object[] newArray(int size) {
            return this.newArrayOf(size);
        }

        public final NPBookOrCollection[] newArrayOf(int size) {
            return new NPBookOrCollection[size];
        }
    });
    @SerializedName(
            value = "type"
    )
    private Integer type;
    @SerializedName(
            value = "book_info"
    )
    private
    RBookInfo book;
    @SerializedName(
            value = "book_collection"
    )
    private
    NBookCollection bookCollection;

    public NPBookOrCollection(Integer type, RBookInfo book, NBookCollection bookCollection) {
        this.type = type;
        this.book = book;
        this.bookCollection = bookCollection;
    }

    // Each bit set in mask replaces the matching argument with its default.
    public NPBookOrCollection(Integer type, RBookInfo book, NBookCollection bookCollection, int mask, DefaultConstructorMarker marker) {
        // Unlike the other two fields, a set bit 1 gives type the value 0 rather than null. Mask 7
        // from the no-argument constructor therefore yields type 0 with no book and no collection.
        this((mask & 1) != 0 ? Integer.valueOf(0) : type, (mask & 2) != 0 ? null : book, (mask & 4) != 0 ? null : bookCollection);
    }

    public final Integer getType() {
        return this.type;
    }

    public final RBookInfo getBook() {
        return this.book;
    }

    public final NBookCollection getBookCollection() {
        return this.bookCollection;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPBookOrCollection)) {
            return false;
        } else {
            NPBookOrCollection that = (NPBookOrCollection) other;
            if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else if (!Intrinsics.areEqual(this.book, that.book)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.bookCollection, that.bookCollection);
            }
        }
    }

    /**
     * Combines the type, book and bookCollection hashes with multiplier 31, counting null as 0.
     * For example, type 2 with both objects null gives (2*31+0)*31+0 = 1922.
     */
    public int hashCode() {
        int result;
        Integer type = this.type;
        if (type == null) {
            result = 0;
        } else {
            result = type.hashCode();
        }

        result *= 31;
        RBookInfo book = this.book;
        int bookHash;
        if (book == null) {
            bookHash = 0;
        } else {
            bookHash = book.hashCode();
        }

        NBookCollection bookCollection = this.bookCollection;
        return (result + bookHash) * 31 + (bookCollection == null ? 0 : bookCollection.hashCode());
    }

    public String toString() {
        return "NPBookOrCollection(type=" + this.type + ", book=" + this.book + ", bookCollection=" + this.bookCollection + ')';
    }

    /**
     * An instance made by the no-argument constructor has type 0, which is written as 1 then 0, so
     * it reads back as 0 rather than null.
     */
    public void writeToParcel(Parcel out, int flags) {
        Integer value = this.type;
        if (value == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            value = this.type;
            out.writeInt(value);
        }

        // After the flag, the nested book writes its own fields, and the read side hands the
        // parcel to RBookInfo.CREATOR at this same position. The same holds for bookCollection
        // below.
        if (this.book == null) {
            out.writeInt(0);
        } else {
            value = 1;
            out.writeInt(value);
            this.book.writeToParcel(out, flags);
        }

        if (this.bookCollection == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.bookCollection.writeToParcel(out, flags);
        }

    }

    public NPBookOrCollection() {
        this((Integer) null, (RBookInfo) null, (NBookCollection) null, 7, (DefaultConstructorMarker) null);
    }
}
