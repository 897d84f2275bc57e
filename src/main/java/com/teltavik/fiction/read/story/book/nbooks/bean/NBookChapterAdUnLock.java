/*
 * A record of a chapter unlocked by watching an ad, stored in the np_book_chapter_ad_unlock table
 * under a caller-supplied book code and carried between components as a Parcelable. It holds the
 * chapter number, an optional real chapter number and section, the unlock time and two flags.
 * getEffectiveChapterId picks which chapter number to use. Equality, hashing and parceling each
 * cover every field in declared order.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Table("np_book_chapter_ad_unlock")
public final class NBookChapterAdUnLock implements Parcelable {

    /**
     * Only bookCode is the primary key, so the table keeps at most one row per book code rather
     * than one per chapter.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("book_code")
    private String bookCode;
    @Column("book_bid")
    private int bookBid;
    @Column("un_lock_time")
    private long unLockTime;
    @Column("chapter_id")
    private int chapterId;
    @Column("is_ad_unlocked")
    private boolean isAdUnLocked;
    @Column("real_chapter_num")
    private int realChapterId;
    @Column("section_id")
    private int sectionId;
    @Column("has_chapter_divide")
    private boolean hasChapterDivide;

    public NBookChapterAdUnLock(String bookCode,
                                int bookBid,
                                long unLockTime,
                                int chapterId,
                                boolean isAdUnLocked,
                                int realChapterId,
                                int sectionId,
                                boolean hasChapterDivide) {
        this.bookCode = bookCode;
        this.bookBid = bookBid;
        this.unLockTime = unLockTime;
        this.chapterId = chapterId;
        this.isAdUnLocked = isAdUnLocked;
        this.realChapterId = realChapterId;
        this.sectionId = sectionId;
        this.hasChapterDivide = hasChapterDivide;
    }

    /**
     * Default-argument constructor: each set bit of the mask replaces the matching argument with its default.
     */
    public NBookChapterAdUnLock(String bookCode,
                                int bookBid,
                                long unLockTime,
                                int chapterId,
                                boolean isAdUnLocked,
                                int realChapterId,
                                int sectionId,
                                boolean hasChapterDivide,
                                int mask,
                                DefaultConstructorMarker marker) {
        // Bit 1 is not tested, so bookCode always passes through unchanged. A mask of 0x06 keeps
        // bookCode, resets bookBid and unLockTime to 0, and passes the other arguments through.
        // The 0x80 test is written the other way round but still yields false when the bit is set.
        this(bookCode, (mask & 2) != 0 ? 0 : bookBid, (mask & 4) != 0 ? 0L : unLockTime,
                (mask & 8) != 0 ? 0 : chapterId, (mask & 0x10) != 0 ? false : isAdUnLocked,
                (mask & 0x20) != 0 ? 0 : realChapterId, (mask & 0x40) != 0 ? 0 : sectionId,
                (mask & 0x80) == 0 ? hasChapterDivide : false);
    }

    public static final Creator<NBookChapterAdUnLock> CREATOR = new Creator<NBookChapterAdUnLock>() {
        @Override
        public NBookChapterAdUnLock createFromParcel(Parcel in) {
            // Booleans travel as ints and are read back as true for any nonzero value. The read
            // order mirrors writeToParcel exactly, and Java evaluates the arguments left to right,
            // which keeps each read matched to its field.
            return new NBookChapterAdUnLock(in.readString(), in.readInt(), in.readLong(),
                    in.readInt(), in.readInt() != 0, in.readInt(), in.readInt(),
                    in.readInt() != 0);
        }

        @Override
        public NBookChapterAdUnLock[] newArray(int size) {
            return new NBookChapterAdUnLock[size];
        }
    };

    /**
     * Replacing the book code changes the primary key this record would be saved under, as well as
     * its hash code.
     */
    public void setBookCode(String bookCode) {
        this.bookCode = bookCode;
    }

    public int getBookBid() {
        return bookBid;
    }

    public long getUnLockTime() {
        return unLockTime;
    }

    public void setUnLockTime(long unLockTime) {
        this.unLockTime = unLockTime;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setAdUnLocked(boolean adUnLocked) {
        isAdUnLocked = adUnLocked;
    }

    public boolean isAdUnLocked() {
        return isAdUnLocked;
    }

    public int getRealChapterId() {
        return realChapterId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public boolean hasChapterDivide() {
        return hasChapterDivide;
    }

    /**
     * 获取全局id
     *
     * @return 全局id
     */
    public int getEffectiveChapterId() {
        // A realChapterId of 0 or below means no real number is set, so the plain chapterId is
        // used: realChapterId 0 with chapterId 12 returns 12, while realChapterId 37 returns 37
        // whatever chapterId holds.
        return realChapterId <= 0 ? chapterId : realChapterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookCode);
        dest.writeInt(bookBid);
        dest.writeLong(unLockTime);
        dest.writeInt(chapterId);
        // Written as 1 or 0 because the creator reads an int back and treats any nonzero value as
        // true.
        dest.writeInt(isAdUnLocked ? 1 : 0);
        dest.writeInt(realChapterId);
        dest.writeInt(sectionId);
        dest.writeInt(hasChapterDivide ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NBookChapterAdUnLock)) return false;
        NBookChapterAdUnLock that = (NBookChapterAdUnLock) o;
        if (!Intrinsics.areEqual(bookCode, that.bookCode)) return false;
        if (bookBid != that.bookBid) return false;
        if (unLockTime != that.unLockTime) return false;
        if (chapterId != that.chapterId) return false;
        if (isAdUnLocked != that.isAdUnLocked) return false;
        if (realChapterId != that.realChapterId) return false;
        if (sectionId != that.sectionId) return false;
        return hasChapterDivide == that.hasChapterDivide;
    }

    @Override
    public int hashCode() {
        int result = bookCode == null ? 0 : bookCode.hashCode();
        result = 31 * result + bookBid;
        result = 31 * result + Long.hashCode(unLockTime);
        result = 31 * result + chapterId;
        // Booleans add 1 or 0 and the long time goes through Long.hashCode, so the hash follows
        // the same fields that equals compares.
        result = 31 * result + (isAdUnLocked ? 1 : 0);
        result = 31 * result + realChapterId;
        result = 31 * result + sectionId;
        result = 31 * result + (hasChapterDivide ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NBookChapterAdUnLock(bookCode=" + bookCode + ", bookBid=" + bookBid + ", unLockTime=" + unLockTime
                + ", chapterId=" + chapterId + ", isAdUnLocked=" + isAdUnLocked + ", realChapterId=" + realChapterId
                + ", sectionId=" + sectionId + ", hasChapterDivide=" + hasChapterDivide + ")";
    }
}
