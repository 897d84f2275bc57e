/*
 * Carries four integers that describe a book's serial status, using Gson field names, and passes
 * them as a Parcelable. writeToParcel writes bookId, isSerialByNet, dailyUpdate and
 * serialChapterNum in that order, and readBookInfoItem reads them back into the constructor in the
 * same order. isSerialByNet and dailyUpdate have no getters but still travel through the parcel.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 书籍的连载信息
 */
public final class NSerialBookInfoItem implements Parcelable {

    @SerializedName("book_id")
    private int bookId;
    @SerializedName("is_serial")
    private int isSerialByNet;
    @SerializedName("daily_update")
    private int dailyUpdate;
    @SerializedName("serial_chapter_num")
    private int serialChapterNum;

    public NSerialBookInfoItem(int bookId, int isSerialByNet,
                               int dailyUpdate, int serialChapterNum) {
        super();
        this.bookId = bookId;
        this.isSerialByNet = isSerialByNet;
        this.dailyUpdate = dailyUpdate;
        this.serialChapterNum = serialChapterNum;
    }

    public final int getBookId() {
        return this.bookId;
    }

    public final int getSerialChapterNum() {
        return this.serialChapterNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out,
                "out");

        // No presence flags are needed because every field is a primitive int; the write order
        // here is the whole layout.
        out.writeInt(this.bookId);
        out.writeInt(this.isSerialByNet);
        out.writeInt(this.dailyUpdate);
        out.writeInt(this.serialChapterNum);
    }

    public static final Parcelable.Creator<NSerialBookInfoItem> CREATOR = new Parcelable.Creator<NSerialBookInfoItem>() {
        @Override
        public NSerialBookInfoItem createFromParcel(Parcel parcel) {
            return readBookInfoItem(parcel);
        }

        @Override
        public NSerialBookInfoItem[] newArray(int size) {
            return newBookInfoItemArray(size);
        }

        public final NSerialBookInfoItem readBookInfoItem(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Constructor arguments are evaluated left to right, which maps the four ints back to
            // the fields they came from; swapping any two arguments would silently exchange
            // values.
            return new NSerialBookInfoItem(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt());
        }

        public NSerialBookInfoItem[] newBookInfoItemArray(int i) {
            return new NSerialBookInfoItem[i];
        }
    };
}
