/*
 * Describes one saved book collection entry (its IDs, timestamps, name, cover URLs, description
 * and shelf flag) and sends it between Android components as a Parcelable; @SerializedName ties
 * each field to its JSON key. Most fields have setters, so instances are edited in place. Because
 * equals and hashCode read every field, an instance edited this way no longer matches the position
 * it was stored under as a hash key. Parcelling writes each nullable Integer as a 0/1 flag,
 * followed by its value only when present, and the Creator reads the same sequence back in one
 * constructor call.
 */
package com.teltavik.fiction.read.story.book.naccount.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPCollectionRecordSync implements Parcelable {

    // 书单ID
    @SerializedName("book_collection_id")
    private Integer bookCollectionId;
    // 收藏时间
    @SerializedName("add_record_time")
    private long addRecordTime;
    // 最近阅读时间
    @SerializedName("last_read_time")
    private long lastReadTime;
    // 最近阅读的书籍ID
    @SerializedName("last_read_book_id")
    private Integer lastReadBookId;
    // 书单名称
    @SerializedName("book_collection_name")
    private String bookListName;
    // 书单封面
    @SerializedName("cover_bg_url")
    private String bookListCover;
    // 书单方形封面
    @SerializedName("square_cover_bg_url")
    private String bookListSquareCover;
    // 书单简介
    @SerializedName("book_collection_desc")
    private String bookListDesc;
    // 书单是否在书架
    @SerializedName("is_in_library")
    private Integer isInLibrary;

    /**
     * The ID is a boxed Integer, so null is a state distinct from 0 and survives parcelling.
     */
    public final Integer getBookCollectionId() {
        return bookCollectionId;
    }

    public final void setBookCollectionId(Integer bookCollectionId) {
        this.bookCollectionId = bookCollectionId;
    }

    public final long getAddRecordTime() {
        return addRecordTime;
    }

    public final void setAddRecordTime(long addRecordTime) {
        this.addRecordTime = addRecordTime;
    }


    public final void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public final long getLastReadTime() {
        return lastReadTime;
    }

    public final void setLastReadBookId(Integer lastReadBookId) {
        this.lastReadBookId = lastReadBookId;
    }

    public final Integer getLastReadBookId() {
        return lastReadBookId;
    }

    public final void setBookListName(String bookListName) {
        this.bookListName = bookListName;
    }

    public final String getBookListName() {
        return bookListName;
    }

    public final void setBookListCover(String bookListCover) {
        this.bookListCover = bookListCover;
    }

    public final String getBookListCover() {
        return bookListCover;
    }

    public final void setBookListSquareCover(String bookListSquareCover) {
        this.bookListSquareCover = bookListSquareCover;
    }

    public final String getBookListSquareCover() {
        return bookListSquareCover;
    }

    /**
     * bookListDesc is the only field without a setter; it changes only through a constructor.
     */
    public final String getBookListDesc() {
        return bookListDesc;
    }

    public final Integer getIsInLibrary() {
        return isInLibrary;
    }

    /**
     * Accepts null, which is distinct from 0 here; the mask constructor's default for this field
     * is 0.
     */
    public final void setIsInLibrary(Integer isInLibrary) {
        this.isInLibrary = isInLibrary;
    }

    /**
     * Stores each argument as given, nulls included; no defaults apply here.
     */
    public NPCollectionRecordSync(Integer bookCollectionId, long addRecordTime, long lastReadTime, Integer lastReadBookId, String bookListName, String bookListCover, String bookListSquareCover, String bookListDesc, Integer isInLibrary) {
        this.bookCollectionId = bookCollectionId;
        this.addRecordTime = addRecordTime;
        this.lastReadTime = lastReadTime;
        this.lastReadBookId = lastReadBookId;
        this.bookListName = bookListName;
        this.bookListCover = bookListCover;
        this.bookListSquareCover = bookListSquareCover;
        this.bookListDesc = bookListDesc;
        this.isInLibrary = isInLibrary;
    }

    // Each set bit in mask replaces the matching argument with its default value; bookCollectionId is always taken as given
    public NPCollectionRecordSync(Integer bookCollectionId, long addRecordTime, long lastReadTime, Integer lastReadBookId, String bookListName, String bookListCover, String bookListSquareCover, String bookListDesc, Integer isInLibrary, int mask, DefaultConstructorMarker marker) {
        // Defaults differ by field: bit 8 gives lastReadBookId -1 rather than null, and bit 256
        // gives isInLibrary 0. For example, mask 384 (128 + 256) sets the description to null and
        // isInLibrary to 0, keeping the rest.
        this(bookCollectionId, (mask & 2) != 0 ? 0L : addRecordTime, (mask & 4) != 0 ? 0L : lastReadTime, (mask & 8) != 0 ? Integer.valueOf(-1) : lastReadBookId, (mask & 16) != 0 ? null : bookListName, (mask & 32) != 0 ? null : bookListCover, (mask & 64) != 0 ? null : bookListSquareCover, (mask & 128) != 0 ? null : bookListDesc, (mask & 256) != 0 ? Integer.valueOf(0) : isInLibrary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // A lone 0 flag stands for a null ID, while a 1 flag is followed by the value, so null and
        // 0 stay distinguishable after a round trip.
        if (this.bookCollectionId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.bookCollectionId.intValue());
        }
        parcel.writeLong(this.addRecordTime);
        // The long fields need no flag and are written directly.
        parcel.writeLong(lastReadTime);
        if (lastReadBookId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(lastReadBookId.intValue());
        }
        // writeString records null itself, so the four strings need no separate flag.
        parcel.writeString(this.bookListName);
        parcel.writeString(this.bookListCover);
        parcel.writeString(this.bookListSquareCover);
        parcel.writeString(this.bookListDesc);
        // For the last field, a null value ends the method after writing only the 0 flag.
        if (isInLibrary == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(isInLibrary.intValue());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NPCollectionRecordSync)) return false;
        NPCollectionRecordSync sync = (NPCollectionRecordSync) other;
        // areEqual is null-safe: two null IDs count as equal, and Integer.equals compares values
        // rather than object identity.
        if (!Intrinsics.areEqual(bookCollectionId, sync.bookCollectionId)) return false;
        if (addRecordTime != sync.addRecordTime) return false;
        if (lastReadTime != sync.lastReadTime) return false;
        if (!Intrinsics.areEqual(lastReadBookId, sync.lastReadBookId)) return false;
        if (!Intrinsics.areEqual(bookListName, sync.bookListName)) return false;
        if (!Intrinsics.areEqual(bookListCover, sync.bookListCover)) return false;
        if (!Intrinsics.areEqual(bookListSquareCover, sync.bookListSquareCover)) return false;
        if (!Intrinsics.areEqual(bookListDesc, sync.bookListDesc)) return false;
        if (!Intrinsics.areEqual(isInLibrary, sync.isInLibrary)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31, null-safely and in the same order as equals.
        // Long.hashCode folds the upper and lower 32 bits of each timestamp together.
        int result = bookCollectionId == null ? 0 : bookCollectionId.hashCode();
        result = 31 * result + Long.hashCode(addRecordTime);
        result = 31 * result + Long.hashCode(lastReadTime);
        result = 31 * result + (lastReadBookId == null ? 0 : lastReadBookId.hashCode());
        result = 31 * result + (bookListName == null ? 0 : bookListName.hashCode());
        result = 31 * result + (bookListCover == null ? 0 : bookListCover.hashCode());
        result = 31 * result + (bookListSquareCover == null ? 0 : bookListSquareCover.hashCode());
        result = 31 * result + (bookListDesc == null ? 0 : bookListDesc.hashCode());
        result = 31 * result + (isInLibrary == null ? 0 : isInLibrary.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NPCollectionRecordSync(bookCollectionId=" + bookCollectionId + ", addRecordTime=" + addRecordTime + ", lastReadTime=" + lastReadTime + ", lastReadBookId=" + lastReadBookId + ", bookListName=" + bookListName + ", bookListCover=" + bookListCover + ", bookListSquareCover=" + bookListSquareCover + ", bookListDesc=" + bookListDesc + ", isInLibrary=" + isInLibrary + ")";
    }

    public static final Parcelable.Creator<NPCollectionRecordSync> CREATOR = new Parcelable.Creator<NPCollectionRecordSync>() {
        @Override
        public NPCollectionRecordSync createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in exactly the written
            // order. Each flag readInt is consumed before its value, and a 0 flag skips the value
            // read: the ints 1, 42 give ID 42, while a single 0 gives null.
            return new NPCollectionRecordSync(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readLong(), parcel.readLong(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public NPCollectionRecordSync[] newArray(int size) {
            return new NPCollectionRecordSync[size];
        }
    };
}
