/*
 * Holds an overall review number, read from the JSON key chapter_review_count, and a list of
 * ItemChapterReview entries from chapter_review_counts, and carries both through Android Parcels.
 * The parcel layout is a presence flag and value for the number, then a presence flag, element
 * count and each entry's own parcel form for the list. CREATOR.createFromParcel consumes exactly
 * that sequence, delegating every entry to ItemChapterReview.CREATOR. equals, hashCode and
 * toString cover both fields, and list equality is left to ArrayList's element-by-element
 * comparison.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterReviewsSum implements Parcelable {
    @SerializedName("chapter_review_count")
    private Integer chapterReviewSum;
    @SerializedName("chapter_review_counts")
    private ArrayList<ItemChapterReview> chapterReviewCounts;

    public static final Parcelable.Creator<NPChapterReviewsSum> CREATOR = new Parcelable.Creator<NPChapterReviewsSum>() {
        @Override
        public NPChapterReviewsSum createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // For a sum of 12 the parcel holds 1, 12; for a null sum it holds only 0, and the next
            // read begins at the list flag.
            Integer chapterReviewSum = parcel.readInt() == 0 ? null : parcel.readInt();
            ArrayList<ItemChapterReview> chapterReviewCounts = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                // The size read from the parcel presizes the list, and a negative count makes the
                // ArrayList constructor throw; the loop stops on i != size, so it runs exactly
                // size times.
                chapterReviewCounts = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    chapterReviewCounts.add(ItemChapterReview.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPChapterReviewsSum(chapterReviewSum, chapterReviewCounts);
        }

        @Override
        public NPChapterReviewsSum[] newArray(int size) {
            return new NPChapterReviewsSum[size];
        }
    };

    public NPChapterReviewsSum(Integer chapterReviewSum, ArrayList<ItemChapterReview> chapterReviewCounts) {
        this.chapterReviewSum = chapterReviewSum;
        this.chapterReviewCounts = chapterReviewCounts;
    }

    public NPChapterReviewsSum() {
        this(null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPChapterReviewsSum)) {
            return false;
        }
        NPChapterReviewsSum that = (NPChapterReviewsSum) other;
        if (!Intrinsics.areEqual(this.chapterReviewSum, that.chapterReviewSum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chapterReviewCounts, that.chapterReviewCounts)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.chapterReviewSum == null ? 0 : this.chapterReviewSum.hashCode());
        // A null list contributes 0 while an empty ArrayList hashes to 1, so with a null sum these
        // give 0 and 1 and the two cases hash differently.
        result = (result * 31) + (this.chapterReviewCounts != null ? this.chapterReviewCounts.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "NPChapterReviewsSum(chapterReviewSum=" + this.chapterReviewSum + ", chapterReviewCounts=" + this.chapterReviewCounts + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.chapterReviewSum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.chapterReviewSum);
        }
        // The list is copied into a local before the null check and the loop, so both act on the
        // same reference.
        ArrayList<ItemChapterReview> arrayList = this.chapterReviewCounts;
        if (arrayList == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(arrayList.size());
        Iterator<ItemChapterReview> it = arrayList.iterator();
        while (it.hasNext()) {
            ItemChapterReview next = it.next();
            next.writeToParcel(out, flags);
        }
    }

    public final Integer getChapterReviewSum() {
        return this.chapterReviewSum;
    }

    /**
     * Returns the stored ArrayList itself rather than a copy.
     */
    public final ArrayList<ItemChapterReview> getChapterReviewCounts() {
        return this.chapterReviewCounts;
    }
}
