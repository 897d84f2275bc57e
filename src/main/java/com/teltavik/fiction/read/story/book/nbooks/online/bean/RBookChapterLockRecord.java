/*
 * Records whether one chapter of one book is locked. The ORM stores it in table
 * r_book_chapter_lock_record, keyed by a caller-supplied lockId, and it also travels between
 * components as a Parcelable. The three non-key fields are nullable boxed values, so the parcel
 * format pairs each one with an int presence flag, while the string key relies on Parcel's own
 * null handling. equals and hashCode cover all four fields. getChapterId is the only getter, so
 * the other values leave the object only through the ORM, the parcel, equals or toString.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.StringDecoder;

@Table("r_book_chapter_lock_record")
public final class RBookChapterLockRecord implements Parcelable {
    public static final Parcelable.Creator CREATOR = new RBookChapterLockRecordCreator();
    @Column("book_id")
    private Integer bookId;
    @Column("chapter_id")
    private Integer chapterId;
    @Column("chapter_lock_status")
    private Boolean chapterLockStatus;
    /**
     * BY_MYSELF means the ORM does not generate this key, so lockId must be set before saving;
     * records that share a lockId address the same row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("lock_id")
    private String lockId;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RBookChapterLockRecord) {
                RBookChapterLockRecord record = (RBookChapterLockRecord) o;
                if (Intrinsics.areEqual(this.lockId, record.lockId) && Intrinsics.areEqual(this.bookId, record.bookId)
                        && Intrinsics.areEqual(this.chapterId, record.chapterId) && Intrinsics.areEqual(this.chapterLockStatus, record.chapterLockStatus)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String lockId = this.lockId;
        int statusHash = 0;
        // Chains the fields as (((lockId*31 + bookId)*31 + chapterId)*31 + status), counting nulls
        // as 0; for example, a record with only bookId 2 set hashes to 2*31*31 = 1922.
        int hashCode = (lockId != null ? lockId.hashCode() : 0) * 31;
        Integer bookId = this.bookId;
        int bookHash = (hashCode + (bookId != null ? bookId.hashCode() : 0)) * 31;
        Integer chapterId = this.chapterId;
        int chapterHash = (bookHash + (chapterId != null ? chapterId.hashCode() : 0)) * 31;
        Boolean chapterLockStatus = this.chapterLockStatus;
        if (chapterLockStatus != null) {
            statusHash = chapterLockStatus.hashCode();
        }
        return chapterHash + statusHash;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.lockId + StringDecoder.decode("") + this.bookId + StringDecoder.decode("") + this.chapterId + StringDecoder.decode("") + this.chapterLockStatus + StringDecoder.decode("");
    }

    public RBookChapterLockRecord(String lockId, Integer bookId, Integer chapterId, Boolean chapterLockStatus) {
        this.lockId = lockId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterLockStatus = chapterLockStatus;
    }

    public final Integer getChapterId() {
        return this.chapterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
        parcel.writeString(this.lockId);
        Integer bookId = this.bookId;
        // Each boxed field becomes a flag of 1 plus its value, or a lone 0 for null, so bookId 5
        // followed by a null chapterId writes 1, 5, 0.
        if (bookId != null) {
            parcel.writeInt(1);
            parcel.writeInt(bookId.intValue());
        } else {
            parcel.writeInt(0);
        }
        Integer chapterId = this.chapterId;
        if (chapterId != null) {
            parcel.writeInt(1);
            parcel.writeInt(chapterId.intValue());
        } else {
            parcel.writeInt(0);
        }
        Boolean chapterLockStatus = this.chapterLockStatus;
        if (chapterLockStatus != null) {
            parcel.writeInt(1);
            // The Boolean takes two ints when present: true is written as 1, 1 and false as 1, 0,
            // while null is written as a single 0.
            parcel.writeInt(chapterLockStatus.booleanValue() ? 1 : 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class RBookChapterLockRecordCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Integer bookId;
            Integer chapterId;
            Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
            String readString = parcel.readString();
            // Starts as null and is replaced only when the status flag is set, so the third branch
            // below needs no else.
            Boolean chapterLockStatus = null;
            // Reads must mirror writeToParcel exactly: first the string key, then a flag and value
            // for bookId, chapterId and status in turn; a skipped or extra read shifts every later
            // field.
            if (parcel.readInt() != 0) {
                bookId = Integer.valueOf(parcel.readInt());
            } else {
                bookId = null;
            }
            if (parcel.readInt() != 0) {
                chapterId = Integer.valueOf(parcel.readInt());
            } else {
                chapterId = null;
            }
            if (parcel.readInt() != 0) {
                chapterLockStatus = Boolean.valueOf(parcel.readInt() != 0);
            }
            return new RBookChapterLockRecord(readString, bookId, chapterId, chapterLockStatus);
        }

        @Override
        public final Object[] newArray(int i) {
            return new RBookChapterLockRecord[i];
        }
    }
}
