/*
 * Describes one coin record: amount, type, date label, tag, tag name, book name, expiry timestamp,
 * related book id and chapter ids. Gson fills it from the annotated JSON keys, and it is passed
 * between components as a Parcelable. The nullable amount, book id and chapter list are each
 * written with a leading 0 or 1 presence marker, so null and non-null values survive a parcel
 * round trip. Creator.readFromParcel consumes exactly what writeToParcel produces, in the same
 * order. There are no setters, and only some fields have getters.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPRCoinsEntity implements Parcelable {
    public static final Parcelable.Creator<NPRCoinsEntity> CREATOR = new Creator();
    /**
     * Boxed, so a missing amount stays null. writeToParcel encodes this with a presence marker
     * rather than writing 0.
     */
    @SerializedName("amount")
    private Integer amount;
    @SerializedName("coin_type")
    private String coinType;
    @SerializedName("date_name")
    private String dateName;
    @SerializedName("tag")
    private String coinTag;
    @SerializedName("tag_name")
    private String coinTagName;
    @SerializedName("book_name")
    private String bookName;
    /**
     * A primitive long, so it is never null and is parceled directly with writeLong, without a
     * marker.
     */
    @SerializedName("expire_timestamp")
    private long expireTimestamp;
    @SerializedName("related_book_id")
    private Integer bookId;
    /**
     * null and an empty list are distinct states, and both keep their state through writeToParcel
     * and readFromParcel.
     */
    @SerializedName("chapter_ids")
    private List<Integer> purchasedChapterIdList;

    public NPRCoinsEntity(Integer amount, String coinType, String dateName, String coinTag, String coinTagName, String bookName, long expireTimestamp, Integer bookId, List<Integer> purchasedChapterIdList) {
        this.amount = amount;
        this.coinType = coinType;
        this.dateName = dateName;
        this.coinTag = coinTag;
        this.coinTagName = coinTagName;
        this.bookName = bookName;
        this.expireTimestamp = expireTimestamp;
        this.bookId = bookId;
        this.purchasedChapterIdList = purchasedChapterIdList;
    }

    public final Integer getAmount() {
        return this.amount;
    }

    public final String getDateName() {
        return this.dateName;
    }

    public final String getCoinTagName() {
        return this.coinTagName;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final long getExpireTimestamp() {
        return this.expireTimestamp;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this entity and
     * in its equals and hashCode.
     */
    public final List<Integer> getPurchasedChapterIdList() {
        return this.purchasedChapterIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPRCoinsEntity)) {
            return false;
        } else {
            NPRCoinsEntity entity = (NPRCoinsEntity) other;
            if (!Intrinsics.areEqual(this.amount, entity.amount)) {
                return false;
            } else if (!Intrinsics.areEqual(this.coinType, entity.coinType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.dateName, entity.dateName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.coinTag, entity.coinTag)) {
                return false;
            } else if (!Intrinsics.areEqual(this.coinTagName, entity.coinTagName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bookName, entity.bookName)) {
                return false;
            } else if (this.expireTimestamp != entity.expireTimestamp) {
                return false;
            } else if (!Intrinsics.areEqual(this.bookId, entity.bookId)) {
                return false;
            } else {
                // List equality compares elements pairwise in order, so the same chapter ids in a
                // different order are not equal.
                return Intrinsics.areEqual(this.purchasedChapterIdList, entity.purchasedChapterIdList);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.amount == null ? 0 : this.amount.hashCode();
        result = result * 31 + (this.coinType == null ? 0 : this.coinType.hashCode());
        result = result * 31 + (this.dateName == null ? 0 : this.dateName.hashCode());
        result = result * 31 + (this.coinTag == null ? 0 : this.coinTag.hashCode());
        result = result * 31 + (this.coinTagName == null ? 0 : this.coinTagName.hashCode());
        result = result * 31 + (this.bookName == null ? 0 : this.bookName.hashCode());
        // Long.hashCode folds the high and low 32 bits together, so timestamps that differ only in
        // their upper bits still hash differently.
        result = result * 31 + Long.hashCode(this.expireTimestamp);
        result = result * 31 + (this.bookId == null ? 0 : this.bookId.hashCode());
        return result * 31 + (this.purchasedChapterIdList == null ? 0 : this.purchasedChapterIdList.hashCode());
    }

    @Override
    public String toString() {
        return "NPRCoinsEntity(amount=" + this.amount + ", coinType=" + this.coinType + ", dateName=" + this.dateName + ", coinTag=" + this.coinTag + ", coinTagName=" + this.coinTagName + ", bookName=" + this.bookName + ", expireTimestamp=" + this.expireTimestamp + ", bookId=" + this.bookId + ", purchasedChapterIdList=" + this.purchasedChapterIdList + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes 0 for null, or 1 followed by the value, so the reader knows whether a second int
        // follows.
        if (this.amount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.amount);
        }

        out.writeString(this.coinType);
        out.writeString(this.dateName);
        out.writeString(this.coinTag);
        out.writeString(this.coinTagName);
        out.writeString(this.bookName);
        out.writeLong(this.expireTimestamp);
        if (this.bookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.bookId);
        }

        // A null list writes a single 0. Otherwise it writes 1, the size, and then each id; for
        // example, [7, 9] produces 1, 2, 7, 9.
        if (this.purchasedChapterIdList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.purchasedChapterIdList.size());
            Iterator<Integer> iterator = this.purchasedChapterIdList.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                // Each element is unboxed through Number.intValue before being written as a plain
                // int.
                int chapterId = ((Number) next).intValue();
                out.writeInt(chapterId);
            }
        }
    }

    private static final class Creator implements Parcelable.Creator {
        @Override
        public NPRCoinsEntity createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public NPRCoinsEntity[] newArray(int size) {
            return this.createArray(size);
        }

        public final NPRCoinsEntity readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            List<Integer> chapterIds = null;
            // The presence marker is read first, and the value is read only when the marker is
            // non-zero. This mirrors the write side, so the stream stays aligned for the string
            // reads that follow.
            Integer amount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String coinType = parcel.readString();
            String dateName = parcel.readString();
            String coinTag = parcel.readString();
            String coinTagName = parcel.readString();
            String bookName = parcel.readString();
            long expireTimestamp = parcel.readLong();
            Integer bookId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // An empty list was written as 1, 0, so it comes back as an empty ArrayList rather
            // than null. The list is presized to the written count.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                ArrayList<Integer> list = new ArrayList<>(size);

                for (int i = 0; i != size; i++) {
                    list.add(Integer.valueOf(parcel.readInt()));
                }

                chapterIds = list;
            }

            // The locals are passed in the constructor's parameter order, which is also the order
            // the fields were written.
            return new NPRCoinsEntity(amount, coinType, dateName, coinTag, coinTagName, bookName, expireTimestamp, bookId, chapterIds);
        }

        public final NPRCoinsEntity[] createArray(int size) {
            return new NPRCoinsEntity[size];
        }
    }
}
