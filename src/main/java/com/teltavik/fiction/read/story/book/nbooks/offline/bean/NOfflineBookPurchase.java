/*
 * Records one offline chapter purchase, both as a row of the np_offline_book_purchase table
 * through LiteOrm annotations and as a Parcelable. The purchased chapters live in one
 * comma-separated string of chapter numbers. updateChapterIds builds that string from a chapter
 * list, and getPurchaseChapterIds parses it back into integers. equals, hashCode and toString all
 * cover the same six fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@Table("np_offline_book_purchase")
public final class NOfflineBookPurchase implements Parcelable {

    /**
     * BY_MYSELF leaves the key to the caller, so purchaseOrderId must be set before the row is
     * saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("purchase_id")
    private String purchaseOrderId; // 购买订单ID

    @Column("bid")
    private int bookBid; // 书籍ID

    @Column("user_id")
    private String userId; // 用户ID

    /**
     * Holds chapter numbers joined by commas, such as "3,4,7". It is written by updateChapterIds
     * or setPurchaseChapters, and read by getPurchaseChapterIds.
     */
    @Column("purchase_chapters")
    private String purchaseChapters; // 购买的章节

    @Column("total_rcoins")
    private int totalRCoins; // 总消耗金币数

    @Column("purchase_time")
    private long purchaseTime; // 购买日期

    public NOfflineBookPurchase(String purchaseOrderId, int bookBid, String userId, String purchaseChapters, int totalRCoins, long purchaseTime) {
        this.purchaseOrderId = purchaseOrderId;
        this.bookBid = bookBid;
        this.userId = userId;
        this.purchaseChapters = purchaseChapters;
        this.totalRCoins = totalRCoins;
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public int getBookBid() {
        return bookBid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPurchaseChapters(String purchaseChapters) {
        this.purchaseChapters = purchaseChapters;
    }

    public int getTotalRCoins() {
        return totalRCoins;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Collects each chapter's number in list order, returns them, and overwrites purchaseChapters
     * with the same numbers joined by commas. For chapters numbered 3, 4 and 7, it stores "3,4,7"
     * and returns [3, 4, 7]. A null list leaves purchaseChapters untouched and returns an empty
     * list, while an empty list stores "".
     */
    public List<Integer> updateChapterIds(List<RBookChapter> chapters) {
        List<Integer> chapterIds = new ArrayList<>();
        if (chapters != null) {
            StringBuilder chapters2 = new StringBuilder();
            int size = chapters.size();
            // Starts at -1 and is incremented before the check, so it equals the current chapter's
            // index. The comma is therefore skipped only after the last chapter, at index size -
            // 1.
            int i = -1;
            for (RBookChapter chapter : chapters) {
                chapterIds.add(chapter.getChapterNum());
                i++;
                chapters2.append(chapter.getChapterNum());
                if (i < size - 1) {
                    chapters2.append(",");
                }
            }
            setPurchaseChapters(chapters2.toString());
        }
        return chapterIds;
    }

    /**
     * Splits purchaseChapters on commas and parses each part as an int, skipping empty parts. Null
     * or "" gives an empty list, and "3,,7" gives [3, 7]. A part that is not a plain integer, such
     * as " 4", makes Integer.parseInt throw NumberFormatException.
     */
    public ArrayList<Integer> getPurchaseChapterIds() {
        List<String> ids = null;
        if (this.purchaseChapters != null) {
            // Kotlin's split with ignoreCase false and limit 0 splits at every comma, with no cap
            // on the number of parts.
            ids = StringsKt.split((CharSequence) this.purchaseChapters, new String[]{","}, false, 0);
        }
        ArrayList<Integer> chapterIds = new ArrayList<>();
        if (ids != null) {
            for (String chapterId : ids) {
                if (chapterId.isEmpty()) {
                    continue;
                }
                chapterIds.add(Integer.parseInt(chapterId));
            }
        }
        return chapterIds;
    }

    public static final Parcelable.Creator<NOfflineBookPurchase> CREATOR = new Parcelable.Creator<NOfflineBookPurchase>() {
        @Override
        public NOfflineBookPurchase createFromParcel(Parcel in) {
            return new NOfflineBookPurchase(in);
        }

        @Override
        public NOfflineBookPurchase[] newArray(int size) {
            return new NOfflineBookPurchase[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side alone
     * would shift every later field onto the wrong value.
     */
    private NOfflineBookPurchase(Parcel source) {
        this.purchaseOrderId = source.readString();
        this.bookBid = source.readInt();
        this.userId = source.readString();
        this.purchaseChapters = source.readString();
        this.totalRCoins = source.readInt();
        this.purchaseTime = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.purchaseOrderId);
        out.writeInt(this.bookBid);
        out.writeString(this.userId);
        out.writeString(this.purchaseChapters);
        out.writeInt(this.totalRCoins);
        out.writeLong(this.purchaseTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NOfflineBookPurchase)) return false;

        NOfflineBookPurchase purchase = (NOfflineBookPurchase) o;
        // Intrinsics.areEqual counts two nulls as equal and calls equals otherwise, so null
        // strings compare without a NullPointerException.
        if (!Intrinsics.areEqual((Object) this.purchaseOrderId, (Object) purchase.purchaseOrderId)) return false;
        if (this.bookBid != purchase.bookBid) return false;
        if (!Intrinsics.areEqual((Object) this.userId, (Object) purchase.userId)) return false;
        if (!Intrinsics.areEqual((Object) this.purchaseChapters, (Object) purchase.purchaseChapters)) return false;
        if (this.totalRCoins != purchase.totalRCoins) return false;
        return this.purchaseTime == purchase.purchaseTime;
    }

    @Override
    public int hashCode() {
        // Folds the same six fields that equals compares, multiplying by 31 at each step and
        // counting null strings as 0. This keeps equal purchases on equal hashes.
        int result = 0;
        result = (result * 31) + (this.purchaseOrderId == null ? 0 : this.purchaseOrderId.hashCode());
        result = (result * 31) + this.bookBid;
        result = (result * 31) + (this.userId == null ? 0 : this.userId.hashCode());
        result = (result * 31) + (this.purchaseChapters == null ? 0 : this.purchaseChapters.hashCode());
        result = (result * 31) + this.totalRCoins;
        return (result * 31) + Long.hashCode(this.purchaseTime);
    }

    @Override
    public String toString() {
        return "NOfflineBookPurchase(purchaseOrderId=" + this.purchaseOrderId + ", bookBid=" + this.bookBid + ", userId=" + this.userId + ", purchaseChapters=" + this.purchaseChapters + ", totalRCoins=" + this.totalRCoins + ", purchaseTime=" + this.purchaseTime + ")";
    }
}
