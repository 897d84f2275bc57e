/*
 * Records that a split-chapter ad has been unlocked. Each row of np_chapter_split_ad_unlock is
 * keyed by a string the caller builds and holds the book, chapter and ad ids plus the unlock time.
 * The object is built whole by the constructor or the creator and read through getters, and
 * afterwards only its unlock time can change. writeToParcel and the creator move the five fields
 * as string, int, long, int, int, and equals and hashCode use all five, so these places must
 * change together when a field is added.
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
 * 浮层广告，分章广告已解锁
 */
@Table("np_chapter_split_ad_unlock")
public final class NChapterSplitAdUnLock implements Parcelable {
    // 分章广告已解锁的主键
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("book_chapter_split_id")
    private String bookChapterSplitAdId;

    // 书ID
    @Column("book_bid")
    private int bookBid;

    // 当前章节解锁时间
    @Column("un_lock_time")
    private long unLockTime;

    // 当前阅读章节
    @Column("chapter_id")
    private int chapterId;

    // 分章广告ID
    @Column("split_ad_id")
    private int splitAdId;

    /**
     * Stores the arguments unchanged; nothing here checks that the key string agrees with the
     * three ids stored beside it.
     */
    public NChapterSplitAdUnLock(String bookChapterSplitAdId, int bookBid, long unLockTime, int chapterId, int splitAdId) {
        this.bookChapterSplitAdId = bookChapterSplitAdId;
        this.bookBid = bookBid;
        this.unLockTime = unLockTime;
        this.chapterId = chapterId;
        this.splitAdId = splitAdId;
    }


    public final String getBookChapterSplitAdId() {
        return this.bookChapterSplitAdId;
    }

    public final int getBookBid() {
        return this.bookBid;
    }

    /**
     * Overwrites the time. Because unLockTime feeds equals and hashCode, an instance changed here
     * after being put in a hash set, or used as a map key, can no longer be found there.
     */
    public final void setUnLockTime(long unLockTime) {
        this.unLockTime = unLockTime;
    }

    public final long getUnLockTime() {
        return this.unLockTime;
    }

    public final int getChapterId() {
        return this.chapterId;
    }

    public final int getSplitAdId() {
        return this.splitAdId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null parcel fails fast with an exception naming "out".
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.bookChapterSplitAdId);
        out.writeInt(this.bookBid);
        out.writeLong(this.unLockTime);
        out.writeInt(this.chapterId);
        out.writeInt(this.splitAdId);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NChapterSplitAdUnLock)) {
            return false;
        } else {
            NChapterSplitAdUnLock lock = (NChapterSplitAdUnLock)other;
            // The keys are compared null-safely, so two null keys match.
            if (!Intrinsics.areEqual(this.bookChapterSplitAdId, lock.bookChapterSplitAdId)) {
                return false;
            } else if (this.bookBid != lock.bookBid) {
                return false;
            } else if (this.unLockTime != lock.unLockTime) {
                return false;
            } else if (this.chapterId != lock.chapterId) {
                return false;
            } else {
                return this.splitAdId == lock.splitAdId;
            }
        }
    }

    @Override
    public int hashCode() {
        String adId = this.bookChapterSplitAdId;
        int result = 0;
        // A null key contributes 0, which keeps hashCode consistent with equals.
        if (adId != null) {
            result = adId.hashCode();
        }

        result *= 31;
        int bidHash = Integer.hashCode(this.bookBid);
        int unLockHash = Long.hashCode(this.unLockTime);
        // Integer.hashCode returns the int itself, so this is the plain fold with 31. For example,
        // a null key, bid 1, time 0, chapter 0 and ad 5 give ((1*31+0)*31+0)*31+5 = 29796.
        return ((((result + bidHash) * 31 + unLockHash) * 31 + Integer.hashCode(this.chapterId)) * 31 + Integer.hashCode(this.splitAdId));
    }

    @Override
    public String toString() {
        return "NChapterSplitAdUnLock(bookChapterSplitAdId=" + this.bookChapterSplitAdId + ", bookBid=" + this.bookBid + ", unLockTime=" + this.unLockTime + ", chapterId=" + this.chapterId + ", splitAdId=" + this.splitAdId + ")";
    }

    /**
     * Android reads this public static field by name when rebuilding instances. It is assigned
     * once, in the static block.
     */
    public static final Parcelable.Creator<NChapterSplitAdUnLock> CREATOR;

    static {
        final class NChapterSplitAdUnLockCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                // Hands off to the typed reader so that one method owns the read order.
                return readFromParcel(parcel);
            }

            public final NChapterSplitAdUnLock readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The reads run left to right as string, int, long, int, int. Swapping the last
                // two reads would still compile and would silently exchange chapterId and
                // splitAdId.
                return new NChapterSplitAdUnLock(parcel.readString(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readInt());
            }

            public final NChapterSplitAdUnLock[] newBeanArray(int size) {
                // Returns a null-filled array of the requested size, as newArray requires.
                return new NChapterSplitAdUnLock[size];
            }

            @Override
            public Object[] newArray(int size) {
                return newBeanArray(size);
            }
        }

        CREATOR = (Parcelable.Creator) new NChapterSplitAdUnLockCreator();
    }
}
