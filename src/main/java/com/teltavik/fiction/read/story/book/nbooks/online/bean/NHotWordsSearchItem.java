/*
 * Carries one hot search word with its book id and action string, filled by Gson from JSON, plus a
 * position pos that has no JSON name and can change through setPos. It is a Parcelable with a flat
 * layout: writeToParcel writes bookId, word, action and pos, and CREATOR reads them in that exact
 * order and passes them straight to the constructor.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NHotWordsSearchItem implements Parcelable {
    public static final Creator<NHotWordsSearchItem> CREATOR = new Creator<NHotWordsSearchItem>() {
        @Override
        public NHotWordsSearchItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so this single expression reads bookId,
            // word, action and pos in the order they were written.
            return new NHotWordsSearchItem(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public NHotWordsSearchItem[] newArray(int size) {
            return new NHotWordsSearchItem[size];
        }
    };

    @SerializedName("action")
    private String action;

    @SerializedName("book_id")
    private int bookId;

    private int pos;

    @SerializedName("word")
    private String word;

    public NHotWordsSearchItem(int bookId, String word, String action, int pos) {
        this.bookId = bookId;
        this.word = word;
        this.action = action;
        this.pos = pos;
    }

    public final int getBookId() {
        return this.bookId;
    }

    public final String getWord() {
        return this.word;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setPos(int pos) {
        this.pos = pos;
    }

    public final int getPos() {
        return this.pos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeInt(this.bookId);
        out.writeString(this.word);
        out.writeString(this.action);
        // pos is written last, so it crosses a parcel together with the JSON fields.
        out.writeInt(this.pos);
    }
}
