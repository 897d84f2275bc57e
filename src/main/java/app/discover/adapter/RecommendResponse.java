/*
 * Wraps a list of category info objects read from the JSON key conf, with value equality and a
 * debug string. The list stays null when the key is absent, since nothing else sets it.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RecommendResponse {

    @SerializedName("conf")
    private List<RBookCategoryInfo> categoryList;

    /**
     * May return null, so callers need to check before iterating.
     */
    public final List<RBookCategoryInfo> getCategoryList() {
        return this.categoryList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecommendResponse)) return false;
        RecommendResponse otherRecommendResponse = (RecommendResponse) other;
        if (!Intrinsics.areEqual(this.categoryList, otherRecommendResponse.categoryList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0.
        return this.categoryList == null ? 0 : this.categoryList.hashCode();
    }

    @Override
    public String toString() {
        return "NPRecommendResponse(categoryList=" + this.categoryList + ')';
    }
}
