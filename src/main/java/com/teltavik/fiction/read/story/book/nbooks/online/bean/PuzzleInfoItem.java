/*
 * Holds one puzzle entry parsed by Gson from the keys balance, img, limit, name and title, with
 * value equality and Parcelable transport. The no-argument constructor calls the mask constructor
 * with every bit set, so a fresh instance has zero counts and null strings until Gson fills the
 * fields. equals and hashCode use the same five fields, so equal objects get equal hashes.
 * writeToParcel and the creator both use the field order balance, img, limit, name, title, and
 * that order is the whole parcel format.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import app.discover.adapter.StringDecoder;

public final class PuzzleInfoItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PuzzleInfoItemCreator();
    @SerializedName(value = "balance")
    private int balance;
    @SerializedName(value = "img")
    private String img;
    @SerializedName(value = "limit")
    private int limit;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "title")
    private String title;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PuzzleInfoItem) {
                PuzzleInfoItem item = (PuzzleInfoItem) o;
                if (this.balance == item.balance && Intrinsics.areEqual(this.img, item.img) && this.limit == item.limit
                        && Intrinsics.areEqual(this.name, item.name) && Intrinsics.areEqual(this.title, item.title)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as ((((balance*31 + img)*31 + limit)*31 + name)*31
        // + title), counting null strings as 0; with balance 1 and everything else at its default
        // this gives 31^4 = 923521.
        int i = this.balance * 31;
        String img = this.img;
        int titleHash = 0;
        int hashCode = (((i + (img != null ? img.hashCode() : 0)) * 31) + this.limit) * 31;
        String name = this.name;
        int nameHash = (hashCode + (name != null ? name.hashCode() : 0)) * 31;
        String title = this.title;
        if (title != null) {
            titleHash = title.hashCode();
        }
        return nameHash + titleHash;
    }

    @Override
    public String toString() {
        // Concatenates decoded text segments with the five field values in declaration order; Java
        // string concatenation prints a null field as "null".
        return StringDecoder.decode("") + this.balance + StringDecoder.decode("") + this.img + StringDecoder.decode("") + this.limit + StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.title + StringDecoder.decode("");
    }

    public PuzzleInfoItem(int balance, String img, int limit, String name, String title) {
        this.balance = balance;
        this.img = img;
        this.limit = limit;
        this.name = name;
        this.title = title;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public PuzzleInfoItem(int balance, String img, int limit, String name, String title, int mask, DefaultConstructorMarker marker) {
        // For example, mask 31 (binary 11111) discards every argument, while mask 2 forces only
        // img to null and keeps the other four values.
        this((mask & 1) != 0 ? 0 : balance, (mask & 2) != 0 ? null : img, (mask & 4) != 0 ? 0 : limit, (mask & 8) != 0 ? null : name, (mask & 16) != 0 ? null : title);
    }

    public final int getBalance() {
        return this.balance;
    }

    public final String getImg() {
        return this.img;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTitle() {
        return this.title;
    }

    public PuzzleInfoItem() {
        this(0, (String) null, 0, (String) null, (String) null, 31, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
        // No presence flags are needed here: ints cannot be null, and Parcel.writeString records a
        // null string so that readString returns null on the other side.
        parcel.writeInt(this.balance);
        parcel.writeString(this.img);
        parcel.writeInt(this.limit);
        parcel.writeString(this.name);
        parcel.writeString(this.title);
    }

    public static final class PuzzleInfoItemCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
            // Arguments are evaluated left to right, so the read sequence int, string, int,
            // string, string stays in step with writeToParcel and must change with it.
            return new PuzzleInfoItem(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            return new PuzzleInfoItem[i];
        }
    }
}
