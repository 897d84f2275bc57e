/*
 * Carries a like count and the list of like entries that Gson reads from the "total" and "likes"
 * keys; both stay null when the keys are absent, since nothing in the class sets them. Only the
 * list has a getter, while total takes part in equals, hashCode and toString.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class InboxReviewLikeRes {
    @SerializedName("total")
    private Integer total;
    @SerializedName("likes")
    private ArrayList<InboxReviewLikesItem> bookList;

    @Nullable
    public final ArrayList<InboxReviewLikesItem> getBookList() {
        return this.bookList;
    }

    public InboxReviewLikeRes() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InboxReviewLikeRes)) {
            return false;
        }
        InboxReviewLikeRes that = (InboxReviewLikeRes) other;
        if (!Intrinsics.areEqual(this.total, that.total)) {
            return false;
        }
        return Intrinsics.areEqual(this.bookList, that.bookList);
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, so an object with both fields null hashes to 0.
        int result = (this.total == null ? 0 : this.total.hashCode()) * 31;
        return result + (this.bookList == null ? 0 : this.bookList.hashCode());
    }

    @Override
    public String toString() {
        return "InboxReviewLikeRes(total=" + this.total + ", bookList=" + this.bookList + ")";
    }
}
