/*
 * Saves a record of leaving the reader as a row of reader_exit_path_info, holding a
 * caller-supplied record id and the book id. It can be passed between components as a Parcelable.
 * Both fields are set once in the constructor and never change, so equals and hashCode stay stable
 * for the object's whole life.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;

/**
 * 记录用户退出阅读页面的阅读路径
 */
@Table("reader_exit_path_info")
public final class NReaderExitPathInfo implements Parcelable {
    @Column("reader_exit_record_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    // 退出阅读记录ID
    private String readerExitRecordID;

    @Column("book_id")
    // 阅读书籍ID
    private int bookId;

    /**
     * Stores both values unchanged. The record id is an app-assigned primary key, so two instances
     * with the same id describe one row.
     */
    public NReaderExitPathInfo(String readerExitRecordID, int bookId) {
        this.readerExitRecordID = readerExitRecordID;
        this.bookId = bookId;
    }

    public final String getReaderExitRecordID() {
        return this.readerExitRecordID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fails fast on a null parcel. The string-then-int order must match what the creator
        // reads.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.readerExitRecordID);
        out.writeInt(this.bookId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NReaderExitPathInfo)) {
            return false;
        } else {
            NReaderExitPathInfo info = (NReaderExitPathInfo)other;
            // The ids are compared null-safely, so two null ids match and the book id decides.
            if (!Intrinsics.areEqual(this.readerExitRecordID, info.readerExitRecordID)) {
                return false;
            } else {
                return this.bookId == info.bookId;
            }
        }
    }

    @Override
    public int hashCode() {
        String recordID = this.readerExitRecordID;
        int result = 0;
        if (recordID != null) {
            result = recordID.hashCode();
        }

        // A null id contributes 0; for example, a null id and book 7 give 0*31+7 = 7.
        return result * 31 + this.bookId;
    }

    @Override
    public String toString() {
        return "NReaderExitPathInfo(readerExitRecordID=" + this.readerExitRecordID + ", bookId=" + this.bookId + ")";
    }

    /**
     * Public static field that Android looks up by name when rebuilding instances.
     */
    public static final Parcelable.Creator<NReaderExitPathInfo> CREATOR;

    static {
        final class NReaderExitPathInfoCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final NReaderExitPathInfo readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the id is read before the book id,
                // matching the write order.
                return new NReaderExitPathInfo(parcel.readString(), parcel.readInt());
            }

            public final NReaderExitPathInfo[] newBeanArray(int size) {
                // Returns a null-filled array of the requested size.
                return new NReaderExitPathInfo[size];
            }

            @Override
            public Object[] newArray(int size) {
                return newBeanArray(size);
            }
        }
        CREATOR = (Parcelable.Creator) new NReaderExitPathInfoCreator();
    }
}
