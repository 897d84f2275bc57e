/*
 * Holds one row of the LiteOrm table r_book_read_chapter_info, which pairs a string key with a
 * book id and a chapter id. The same object can also cross Android component boundaries as a
 * Parcelable. Equality and hashing use all three fields, so two rows are equal only when the key
 * and both ids match. The parcel format is the key string followed by the two ints, and
 * createFromParcel reads them back in that same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;

@Table("r_book_read_chapter_info")
public final class RBookReaderChapterInfo implements Parcelable {

    /**
     * With BY_MYSELF the ORM does not generate this key, so whoever builds the object must supply
     * it through the constructor, which is the only place id is ever assigned.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("reader_chapter_info_id")
    private String id;

    @Column("book_id")
    private int bookId;

    @Column("chapter_id")
    private int chapterId;

    public final String getId() {
        return id;
    }

    public final int getBookId() {
        return bookId;
    }

    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public final void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public final int getChapterId() {
        return chapterId;
    }

    public RBookReaderChapterInfo(String id, int bookId, int chapterId) {
        this.id = id;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RBookReaderChapterInfo)) {
            return false;
        }
        RBookReaderChapterInfo rBookReaderChapterInfo = (RBookReaderChapterInfo) other;
        if (!Intrinsics.areEqual(this.id, rBookReaderChapterInfo.id)) {
            return false;
        }
        if (this.bookId != rBookReaderChapterInfo.bookId) {
            return false;
        }
        return this.chapterId == rBookReaderChapterInfo.chapterId;
    }

    /**
     * Null id contributes 0, so for id null, bookId 2, chapterId 3 the hash is (0*31+2)*31+3 = 65.
     */
    @Override
    public int hashCode() {
        String str = this.id;
        return ((((str == null ? 0 : str.hashCode()) * 31) + this.bookId) * 31) + this.chapterId;
    }

    @Override
    public String toString() {
        return "RBookReaderChapterInfo(id=" + this.id + ", bookId=" + this.bookId + ", chapterId=" + this.chapterId + ")";
    }

    /**
     * The write order of string, int, int is the wire format, and any change here must be mirrored
     * in createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(id);
        out.writeInt(bookId);
        out.writeInt(chapterId);
    }

    public static final Creator<RBookReaderChapterInfo> CREATOR;

    static {

        CREATOR = new Creator<RBookReaderChapterInfo>() {
            @Override
            public RBookReaderChapterInfo createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the first readInt becomes bookId and
                // the second becomes chapterId, matching the write order.
                return new RBookReaderChapterInfo(parcel.readString(), parcel.readInt(), parcel.readInt());
            }

            @Override
            public RBookReaderChapterInfo[] newArray(int size) {
                return new RBookReaderChapterInfo[size];
            }
        };
    }
}
