/*
 * Holds one page of book reviews together with the total review count and a hot-tag list, read
 * from the reviews, total and hot_tags keys. The class has no constructor or setters in its code,
 * so outside code reads it only through the two getters. hotTags takes part only in equals,
 * hashCode and toString.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemHotTags;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookReviewsItem;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NPBookReviewsResponse {
    // 评论列表
    @SerializedName(value = "reviews")
    private ArrayList<NPBookReviewsItem> reviews;
    // 评论数
    @SerializedName(value = "total")
    private int total;

    @SerializedName(value = "hot_tags")
    private ArrayList<ItemHotTags> hotTags;

    public final ArrayList<NPBookReviewsItem> getReviews() {
        // The field has no initializer, so this returns null when nothing was stored; callers
        // should check before iterating.
        return this.reviews;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPBookReviewsResponse)) {
            return false;
        }
        NPBookReviewsResponse that = (NPBookReviewsResponse) other;
        if (!Intrinsics.areEqual(this.reviews, that.reviews)) {
            return false;
        }
        if (this.total != that.total) {
            return false;
        }
        if (!Intrinsics.areEqual(this.hotTags, that.hotTags)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<NPBookReviewsItem> reviews = this.reviews;
        int reviewsHash = reviews == null ? 0 : reviews.hashCode();
        int hash = reviewsHash * 31;
        ArrayList<ItemHotTags> hotTags = this.hotTags;
        // Mixes reviews, then total, then hotTags with factor 31, and a null list adds 0. For
        // example, null reviews and total 3 give (0 + 3) * 31 plus the hotTags hash.
        return ((hash + Integer.hashCode(this.total)) * 31) + (hotTags != null ? hotTags.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text uses the label reviewsList, although the field and its JSON key are both named
        // reviews.
        return "NPBookReviewsResponse(reviewsList=" + this.reviews + ", total=" + this.total + ", hotTags=" + this.hotTags + ")";
    }
}
