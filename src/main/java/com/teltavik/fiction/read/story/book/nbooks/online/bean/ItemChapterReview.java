/*
 * Pairs a chapter id string with a nullable review count, both read from the annotated JSON keys
 * and moved between components as a Parcelable. equals, hashCode and toString cover both fields.
 * The parcel layout is the id string followed by a flagged count.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 章节评论信息
 */
public final class ItemChapterReview implements Parcelable {
    /**
     * 	章节ID
     */
    @SerializedName("chapter_id")
    private String chapterId;
    /**
     * 	评论数量
     */
    @SerializedName("count")
    private Integer count;

    public ItemChapterReview(String chapterId, Integer count) {
        this.chapterId = chapterId;
        this.count = count;
    }

    /**
     * Bit 1 nulls chapterId and bit 2 nulls count, so the no-argument constructor's mask 3 leaves
     * both null. Unlike HomeDialogTimeLimit, the default count here is null, not 0.
     */
    public ItemChapterReview(String fieldValue0, Integer fieldValue1, int mask, DefaultConstructorMarker $constructor_marker) {
        this((mask & 1) != 0 ? null : fieldValue0, (mask & 2) != 0 ? null : fieldValue1);
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final Integer getCount() {
        return this.count;
    }

    public ItemChapterReview() {
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ItemChapterReview)) return false;

        ItemChapterReview that = (ItemChapterReview) other;
        if (!Intrinsics.areEqual(chapterId, that.chapterId)) return false;
        if (!Intrinsics.areEqual(count, that.count)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        String fieldValue0 = chapterId;
        // For chapterId null and count 7, the hash is 31*0 + 7 = 7, since an Integer hashes to its
        // value.
        int result = (fieldValue0 != null ? fieldValue0.hashCode() : 0);
        Integer fieldValue1 = count;
        result = 31 * result + (fieldValue1 != null ? fieldValue1.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemChapterReview(chapterId=" + chapterId + ", count=" + count + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(chapterId);

        Integer countValue = count;
        // A null count writes only a 0, while count 12 writes 1 then 12, so the reader can tell a
        // missing count from a real zero.
        if (countValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(countValue);
        }

    }

    public static final Parcelable.Creator<ItemChapterReview> CREATOR = new Parcelable.Creator<ItemChapterReview>() {
        @Override
        public ItemChapterReview createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the id is read before the flag. Reading
            // the flag first would take the string's slot as the flag.
            return new ItemChapterReview(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public ItemChapterReview[] newArray(int size) {
            return new ItemChapterReview[size];
        }
    };
}
